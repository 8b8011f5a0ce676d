/*
 * Snapshot of one effect's settings for a preset, copied from an EffectEntity at construction and
 * written by Gson under the short keys in the annotations. Fields are set only in the constructor,
 * and the getters only read them.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.google.gson.annotations.SerializedName;
import com.nordadex.apm.trace.BlockTrace;

public class PresetEffectData {
    @SerializedName("enum")
    private int effectEnum;

    @SerializedName("subId")
    private int effectSubId;

    @SerializedName("alpha")
    private float alpha;

    @SerializedName("tid")
    private String tag;

    public PresetEffectData(EffectEntity effect) {
        // Stores the numeric id rather than the enum itself, so the serialized form holds a plain
        // integer; a null effect or a null effect enum throws NullPointerException here.
        effectEnum = effect.getEffectEnum().getId();
        effectSubId = effect.getEffectSubId();
        alpha = effect.getAlpha();
        tag = effect.getTag();
    }

    public int getEffectEnum() {
        try {
            BlockTrace.exitMethod(3250);
            return effectEnum;
        } finally {
            BlockTrace.enterMethod(3250);
        }
    }

    public int getEffectSubId() {
        try {
            BlockTrace.exitMethod(3251);
            return effectSubId;
        } finally {
            BlockTrace.enterMethod(3251);
        }
    }

    public String getTag() {
        try {
            BlockTrace.exitMethod(3253);
            return tag;
        } finally {
            BlockTrace.enterMethod(3253);
        }
    }

    public float getAlpha() {
        try {
            BlockTrace.exitMethod(3252);
            return alpha;
        } finally {
            BlockTrace.enterMethod(3252);
        }
    }
}
