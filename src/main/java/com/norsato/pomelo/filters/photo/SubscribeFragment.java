/*
 * Runs the paid-plan screen: the user picks a monthly, yearly or lifetime plan, sees store prices
 * and starts a purchase or a restore. onViewCreated wires the clicks, preselecting the yearly
 * plan, then subscribes to LiveData from the activity-scoped SubscribeViewModel and shows a
 * loading dialog, which the lifetime-price observer or a purchase result later hides. The field
 * planType holds the chosen plan; the select methods, the continue action and the analytics
 * helpers all read it. Call setSourceType before onStart so the impression and purchase events
 * carry the entry point; left unset, it stays 0, which maps to "pro".
 */
package com.norsato.pomelo.filters.photo;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.at;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.SkuDetails;
import com.norsato.pomelo.filters.photo.analysis.Analytics;
import com.norsato.pomelo.filters.photo.analysis.Analytics2;
import com.norsato.pomelo.filters.photo.base.BaseFragment;
import com.norsato.pomelo.filters.photo.databinding.FragmentSubBinding;
import com.norsato.pomelo.filters.photo.share.ShareConfig;
import com.norsato.pomelo.filters.photo.share.WebActivity;
import com.norsato.pomelo.filters.photo.share.widget.LoadingDialog;
import com.norsato.pomelo.filters.photo.subscribe.SubscribeViewModel;
import com.norsato.pomelo.filters.photo.subscribe.billing.SkuPriceHelper;
import com.norsato.pomelo.filters.photo.utils.DensityUtils;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.renvozo.library.util.Debug.Debug;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SubscribeFragment extends BaseFragment implements View.OnClickListener {

    public static final String SUBSCRIBE_FRAGMENT_TAG = "FRAGMENT_SUBSCRIBE_TAG";
    public static final String PLACEHOLDER = "---";
    /**
     * Matches the first decimal such as 12.99, or else the first whole number, inside a formatted
     * price string.
     */
    private static Pattern NUMBER_PATTERN = Pattern.compile("((\\d+)\\.(\\d+))|(\\d+)");

    /**
     * Annotation type whose constants are the values of planType; PLAN_MONTHLY, PLAN_YEARLY and
     * PLAN_LIFETIME also index prices.
     */
    public @interface PlanType {
        int PLAN_MONTHLY = 0;
        int PLAN_YEARLY = 1;
        int PLAN_LIFETIME = 2;
    }

    @SourceType
    private int sourceType;

    /**
     * Annotation type whose constants name the entry point; onStart and buildAnalyticsParams turn
     * each one into a source label for analytics.
     */
    public @interface SourceType {
        int SOURCE_PRO = 0;
        int SOURCE_HSL = 1;
        int SOURCE_FILTER = 2;
        int SOURCE_PRESET = 3;
        int SOURCE_FILTER_HSL = 4;
    }


    private FragmentSubBinding binding;
    @PlanType
    private int planType;
    /**
     * The three price strings keep PLACEHOLDER until the billing SKUs arrive, so choosing a plan
     * early shows dashes in its texts.
     */
    private String monthlyPrice = PLACEHOLDER;
    private String yearlyPrice = PLACEHOLDER;
    private String purchasePrice = PLACEHOLDER;
    /**
     * Numeric amounts for analytics: index 0 monthly, 1 yearly, 2 lifetime. The SKU observers fill
     * them, and each stays 0 until then.
     */
    private float[] prices = new float[3];
    /**
     * True while the protocol section is pulled down to its full position; toggleProtocolExpanded
     * flips it.
     */
    private boolean expanded;
    private SubscribeViewModel subscribeViewModel;
    /**
     * Created on first showLoading and reused for every later show and hide.
     */
    private LoadingDialog loadingDialog;

    /**
     * 解析价格数据
     */
    private float parsePrice(String price) {
        // find() is called without checking its result, so a string with no digits makes group()
        // throw IllegalStateException; for "$4.99" the result is 4.99f.
        Matcher matcher = NUMBER_PATTERN.matcher(price);
        matcher.find();
        return Float.valueOf(matcher.group());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sub, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A sourceType outside the SourceType constants leaves the label empty, and the event is
        // still logged.
        String source = "";
        switch (sourceType) {
            case SourceType.SOURCE_PRO:
                source = "pro";
                break;
            case SourceType.SOURCE_FILTER:
                source = "filter";
                break;
            case SourceType.SOURCE_HSL:
                source = "hsl";
                break;
            case SourceType.SOURCE_FILTER_HSL:
                source = "filter+hsl";
                break;
            case SourceType.SOURCE_PRESET:
                source = "preset";
                break;
            default:
                break;
        }
        // Runs on every onStart, so the impression is logged again when the screen comes back to
        // the foreground.
        Analytics2.logEventWithParam("home_pro_detail_imp", "source", source);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners();
        observeViewModel();
        // The dialog stays up until the lifetime SKU arrives or a purchase result comes in.
        showLoading();
    }

    private void onBackClicked(View v) {
        activity.finish();
    }

    private void onPurchaseResult(Boolean result) {

        // On success both analytics channels log the plan, then the host activity closes;
        // hideLoading below runs whether the result is true or false.
        if (result) {
            switch (planType) {
                case PlanType.PLAN_LIFETIME:
                    Analytics.logEvent("af_pro_purchase_lifetime_suc");
                    break;
                case PlanType.PLAN_YEARLY:
                    Analytics.logEvent("af_pro_purchase_yearly_suc");
                    break;
                case PlanType.PLAN_MONTHLY:
                    Analytics.logEvent("af_pro_purchase_monthly_suc");
                    break;
            }
            // Only this event depends on ShareConfig; the per-plan event above is logged
            // regardless.
            if (!ShareConfig.isReportDisabled()) {
                Analytics2.logEvent("pro_purchase_success", buildAnalyticsParams(true));
            }
            if (!isActivityUnavailable()) {
                activity.finish();
            }
        }

        hideLoading();
    }

    private Map<String, String> buildAnalyticsParams(boolean success) {
        // Holds up to three entries: package and id for the chosen plan, a formatted amount on
        // success, and the source label.
        Map<String, String> params = new HashMap<>(4);
        // Any exception while adding the plan entries is logged and dropped, so the source entry
        // below is still added.
        try {

            switch (planType) {
                case PlanType.PLAN_MONTHLY:
                    params.put("package", "month");
                    params.put("id", "monthly_subscription");
                    if (success) {
                        // The English locale keeps a dot as the decimal separator, so 4.99f
                        // becomes "4.99" whatever the device locale is.
                        params.put("金额", String.format(new Locale("en"), "%.2f", prices[0]));
                    }
                    break;
                case PlanType.PLAN_YEARLY:
                    params.put("package", "yearly");
                    params.put("id", "yearly_subscription");
                    if (success) {
                        params.put("金额", String.format(new Locale("en"), "%.2f", prices[1]));
                    }
                    break;
                case PlanType.PLAN_LIFETIME:
                    params.put("package", "one_time");
                    params.put("id", "lifetime_membership");
                    if (success) {
                        params.put("金额", String.format(new Locale("en"), "%.2f", prices[2]));
                    }
                    break;
            }

        } catch (Exception e) {
            Debug.logException(e);
        }
        switch (sourceType) {
            case SourceType.SOURCE_PRO:
                params.put("source", "pro");
                break;
            case SourceType.SOURCE_FILTER:
                params.put("source", "filter");
                break;
            case SourceType.SOURCE_HSL:
                params.put("source", "hsl");
                break;
            case SourceType.SOURCE_FILTER_HSL:
                params.put("source", "filter+hsl");
                break;
            case SourceType.SOURCE_PRESET:
                params.put("source", "preset");
                break;
            default:
                break;
        }
        return params;
    }

    @SuppressWarnings("ConstantConditions")
    private void observeViewModel() {
        // Scoping to the activity lets this fragment share the view model with the host activity
        // and any other fragment in it; adding it as a lifecycle observer passes the activity's
        // lifecycle events to it.
        subscribeViewModel = ViewModelProviders.of(activity).get(SubscribeViewModel.class);
        activity.getLifecycle().addObserver(subscribeViewModel);
        subscribeViewModel.init(activity);

        // Expects a list in which index 0 is the monthly SKU and index 1 the yearly one; both the
        // texts and prices[0] and prices[1] depend on that order.
        subscribeViewModel.getSubscriptionSkus().observe(this, new Observer<List<SkuDetails>>() {
            @Override
            public void onChanged(@Nullable List<SkuDetails> skuDetails) {
                monthlyPrice = skuDetails.get(0).c();
                yearlyPrice = skuDetails.get(1).c();
                // Only the texts of the current plan are refreshed here; the lifetime texts come
                // from the lifetime observer.
                if (planType == PlanType.PLAN_MONTHLY) {
                    binding.tvIntroduce.setText(String.format(getString(R.string.sub_introduce_month), monthlyPrice, monthlyPrice));
                    binding.tvDescription.setText(String.format(getString(R.string.sub_month_description), monthlyPrice));
                } else if (planType == PlanType.PLAN_YEARLY) {
                    binding.tvIntroduce.setText(String.format(getString(R.string.sub_introduce_year), yearlyPrice, yearlyPrice));
                    binding.tvDescription.setText(String.format(getString(R.string.sub_year_description), yearlyPrice));
                }
                prices[0] = SkuPriceHelper.getPriceAmount(skuDetails.get(0), 0);
                prices[1] = SkuPriceHelper.getPriceAmount(skuDetails.get(1), 1);
                binding.tvMonthPrice.setText(String.format(getString(R.string.sub_month_price), monthlyPrice));
                binding.tvYearPrice.setText(String.format(getString(R.string.sub_year_price), yearlyPrice));
                // Yearly saving against twelve monthly payments: monthly 4.99 gives 59.88, yearly
                // 29.99 leaves 29.89, and 100 * 29.89 / 59.88 rounds to 50, shown as "50%".
                float oneYearMonthPrice = parsePrice(monthlyPrice) * 12;
                float calculateResult = oneYearMonthPrice - parsePrice(yearlyPrice);
                int discount = Math.round(100 * calculateResult / oneYearMonthPrice);

                binding.tvYearTip.setText(String.format(getString(R.string.sub_year_tip), discount + "%", yearlyPrice));
            }
        });

        // Fills the lifetime price row and prices[2], and fills the intro texts only when lifetime
        // is the chosen plan.
        subscribeViewModel.getLifetimeSku().observe(this, new Observer<SkuDetails>() {
            @Override
            public void onChanged(@Nullable SkuDetails skuDetails) {
                binding.tvPurchasePrice.setText(String.format(getString(R.string.sub_purchase_price), skuDetails.c()));
                binding.tvPurchaseTip.setText(String.format(getString(R.string.sub_purchase_tip), skuDetails.c()));
                purchasePrice = skuDetails.c();
                prices[2] = SkuPriceHelper.getPriceAmount(skuDetails, 2);
                if (planType == PlanType.PLAN_LIFETIME) {
                    binding.tvIntroduce.setText(R.string.sub_purchase_introduce);
                    binding.tvDescription.setText(String.format(getString(R.string.sub_purchase_description), purchasePrice));
                }
                // Only this observer hides the loading shown in onViewCreated, so that dialog
                // stays up until the lifetime price has loaded.
                hideLoading();
            }
        });
        // The observer is tied to this fragment's lifecycle, so results that arrive after it is
        // destroyed do not reach onPurchaseResult.
        subscribeViewModel.getPurchaseResult().observe(this, this::onPurchaseResult);
    }

    private void bindClickListeners() {
        binding.llMonth.setOnClickListener(this);
        binding.llYear.setOnClickListener(this);
        binding.llPurchase.setOnClickListener(this);
        binding.flContinue.setOnClickListener(this);

        binding.llShowProtocol.setOnClickListener(this);
        binding.tvRestore.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this::onBackClicked);
        binding.tvPolicy.setOnClickListener(this);
        binding.tvTermsOfUses.setOnClickListener(this);
        // The yearly plan is preselected here, and this runs before observeViewModel, so the first
        // SKU update fills the yearly texts.
        planType = PlanType.PLAN_YEARLY;
        binding.llYear.setSelected(true);
        binding.tvContinue.setText(R.string.sub_continue_with_free);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for every view bound to this listener; the back button has its own
        // handler.
        switch (v.getId()) {

            case R.id.fl_continue:
                onContinueClicked();
                break;
            case R.id.tv_restore:
                // The loading dialog is shown after the restore starts, and the purchase-result
                // observer hides it again.
                subscribeViewModel.startRestore(activity, true, true);
                showLoading();
                break;
            case R.id.tv_policy:
                WebActivity.start(activity,
                        "http://h5.vendor.example/agreement/pomelo/privacy.html?lang=en");
                break;
            case R.id.tv_terms_of_uses:
                WebActivity.start(activity,
                        "http://h5.vendor.example/agreement/pomelo/services.html?lang=en");
                break;
            case R.id.ll_month:
                selectMonthly();
                break;
            case R.id.ll_year:
                selectYearly();
                break;
            case R.id.ll_purchase:
                selectLifetime();
                break;
            case R.id.ll_show_protocol:
                toggleProtocolExpanded();
            default:
                break;
        }
    }

    /**
     * The texts and planType are updated even when monthly is already selected, so a repeat tap
     * shows the current price again.
     */
    private void selectMonthly() {
        binding.tvIntroduce.setText(String.format(getString(R.string.sub_introduce_month), monthlyPrice, monthlyPrice));
        binding.tvContinue.setText(R.string.sub_continue_with_free);
        binding.tvDescription.setText(String.format(getString(R.string.sub_month_description), monthlyPrice));
        planType = PlanType.PLAN_MONTHLY;
        // A repeat tap returns here, so the click event is logged only when the selection actually
        // changes.
        if (binding.llMonth.isSelected()) {
            return;
        }
        binding.llMonth.setSelected(true);
        binding.llYear.setSelected(false);
        binding.llPurchase.setSelected(false);

        // Logged with success false, so the params carry package, id and source but no amount.
        Analytics2.logEvent("pro_purchase_clk", buildAnalyticsParams(false));

    }

    private void selectYearly() {
        binding.tvIntroduce.setText(String.format(getString(R.string.sub_introduce_year), yearlyPrice, yearlyPrice));
        binding.tvContinue.setText(R.string.sub_continue_with_free);
        binding.tvDescription.setText(String.format(getString(R.string.sub_year_description), yearlyPrice));
        planType = PlanType.PLAN_YEARLY;
        if (binding.llYear.isSelected()) {
            return;
        }
        binding.llMonth.setSelected(false);
        binding.llYear.setSelected(true);
        binding.llPurchase.setSelected(false);
        Analytics2.logEvent("pro_purchase_clk", buildAnalyticsParams(false));
    }

    private void selectLifetime() {
        binding.tvIntroduce.setText(String.format(getString(R.string.sub_purchase_introduce), purchasePrice));
        binding.tvContinue.setText(R.string.sub_continue);
        binding.tvDescription.setText(String.format(getString(R.string.sub_purchase_description), purchasePrice));
        planType = PlanType.PLAN_LIFETIME;
        if (binding.llPurchase.isSelected()) {
            return;
        }
        binding.llMonth.setSelected(false);
        binding.llYear.setSelected(false);
        binding.llPurchase.setSelected(true);
        Analytics2.logEvent("pro_purchase_clk", buildAnalyticsParams(false));
    }

    /**
     * The product ids passed here are the same ids that buildAnalyticsParams reports for each
     * plan.
     */
    private void onContinueClicked() {
        if (planType == PlanType.PLAN_MONTHLY) {
            subscribeViewModel.consumeSubscription("monthly_subscription");
        } else if (planType == PlanType.PLAN_YEARLY) {
            subscribeViewModel.consumeSubscription("yearly_subscription");
        } else {
            subscribeViewModel.consumeInAppPurchase("lifetime_membership");
        }
        Analytics.logEventWithParam("af_pro_purchase_cont", "package", getPlanName());
        Analytics2.logEvent("pro_purchase_cont", buildAnalyticsParams(false));
    }

    /**
     * default sits with PLAN_MONTHLY, so an unknown planType is reported as "monthly".
     */
    private String getPlanName() {
        switch (planType) {
            default:
            case PlanType.PLAN_MONTHLY:
                return "monthly";
            case PlanType.PLAN_YEARLY:
                return "yearly";
            case PlanType.PLAN_LIFETIME:
                return "lifetime";

        }
    }


    /**
     * When collapsed, a top margin of -140dp moves llProtocol up and the arrow points up; when
     * expanded, the margin is 0 and the arrow points down.
     */
    private void toggleProtocolExpanded() {
        if (expanded) {
            ViewUtils.setTopMargin(binding.llProtocol, DensityUtils.dp2px(-140.0F));
            binding.ivArrow.setImageResource(R.drawable.ic_sub_arrow_up);
            expanded = false;
        } else {
            ViewUtils.setTopMargin(binding.llProtocol, 0);
            binding.ivArrow.setImageResource(R.drawable.ic_sub_arrow_down);
            expanded = true;
        }
        // Animates the margin change on llProtocol with an AutoTransition.
        TransitionManager.beginDelayedTransition(binding.llProtocol, new AutoTransition());
    }

    @at
    protected void showLoading() {
        // Does nothing when there is no host activity or it is destroyed, so no dialog is shown on
        // a dead window.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        // Prevents a second show() when a restore is tapped while the dialog is already up.
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    /**
     * Stores the entry point read by onStart and buildAnalyticsParams; call it before the fragment
     * starts.
     */
    public void setSourceType(@SourceType int sourceType) {
        this.sourceType = sourceType;
    }

    @at
    protected void hideLoading() {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // Dismiss runs only when showLoading has already created the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
