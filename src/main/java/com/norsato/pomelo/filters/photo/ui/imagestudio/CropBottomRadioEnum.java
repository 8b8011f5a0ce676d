/*
 * Lists the crop aspect choices (free, 1:1, 3:4, 4:3, 16:9, 9:16), each with a string resource for
 * its label and a drawable resource for its icon.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.norsato.pomelo.filters.photo.R;

public enum CropBottomRadioEnum {
    /**
     * Every constant passes 0 as its drawable, so getDrawable() returns 0 for each choice.
     */
    Crop_Free(R.string.crop_free, 0),
    Crop_1_1(R.string.crop_1_1, 0),
    Crop_3_4(R.string.crop_3_4, 0),
    Crop_4_3(R.string.crop_4_3, 0),
    Crop_16_9(R.string.crop_16_9, 0),
    Crop_9_16(R.string.crop_9_16, 0);

    @StringRes
    private int name;

    @DrawableRes
    private int drawable;

    CropBottomRadioEnum(@StringRes int name, @DrawableRes int drawable) {
        this.name = name;
        this.drawable = drawable;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getName() {
        return name;
    }
}
