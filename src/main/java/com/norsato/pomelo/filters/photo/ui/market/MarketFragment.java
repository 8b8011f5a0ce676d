/*
 * Builds the preset market screen from two view models that belong to the host activity:
 * PresetMarketViewModel supplies loading state, categories and an error flag, and ProViewModel
 * supplies subscription and membership state. onCreateView sets up the list and title bar before
 * observeViewModels, so the adapter and title bar exist before any observer writes to them.
 * Category data is flattened into adapter rows by onCategoriesChanged, while a false error value
 * swaps the whole list for a network-error row plus a fixed featured banner. The "Get Pro" title
 * item is added or removed by subscription, membership, the SubscribePrefs flag and the Pro dialog
 * result. Three visibility hooks log the same "market_appr" event.
 */
package com.norsato.pomelo.filters.photo.ui.market;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.base.BaseFragment;
import com.norsato.pomelo.filters.photo.binding.FragmentMarketBinding;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetCategoryEntity;
import com.norsato.pomelo.filters.photo.http.entity.preset.PresetMarketEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.StudioBottomFunctionEnum;
import com.norsato.pomelo.filters.photo.ui.market.netError.FeatureBannerHolder;
import com.norsato.pomelo.filters.photo.ui.market.netError.FeatureBean;
import com.norsato.pomelo.filters.photo.ui.market.netError.FeatureGroup;
import com.norsato.pomelo.filters.photo.ui.market.netError.NetworkErrorHolder;
import com.norsato.pomelo.filters.photo.ui.pro.ProDialogController;
import com.norsato.pomelo.filters.photo.ui.pro.ProViewModel;
import com.norsato.pomelo.filters.photo.ui.pro.SubscribePrefs;
import com.norsato.pomelo.filters.photo.ui.settings.SettingActivity;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemListBuilder;
import com.norsato.pomelo.filters.photo.utils.widget.round.RoundTextView;
import com.norsato.pomelo.filters.photo.utils.widget.title.ImageTitleItem;
import com.norsato.pomelo.filters.photo.utils.widget.title.RoundTextTitleItem;
import com.renvozo.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MarketFragment extends BaseFragment {

    public static final String TAG = "MarketFragment";
    /**
     * Single adapter for the outer list. It is created in setupRecyclerView and then filled either
     * by onCategoriesChanged through registerItems or by populateFeatures through replaceItems.
     */
    private MarketBannerAdapter adapter;
    /**
     * Assigned in onCreateView and used by every handler that touches the title bar, swipe spinner
     * or list.
     */
    private FragmentMarketBinding binding;

    /**
     * Obtained through ViewModelProviders.of(baseActivity), so the instance is scoped to the
     * activity and not to this fragment.
     */
    private PresetMarketViewModel marketViewModel;
    private ProViewModel proViewModel;

    private boolean pending;

    /**
     * The same instance is the argument of every addItem and removeItem call in this class, so
     * each show or hide of the Pro button refers to this one object.
     */
    private RoundTextTitleItem proTitleListener = new RoundTextTitleItem() {
        @Override
        public void onItemClick(View v) {
            AnalyticsManager.logEvent("home_pro_tab_clk");
            // The dialog's outcome is routed to onProResult below.
            new ProDialogController(baseActivity).showWithCallback(0, this::onProResult);
        }

        @Override
        protected void configure(RoundTextView v) {
            v.setText("Get Pro");
            // The value is opaque white in ARGB: alpha 0xff followed by 0xff for each of red,
            // green and blue.
            v.setTextColor(0xffffffff);
            v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.f);
            v.getDelegate().setRounded(true);
            v.getDelegate().setBackgroundColor(getResources().getColor(R.color.app_main));
            // The padding is 10dp left and right and 4dp top and bottom, converted to pixels for
            // the current screen density.
            v.setPadding(
                    DeviceUtils.dpToPx(10.f),
                    DeviceUtils.dpToPx(4.f),
                    DeviceUtils.dpToPx(10.f),
                    DeviceUtils.dpToPx(4.f));
        }

        // removes the Pro button once the Pro dialog reports success
        private void onProResult(boolean success) {
            if (success && binding != null) {
                binding.titleBar.removeItem(proTitleListener);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_market, container, false);
        // Activity scope lets other fragments of the same activity share this state.
        marketViewModel = ViewModelProviders.of(baseActivity).get(PresetMarketViewModel.class);
        proViewModel = ViewModelProviders.of(baseActivity).get(ProViewModel.class);

        // The adapter and swipe listener must exist before observeViewModels registers callbacks
        // that write into them.
        setupRecyclerView();
        setupTitleBar();
        observeViewModels();

        return binding.getRoot();
    }

    private void observeViewModels() {
        // Purchase tracking is started before the subscription and membership LiveData are
        // observed.
        proViewModel.observePurchases();
        // show or hide the Pro button on the title bar
        proViewModel.getSubscriptionActive().observe(getViewLifecycleOwner(), this::onVipStatusChanged);
        // Both handlers apply identical logic to the same title item, so whichever LiveData emits
        // last decides whether the Pro button is shown.
        proViewModel.getMembershipActive().observe(getViewLifecycleOwner(), this::onProStatusChanged);

        // observe market state and content
        marketViewModel.getLoading().observe(getViewLifecycleOwner(), this::onRefreshingChanged);
        // Each emission rebuilds every row through onCategoriesChanged.
        marketViewModel.getCategories().observe(getViewLifecycleOwner(), this::onCategoriesChanged);
        // A false emission leads to populateFeatures, which replaces the list with the error and
        // featured rows. A true emission leaves the list untouched.
        marketViewModel.getError().observe(getViewLifecycleOwner(), this::onFeatureToggled);

        // show loader and fetch latest catalog
        binding.swipeRefresh.setRefreshing(true);
        // The spinner switched on above is turned off later through the loading LiveData and
        // onRefreshingChanged.
        marketViewModel.loadCategories();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This runs for show and hide transactions, and logs only when the fragment becomes shown.
        if (!hidden) {
            AnalyticsManager.logEvent("market_appr");
        }
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // The event is logged only when this hook reports not visible while the user-visible hint
        // is still true.
        if (!visible && getUserVisibleHint()) {
            AnalyticsManager.logEvent("market_appr");
        }
        // keep Pro tab state in sync (the Pro offer reads subscriptionActive as a restore's result)
        onVipStatusChanged(SubscribePrefs.isEnabled());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This covers pager-style hosts that drive visibility through the user-visible hint.
        if (isVisibleToUser) {
            AnalyticsManager.logEvent("market_appr");
        }
    }

    public void setupRecyclerView() {
        adapter = new MarketBannerAdapter(getContext());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        // tapping a preset opens its detail page
        adapter.registerClickHandler((position, entity) -> {
            PresetDetailActivity.launch(entity);
            return false;
        }, PresetMarketEntity.class);

        // The spinner color is resolved from the application context, so the call does not depend
        // on this fragment's context.
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(BaseApplication.getApplication(), R.color.app_main));
        binding.swipeRefresh.setOnRefreshListener(this::onRefresh);
    }

    private void setupTitleBar() {
        // The Pro item is added at start only when the stored subscription flag is off. Later
        // LiveData updates can still add or remove it.
        if (!SubscribePrefs.isEnabled()) {
            binding.titleBar.addItem(proTitleListener);
        }
        binding.titleBar.addItemWithGravity(new ImageTitleItem(R.drawable.icon_settings) {
            @Override
            public void onItemClick(View v) {
                AnalyticsManager.logEvent("home_set_tab_clk");
                Intent intent = new Intent(baseActivity, SettingActivity.class);
                startActivity(intent);
            }
        }, 19);
    }

    /**
     * A pull-to-refresh only reloads the data. The spinner stops when the loading LiveData emits
     * false.
     */
    private void onRefresh() {
        marketViewModel.loadCategories();
    }

    private void onProStatusChanged(Boolean active) {
        // true removes the Pro item and false adds it back. onProStatusChanged and
        // onVipStatusChanged behave the same.
        if (active) {
            binding.titleBar.removeItem(proTitleListener);
        } else {
            binding.titleBar.addItem(proTitleListener);
        }
    }

    private void onVipStatusChanged(Boolean active) {
        if (active) {
            binding.titleBar.removeItem(proTitleListener);
        } else {
            binding.titleBar.addItem(proTitleListener);
        }
    }

    void onRefreshingChanged(Boolean refreshing) {
        binding.swipeRefresh.setRefreshing(refreshing);
    }

    /**
     * Example: categories [A with pType 4 and 3 presets, B with pType 2] give 5 rows. They are A
     * as a title row, A's 3 presets as VerticalMemberViewHolder rows, and B as a single row using
     * B.getViewHolder().
     */
    private void onCategoriesChanged(List<PresetCategoryEntity> categories) {
        ItemListBuilder builder = ItemListBuilder.create();

        for (PresetCategoryEntity category : categories) {
            // pType 4 categories are expanded inline into a header plus one row per preset. Every
            // other category becomes one row whose holder class the category itself supplies.
            if (category.getpType() == 4) {
                builder.addItems(Arrays.asList(category), MarketTitleViewHolder.class);
                builder.addItems(category.getPresetEntities(), VerticalMemberViewHolder.class);
            } else {
                builder.addItems(Arrays.asList(category), category.getViewHolder());
            }
        }
        adapter.registerItems(builder.getItems(), false);
    }

    void onFeatureToggled(Boolean pending) {
        populateFeatures(pending);
    }


    /**
     * When b is false, the list becomes exactly two rows: the "NetError" string shown by
     * NetworkErrorHolder, and a "Featured" group of four fixed FeatureBeans shown by
     * FeatureBannerHolder. Each bean pairs a studio function with its icon.
     */
    public void populateFeatures(boolean b) {
        if (b) return;
        FeatureBean newpreset;
        ArrayList<FeatureBean> presetBeans = new ArrayList<>();
        newpreset = new FeatureBean("Beige", "Preset", "Created by @presetmaker", StudioBottomFunctionEnum.Preset,  R.drawable.icon_feature_preset);
        presetBeans.add(newpreset);
        newpreset = new FeatureBean("Tropical Theme", "Filter", "Tropical Theme", StudioBottomFunctionEnum.Filter,  R.drawable.icon_feature_filter);
        presetBeans.add(newpreset);
        newpreset = new FeatureBean("Makeup", "Makeup", "Easy-to-use selfie retouching tools", StudioBottomFunctionEnum.Makeup,  R.drawable.icon_feature_makeup);
        presetBeans.add(newpreset);
        newpreset = new FeatureBean("HSL", "HSL", "Adjust the hue, saturation and lightness", StudioBottomFunctionEnum.HSL,  R.drawable.icon_feature_hsl);
        presetBeans.add(newpreset);
        FeatureGroup group = new FeatureGroup("Featured",presetBeans);
        adapter.replaceItems(ItemListBuilder.create()
                .addItems(Arrays.asList("NetError"), NetworkErrorHolder.class)
                .addItems(Arrays.asList(group), FeatureBannerHolder.class)
                .getItems());
    }

}
