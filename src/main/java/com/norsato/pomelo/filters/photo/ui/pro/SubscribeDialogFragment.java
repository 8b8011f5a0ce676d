/*
 * Shows the bottom-sheet subscription offer: a looping, auto-scrolling carousel of feature cards
 * above three purchase buttons, whose labels fill in as the shared ProViewModel publishes the
 * lifetime/weekly, monthly and yearly products. onCreateView reads the source argument, builds the
 * carousel, then registers LiveData observers before asking the view model for cached and fresh
 * subscription data. A tap records the chosen plan in packageType, then hands the product to the
 * view model. That field and the prices array are later read by buildAnalyticsParams so the
 * success event reports the same plan and amount. Three AnimationTasks drive the carousel,
 * countdown text and close button, and all are cancelled on dismiss.
 */
package com.norsato.pomelo.filters.photo.ui.pro;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.transition.TransitionManager;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.pro.o0.PriceUtils;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.analysis.AppsFlyerController;
import com.norsato.pomelo.filters.photo.base.BaseActivity;
import com.norsato.pomelo.filters.photo.binding.SubscribeDialogBinding;
import com.norsato.pomelo.filters.photo.http.entity.SubcribeManageEntity;
import com.norsato.pomelo.filters.photo.ui.share.WebActivity;
import com.norsato.pomelo.filters.photo.utils.ActivityStackManager;
import com.norsato.pomelo.filters.photo.utils.AnimationTasks;
import com.norsato.pomelo.filters.photo.utils.ClickThrottle;
import com.norsato.pomelo.filters.photo.utils.StatusBarUtil;
import com.norsato.pomelo.filters.photo.utils.TimeUtils;
import com.norsato.pomelo.filters.photo.utils.ToastUtils;
import com.norsato.pomelo.filters.photo.utils.XSpanUtils;
import com.norsato.pomelo.filters.photo.utils.layoutManager.LoopLayoutManager;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemListBuilder;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.nordadex.purchases.product.data.Product;
import com.nordadex.purchases.product.data.SubsProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SubscribeDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Plan code used by the analytics switches: 0 weekly, 1 monthly, 2 yearly, 3 lifetime; it
     * keeps the last plan tapped, so onPurchaseResult reports that plan.
     */
    private @PeriodType
    int packageType;

    private SubscribeDialogBinding binding;
    /**
     * Entry point read from the "source" argument (0 when absent); it chooses the card order and
     * is sent with every analytics event.
     */
    private int source;
    /**
     * USD prices by slot: 0 for the lifetime/weekly button, 1 for monthly, 2 for yearly; each
     * stays 0 until its product arrives.
     */
    private float[] prices = new float[3];
    /**
     * Localized price strings as shown on the buttons; purchaseMonthly compares the monthly and
     * yearly ones to compute the upgrade discount.
     */
    private String weeklyTitle = "";
    private String monthlyTitle = "";
    private String yearlyTitle = "";

    private ItemAdapter adapter;
    private LoopLayoutManager layoutManager;
    private List<Integer> cardIcons = new ArrayList<>();
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * True while a finger is on the carousel or the fragment is stopped; while true,
     * onNudgeCarousel skips its scroll step.
     */
    private boolean userTouching = false;
    // scrolls the card carousel a little on every tick
    private AnimationTasks.AnimatedTask carouselTimer = AnimationTasks.createRepeating(this::onNudgeCarousel, 5L);
    // refreshes the countdown text every second
    private AnimationTasks.AnimatedTask countdownTimer = AnimationTasks.createRepeating(this::onSubtitleRefresh, 1000L);
    // shows the close button after a delay
    private AnimationTasks.AnimatedTask delayTimer = AnimationTasks.createOneShot(this::onShowBadge, 0L);
    private ProViewModel viewModel;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Makes the status bar translucent before the dialog is laid out.
        StatusBarUtil.setTranslucent((BaseActivity) getActivity(), 0);
        super.onActivityCreated(savedInstanceState);
        // Done after super, which attaches the dialog's content; the sheet spans the full width
        // but is only as tall as its content.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View view) {
        // Drops a tap arriving within 300 ms of the previous one, so a double tap cannot start two
        // purchase flows.
        if (ClickThrottle.isFastClick(300L)) {
            return;
        }

        // zoomLayout acts as the close button; it stays hidden until delayTimer fires.
        if (view == binding.zoomLayout) {
            dismiss();

        } else if (view == binding.tvTermsOfUses) {
            WebActivity.start(ActivityStackManager.getCurrentActivity(), "https://legal.example/agreement/app/services.html?lang=en");

        } else if (view == binding.tvRestore) {
            // Flag is set before the restore call so the view model knows a restore is in progress
            // when the result comes back.
            viewModel.setRestoreInProgress(true);
            viewModel.restorePurchases(ActivityStackManager.getCurrentActivity());

        } else if (view == binding.tvPolicy) {
            WebActivity.start(ActivityStackManager.getCurrentActivity(), "https://legal.example/agreement/app/privacy.html?lang=en");

        } else if (view == binding.tvSubscribeA) {
            purchaseWeeklyOrLifetime();

        } else if (view == binding.tvSubscribeB) {
            purchaseMonthly();

        } else if (view == binding.tvSubscribeC) {
            purchaseYearly();

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.ActionSheetDialogStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Back presses and outside taps do not close the sheet; in this class it closes through
        // the zoomLayout tap or after a successful purchase.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The close button appears 3000 ms after the view is built; the one-shot task was created
        // with a zero delay, so this call sets the real wait.
        delayTimer.startWithDelay(3000L);
        if (bundle != null) {
            // Read before setUpCard, which picks the card order from it.
            source = bundle.getInt("source", 0);
        } else {
            source = 0;
        }

        View view = inflater.inflate(R.layout.dialog_subscribe_style_a, container, false);
        binding = DataBindingUtil.bind(view);
        // Scoped to the activity, so the host and this dialog share one view model and its
        // LiveData.
        viewModel = ViewModelProviders.of(getActivity()).get(ProViewModel.class);

        binding.tvSubscribeA.setOnClickListener(this);
        binding.tvSubscribeB.setOnClickListener(this);
        binding.tvSubscribeC.setOnClickListener(this);
        binding.zoomLayout.setOnClickListener(this);
        binding.tvTermsOfUses.setOnClickListener(this);
        binding.tvRestore.setOnClickListener(this);
        binding.tvPolicy.setOnClickListener(this);

        // Builds the carousel and starts its scroll timer before any product data is available.
        setUpCard();

        viewModel.observePurchases();
        // Observers use the fragment as lifecycle owner, so callbacks stop once it is destroyed;
        // each product callback replaces a button label and hides that button's spinner.
        viewModel.getLifetimeProduct().observe(this, this::onWeeklyProduct);
        viewModel.getMonthlyProduct().observe(this, this::onMonthlyProduct);
        viewModel.getFeaturedProduct().observe(this, this::onYearlyProduct);
        viewModel.getMembershipActive().observe(this, this::onPurchaseResult);
        viewModel.getSubscriptionActive().observe(this, this::onRestoreResult);
        viewModel.getSubscribeManageEntity().observe(this, this::onManageEntity);
        viewModel.getCurrentProduct().observe(this, this::onProductReset);

        // Cached manage data is requested first so the subtitle can show before
        // refreshSubscriptions returns fresh data.
        viewModel.loadCachedSubscribeManage();
        viewModel.refreshSubscriptions();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops all three timers, so no callback touches the binding after the sheet closes; the
        // external listener is told before the fragment's own dismiss handling.
        if (carouselTimer != null) {
            carouselTimer.cancel();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (delayTimer != null) {
            delayTimer.cancel();
        }
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes carousel scrolling on each start, after onStop paused it.
        userTouching = false;

        Map<String, String> params = new HashMap<>();
        params.put("source", ProUtils.getPromoSource(source));
        params.put("test_group", "A");
        // Impression event carries the same test group, trial flag and source keys as the purchase
        // events.
        params.put("new_user_discount", viewModel.isNewUserTrial() ? "yes" : "no");
        AnalyticsManager.logEventWithParams("home_pro_detail_imp", params);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Treating a stopped fragment as touched pauses the carousel while it is not visible.
        userTouching = true;
    }

    /**
     * Touch listener for the carousel: while a finger is down or moving, the auto-scroll pauses
     * and parent views may not intercept, so horizontal drags stay with the list.
     */
    boolean onTouch(View v, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
            userTouching = true;
            binding.listView.requestDisallowInterceptTouchEvent(true);
        } else {
            userTouching = false;
            binding.listView.requestDisallowInterceptTouchEvent(false);
        }
        // Returning false leaves the event to the list's own scrolling.
        return false;

    }

    /**
     * Fills the first button; the suffix reads "/ Week" in the special region and "/ One Time"
     * elsewhere, matching the plan codes 0 and 3 that purchaseWeeklyOrLifetime sets.
     */
    void onWeeklyProduct(Product product) {
        weeklyTitle = product.getPrice();
        prices[0] = PriceUtils.getPriceInUsd(product, 3);
        binding.tvSubscribeA.setText(

            new XSpanUtils()
                .append(weeklyTitle).setBold()
                .append("\n").append(ProUtils.isSpecialRegion() ? "/ Week" : "/ One Time")
                .create()
        );
        binding.leftProgress.setVisibility(View.GONE);
    }

    void onMonthlyProduct(SubsProduct product) {
        monthlyTitle = product.getPrice();
        prices[1] = PriceUtils.getPriceInUsd(product, 1);

        binding.tvSubscribeB.setText(
            new XSpanUtils()
                .append(monthlyTitle).setBold()
                .append("\n/ Month")
                .create()
        );
        binding.centerProgress.setVisibility(View.GONE);
    }

    void onYearlyProduct(SubsProduct product) {
        yearlyTitle = product.getPrice();
        // Trial length in days; with 7 the second span reads " / Year + 7 Day Free Trial", with 0
        // it ends at " / Year + ".
        int freeTrialDays = TimeUtils.parsePeriodDays(product.getFreeTrialPeriod());
        prices[2] = PriceUtils.getPriceInUsd(product, 2);

        binding.tvSubscribeC.setText(
            new XSpanUtils()
                .append(yearlyTitle).setFontSize(15, true).setBold()
                .append(" / Year + " + (freeTrialDays > 0 ? (freeTrialDays + " Day Free Trial") : ""))
                .setFontSize(13, true)
                .create()
        );
        binding.rightProgress.setVisibility(View.GONE);
        // The yearly product arriving is the trigger for showing the countdown, strikethrough
        // price and countdown timer.
        refreshPriceLayout();
    }

    void onPurchaseResult(Boolean success) {
        // A false value does nothing; only a true value toasts, logs and closes.
        if (success) {
            ToastUtils.showToast("Your purchase was successful.");
            // Plan 0 (weekly) has no case here, so it sends no AppsFlyer success event but still
            // gets the analytics event below.
            switch (packageType) {
                case 1:
                    AppsFlyerController.logEvent("af_pro_purchase_monthly_suc");
                    break;

                case 2:
                    AppsFlyerController.logEvent("af_pro_purchase_yearly_suc");
                    break;

                case 3:
                    AppsFlyerController.logEvent("af_pro_purchase_lifetime_suc");
                    break;
            }
            // Passing true adds the formatted price for the plan in packageType.
            AnalyticsManager.logEventWithParams("pro_purchase_success", buildAnalyticsParams(true));

            // Dismissing while the activity is finishing is skipped, so the fragment transaction
            // is not run on a closing activity.
            if (getActivity() != null && !getActivity().isFinishing()) {
                dismiss();
            }
        }
    }

    void onRestoreResult(Boolean success) {
        // Restore toasts only appear when purchasing is enabled in the view model.
        if (viewModel.isPurchaseEnabled()) {
            if (success) {
                ToastUtils.showToast(BaseApplication.getApplication().getString(R.string.sub_restore_success));
            } else {
                ToastUtils.showToast(BaseApplication.getApplication().getString(R.string.sub_restore_fail));
            }
        }
    }

    void onManageEntity(SubcribeManageEntity entity) {
        if (entity != null) {
            binding.tvSubTitle.setText(entity.getTitle());
            // A hasCountdown value of exactly 1 switches the view model to the entity's countdown;
            // any other value turns it off.
            viewModel.setUseEntityCountdown(entity.getHasCountdown() == 1);
        }
    }

    void onProductReset(SubsProduct yearlyProduct) {
        // A new current product stops the countdown; refreshPriceLayout is what starts it again.
        countdownTimer.cancel();
    }

    void onNudgeCarousel() {
        if (!userTouching) {
            // Moves the list 3 pixels right per tick; at the 5 ms period that is up to about 600
            // pixels per second, and LoopLayoutManager lets it run without reaching an end.
            binding.listView.scrollBy(3, 0);
        }
    }

    void onSubtitleRefresh() {
        // Timer ticks can come after teardown or before setup, so a missing view model ends the
        // tick.
        if (viewModel == null) return;

        if (viewModel.isMonthlyEnabled() || viewModel.isNewUserTrial()) {
            String text = viewModel.getCountdownText();
            // An empty countdown string leaves the previous text in place rather than blanking the
            // label.
            if (!TextUtils.isEmpty(text)) {
                binding.tvCountDown.setText(text);
            }
        }
    }

    void onShowBadge() {
        // Guards the delayed callback against running before the binding exists.
        if (binding != null) {
            binding.zoomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void purchaseWeeklyOrLifetime() {
        // Sets plan 0 (weekly) in the special region and 3 (lifetime) elsewhere; the click event
        // below reports that plan.
        packageType = ProUtils.isSpecialRegion() ? 0 : 3;
        AnalyticsManager.logEventWithParams("pro_purchase_clk", buildAnalyticsParams(false));

        if (ProUtils.isSpecialRegion()) {
            viewModel.purchaseProduct(viewModel.getLifetimeProduct().getValue());
        } else {
            viewModel.purchaseProduct(viewModel.getLifetimeProduct().getValue());
        }
        AppsFlyerController.logEventWithParam("af_pro_purchase_cont", "package", ProUtils.getPeriodName(packageType));
    }

    private void purchaseMonthly() {
        // Discount comes from the displayed monthly and yearly price strings, so it uses whatever
        // titles have arrived so far.
        int discount = ProUtils.calcDiscountPercent(monthlyTitle, yearlyTitle);
        ProUpgradeDialog dialog = new ProUpgradeDialog(getContext(), discount);
        dialog.setCallback(new ProUpgradeDialog.UpgradeDialogListener() {
            @Override
            public void onCancel() {
                // Declining the upgrade offer still buys, but the yearly plan.
                purchaseYearly();
            }

            @Override
            public void onUpgrade() {
                // The monthly plan is bought only from this branch, and packageType is set here,
                // not when the button is tapped.
                packageType = 1;
                AnalyticsManager.logEventWithParams("pro_purchase_clk", buildAnalyticsParams(false));
                viewModel.purchaseProduct(viewModel.getMonthlyProduct().getValue());
                AppsFlyerController.logEventWithParam("af_pro_purchase_cont", "package", ProUtils.getPeriodName(packageType));
            }
        });
        dialog.showDialog();
    }

    /**
     * Yearly purchase; also reached when the upgrade dialog is cancelled.
     */
    private void purchaseYearly() {
        packageType = 2;
        AnalyticsManager.logEventWithParams("pro_purchase_clk", buildAnalyticsParams(false));
        viewModel.purchaseProduct(viewModel.getFeaturedProduct().getValue());
        AppsFlyerController.logEventWithParam("af_pro_purchase_cont", "package", ProUtils.getPeriodName(packageType));
    }

    /**
     * Builds event parameters for the plan in packageType; with logAmount true and packageType 2
     * holding prices[2] = 49.99, the price entry is "49.99".
     */
    private Map<String, String> buildAnalyticsParams(boolean logAmount) {
        Map<String, String> params = new HashMap<>(4);
        // Any exception in the product-id lookups is printed; the map keeps what was put before
        // it, and the common keys below are still added.
        try {
            switch (packageType) {
                case 3:
                    params.put("package", "one_time");
                    params.put("id", "lifetime_membership");
                    if (logAmount) {
                        // An English locale keeps the decimal point as '.' whatever the device
                        // locale, so 4.5 becomes "4.50".
                        params.put("金额", String.format(new Locale("en"), "%.2f", prices[0]));
                    }
                    break;

                case 2:
                    params.put("package", "yearly");
                    String subId = "yearly_subscription";
                    // Server-provided manage data wins for the product id; otherwise
                    // new-user-trial users get the trial id, and others keep the default.
                    if (viewModel.getSubscribeManageEntity().getValue() != null) {
                        subId = viewModel.getSubscribeManageEntity().getValue().getAnnually().getProductId();
                    } else if (viewModel.isNewUserTrial()) {
                        subId = "com.commsource.pomelo.subscription.1year.newuser";
                    }
                    params.put("id", subId);
                    if (logAmount) {
                        params.put("金额", String.format(new Locale("en"), "%.2f", prices[2]));
                    }
                    break;

                case 1:
                    params.put("package", "month");
                    String monthId = "monthly_subscription";
                    if (viewModel.getSubscribeManageEntity().getValue() != null) {
                        monthId = viewModel.getSubscribeManageEntity().getValue().getMonthly().getProductId();
                    }
                    params.put("id", monthId);
                    if (logAmount) {
                        params.put("金额", String.format(new Locale("en"), "%.2f", prices[1]));
                    }
                    break;

                case 0:
                    params.put("package", "weekly");
                    params.put("id", "com.commsource.pomelo.subscription.1week");
                    if (logAmount) {
                        params.put("金额", String.format(new Locale("en"), "%.2f", prices[0]));
                    }
                    break;
            }
        } catch (Exception ex) {
            Debug.printStackTrace(ex);
        }

        // Added for every plan, including a packageType matching no case, which yields only these
        // three keys.
        params.put("test_group", "A");
        params.put("new_user_discount", viewModel.isNewUserTrial() ? "yes" : "no");
        params.put("source", ProUtils.getPromoSource(source));
        return params;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setUpCard() {
        // the order of the feature cards depends on where the dialog was opened from
        if (source == 1) {
            // Each branch adds the same twelve icons and differs only in which come first.
            cardIcons.add(R.drawable.icon_sub_card_hsl);
            cardIcons.add(R.drawable.icon_sub_card_4);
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

        // Listener is set before the adapter so touches pause the scroll as soon as cards appear.
        binding.listView.setOnTouchListener(this::onTouch);
        adapter = new ItemAdapter(getContext());
        // The looping layout lets the carousel wrap back to the first card as it scrolls.
        layoutManager = new LoopLayoutManager();
        binding.listView.setLayoutManager(layoutManager);
        binding.listView.setAdapter(adapter);

        // Each icon becomes one SubscribeCardHolder item; the scroll timer starts only once the
        // items are in place.
        adapter.replaceItems(ItemListBuilder.create().addItems(cardIcons, SubscribeCardHolder.class).getItems());
        carouselTimer.start();
    }

    public void refreshPriceLayout() {
        // Nothing changes, and no countdown starts, unless a new-user trial, weekly or monthly
        // offer is on.
        if (viewModel.isNewUserTrial() || viewModel.isWeeklyEnabled() || viewModel.isMonthlyEnabled()) {
            // Animates the visibility changes that follow inside llDescription.
            TransitionManager.beginDelayedTransition(binding.llDescription);
            if (viewModel.isNewUserTrial() || viewModel.isWeeklyEnabled()) {
                // Countdown labels show only for the trial or weekly offer; monthly alone starts
                // the timer without showing them.
                binding.tvCountDown.setVisibility(View.VISIBLE);
                binding.tvCountDownDes.setVisibility(View.VISIBLE);
            }
            // Shows the yearly price struck through as the original price, in grey label and black
            // amount, only when weekly is on and a yearly product exists.
            if (viewModel.isWeeklyEnabled() && viewModel.getYearlyProduct() != null) {
                binding.priceText.setVisibility(View.VISIBLE);
                binding.priceText.setText(
                    new XSpanUtils()
                        .append(" Original:").setFontSize(12, true).setForegroundColor(0xFF8B8B8B)
                        .append(" " + viewModel.getYearlyProduct().getPrice()).setFontSize(12, true).setStrikethrough().setForegroundColor(0xFF000000)
                        .create()
                );
            }

            // Cancels any running countdown before starting it again, as this runs each time a
            // yearly product arrives.
            countdownTimer.cancel();
            countdownTimer.start();
        }
    }

    /**
     * Called from onDismiss after the timers are cancelled; a null listener is allowed.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }
}
