/*
 * Runs the HSL panel: a horizontal, center-snapping strip of eight colors and a vertical list of
 * sliders for the selected color. setupViews builds both lists first. Each emission of the
 * visible-effect LiveData is then grouped per color into colorGroups, the sliders of the selected
 * group are shown, and the color check marks are recomputed. Snaps and clicks change selectedIndex
 * and swap the slider list, while slider changes update the current color's mark and request a
 * render. colorGroups and selectedIndex are the state that every handler reads.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.hsl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.analysis.AnalyticsManager;
import com.norsato.pomelo.filters.photo.binding.FragmentHslBinding;
import com.norsato.pomelo.filters.photo.ui.imagestudio.StudioBottomFunctionEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate.BaseBindingFragment;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effectlist.EffectAdapter;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterManager;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterRepository;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.ImageEditEffect;
import com.norsato.pomelo.filters.photo.utils.ClickThrottle;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.widget.CenterSnapDecoration;
import com.norsato.pomelo.filters.photo.utils.widget.SelectItemLayoutManager;
import com.nordadex.apm.trace.BlockTrace;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HslFragment extends BaseBindingFragment<FragmentHslBinding> {
    private HslColorAdapter colorAdapter;
    private EffectAdapter effectAdapter;
    private CenterSnapDecoration itemDecoration;
    /**
     * One effect list per color index, produced by EffectHelper.groupHslEffects; null until the
     * first LiveData emission arrives.
     */
    private List<List<EffectEntity>> colorGroups;
    /**
     * Color index 0 to 7 of the group whose sliders are shown; it also indexes
     * HslColors.analyzeNames for analytics.
     */
    private int selectedIndex = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            BlockTrace.begin(3676);
            return inflater.inflate(R.layout.fragment_hsl, container, false);
        } finally {
            BlockTrace.end(3676);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        try {
            BlockTrace.begin(3677);
            super.onViewCreated(view, savedInstanceState);
            setupViews();
            // Observing only after setupViews means both adapters exist when setColorGroups first
            // runs.
            getViewModel().getVisibleEffectLiveData().observe(this, new EffectListObserver(this));
        } finally {
            BlockTrace.end(3677);
        }
    }

    public static void onEffectListChanged(HslFragment fragment, List list) {
        fragment.setColorGroups(list);
    }

    private void setColorGroups(List<EffectEntity> effects) {
        try {
            BlockTrace.begin(3678);
            // Each emission rebuilds every group, and the unchanged selectedIndex then picks the
            // fresh group, so the chosen color stays selected across updates.
            this.colorGroups = EffectHelper.groupHslEffects(effects);
            effectAdapter.addItemsOfType(colorGroups.get(selectedIndex), HslEffectViewHolder.class, false);
            effectAdapter.refresh();
            refreshColorStates();
        } finally {
            BlockTrace.end(3678);
        }
    }

    private void setupViews() {
        try {
            BlockTrace.begin(3679);
            effectAdapter = new EffectAdapter(baseActivity);
            getBinding().valueRecycler.setAdapter(effectAdapter);
            getBinding().valueRecycler.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false));
            effectAdapter.setListener(new HslEffectChangeListener(this));

            // Pads each side by half the screen's short side minus half a 72 dp cell, so the first
            // and last colors can scroll to the center; a 1080 px side with 72 dp = 216 px gives
            // 540 - 108 = 432 px per side.
            getBinding().colorRecycler.setPadding(DeviceUtils.getScreenShortSideDefault() / 2 - DeviceUtils.dpToPx(72.0F) / 2, 0, DeviceUtils.getScreenShortSideDefault() / 2 - DeviceUtils.dpToPx(72.0F) / 2, 0);
            itemDecoration = new CenterSnapDecoration(getBinding().colorRecycler, DeviceUtils.dpToPx(56.0F), DeviceUtils.dpToPx(68.0F));
            // The two snap callbacks differ only in the slider state they set: enabled while the
            // snap changes, disabled once it settles. Both then switch to the snapped color when
            // it differs from selectedIndex.
            itemDecoration.setSnapListener(new CenterSnapDecoration.SnapListener() {
                @Override
                public void onSnapChanged(int selectedPosition) {
                    try {
                        BlockTrace.begin(3674);
                        setSeekBarsEnabled(true);
                        // The snap position is turned into a color index through
                        // colorAdapter.getPosition before the comparison, so snapping onto the
                        // current color neither reloads the sliders nor logs again.
                        int index = colorAdapter.getPosition(selectedPosition);
                        if (selectedIndex == index) return;
                        AnalyticsManager.logEventWithParam("hsl_colour_clk", "color", HslColors.analyzeNames[index]);
                        selectedIndex = index;
                        effectAdapter.addItemsOfType(colorGroups.get(selectedIndex), HslEffectViewHolder.class, false);
                        effectAdapter.refresh();
                    } finally {
                        BlockTrace.end(3674);
                    }
                }

                @Override
                public void onSnapSettled(int selectedPosition) {
                    try {
                        BlockTrace.begin(3675);
                        setSeekBarsEnabled(false);
                        int index = colorAdapter.getPosition(selectedPosition);
                        if (selectedIndex == index) return;
                        AnalyticsManager.logEventWithParam("hsl_colour_clk", "color", HslColors.analyzeNames[index]);
                        selectedIndex = index;
                        effectAdapter.addItemsOfType(colorGroups.get(selectedIndex), HslEffectViewHolder.class, false);
                        effectAdapter.refresh();
                    } finally {
                        BlockTrace.end(3675);
                    }
                }
            });
            getBinding().colorRecycler.addItemDecoration(itemDecoration);

            colorAdapter = new HslColorAdapter(baseActivity);
            getBinding().colorRecycler.setAdapter(colorAdapter);
            getBinding().colorRecycler.setLayoutManager(new SelectItemLayoutManager(getContext()));
            // The strip's data are the color indices themselves, which the holders and listeners
            // use to index HslColors and colorGroups.
            colorAdapter.addItemsOfType(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7), HslColorViewHolder.class, true);
            // Marks the starting color, which matches selectedIndex's initial value of 0.
            colorAdapter.select(this.selectedIndex);
            // Clicks on Integer items go through ColorSelectListener to onColorItemSelected.
            colorAdapter.registerClickHandler(new ColorSelectListener(this), Integer.class);
        } finally {
            BlockTrace.end(3679);
        }
    }

    /**
     * Sets every HSL effect in every group to alpha 0, then resets the view model and refreshes
     * both the marks and the sliders; it does nothing before the first list has arrived.
     */
    public void clearEffects() {
        try {
            BlockTrace.begin(3680);
            if (colorGroups != null) {
                // 设置所有effect效果强度为0
                for (int i = 0; i < colorGroups.size(); i++) {
                    List<EffectEntity> group = colorGroups.get(i);
                    for (EffectEntity e : group) e.setAlpha(0.0F);
                }
                // 重置编辑状态
                getViewModel().resetToDefault();
                // 刷新颜色列表
                refreshColorStates();
                effectAdapter.refresh();
            }
        } finally {
            BlockTrace.end(3680);
        }
    }

    private void resetEdits() {
        try {
            BlockTrace.begin(3682);
            // Resets the filter and HSL edits together. An effective, visible filter is turned
            // back into the original filter, every effective HSL effect is cleared, and one
            // analytics event records which of the two were reset.
            ImageEditEffect ops = getViewModel().getImageEntity().getImageEditEffect();
            if (ops == null) return;
            EffectEntity fe = EffectHelper.findEffect(EffectEnum.Filter, ops.getEffectEntityList());
            FilterEntity fi = FilterRepository.getInstance().getFilterById(fe.getEffectSubId());
            boolean hasFilter = EffectHelper.isEffective(fe);
            // A filter counts only if its effect is effective and its FilterEntity exists and has
            // a visible group.
            hasFilter = hasFilter && (fi != null && fi.isGroupVisible());
            if (hasFilter) {
                FilterEntity original = FilterManager.getOriginalFilter();
                // The original filter's alpha is divided by 100 to give the effect's alpha, so 80
                // becomes 0.8.
                fe.setAlpha(original.getAlpha() / 100f);
                fe.setEffectSubId(original.getId());
            }

            // Only the effects that belong to the HSL tab decide whether clearEffects runs.
            List<EffectEntity> effects = EffectHelper.filterByTab(StudioBottomFunctionEnum.HSL, ops.getEffectEntityList());
            boolean hasHsl = EffectHelper.containsEffective(effects);
            if (hasHsl) clearEffects();

            if (hasHsl && hasFilter) {
                AnalyticsManager.logEventWithParam("editphoto_reset_pro", "\u4ed8\u8d39\u529f\u80fd", "filter+hsl");
            } else if (hasHsl) {
                AnalyticsManager.logEventWithParam("editphoto_reset_pro", "\u4ed8\u8d39\u529f\u80fd", "hsl");
            } else if (hasFilter) {
                AnalyticsManager.logEventWithParam("editphoto_reset_pro", "\u4ed8\u8d39\u529f\u80fd", "filter");
            }
        } finally {
            BlockTrace.end(3682);
        }
    }

    private void refreshColorStates() {
        try {
            BlockTrace.begin(3683);
            // Expects colorGroups to hold at least eight groups, one per color; a color is checked
            // when any effect in its group is effective.
            for (int i = 0; i < 8; i++) {
                colorAdapter.setChecked(i, EffectHelper.containsEffective(colorGroups.get(i)));
            }
        } finally {
            BlockTrace.end(3683);
        }
    }

    @Override
    public void setBlocking(boolean blocking) {
        try {
            BlockTrace.begin(3684);
            super.setBlocking(blocking);
            // A hidden panel logs nothing. When the panel is visible and blocking is false, the
            // color at the current snap position is logged, but only if a position exists.
            if (isHidden()) return;
            if (!blocking && itemDecoration != null) {
                int position = colorAdapter.getPosition(itemDecoration.getSnapPosition());
                if (position != RecyclerView.NO_POSITION) {
                    AnalyticsManager.logEventWithParam("hsl_colour_clk", "color", HslColors.analyzeNames[position]);
                }
            }
        } finally {
            BlockTrace.end(3684);
        }
    }

    //颜色选择
    private boolean onColorSelected(int position, Integer data) {
        try {
            BlockTrace.begin(3685);
            // Ignores a click that comes within 300 ms of the previous one or that lands on the
            // color already selected; data is the color index, and position is the adapter slot to
            // snap to.
            if (!ClickThrottle.isFastClick(300L) && selectedIndex != data) {
                AnalyticsManager.logEventWithParam("hsl_colour_clk", "colour", HslColors.analyzeNames[data]);
                itemDecoration.snapToPosition(position);
                selectedIndex = data;
                effectAdapter.addItemsOfType(colorGroups.get(selectedIndex), HslEffectViewHolder.class, false);
                effectAdapter.refresh();
            }
            // Returns false to the click handler whether or not the selection changed.
            return false;
        } finally {
            BlockTrace.end(3685);
        }
    }

    //颜色选择
    public boolean onColorItemSelected(int i, Integer num) {
        return onColorSelected(i, (Integer) num);
    }

    public void notifyEffectChanged(EffectEntity data, int action) {
        try {
            BlockTrace.begin(3686);
            // Only action type 2 is logged as a slide, with the slider's analytics name and the
            // selected color.
            if (action == 2) {
                // 记录滑动次数
                Map<String, String> values = new HashMap<>(4);
                values.put("hsl", data.getEffectEnum().getAnalyzeName());
                values.put("colour", HslColors.analyzeNames[selectedIndex]);
                AnalyticsManager.logEventWithParams("hsl_slip", values);
            }
            // Only the selected color's mark is recomputed, because the sliders shown belong to
            // that color's group alone.
            boolean hit = EffectHelper.containsEffective(colorGroups.get(selectedIndex));
            colorAdapter.setChecked(selectedIndex, hit);
            // A render is requested for every action type, after the mark has been updated.
            getViewModel().requestRenderForStep(action);
        } finally {
            BlockTrace.end(3686);
        }
    }

    public void setSeekBarsEnabled(boolean enabled) {
        try {
            BlockTrace.begin(3681);
            RecyclerView.LayoutManager layoutManager = getBinding().valueRecycler.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                // Only holders found in the range returned by findFirstVisibleItemPosition() and findLastVisibleItemPosition() are updated. Other
                // rows keep their current state.
                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    RecyclerView.ViewHolder viewHolder = getBinding().valueRecycler.findViewHolderForLayoutPosition(i);
                    if (viewHolder instanceof HslEffectViewHolder) {
                        HslEffectViewHolder effectViewHolder = ((HslEffectViewHolder) viewHolder);
                        effectViewHolder.getBinding().seekBar.setEnabled(enabled);
                        // Alpha follows the enabled state, 1 when enabled and 0 when disabled, so
                        // disabled sliders fade out.
                        effectViewHolder.getBinding().seekBar.animateAlpha(enabled ? 1.0F : 0.0F);
                    }
                }
            }
        } finally {
            BlockTrace.end(3681);
        }
    }
}
