package com.norsato.pomelo.filters.photo.ui.market.netError;

import androidx.annotation.DrawableRes;

import com.norsato.pomelo.filters.photo.ui.imagestudio.StudioBottomFunctionEnum;

import java.io.Serializable;

/**
 * One featured banner of the offline market: a name, a type badge, a description, the editor
 * function it opens and its picture. It travels to the photo picker as the picker's extra.
 */
public class FeatureBean implements Serializable {
    private String name;
    private String typeName;
    private String description;
    private StudioBottomFunctionEnum functionEnum;
    @DrawableRes
    private int imgPath;

    public FeatureBean(String name, String typeName, String description, StudioBottomFunctionEnum functionEnum, @DrawableRes int imgPath) {
        this.name = name;
        this.typeName = typeName;
        this.description = description;
        this.functionEnum = functionEnum;
        this.imgPath = imgPath;
    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getDescription() {
        return description;
    }

    public StudioBottomFunctionEnum getFunctionEnum() {
        return functionEnum;
    }

    @DrawableRes
    public int getImgPath() {
        return imgPath;
    }
}
