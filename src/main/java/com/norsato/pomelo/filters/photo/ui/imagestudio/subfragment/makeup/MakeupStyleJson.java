/*
 * Gson-mapped model of a makeup style: a name, an overall alpha, and two nested groups of
 * per-feature float strengths. The SerializedName annotations tie each field to a fixed JSON key,
 * so renaming a Java field leaves the format unchanged. The nested groups are created lazily, so
 * getMakeup and getRteffect hand back a non-null object even when the JSON left that key out.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.makeup;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Keep stops shrinking tools from removing or renaming members that Gson reaches by reflection.
 */
@Keep
public class MakeupStyleJson {

    @SerializedName("makeup")
    private Makeup makeup;
    @SerializedName("alpha")
    private float alpha;
    @SerializedName("name")
    private String name;
    @SerializedName("rteffect")
    private RtEffect rteffect;

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public Makeup getMakeup() {
        // When the JSON has no makeup object the field stays null. The getter then creates one
        // with every strength at 0 and stores it, so later calls return that same instance.
        if (null == makeup) {
            makeup = new Makeup();
        }
        return makeup;
    }

    public void setMakeup(Makeup makeup) {
        this.makeup = makeup;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RtEffect getRteffect() {
        // Same lazy fallback as getMakeup: a missing rteffect key yields a stored instance with
        // eyes, teeth and skinSmooth all at 0.
        if (null == rteffect) {
            rteffect = new RtEffect();
        }
        return rteffect;
    }

    public void setRteffect(RtEffect rteffect) {
        this.rteffect = rteffect;
    }

    /**
     * These keys are capitalised, unlike the top-level ones, so each annotation must match the
     * JSON spelling exactly or the value silently stays 0.
     */
    public static class Makeup {
        @SerializedName("Blusher")
        private float blusher;
        @SerializedName("EyeBrow")
        private float eyeBrow;
        @SerializedName("EyeLine")
        private float eyeLine;
        @SerializedName("EyePupil")
        private float eyePupil;
        @SerializedName("EyeShadow")
        private float eyeShadow;
        @SerializedName("Mouth")
        private float mouth;

        public float getBlusher() {
            return blusher;
        }

        public void setBlusher(float blusher) {
            this.blusher = blusher;
        }

        public float getEyeBrow() {
            return eyeBrow;
        }

        public void setEyeBrow(float eyeBrow) {
            this.eyeBrow = eyeBrow;
        }

        public float getEyeLine() {
            return eyeLine;
        }

        public void setEyeLine(float eyeLine) {
            this.eyeLine = eyeLine;
        }

        public float getEyePupil() {
            return eyePupil;
        }

        public void setEyePupil(float eyePupil) {
            this.eyePupil = eyePupil;
        }

        public float getEyeShadow() {
            return eyeShadow;
        }

        public void setEyeShadow(float eyeShadow) {
            this.eyeShadow = eyeShadow;
        }

        public float getMouth() {
            return mouth;
        }

        public void setMouth(float mouth) {
            this.mouth = mouth;
        }
    }

    /**
     * Uses the same capitalised key style as Makeup, and each field defaults to 0 when its key is
     * absent.
     */
    public static class RtEffect {
        @SerializedName("Eyes")
        private float eyes;
        @SerializedName("Teeth")
        private float teeth;
        @SerializedName("SkinSmooth")
        private float skinSmooth;

        public float getEyes() {
            return eyes;
        }

        public void setEyes(float eyes) {
            this.eyes = eyes;
        }

        public float getSkinSmooth() {
            return skinSmooth;
        }

        public void setSkinSmooth(float skinSmooth) {
            this.skinSmooth = skinSmooth;
        }

        public float getTeeth() {
            return teeth;
        }

        public void setTeeth(float teeth) {
            this.teeth = teeth;
        }
    }
}
