/*
 * Lists the studio's bottom-bar functions, each with a title string resource, an icon drawable and
 * the sub-fragment class shown for it. The three-argument constructor leaves needSubscribe false,
 * so of the shown entries only HSL, built with the four-argument constructor, reports true. The
 * view model compares against Crop to choose a cropped render.
 */
package com.norsato.pomelo.filters.photo.imagestudio;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.BaseStudioSubFragment;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.CRSFragment;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.SkinTuneFragment;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.TuneFragment;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.filter.FilterFragment;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.hsl.HSLFragment;
import com.norsato.pomelo.filters.photo.imagestudio.subfragment.timemachine.TimeMachineFragment;

public enum  StudioBottomFunctionEnum {

    // 不需要订阅的
    Crop(R.string.studio_radio_crop,R.drawable.ic_crop_sel, CRSFragment.class),
    Filter(R.string.studio_radio_filter,R.drawable.ic_filter_sel, FilterFragment.class),
    Tune(R.string.studio_radio_tune,R.drawable.ic_tune_sel, TuneFragment.class),
    // 需要订阅的，在这里添加 needSubscribe
    HSL(R.string.studio_radio_hsl, R.drawable.ic_hsl_sel, HSLFragment.class, true),
    /**
     * Portrait and History use the three-argument constructor, so needSubscribe stays false for
     * them.
     */
    Portrait(R.string.studio_radio_portrait, R.drawable.ic_portrait_sel, SkinTuneFragment.class),


    History(R.string.studio_radio_history, R.drawable.ic_time_machine_sel,TimeMachineFragment.class);

    @DrawableRes
    private int drawable;
    @StringRes
    private int name;
    /** 是否需要订阅 */
    private boolean needSubscribe;
    private Class<? extends BaseStudioSubFragment> fragmentClass;

    /**
     * needSubscribe keeps its default of false for entries built here.
     */
    StudioBottomFunctionEnum(int name,
                             @DrawableRes int drawable,
                             Class<? extends BaseStudioSubFragment> fragmentClass) {
        this.name = name;
        this.drawable = drawable;
        this.fragmentClass = fragmentClass;
    }

    StudioBottomFunctionEnum(int name,
                             @DrawableRes int drawable,
                             Class<? extends BaseStudioSubFragment> fragmentClass,
                             boolean needSubscribe) {
        this.name = name;
        this.drawable = drawable;
        this.fragmentClass = fragmentClass;
        this.needSubscribe = needSubscribe;
    }

    public int getDrawable() {
        return drawable;
    }

    public Class<? extends BaseStudioSubFragment> getFragmentClass() {
        return fragmentClass;
    }

    /**
     * Uses the fully qualified fragment class name as the tag, which is unique per entry because
     * each entry has its own class; it is null only if the class is null.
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
