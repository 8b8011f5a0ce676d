/*
 * Shows a bottom-sheet subscription offer that lets the user pick one of three plans and buy it
 * through the activity-scoped ProViewModel. The view model's LiveData streams drive everything:
 * product observers fill the three plan slots, the yearly binder makes yearly the default
 * selection, and the shop-product stream highlights the chosen slot and updates the total, trial
 * text and countdown. Clicks on a slot only write the shop-product stream, and Continue reads it
 * back to start a purchase. Three timers run beside this, for card auto-scroll, the countdown tick
 * and revealing the close button, and all three are cancelled on dismiss.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.analysis.AppsFlyerController;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.SubscribeStyleBDialogBinding;
import com.norsato.pomelo.filters.photo.http.entity.SubcribeManageEntity;
import com.norsato.pomelo.filters.photo.ui.pro.o0.PriceUtils;
import com.norsato.pomelo.filters.photo.ui.share.WebActivity;
import com.norsato.pomelo.filters.photo.utils.ActivityStackManager;
import com.norsato.pomelo.filters.photo.utils.AnimationTasks;
import com.norsato.pomelo.filters.photo.utils.StatusBarUtil;
import com.norsato.pomelo.filters.photo.utils.TimeUtils;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.norsato.pomelo.filters.photo.utils.ViewUtils;
import com.norsato.pomelo.filters.photo.utils.XSpanUtils;
import com.norsato.pomelo.filters.photo.utils.layoutManager.LoopLayoutManager;
import com.norsato.pomelo.filters.photo.utils.network.SystemInfoUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemListBuilder;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.nordadex.purchases.product.data.Product;
import com.nordadex.purchases.product.data.SubsProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Must be created with an optional "source" int argument. It must be hosted by a BaseActivity,
 * because onActivityCreated casts to it.
 */
