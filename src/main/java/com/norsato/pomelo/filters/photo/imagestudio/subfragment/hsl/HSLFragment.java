/*
 * Drives an HSL editing panel with two lists: a horizontal row of eight colour choices and a
 * vertical list of effect sliders for the chosen colour. onViewCreated builds both adapters and
 * the row spacing first, then observes the view model's effect list. Each update is regrouped by
 * colour into effectsByColour, which the click handlers, the state refresh and bindBars all read.
 * A slider change updates the selected colour's indicator and notifies the view model, and picking
 * a colour swaps the slider list to that colour's group.
 */
package com.norsato.pomelo.filters.photo.imagestudio.subfragment.hsl;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.databinding.HslFragmentBinding;
import com.norsato.pomelo.filters.photo.analysis.Analytics2;
import com.norsato.pomelo.filters.photo.imagestudio.StudioBottomFunctionEnum;
import com.norsato.pomelo.filters.photo.imagestudio.StudioUtils;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.imagestudio.effect.EffectUtils;
import com.norsato.pomelo.filters.photo.imagestudio.effect.ImageEditEffect;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.BaseStudioSubFragment;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.adapter.EffectAdapter;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter.FilterHelper;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter.FilterItem;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter.FilterManager;
import com.norsato.pomelo.filters.photo.utils.DensityUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HSLFragment extends BaseStudioSubFragment<HslFragmentBinding> {

    /**
     * hsl 的颜色总数
     */
    public static final int colourCount = 8;
    /**
     * hsl 颜色适配器
     */
    private HslColourAdapter colourAdapter;

    /**
     * hsl 效果适配器
     */
    private EffectAdapter effectAdapter;
    /**
     * Key into effectsByColour for the group shown in the slider list; starts at 1, and
     * resetProEdits marks it selected in the colour row.
     */
    private int selectedColour = 1;

    /**
     * Stays null until the first LiveData update reaches applyEffectList, which is why bindBars
     * checks it.
     */
    private SparseArray<List<EffectEntity>> effectsByColour;

    /**
     * hsl 效果值变化
     * @param effectItem 变化的效果
     * @param index      变化来源
     */
    private void onEffectClick(EffectEntity effectItem, int index) {
        // Only a change reported with index 2 is logged, tagged with the effect's analytics name
        // and the current colour's name.
        if (index == 2) {
            Map<String, String> commonParamMap = new HashMap<>(4);
            commonParamMap.put("hsl", effectItem.getEffectEnum().getAnalyzeName());
            commonParamMap.put("colour", HslColours.colourNames[selectedColour]);
            Analytics2.logEvent("hsl_slip", commonParamMap);
        }

        //更新颜色选择器
        boolean colourState = EffectUtils.hasActiveEffects(effectsByColour.get(selectedColour));
        colourAdapter.setColourState(selectedColour, colourState);

        getViewModel().notifyEffectChanged(index);
    }

    /**
     * 选择颜色
     * @param colour 选中的颜色
     * @return 总是 false
     */
    private boolean onColourSelected(int index, final Integer colour) {
        // Re-tapping the current colour does nothing and logs nothing.
        if (selectedColour == colour) {
            return false;
        }
        Analytics2.logEvent("hsl_colour_clk", "colour", HslColours.colourNames[colour]);

        //更新选中色
        selectedColour = colour;
        // Handing over the new group and refreshing the whole list is what swaps the sliders to
        // the new colour.
        effectAdapter.setData(effectsByColour.get(selectedColour), HslEffectItem.class, false);
        effectAdapter.notifyDataSetChanged();
        return false;
    }

    private void applyEffectList(List<EffectEntity> effectList) {
        // Rebuilds the colour map from each new list before the slider list and every colour
        // indicator are refreshed from it.
        effectsByColour = EffectUtils.groupByColour(effectList);
        effectAdapter.setData(effectsByColour.get(selectedColour), HslEffectItem.class, false);
        effectAdapter.notifyDataSetChanged();
        updateColourStates();
    }

    private void resetProEdits() {
        //设置 hsl 效果适配器
        effectAdapter = new EffectAdapter(activity);
        getBinding().rvEffect.setAdapter(effectAdapter);
        getBinding().rvEffect.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));
        effectAdapter.setOnItemClickListener(this::onEffectClick);

        colourAdapter = new HslColourAdapter(activity);
        getBinding().rvColour.setAdapter(colourAdapter);
        getBinding().rvColour.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.HORIZONTAL, false));
        // The row shows these eight values in this order, with 7 first, so item positions used for
        // spacing differ from the colour values passed to onColourSelected.
        colourAdapter.setData(Arrays.asList(7, 0, 1, 2, 3, 4, 5, 6), HslColourItem.class, true);
        colourAdapter.setSelected(selectedColour);
        colourAdapter.setOnItemClickListener(this::onColourSelected, Integer.class);
    }

    private void showFilterInfo() {
        //设置颜色间距，平均间距
        int padding = (DensityUtils.getScreenWidth() - colourCount * StudioUtils.getItemWidth())
                / (colourCount + 1);
        getBinding().rvColour.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.g(view);
                // End items get a full gap toward the screen edge, and every other side gets half
                // a gap so neighbours add up to one gap; with padding 13 that is 13 at the edges
                // and 6 + 6 = 12 between items.
                if(position == 0) {
                    //首个
                    outRect.left = padding;
                    outRect.right = padding / 2;
                } else  if (position == colourCount - 1) {
                    //最后一个
                    outRect.left = padding / 2;
                    outRect.right = padding;
                } else {
                    outRect.left = padding / 2;
                    outRect.right = padding / 2;
                }
            }
        });
    }



    private void resetEdits() {
        ImageEditEffect imageEditEffect = getViewModel().getEditState().getImageEditEffect();
        // Nothing is reset while no edit effect exists.
        if (imageEditEffect == null) {
            return;
        }

        //检查滤镜
        EffectEntity filterItem = EffectUtils.findEffect(EffectEnum.Filter, imageEditEffect.getEffectEntityList());
        FilterItem appliedFilter = FilterManager.getInstance().findFilter(filterItem.getEffectSubId());
        // Counts as paid only when the filter is applied and a matching filter is found whose
        // isPaid is true.
        boolean appliedFilterIsPaid = EffectUtils.isApplied(filterItem) && appliedFilter != null && appliedFilter.isPaid();

        if (appliedFilterIsPaid) {
            //替换付费滤镜
            FilterItem currentFilter = FilterHelper.getCurrentFilter();
            // The cast comes before the division so the stored alpha is a fraction, turning 80
            // into 0.8 rather than 0.
            filterItem.setAlpha((float) currentFilter.getAlpha() / 100);
            filterItem.setEffectSubId(currentFilter.getSubId());
        }

        //检查 hsl
        List<EffectEntity> hslList = EffectUtils.findEffects(StudioBottomFunctionEnum.HSL, imageEditEffect.getEffectEntityList());

        boolean appliedHsl = EffectUtils.hasActiveEffects(hslList);
        // Active HSL edits are cleared through bindBars, which zeroes every colour's values.
        if (appliedHsl) {
            bindBars();
        }

        //打印日志
        if (appliedHsl && appliedFilterIsPaid) {
            Analytics2.logEvent("editphoto_reset_pro", "付费功能", "filter+hsl");
        } else if (appliedHsl) {
            Analytics2.logEvent("editphoto_reset_pro", "付费功能", "hsl");
        } else if (appliedFilterIsPaid) {
            Analytics2.logEvent("editphoto_reset_pro", "付费功能", "filter");
        }
    }

    private void updateColourStates() {
        // 更新颜色选择器状态
        for (int i = 0; i < colourCount; i++) {
            List<EffectEntity> effects = effectsByColour.get(i);
            boolean state = EffectUtils.hasActiveEffects(effects);
            colourAdapter.setColourState(i, state);
        }
    }

    @Override
    public void setOverlayVisible(boolean overlayVisible) {
        super.setOverlayVisible(overlayVisible);
        // Shows the panel at half opacity and disables its root while the overlay is visible.
        if (overlayVisible) {
            binding.getRoot().setAlpha(0.5f);
            binding.getRoot().setEnabled(false);
        } else {
            binding.getRoot().setAlpha(1f);
            binding.getRoot().setEnabled(true);
        }
    }

    public void bindBars() {
        if (effectsByColour != null) {
            //重置全部数值为 0
            for (int i = 0; i < effectsByColour.size(); i++) {
                List<EffectEntity> effects = effectsByColour.valueAt(i);

                for (EffectEntity effectEntity : effects) {
                    effectEntity.setAlpha(0f);
                }
            }
            // 通知更改
            getViewModel().resetAllEffects();
            // 更新颜色选择器状态
            updateColourStates();
            // 更新当前的 hsl 列表
            effectAdapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hsl, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化列表
        resetProEdits();
        //设置颜色间距
        showFilterInfo();

        //绑定数据
        getViewModel().getEffectLiveData().observe(this, this::applyEffectList);
    }

}
