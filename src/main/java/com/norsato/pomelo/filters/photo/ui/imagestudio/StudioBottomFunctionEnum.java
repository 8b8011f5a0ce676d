/*
 * Defines the studio's bottom functions in display order. Each one pairs a label string and an
 * icon drawable with the fragment class that opens it. getFragmentTag() turns that class into its
 * fully qualified name, which gives each function a distinct tag. The needSubscribe flag is true
 * only for HSL, which is the one constant built through the four-argument constructor; the others
 * use the three-argument form and keep the default false.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate.CropRotateFragment;
import com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate.BaseBindingFragment;
import com.norsato.pomelo.filters.photo.ui.imagestudio.cropRotate.TuneFragment;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterFragment;
import com.norsato.pomelo.filters.photo.ui.imagestudio.hsl.HslFragment;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effectpanel.TimeMachineFragment;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup.MakeupFragment;
import com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset.PresetFragment;

public enum StudioBottomFunctionEnum {
    Crop(R.string.studio_radio_crop, R.drawable.ic_crop_sel, CropRotateFragment.class),
    Preset(R.string.studio_radio_preset, R.drawable.studio_radio_preset_sel, PresetFragment.class),
    Filter(R.string.studio_radio_filter, R.drawable.ic_filter_sel, FilterFragment.class),
    Makeup(R.string.studio_radio_makeup, R.drawable.ic_makeup_sel, MakeupFragment.class),
    Tune(R.string.studio_radio_tune, R.drawable.ic_tune_sel, TuneFragment.class),
    HSL(R.string.studio_radio_hsl, R.drawable.ic_hsl_sel, HslFragment.class, true),
    History(R.string.studio_radio_history, R.drawable.ic_time_machine_sel, TimeMachineFragment.class);

    @StringRes
    private int name;
    @DrawableRes
    private int drawable;
    private Class<? extends BaseBindingFragment> fragmentClass;
    /**
     * Stays false unless the four-argument constructor sets it; of the shown constants, only HSL
     * does.
     */
    private boolean needSubscribe;

    StudioBottomFunctionEnum(@StringRes int name, @DrawableRes int drawable, Class<? extends BaseBindingFragment> fragmentClass) {
        this.name = name;
        this.drawable = drawable;
        this.fragmentClass = fragmentClass;
    }

    StudioBottomFunctionEnum(@StringRes int name, @DrawableRes int drawable, Class<? extends BaseBindingFragment> fragmentClass, boolean needSubscribe) {
        this.name = name;
        this.drawable = drawable;
        this.fragmentClass = fragmentClass;
        this.needSubscribe = needSubscribe;
    }

    public int getDrawable() {
        return drawable;
    }

    public Class<? extends BaseBindingFragment> getFragmentClass() {
        return fragmentClass;
    }

    /**
     * Returns the fragment class's fully qualified name; the null branch is reached only if
     * fragmentClass is null, and every constant here passes a class literal.
     */
    public String getFragmentTag() {
        return fragmentClass != null ? fragmentClass.getName() : null;
    }

    public int getName() {
        return name;
    }

    public boolean isNeedSubscribe() {
        return needSubscribe;
    }
}