public class ProSubscribeDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Bound in onCreateView; every binder below assumes it is non-null, except showCloseButton,
     * which checks.
     */
    private SubscribeStyleBDialogBinding binding;
    /**
     * Read from the "source" argument, defaulting to 0. It picks the card order and is reported in
     * every analytics event.
     */
    private int source;

    private LoopLayoutManager layoutManager;
    private ItemAdapter adapter;

    /**
     * Scoped to the host activity, so state such as the selected product is shared with anything
     * else in that activity using ProViewModel.
     */
    private ProViewModel viewModel;

    // index 0: weekly / lifetime, 1: monthly, 2: yearly
    private float[] prices = new float[3];
    /**
     * Prices are kept as the store's formatted strings. Empty means the product has not arrived
     * yet, which gates the discount badge.
     */
    private String monthlyPrice = "";
    private String yearlyPrice = "";
    private String weeklyPrice = "";
    /**
     * Trial lengths come from TimeUtils.parsePeriodDays on each product's free-trial period; only
     * the yearly one is shown, in showTrialText.
     */
    private int weeklyTrialDays;
    private int monthlyTrialDays;
    private int yearlyTrialDays;
    /**
     * Yearly price divided into a per-month figure for slot C; it falls back to the full yearly
     * price if parsing fails.
     */
    private String yearlyMonthlyPrice;

    /**
     * 0 weekly (special region), 1 monthly, 2 yearly, 3 lifetime. Set by bindSelectedProduct and
     * read by the analytics and purchase-success code.
     */
    @PeriodType
    private int planType;
    /**
     * Filled once by setupCardList and handed to the adapter.
     */
    private List<Integer> cardIcons = new ArrayList<>();
    /**
     * True while a finger is on the card list or while the dialog is stopped; autoScroll does
     * nothing while it is set.
     */
    private boolean touching = false;
    private AnimationTasks.AnimatedTask autoScrollTimer = AnimationTasks.createRepeating(this::onAutoScroll, 5);
    private AnimationTasks.AnimatedTask tickTimer = AnimationTasks.createRepeating(this::updateTrialHint, 1000);
    /**
     * Scheduled in onCreateView with a delay of 3000, so the close button appears only after that
     * delay.
     */
    private AnimationTasks.AnimatedTask closeButtonTimer = AnimationTasks.createOneShot(this::onShowCloseButton, 0);
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * Lets the automatic yearly selection made on first load skip the "pro_purchase_cont" event;
     * every later yearly selection logs it.
     */
    private boolean firstImpression = true;

    /**
     * Fills slot B and records the monthly USD price in prices[1].
     */
    private void bindMonthlyProduct(SubsProduct monthlyProduct) {
        monthlyPrice = monthlyProduct.getPrice();
        monthlyTrialDays = TimeUtils.parsePeriodDays(monthlyProduct.getFreeTrialPeriod());
        prices[1] = PriceUtils.getPriceInUsd(monthlyProduct, 1);

        bindPlanOption(binding.tvSubscribeB, false, "1 MONTH", monthlyPrice, "/month");
        binding.pbB.setVisibility(View.GONE);

        // Monthly and yearly products can arrive in either order, so both binders run this check
        // and the badge is shown by whichever arrives second.
        if (!TextUtils.isEmpty(monthlyPrice) && !TextUtils.isEmpty(yearlyPrice)) {
            binding.tvDiscountC.setText("-" + ProUtils.calcDiscountPercent(monthlyPrice, yearlyPrice) + "%");
            ViewUtils.fadeIn(binding.tvDiscountC);
        }
    }

    /**
     * Fills slot C with a per-month figure and then selects the yearly plan by default.
     */
    private void bindYearlyProduct(SubsProduct yearlyProduct) {
        yearlyPrice = yearlyProduct.getPrice();
        yearlyTrialDays = TimeUtils.parsePeriodDays(yearlyProduct.getFreeTrialPeriod());

        // The non-numeric part of the price is treated as the currency symbol and stripped before
        // parsing. For example, if "$59.99" yields "$", then 59.99 / 12 is formatted as "$5.00".
        String currencySymbol = ProUtils.extractNonNumeric(yearlyPrice);

        try {
            Float price = Float.valueOf(yearlyPrice.replace(currencySymbol, ""));
            // String.format here uses the device's default locale, so the decimal separator
            // follows it.
            yearlyMonthlyPrice = currencySymbol + String.format("%.2f", price / 12f);
        } catch (Exception e) {
            // Any price that Float.valueOf cannot read, such as one with grouping separators, ends
            // up here, and the full yearly price is shown instead.
            yearlyMonthlyPrice = yearlyPrice;
        }

        prices[2] = PriceUtils.getPriceInUsd(yearlyProduct, 2);

        bindPlanOption(binding.tvSubscribeC, false, "12 MONTHS", yearlyMonthlyPrice, "/month");
        binding.pbC.setVisibility(View.GONE);

        // Writing the shop product fires onSelectedProduct, which highlights slot C and shows the
        // yearly total, trial text and countdown.
        viewModel.getShopProduct().setValue(yearlyProduct);

        if (!TextUtils.isEmpty(monthlyPrice) && !TextUtils.isEmpty(yearlyPrice)) {
            binding.tvDiscountC.setText("-" + ProUtils.calcDiscountPercent(monthlyPrice, yearlyPrice) + "%");
            ViewUtils.fadeIn(binding.tvDiscountC);
        }
    }

    /**
     * Only a true value acts. It shows a toast, logs a per-plan event, logs revenue and closes the
     * dialog.
     */
    private void handlePurchaseSuccess(Boolean success) {
        Debug.info("ProViewModel", "ProSuccessEvent: " + success);
        if (success) {
            ToastUtils.showToast("Your purchase was successful.");

            // planType 0 (weekly) has no per-plan event here.
            switch (planType) {
                case 1:
                    AppsFlyerController.logEvent("af_pro_purchase_monthly_suc");
                    break;
                case 2:
                    AppsFlyerController.logEvent("af_pro_purchase_yearly_suc");
                    break;
                case 3:
                    AppsFlyerController.logEvent("af_pro_purchase_lifetime_suc");
                    break;
                default:
                    break;
            }

            // The revenue event, with its price fields, is skipped whenever isTraceEnabled reports
            // true.
            if (!SystemInfoUtils.isTraceEnabled()) {
                Map<String, String> params = buildAnalyticsParams(true);
                AnalyticsManager.logEventWithParams("pro_purchase_success", params);
            }

            // Dismissing against a finishing or detached activity is avoided;
            // dismissAllowingStateLoss also tolerates an already saved state.
            if (getActivity() != null && !getActivity().isFinishing()) {
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Results are ignored unless isPurchaseEnabled is true; otherwise a true result shows the
     * success toast and a false one the failure toast.
     */
    private void handleRestoreResult(Boolean result) {
        if (!viewModel.isPurchaseEnabled()) return;
        if (result) {
            ToastUtils.showToast(BaseApplication.getApplication().getString(R.string.sub_restore_success));
        } else {
            ToastUtils.showToast(BaseApplication.getApplication().getString(R.string.sub_restore_fail));
        }
    }

    /**
     * Matches the selection against lifetime, monthly and featured, in that order. A null
     * selection, or one equal to none of them, changes nothing. Each branch rebinds all three
     * slots, so exactly one is highlighted.
     */
    private void bindSelectedProduct(Product selected) {
        if (selected == null) return;

        if (viewModel.getLifetimeProduct().getValue() != null &&
                selected.equals(viewModel.getLifetimeProduct().getValue())) {
            // The lifetime slot doubles as a weekly plan in special regions, so it maps to
            // planType 0 there and to 3 elsewhere.
            planType = ProUtils.isSpecialRegion() ? 0 : 3;
            Map<String, String> params = buildAnalyticsParams(false);
            AnalyticsManager.logEventWithParams("pro_purchase_cont", params);

            bindPlanOption(binding.tvSubscribeA, true, ProUtils.isSpecialRegion() ? "1 WEEK" : "LIFETIME", weeklyPrice,
                    ProUtils.isSpecialRegion() ? "/week" : "One Time");
            bindPlanOption(binding.tvSubscribeB, false, "1 MONTH", monthlyPrice, "/month");
            bindPlanOption(binding.tvSubscribeC, false, "12 MONTHS", yearlyMonthlyPrice, "/month");
            // Only the yearly branch passes true, so only it may show the countdown and the extra
            // price.
            updateTotal(weeklyPrice, false);
            // A trial of 0 leaves just "Continue" on the button; only the yearly plan advertises
            // its trial days.
            showTrialText(0);
        } else if (viewModel.getMonthlyProduct().getValue() != null &&
                selected.equals(viewModel.getMonthlyProduct().getValue())) {
            planType = 1;
            Map<String, String> params = buildAnalyticsParams(false);
            AnalyticsManager.logEventWithParams("pro_purchase_cont", params);

            bindPlanOption(binding.tvSubscribeA, false, ProUtils.isSpecialRegion() ? "1 WEEK" : "LIFETIME", weeklyPrice,
                    ProUtils.isSpecialRegion() ? "/week" : "One Time");
            bindPlanOption(binding.tvSubscribeB, true, "1 MONTH", monthlyPrice, "/month");
            bindPlanOption(binding.tvSubscribeC, false, "12 MONTHS", yearlyMonthlyPrice, "/month");
            updateTotal(monthlyPrice, false);
            showTrialText(0);
        } else if (viewModel.getFeaturedProduct().getValue() != null &&
                selected.equals(viewModel.getFeaturedProduct().getValue())) {
            planType = 2;
            if (firstImpression) {
                firstImpression = false;
            } else {
                Map<String, String> params = buildAnalyticsParams(false);
                AnalyticsManager.logEventWithParams("pro_purchase_cont", params);
            }

            bindPlanOption(binding.tvSubscribeA, false, ProUtils.isSpecialRegion() ? "1 WEEK" : "LIFETIME", weeklyPrice,
                    ProUtils.isSpecialRegion() ? "/week" : "One Time");
            bindPlanOption(binding.tvSubscribeB, false, "1 MONTH", monthlyPrice, "/month");
            bindPlanOption(binding.tvSubscribeC, true, "12 MONTHS", yearlyMonthlyPrice, "/month");
            updateTotal(yearlyPrice, true);
            showTrialText(yearlyTrialDays);
        }
    }

    /**
     * A null entity leaves the subtitle and the countdown flag unchanged.
     */
    private void bindManageEntity(SubcribeManageEntity manageEntity) {
        if (manageEntity != null) {
            binding.tvSubTitle.setText(manageEntity.getTitle());

            // The server flag is an int; only the value 1 enables the entity-driven countdown.
            boolean useEntityCountdown = manageEntity.getHasCountdown() == 1;
            viewModel.setUseEntityCountdown(useEntityCountdown);
        }
    }

    /**
     * Called by the repeating autoScrollTimer. It nudges the looping list 3 px right each tick,
     * which reads as continuous motion.
     */
    private void autoScroll() {
        if (!touching) {
            binding.optionList.scrollBy(3, 0);
        }
    }

    /**
     * Called by tickTimer. An empty countdown text keeps the last value shown instead of blanking
     * it.
     */
    private void refreshTrialHint() {
        if (viewModel == null) return;
        // This is the same condition updateTotal uses to show the countdown views, so no text is
        // written while they are hidden.
        if (!viewModel.isMonthlyEnabled() && !viewModel.isNewUserTrial()) return;
        String hint = viewModel.getCountdownText();
        if (!TextUtils.isEmpty(hint)) {
            binding.tvCountDown.setText(hint);
        }
    }

    private void showCloseButton() {
        if (binding != null) {
            binding.zoomContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the shared analytics payload from planType. includeRevenue adds the plan's USD price,
     * formatted with an English locale so 4.99f becomes "4.99" on every device.
     */
    private Map<String, String> buildAnalyticsParams(boolean includeRevenue) {
        Map<String, String> data = new HashMap<>(4);
        // Lookups on the manage entity can throw, for example if its monthly or annual entry is
        // null. The exception is only logged, and the discount and source keys below are still
        // added.
        try {
            switch (planType) {
                case 0:
                    data.put("package", "weekly");
                    data.put("id", "com.commsource.pomelo.subscription.1week");
                    if (includeRevenue) {
                        data.put("金额", String.format(new Locale("en"), "%.2f", prices[0]));
                    }
                    break;
                case 1:
                    data.put("package", "month");
                    data.put("id", viewModel.getSubscribeManageEntity().getValue() != null ?
                            viewModel.getSubscribeManageEntity().getValue().getMonthly().getProductId() : "monthly_subscription");
                    if (includeRevenue) {
                        data.put("金额", String.format(new Locale("en"), "%.2f", prices[1]));
                    }
                    break;
                case 2:
                    data.put("package", "yearly");
                    data.put("id", viewModel.getSubscribeManageEntity().getValue() != null ?
                            viewModel.getSubscribeManageEntity().getValue().getAnnually().getProductId() :
                            (viewModel.isNewUserTrial() ? "com.commsource.pomelo.subscription.1year.newuser" : "yearly_subscription"));
                    if (includeRevenue) {
                        data.put("金额", String.format(new Locale("en"), "%.2f", prices[2]));
                    }
                    break;
                case 3:
                    data.put("package", "one_time");
                    data.put("id", "lifetime_membership");
                    if (includeRevenue) {
                        // Lifetime and weekly share slot A, so both report prices[0].
                        data.put("金额", String.format(new Locale("en"), "%.2f", prices[0]));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Debug.logException(e);
        }

        data.put("new_user_discount", viewModel.isNewUserTrial() ? "yes" : "no");
        data.put("source", ProUtils.getPromoSource(source));
        return data;
    }

    /**
     * Builds the auto-scrolling feature cards. Each branch adds the same thirteen icons, and
     * source only decides which feature comes first: eliminate for 11, hsl for 1, preset for 3, 7
     * and 8, makeup for 9, and card 4 for anything else.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupCardList() {
        if (source == 11) {
            cardIcons.add(R.drawable.icon_sub_card_eliminate);
            cardIcons.add(R.drawable.icon_sub_card_4);
            cardIcons.add(R.drawable.icon_sub_card_makeup);
            cardIcons.add(R.drawable.icon_sub_card_5);
            cardIcons.add(R.drawable.icon_sub_card_hsl);
            cardIcons.add(R.drawable.icon_sub_card_6);
            cardIcons.add(R.drawable.icon_sub_card_preset);
            cardIcons.add(R.drawable.icon_sub_card_7);
            cardIcons.add(R.drawable.icon_sub_card_8);
            cardIcons.add(R.drawable.icon_sub_card_9);
            cardIcons.add(R.drawable.icon_sub_card_10);
            cardIcons.add(R.drawable.icon_sub_card_11);
            cardIcons.add(R.drawable.icon_sub_card_12);
        } else if (source == 1) {

            cardIcons.add(R.drawable.icon_sub_card_hsl);
            cardIcons.add(R.drawable.icon_sub_card_4);
            cardIcons.add(R.drawable.icon_sub_card_eliminate);
            cardIcons.add(R.drawable.icon_sub_card_makeup);
            cardIcons.add(R.drawable.icon_sub_card_5);
            cardIcons.add(R.drawable.icon_sub_card_6);
            cardIcons.add(R.drawable.icon_sub_card_preset);
            cardIcons.add(R.drawable.icon_sub_card_7);
            cardIcons.add(R.drawable.icon_sub_card_8);
            cardIcons.add(R.drawable.icon_sub_card_9);
            cardIcons.add(R.drawable.icon_sub_card_10);
            cardIcons.add(R.drawable.icon_sub_card_11);
            cardIcons.add(R.drawable.icon_sub_card_12);

        } else if (source == 3 || source == 8 || source == 7) {

            cardIcons.add(R.drawable.icon_sub_card_preset);
            cardIcons.add(R.drawable.icon_sub_card_4);
            cardIcons.add(R.drawable.icon_sub_card_eliminate);
            cardIcons.add(R.drawable.icon_sub_card_makeup);
            cardIcons.add(R.drawable.icon_sub_card_5);
            cardIcons.add(R.drawable.icon_sub_card_hsl);
            cardIcons.add(R.drawable.icon_sub_card_6);
            cardIcons.add(R.drawable.icon_sub_card_7);
            cardIcons.add(R.drawable.icon_sub_card_8);
            cardIcons.add(R.drawable.icon_sub_card_9);
            cardIcons.add(R.drawable.icon_sub_card_10);
            cardIcons.add(R.drawable.icon_sub_card_11);
            cardIcons.add(R.drawable.icon_sub_card_12);

        } else if (source == 9) {

            cardIcons.add(R.drawable.icon_sub_card_makeup);
            cardIcons.add(R.drawable.icon_sub_card_4);
            cardIcons.add(R.drawable.icon_sub_card_eliminate);
            cardIcons.add(R.drawable.icon_sub_card_5);
            cardIcons.add(R.drawable.icon_sub_card_hsl);
            cardIcons.add(R.drawable.icon_sub_card_6);
            cardIcons.add(R.drawable.icon_sub_card_preset);
            cardIcons.add(R.drawable.icon_sub_card_7);
            cardIcons.add(R.drawable.icon_sub_card_8);
            cardIcons.add(R.drawable.icon_sub_card_9);
            cardIcons.add(R.drawable.icon_sub_card_10);
            cardIcons.add(R.drawable.icon_sub_card_11);
            cardIcons.add(R.drawable.icon_sub_card_12);
        } else {
            cardIcons.add(R.drawable.icon_sub_card_4);
            cardIcons.add(R.drawable.icon_sub_card_eliminate);
            cardIcons.add(R.drawable.icon_sub_card_makeup);
            cardIcons.add(R.drawable.icon_sub_card_5);
            cardIcons.add(R.drawable.icon_sub_card_hsl);
            cardIcons.add(R.drawable.icon_sub_card_6);
            cardIcons.add(R.drawable.icon_sub_card_preset);
            cardIcons.add(R.drawable.icon_sub_card_7);
            cardIcons.add(R.drawable.icon_sub_card_8);
            cardIcons.add(R.drawable.icon_sub_card_9);
            cardIcons.add(R.drawable.icon_sub_card_10);
            cardIcons.add(R.drawable.icon_sub_card_11);
            cardIcons.add(R.drawable.icon_sub_card_12);
        }


        // The touch listener pauses auto-scroll while the user drags the list.
        binding.optionList.setOnTouchListener(this::onTouch);

        adapter = new ItemAdapter(getContext());
        // LoopLayoutManager is what lets autoScroll keep scrolling in one direction without
        // reaching an end.
        layoutManager = new LoopLayoutManager();
        binding.optionList.setLayoutManager(layoutManager);
        binding.optionList.setAdapter(adapter);

        adapter.replaceItems(ItemListBuilder
                .create()
                .addItems(cardIcons, SubscribeCardHolder.class)
                .getItems());

        // Started only after the adapter has its items, so the first ticks have content to move.
        autoScrollTimer.start();
    }

    /**
     * Observers are tied to this fragment's lifecycle. The cached manage entity is loaded before
     * subscriptions are refreshed, so the subtitle and product ids can be filled from the cache
     * first.
     */
    private void observeViewModel() {
        viewModel.getLifetimeProduct().observe(this, this::onWeeklyProduct);
        viewModel.getMonthlyProduct().observe(this, this::onMonthlyProduct);
        viewModel.getFeaturedProduct().observe(this, this::onYearlyProduct);
        // A true membership flag is treated as a completed purchase.
        viewModel.getMembershipActive().observe(this, this::onPurchaseSuccess);
        viewModel.getSubscriptionActive().observe(this, this::onRestoreResult);
        viewModel.getShopProduct().observe(this, this::onSelectedProduct);
        viewModel.getSubscribeManageEntity().observe(this, this::onManageEntity);
        // Verifying state swaps the Continue label for a progress bar.
        viewModel.getVerifying().observe(this, this::onContinueButtonChanged);
        // Any emission of the current product stops the countdown tick.
        viewModel.getCurrentProduct().observe(this, this::onStopTickTimer);

        viewModel.loadCachedSubscribeManage();
        viewModel.refreshSubscriptions();
    }

    private void bindClickListeners() {
        binding.zoomContainer.setOnClickListener(this);
        binding.tvTermsOfUses.setOnClickListener(this);
        binding.tvRestore.setOnClickListener(this);
        binding.tvPolicy.setOnClickListener(this);
        binding.tvSubscribeA.setOnClickListener(this);
        binding.tvSubscribeB.setOnClickListener(this);
        binding.tvSubscribeC.setOnClickListener(this);
        binding.tvContinue.setOnClickListener(this);
    }

    /**
     * Returns false so the RecyclerView still handles the gesture itself. DOWN and MOVE mark
     * touching and stop parents from intercepting; any other action, such as UP or CANCEL,
     * releases both.
     */
    private boolean handleTouch(View viewIn, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            touching = true;
            binding.optionList.requestDisallowInterceptTouchEvent(true);
        } else {
            touching = false;
            binding.optionList.requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    /**
     * A null value counts as not purchasing. While purchasing, the button is blank and unclickable
     * so a second purchase cannot start. Afterwards it shows plain "Continue" without the trial
     * suffix.
     */
    private void updateContinueButton(Boolean purchasing) {
        if (purchasing != null && purchasing) {
            binding.tvContinue.setText("");
            binding.pbContinue.setVisibility(View.VISIBLE);
            binding.tvContinue.setClickable(false);
        } else {
            binding.tvContinue.setText("Continue");
            binding.pbContinue.setVisibility(View.GONE);
            binding.tvContinue.setClickable(true);
        }
    }

    private void stopTickTimer(SubsProduct product) {
        tickTimer.cancel();
    }

    /**
     * Receives the lifetime product, which may be a one-time Product rather than a subscription.
     * Trial days are therefore read only when it is a SubsProduct.
     */
    private void bindWeeklyProduct(Product weeklyProduct) {
        weeklyPrice = weeklyProduct.getPrice();
        if (weeklyProduct instanceof SubsProduct) {
            weeklyTrialDays = TimeUtils.parsePeriodDays(((SubsProduct) weeklyProduct).getFreeTrialPeriod());
        }
        prices[0] = PriceUtils.getPriceInUsd(weeklyProduct, 3);

        bindPlanOption(binding.tvSubscribeA, false, ProUtils.isSpecialRegion() ? "1 WEEK" : "LIFETIME",
                weeklyPrice, ProUtils.isSpecialRegion() ? "/week" : "One Time");
        binding.pbA.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The status bar is made translucent before super runs. The window is resized after super,
        // once the dialog's window exists, to span the full width while wrapping its height.
        StatusBarUtil.setTranslucent(((BaseActivity) getActivity()), 0);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // The close button container becomes visible only after closeButtonTimer fires, and
        // tapping it dismisses the dialog.
        if (v == binding.zoomContainer) {
            dismissAllowingStateLoss();
        } else if (v == binding.tvTermsOfUses) {
            WebActivity.start(ActivityStackManager.getCurrentActivity(), "https://terms.example/agreement/app/services.html?lang=en");
        } else if (v == binding.tvRestore) {
            // The in-progress flag is set before restorePurchases is called, so the restore result
            // can be told apart from other updates.
            viewModel.setRestoreInProgress(true);
            viewModel.restorePurchases(ActivityStackManager.getCurrentActivity());
        } else if (v == binding.tvPolicy) {
            WebActivity.start(ActivityStackManager.getCurrentActivity(), "https://terms.example/agreement/app/privacy.html?lang=en");
        } else if (v == binding.tvSubscribeA) {
            // Slot clicks only change the selection; the observer on getShopProduct does all of
            // the redrawing.
            viewModel.getShopProduct().setValue(viewModel.getLifetimeProduct().getValue());
        } else if (v == binding.tvSubscribeB) {
            viewModel.getShopProduct().setValue(viewModel.getMonthlyProduct().getValue());
        } else if (v == binding.tvSubscribeC) {
            viewModel.getShopProduct().setValue(viewModel.getFeaturedProduct().getValue());
        } else if (v == binding.tvContinue) {
            purchaseSelected();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ActionSheetDialogStyle); // 对话框样式
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Back press and outside taps cannot close it, so the delayed close button is the only way
        // out.
        dialog.setCancelable(false); // 可否用"返回键"消失
        dialog.setCanceledOnTouchOutside(false); // 可否点击外部取消
        dialog.getWindow().setGravity(Gravity.BOTTOM); // 出现在底部
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read here rather than in onCreate because source is needed by
        // setupCardList and every analytics call made below.
        Bundle bundle = getArguments();
        if (bundle != null) {
            source = bundle.getInt("source", 0);
        } else {
            source = 0;
        }

        // Scheduled before the view exists; showCloseButton tolerates a null binding in case it
        // fires early.
        closeButtonTimer.startWithDelay(3000);

        View view = inflater.inflate(R.layout.dialog_subscribe_style_b, container, false);
        binding = DataBindingUtil.bind(view);
        viewModel = new androidx.lifecycle.ViewModelProvider(getActivity()).get(ProViewModel.class);
        // observePurchases runs before the observers are attached, so purchase results reach the
        // membership stream this dialog watches.
        viewModel.observePurchases();

        // Order matters: setupCardList and the observers need binding, and observeViewModel may
        // deliver products immediately into the views bound here.
        bindClickListeners();
        setupCardList();
        observeViewModel();
        return view;
    }

    /**
     * All three timers are cancelled so none calls back into a dismissed view, and then the
     * external listener is given the dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
        }

        if (tickTimer != null) {
            tickTimer.cancel();
        }

        if (closeButtonTimer != null) {
            closeButtonTimer.cancel();
        }

        if (onDismissListener != null) {
            onDismissListener.onDismiss(getDialog());
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Clears the pause set in onStop so auto-scroll resumes, then logs one impression each
        // time the dialog starts.
        touching = false;

        HashMap<String, String> params = new HashMap<>();
        String discountA = ProUtils.getPromoSource(source);
        params.put("source", discountA);
        params.put("new_user_discount", viewModel.isNewUserTrial() ? "yes" : "no");
        AnalyticsManager.logEventWithParams("home_pro_detail_imp", params);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reuses the touch flag to pause auto-scroll while the dialog is not visible.
        touching = true;
    }

    /**
     * Unlike the default, which commits synchronously, this adds the dialog with
     * commitAllowingStateLoss, so it is attached later and an already saved state does not throw.
     * A null manager is ignored.
     */
    @Override
    public void showNow(FragmentManager manager, String tag) {
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    public void onMonthlyProduct(SubsProduct p) {
        bindMonthlyProduct(p);
    }

    public void onYearlyProduct(SubsProduct p) {
        bindYearlyProduct(p);
    }

    public void onPurchaseSuccess(Boolean success) {
        handlePurchaseSuccess(success);
    }

    public void onRestoreResult(Boolean result) {
        handleRestoreResult(result);
    }

    public void onSelectedProduct(Product product) {
        bindSelectedProduct(product);
    }

    public void onManageEntity(SubcribeManageEntity state) {
        bindManageEntity(state);
    }

    public void onAutoScroll() {
        autoScroll();
    }

    public void updateTrialHint() {
        refreshTrialHint();
    }

    public void onShowCloseButton() {
        showCloseButton();
    }

    /**
     * Starts a purchase for the selected product. A null selection, or one matching none of the
     * three products, does nothing.
     */
    public void purchaseSelected() {
        Product product = viewModel.getShopProduct().getValue();
        if (product == null) {
            return;
        }

        if (product.equals(viewModel.getLifetimeProduct().getValue())) {
            Map<String, String> params = buildAnalyticsParams(false);
            AnalyticsManager.logEventWithParams("pro_purchase_clk", params);
            if (ProUtils.isSpecialRegion()) {
                viewModel.purchaseProduct(product);
            } else {
                viewModel.purchaseProduct(product);
            }
        } else if (product.equals(viewModel.getMonthlyProduct().getValue())) {
            // A monthly choice first shows an upgrade prompt built from the monthly-versus-yearly
            // discount, and the purchase happens only through its callbacks.
            ProUpgradeDialog upgradeDialog = new ProUpgradeDialog(getContext(), ProUtils.calcDiscountPercent(monthlyPrice, yearlyPrice));
            upgradeDialog.setCallback(new ProUpgradeDialog.UpgradeDialogListener() {
                @Override
                public void onCancel() {
                    // Cancelling switches the selection to the yearly product and then runs
                    // onUpgrade, so that path buys yearly.
                    viewModel.getShopProduct().setValue(viewModel.getFeaturedProduct().getValue());
                    onUpgrade();
                }

                @Override
                public void onUpgrade() {
                    // Buys whatever the shop product holds when the callback runs, and logs the
                    // click with the planType current at that moment.
                    Product yearlyProduct = viewModel.getShopProduct().getValue();
                    Map<String, String> params = buildAnalyticsParams(false);
                    AnalyticsManager.logEventWithParams("pro_purchase_clk", params);
                    viewModel.purchaseProduct(yearlyProduct);
                }
            });
            upgradeDialog.showDialog();
        } else if (product.equals(viewModel.getFeaturedProduct().getValue())) {
            Map<String, String> params = buildAnalyticsParams(false);
            AnalyticsManager.logEventWithParams("pro_purchase_clk", params);
            viewModel.purchaseProduct(product);
        }
    }

    /**
     * For example, trialDays 7 gives "Continue + 7 Day Free Trail", with the suffix at 12sp; 0
     * gives just "Continue".
     */
    public void showTrialText(int trialDays) {
        binding.tvContinue.setText(new XSpanUtils()
                .append("Continue").setBold()
                .append(trialDays > 0 ? " + " + trialDays + " Day Free Trail" : "").setFontSize(12, true).build());
    }

    /**
     * Every call first cancels the tick, so the countdown keeps running only when the new
     * selection restarts it below.
     */
    public void updateTotal(String price, boolean showWeekly) {
        tickTimer.cancel();

        XSpanUtils original = new XSpanUtils()
                .append("Total:").setFontSize(12, true).setForegroundColor(0xFF8B8B8B)
                .append(price).setFontSize(11, true).setBold().setForegroundColor(0xFF000000);

        // The extra price appended here comes from getYearlyProduct, not from the price argument,
        // and is added only when weekly is enabled and that product exists.
        if (showWeekly && viewModel.isWeeklyEnabled() && viewModel.getYearlyProduct() != null) {
            original.append(" " + viewModel.getYearlyProduct().getPrice()).append(" ").setFontSize(11, true).setBold().setForegroundColor(0xFF000000);
        }

        // The countdown is shown only for the yearly selection, and only when monthly is enabled
        // or the new-user trial applies; this matches the guard in refreshTrialHint.
        if (showWeekly && (viewModel.isMonthlyEnabled() || viewModel.isNewUserTrial())) {
            TransitionManager.beginDelayedTransition(binding.llDescription);
            binding.tvCountDownDes.setVisibility(View.VISIBLE);
            binding.tvCountDown.setVisibility(View.VISIBLE);
            tickTimer.start();
        } else {
            TransitionManager.beginDelayedTransition(binding.llDescription);
            binding.tvCountDownDes.setVisibility(View.GONE);
            binding.tvCountDown.setVisibility(View.GONE);
        }

        binding.tvTotalPrice.setText(original.build());
    }

    /**
     * Draws a slot as three lines: period, price and a trailing label. Highlighting tints both the
     * background and the period text with the accent color; unhighlighted slots are white with
     * grey text.
     */
    public void bindPlanOption(RoundTextView option, boolean highlighted, String period, String price, String total) {
        option.getDelegate().setBackgroundColor(highlighted ? 0xFFF25C7F : 0xFFFFFFFF);
        option.setText(new XSpanUtils()
                .append(period).setForegroundColor(highlighted ? 0xFFF25C7F : 0xFF8B8B8B).setFontSize(11, true).setBold()
                .append("\n")
                .append(price).setFontSize(15, true).setBold()
                .append("\n")
                .append(total).setForegroundColor(0xFF8B8B8B).setFontSize(11, true)
                .build());
    }

    /**
     * Called back from onDismiss after the timers are cancelled.
     */
    public void setDismissCallback(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return handleTouch(v, event);
    }

    public void onContinueButtonChanged(Boolean purchasing) {
        updateContinueButton(purchasing);
    }

    public void onStopTickTimer(SubsProduct product) {
        stopTickTimer(product);
    }

    public void onWeeklyProduct(Product product) {
        bindWeeklyProduct(product);
    }
}
