/*
 * Static helpers for the pro screens. They parse price strings into numbers and currency text,
 * compute the yearly saving against twelve monthly payments, and map entry-source and period codes
 * to strings. They also choose an upgrade source code from an edit's effects, check the device
 * region and find a subscription product by id. Shared static state is two precompiled regexes,
 * presetId (read by getPromoSource for code 8) and cacheIntervalMs. getInstance hands out a lazily
 * built instance that holds no fields. Each method brackets its body with BlockTrace begin/end,
 * with the end in finally.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import android.text.TextUtils;

import com.norsato.pomelo.filters.photo.ui.imagestudio.StudioBottomFunctionEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterRepository;
import com.norsato.pomelo.filters.photo.ui.splash.SplashActivity;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.CountryUtils;
import com.norsato.pomelo.filters.photo.utils.network.SystemInfoUtils;
import com.renvozo.library.application.BaseApplication;
import com.nordadex.apm.trace.BlockTrace;
import com.nordadex.purchases.product.data.Product;
import com.nordadex.purchases.product.data.SubsProduct;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProUtils {
    /**
     * Matches the first number, with an optional fractional part after a dot: "US$4.99" gives
     * "4.99", and since only '.' counts as a separator, "1,299" gives "1".
     */
    private static Pattern decimalPattern;
    /**
     * 300000 ms (5 minutes) when SystemInfoUtils reports tracing enabled, otherwise 86400000 ms
     * (24 hours).
     */
    public static final int cacheIntervalMs;
    private static ProUtils instance;
    /**
     * Inside a character class, '(' ')' and '^' are literal, so besides digits and '.', those
     * three characters are also left out of the matches.
     */
    private static Pattern nonDigitPattern;
    /**
     * Read by getPromoSource for PRESET_CUSTOM; if it is still null then, string concatenation
     * yields "preset_null".
     */
    public static String presetId;
    public static final String sourceKey = "source";
    /**
     * isSpecialRegion uses case-sensitive String.contains on this list, so a country value must be
     * upper case to match, and the lower-case default "us" never matches.
     */
    private static final String specialRegionCodes = "BR,ID,PH,TH";

    static {
        try {
            BlockTrace.begin(2208);
            decimalPattern = Pattern.compile("(\\d+\\.\\d+)|(\\d+)");
            nonDigitPattern = Pattern.compile("[^(0-9)^.]");
            cacheIntervalMs = SystemInfoUtils.isTraceEnabled() ? 300000 : 86400000;
        } finally {
            BlockTrace.end(2208);
        }
    }

    private ProUtils() {
    }

    /**
     * Builds the instance on first use and rechecks inside the class lock, so concurrent first
     * calls still construct only one.
     */
    public static ProUtils getInstance() {
        try {
            BlockTrace.begin(2199);
            ProUtils proUtils = instance;
            if (proUtils == null) {
                synchronized (ProUtils.class) {
                    proUtils = instance;
                    if (proUtils == null) {
                        instance = new ProUtils();
                        proUtils = instance;
                    }
                }
            }
            return proUtils;
        } finally {
            BlockTrace.end(2199);
        }
    }

    /**
     * Returns the first number in the text as a float, for example "€12.50/mo" gives 12.5. No
     * match makes group() throw and null input makes matcher throw; both are caught and give 0.0f.
     */
    public static float parsePrice(String priceText) {
        try {
            BlockTrace.begin(2200);
            try {
                Matcher matcher = decimalPattern.matcher(priceText);
                matcher.find();
                return Float.valueOf(matcher.group()).floatValue();
            } catch (Exception e) {
                return 0.0f;
            }
        } finally {
            BlockTrace.end(2200);
        }
    }

    /**
     * Returns a ProEntrySource code from three flags (HSL edits, visible-group filter, special
     * makeup). Only HSL gives 1 (HSL), only the filter gives 2 (FILTER), and only special makeup
     * gives 9 (LOOK). None of them, or any two or more together, gives 4 (USE_MORE).
     */
    public static int getUpgradeType(List<EffectEntity> effects) {
        try {
            BlockTrace.begin(2202);
            boolean hslSelected = EffectHelper.containsEffective(EffectHelper.filterByTab(StudioBottomFunctionEnum.HSL, effects));
            boolean filterSelected = false;
            EffectEntity filterEffect = EffectHelper.findEffect(EffectEnum.Filter, effects);
            FilterEntity filterItem = null;
            if (filterEffect != null) {
                filterItem = FilterRepository.getInstance().getFilterById(filterEffect.getEffectSubId());
            }
            // The filter counts only when the effect is effective, its sub id resolves in
            // FilterRepository and that filter's group is visible.
            if (EffectHelper.isEffective(filterEffect) && filterItem != null && filterItem.isGroupVisible()) {
                filterSelected = true;
            }
            boolean specialMakeupSelected = EffectHelper.isSpecialMakeup(EffectHelper.findEffect(EffectEnum.Makeup, effects));
            if (hslSelected && !filterSelected && !specialMakeupSelected) {
                return 1;
            }
            if (!specialMakeupSelected || filterSelected || hslSelected) {
                return (!filterSelected || hslSelected || specialMakeupSelected) ? 4 : 2;
            }
            return 9;
        } finally {
            BlockTrace.end(2202);
        }
    }

    /**
     * 0 returns "home_pro" early; 1–11 map through the switch, and any other code gives an empty
     * string. Code 8 with presetId "p12" gives "preset_p12"; code 10 appends
     * SplashActivity.defaultValue().
     */
    public static String getPromoSource(@ProEntrySource int promoSource) {
        try {
            BlockTrace.begin(2203);
            if (promoSource == 0) {
                return "home_pro";
            }
            String currentSpecificSource;
            switch (promoSource) {
                case 1:
                    currentSpecificSource = "hsl";
                    break;
                case 2:
                    currentSpecificSource = "filter";
                    break;
                case 3:
                    currentSpecificSource = "preset";
                    break;
                case 4:
                    currentSpecificSource = "use_more";
                    break;
                case 5:
                    currentSpecificSource = "select_more";
                    break;
                case 6:
                    currentSpecificSource = "set_pro";
                    break;
                case 7:
                    currentSpecificSource = "preset上限";
                    break;
                case 8:
                    currentSpecificSource = "preset_" + presetId;
                    break;
                case 9:
                    currentSpecificSource = "look";
                    break;
                case 10:
                    currentSpecificSource = "home_ad_" + SplashActivity.defaultValue();
                    break;
                case 11:
                    currentSpecificSource = "eliminate";
                    break;
                default:
                    currentSpecificSource = "";
                    break;
            }
            return currentSpecificSource;
        } finally {
            BlockTrace.end(2203);
        }
    }

    public static boolean isSpecialRegion() {
        try {
            BlockTrace.begin(2205);
            // When no country can be found, CountryUtils falls back to "us".
            return specialRegionCodes.contains(CountryUtils.getCountryOrDefault(BaseApplication.getApplication(), "us"));
        } finally {
            BlockTrace.end(2205);
        }
    }

    /**
     * 0 gives "weekly", 2 "yearly" and 3 "one_time"; 1 and any other value give "monthly".
     */
    public static String getPeriodName(@PeriodType int price) {
        try {
            BlockTrace.begin(2204);
            if (price == 0) {
                return "weekly";
            }
            if (price == 2) {
                return "yearly";
            }
            return price == 3 ? "one_time" : "monthly";
        } finally {
            BlockTrace.end(2204);
        }
    }

    /**
     * Percent saved by paying yearly instead of twelve monthly payments, truncated toward zero by
     * the int cast. Monthly "$9.99" and yearly "$59.99" give 119.88 against 59.99, which is
     * 49.96%, returned as 49.
     */
    public static int calcDiscountPercent(String monthlyPrice, String yearlyPrice) {
        try {
            BlockTrace.begin(2206);
            float monthlyCost = parsePrice(monthlyPrice) * 12.0f;
            float yearlyCost = parsePrice(yearlyPrice);
            // Avoids dividing by zero when the monthly price fails to parse; the result is then (1
            // − yearly) × 100, for example yearly "50" gives −4900.
            if (monthlyCost == 0.0f) {
                monthlyCost = 1.0f;
            }
            return (int) (((monthlyCost - yearlyCost) / monthlyCost) * 100.0f);
        } finally {
            BlockTrace.end(2206);
        }
    }

    // Collects the characters that are neither digits nor dots (e.g. a currency symbol).
    public static String extractNonNumeric(String src) {
        // Appends every match in order, so "US$ 4.99" gives "US$ " with the space kept.
        try {
            BlockTrace.begin(2201);
            Matcher matcher = nonDigitPattern.matcher(src);
            StringBuffer buf = new StringBuffer();
            while (matcher.find()) {
                buf.append(matcher.group());
            }
            return buf.toString();
        } finally {
            BlockTrace.end(2201);
        }
    }

    /**
     * Returns the first product in list order whose id equals productId and that passes the
     * product-type check, cast to SubsProduct; returns null for a null or empty id, an empty list,
     * or no match.
     */
    public static SubsProduct findSubsProduct(List<Product> products, String productId) {
        try {
            BlockTrace.begin(2207);
            if (!(TextUtils.isEmpty(productId) || CollectionUtils.isCollectionEmpty(products))) {
                for (Product item : products) {
                    if (item.getProductType() != "inapp" && productId.equals(item.getProductId())) {
                        return (SubsProduct) item;
                    }
                }
            }
            return null;
        } finally {
            BlockTrace.end(2207);
        }
    }
}
