/*
 * Holds one saved photo-editing preset as an object mapped by Gson: a name string plus 48
 * PresetEffectData entries, each tied to the JSON key in its @SerializedName. There is no
 * constructor, so the implicit no-arg one applies, and any key absent from the JSON leaves its
 * field null; callers reading an entry must handle null. Gson fills the fields directly by
 * reflection, so the accessors and their BlockTrace calls do not run during parsing. Each getter
 * or setter only reads or writes one field, bracketed by BlockTrace.enterMethod and exitMethod
 * with one shared id, with the exit placed in finally.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.google.gson.annotations.SerializedName;
import com.nordadex.apm.trace.BlockTrace;

public class FilterPreset {

    /**
     * Gson maps the JSON key "presetName" to this string. It is the only field that is not a
     * PresetEffectData, and it also stays null when the key is absent.
     */
    @SerializedName("presetName")
    private String presetName;


    /**
     * From here on, each field is one effect entry of type PresetEffectData. The class never looks
     * inside the entries or compares them, so two fields may even hold the same object.
     */
    @SerializedName("blush")
    private PresetEffectData blush;
    @SerializedName("fade")
    private PresetEffectData fade;
    @SerializedName("filter")
    private PresetEffectData filter;
    @SerializedName("grain")
    private PresetEffectData grain;
    @SerializedName("greenH")
    private PresetEffectData greenH;
    @SerializedName("white")
    private PresetEffectData white;
    @SerializedName("saturation")
    private PresetEffectData saturation;
    @SerializedName("greenL")
    private PresetEffectData greenL;
    @SerializedName("blueL")
    private PresetEffectData blueL;
    @SerializedName("yellowL")
    private PresetEffectData yellowL;
    @SerializedName("purpleS")
    private PresetEffectData purpleS;
    @SerializedName("structure")
    private PresetEffectData structure;
    @SerializedName("purpleH")
    private PresetEffectData purpleH;
    @SerializedName("shadow")
    private PresetEffectData shadow;
    @SerializedName("smoothSkin")
    private PresetEffectData smoothSkin;
    @SerializedName("redH")
    private PresetEffectData redH;
    @SerializedName("yellowS")
    private PresetEffectData yellowS;
    @SerializedName("blueS")
    private PresetEffectData blueS;
    @SerializedName("sharpness")
    private PresetEffectData sharpness;
    @SerializedName("temperature")
    private PresetEffectData temperature;
    @SerializedName("highlight")
    private PresetEffectData highlight;
    @SerializedName("vignette")
    private PresetEffectData vignette;
    @SerializedName("whiteTeeth")
    private PresetEffectData whiteTeeth;
    @SerializedName("atmosphere")
    private PresetEffectData atmosphere;
    @SerializedName("orangeL")
    private PresetEffectData orangeL;
    @SerializedName("brightEye")
    private PresetEffectData brightEye;
    @SerializedName("greenS")
    private PresetEffectData greenS;
    @SerializedName("skinTone")
    private PresetEffectData skinTone;
    @SerializedName("blueH")
    private PresetEffectData blueH;
    @SerializedName("yellowH")
    private PresetEffectData yellowH;
    @SerializedName("magentaS")
    private PresetEffectData magentaS;
    @SerializedName("aquaH")
    private PresetEffectData aquaH;
    @SerializedName("lookFilter")
    private PresetEffectData lookFilter;
    @SerializedName("tint")
    private PresetEffectData tint;
    @SerializedName("purpleL")
    private PresetEffectData purpleL;
    @SerializedName("skewX")
    private PresetEffectData skewX;
    @SerializedName("magentaH")
    private PresetEffectData magentaH;
    @SerializedName("black")
    private PresetEffectData black;
    @SerializedName("redL")
    private PresetEffectData redL;
    @SerializedName("brightness")
    private PresetEffectData brightness;
    @SerializedName("magentaL")
    private PresetEffectData magentaL;
    @SerializedName("aquaS")
    private PresetEffectData aquaS;
    @SerializedName("redLip")
    private PresetEffectData redLip;
    @SerializedName("orangeS")
    private PresetEffectData orangeS;
    @SerializedName("redS")
    private PresetEffectData redS;
    @SerializedName("orangeH")
    private PresetEffectData orangeH;
    @SerializedName("contrast")
    private PresetEffectData contrast;
    @SerializedName("aquaL")
    private PresetEffectData aquaL;

    /**
     * Id 3520 brackets the read. The field is read before the finally block runs exitMethod, so
     * the returned value is the one seen between enter and exit. Null comes back if "orangeS" was
     * absent and setOrangeS never ran.
     */
    public PresetEffectData getOrangeS() {
        try {
            BlockTrace.enterMethod(3520);
            return orangeS;
        } finally {
            BlockTrace.exitMethod(3520);
        }
    }

    /**
     * Because enterMethod sits inside the try, exitMethod(3515) runs even if enterMethod throws,
     * and in that case the assignment is skipped. Otherwise the reference is stored as given, null
     * included, under the id one above getPurpleS's 3514.
     */
    public void setPurpleS(PresetEffectData purpleS) {
        try {
            BlockTrace.enterMethod(3515);
            this.purpleS = purpleS;
        } finally {
            BlockTrace.exitMethod(3515);
        }
    }

    /**
     * Reads purpleH under id 3496, which setPurpleH pairs with 3497. Returns null when unset.
     */
    public PresetEffectData getPurpleH() {
        try {
            BlockTrace.enterMethod(3496);
            return purpleH;
        } finally {
            BlockTrace.exitMethod(3496);
        }
    }

    /**
     * Overwrites redH with the caller's reference under id 3501, so a later change to that object
     * shows through getRedH.
     */
    public void setRedH(PresetEffectData redH) {
        try {
            BlockTrace.enterMethod(3501);
            this.redH = redH;
        } finally {
            BlockTrace.exitMethod(3501);
        }
    }

    /**
     * Id 3508, matched by setPurpleL's 3509. Gives back the same object last stored, not a copy.
     */
    public PresetEffectData getPurpleL() {
        try {
            BlockTrace.enterMethod(3508);
            return purpleL;
        } finally {
            BlockTrace.exitMethod(3508);
        }
    }

    /**
     * Id 3439 pairs with getRedL's 3438. Null is accepted and clears the entry.
     */
    public void setRedL(PresetEffectData redL) {
        try {
            BlockTrace.enterMethod(3439);
            this.redL = redL;
        } finally {
            BlockTrace.exitMethod(3439);
        }
    }

    /**
     * Returns purpleS under id 3514. A null result means no value was parsed or set.
     */
    public PresetEffectData getPurpleS() {
        try {
            BlockTrace.enterMethod(3514);
            return purpleS;
        } finally {
            BlockTrace.exitMethod(3514);
        }
    }

    /**
     * Stores redLip under id 3531, the number after getRedLip's 3530.
     */
    public void setRedLip(PresetEffectData redLip) {
        try {
            BlockTrace.enterMethod(3531);
            this.redLip = redLip;
        } finally {
            BlockTrace.exitMethod(3531);
        }
    }

    /**
     * Id 3500. Returns whatever setRedH or Gson last put in redH.
     */
    public PresetEffectData getRedH() {
        try {
            BlockTrace.enterMethod(3500);
            return redH;
        } finally {
            BlockTrace.exitMethod(3500);
        }
    }

    /**
     * Assigns redS under id 3505 without checking for null or an earlier value.
     */
    public void setRedS(PresetEffectData redS) {
        try {
            BlockTrace.enterMethod(3505);
            this.redS = redS;
        } finally {
            BlockTrace.exitMethod(3505);
        }
    }

    /**
     * Id 3438 is the lowest effect id, just above the presetName pair 3436 and 3437. Returns null
     * if unset.
     */
    public PresetEffectData getRedL() {
        try {
            BlockTrace.enterMethod(3438);
            return redL;
        } finally {
            BlockTrace.exitMethod(3438);
        }
    }

    /**
     * Writes saturation under id 3463. The previous entry is dropped, not merged.
     */
    public void setSaturation(PresetEffectData saturation) {
        try {
            BlockTrace.enterMethod(3463);
            this.saturation = saturation;
        } finally {
            BlockTrace.exitMethod(3463);
        }
    }

    /**
     * Id 3530. Returns the redLip entry or null.
     */
    public PresetEffectData getRedLip() {
        try {
            BlockTrace.enterMethod(3530);
            return redLip;
        } finally {
            BlockTrace.exitMethod(3530);
        }
    }

    /**
     * Id 3519 pairs with getShadow's 3518. Stores the reference unchanged.
     */
    public void setShadow(PresetEffectData shadow) {
        try {
            BlockTrace.enterMethod(3519);
            this.shadow = shadow;
        } finally {
            BlockTrace.exitMethod(3519);
        }
    }

    /**
     * Reads redS under id 3504; setRedS uses 3505.
     */
    public PresetEffectData getRedS() {
        try {
            BlockTrace.enterMethod(3504);
            return redS;
        } finally {
            BlockTrace.exitMethod(3504);
        }
    }

    /**
     * Stores sharpness under id 3503. Passing null makes getSharpness return null.
     */
    public void setSharpness(PresetEffectData sharpness) {
        try {
            BlockTrace.enterMethod(3503);
            this.sharpness = sharpness;
        } finally {
            BlockTrace.exitMethod(3503);
        }
    }

    /**
     * Id 3462. Returns null when "saturation" was missing from the parsed JSON.
     */
    public PresetEffectData getSaturation() {
        try {
            BlockTrace.enterMethod(3462);
            return saturation;
        } finally {
            BlockTrace.exitMethod(3462);
        }
    }

    /**
     * Id 3449, one above getSkewX's 3448. Does a plain assignment only.
     */
    public void setSkewX(PresetEffectData skewX) {
        try {
            BlockTrace.enterMethod(3449);
            this.skewX = skewX;
        } finally {
            BlockTrace.exitMethod(3449);
        }
    }

    /**
     * Returns shadow under id 3518, the same instance on every call until setShadow replaces it.
     */
    public PresetEffectData getShadow() {
        try {
            BlockTrace.enterMethod(3518);
            return shadow;
        } finally {
            BlockTrace.exitMethod(3518);
        }
    }

    /**
     * Stores skinTone under id 3467 with no copy, so the caller still shares the object.
     */
    public void setSkinTone(PresetEffectData skinTone) {
        try {
            BlockTrace.enterMethod(3467);
            this.skinTone = skinTone;
        } finally {
            BlockTrace.exitMethod(3467);
        }
    }

    /**
     * Id 3502. Returns null until "sharpness" is parsed or set.
     */
    public PresetEffectData getSharpness() {
        try {
            BlockTrace.enterMethod(3502);
            return sharpness;
        } finally {
            BlockTrace.exitMethod(3502);
        }
    }

    /**
     * Id 3525. Replaces smoothSkin wholesale.
     */
    public void setSmoothSkin(PresetEffectData smoothSkin) {
        try {
            BlockTrace.enterMethod(3525);
            this.smoothSkin = smoothSkin;
        } finally {
            BlockTrace.exitMethod(3525);
        }
    }

    /**
     * Reads skewX under id 3448, matched by setSkewX.
     */
    public PresetEffectData getSkewX() {
        try {
            BlockTrace.enterMethod(3448);
            return skewX;
        } finally {
            BlockTrace.exitMethod(3448);
        }
    }

    /**
     * Id 3517, one above getStructure's 3516. Stores the value as given.
     */
    public void setStructure(PresetEffectData structure) {
        try {
            BlockTrace.enterMethod(3517);
            this.structure = structure;
        } finally {
            BlockTrace.exitMethod(3517);
        }
    }

    /**
     * Id 3466. Returns skinTone, possibly null.
     */
    public PresetEffectData getSkinTone() {
        try {
            BlockTrace.enterMethod(3466);
            return skinTone;
        } finally {
            BlockTrace.exitMethod(3466);
        }
    }

    /**
     * Writes temperature under id 3459; getTemperature returns it next.
     */
    public void setTemperature(PresetEffectData temperature) {
        try {
            BlockTrace.enterMethod(3459);
            this.temperature = temperature;
        } finally {
            BlockTrace.exitMethod(3459);
        }
    }

    /**
     * Id 3524; setSmoothSkin pairs with 3525.
     */
    public PresetEffectData getSmoothSkin() {
        try {
            BlockTrace.enterMethod(3524);
            return smoothSkin;
        } finally {
            BlockTrace.exitMethod(3524);
        }
    }

    /**
     * Reads structure under id 3516. Returns null if unset.
     */
    public PresetEffectData getStructure() {
        try {
            BlockTrace.enterMethod(3516);
            return structure;
        } finally {
            BlockTrace.exitMethod(3516);
        }
    }

    /**
     * Id 3443. Stores tint with no null check.
     */
    public void setTint(PresetEffectData tint) {
        try {
            BlockTrace.enterMethod(3443);
            this.tint = tint;
        } finally {
            BlockTrace.exitMethod(3443);
        }
    }

    /**
     * Id 3469 pairs with getVignette's 3468.
     */
    public void setVignette(PresetEffectData vignette) {
        try {
            BlockTrace.enterMethod(3469);
            this.vignette = vignette;
        } finally {
            BlockTrace.exitMethod(3469);
        }
    }

    /**
     * Id 3458. Returns the "temperature" entry or null.
     */
    public PresetEffectData getTemperature() {
        try {
            BlockTrace.enterMethod(3458);
            return temperature;
        } finally {
            BlockTrace.exitMethod(3458);
        }
    }

    /**
     * Stores white under id 3491, overwriting any earlier entry.
     */
    public void setWhite(PresetEffectData white) {
        try {
            BlockTrace.enterMethod(3491);
            this.white = white;
        } finally {
            BlockTrace.exitMethod(3491);
        }
    }

    /**
     * Id 3442. Returns the same object last given to setTint or parsed.
     */
    public PresetEffectData getTint() {
        try {
            BlockTrace.enterMethod(3442);
            return tint;
        } finally {
            BlockTrace.exitMethod(3442);
        }
    }

    /**
     * Id 3529, after getWhiteTeeth's 3528. Stores the reference.
     */
    public void setWhiteTeeth(PresetEffectData whiteTeeth) {
        try {
            BlockTrace.enterMethod(3529);
            this.whiteTeeth = whiteTeeth;
        } finally {
            BlockTrace.exitMethod(3529);
        }
    }

    /**
     * Id 3481. Replaces yellowH.
     */
    public void setYellowH(PresetEffectData yellowH) {
        try {
            BlockTrace.enterMethod(3481);
            this.yellowH = yellowH;
        } finally {
            BlockTrace.exitMethod(3481);
        }
    }

    /**
     * Reads vignette under id 3468. Returns null when absent.
     */
    public PresetEffectData getVignette() {
        try {
            BlockTrace.enterMethod(3468);
            return vignette;
        } finally {
            BlockTrace.exitMethod(3468);
        }
    }

    /**
     * Id 3490. Returns white, matched by setWhite's 3491.
     */
    public PresetEffectData getWhite() {
        try {
            BlockTrace.enterMethod(3490);
            return white;
        } finally {
            BlockTrace.exitMethod(3490);
        }
    }

    /**
     * Id 3507. Accepts null.
     */
    public void setYellowL(PresetEffectData yellowL) {
        try {
            BlockTrace.enterMethod(3507);
            this.yellowL = yellowL;
        } finally {
            BlockTrace.exitMethod(3507);
        }
    }

    /**
     * Reads whiteTeeth under id 3528.
     */
    public PresetEffectData getWhiteTeeth() {
        try {
            BlockTrace.enterMethod(3528);
            return whiteTeeth;
        } finally {
            BlockTrace.exitMethod(3528);
        }
    }

    /**
     * Stores yellowS under id 3513, paired with 3512.
     */
    public void setYellowS(PresetEffectData yellowS) {
        try {
            BlockTrace.enterMethod(3513);
            this.yellowS = yellowS;
        } finally {
            BlockTrace.exitMethod(3513);
        }
    }

    /**
     * Id 3480. Returns null until "yellowH" is parsed or set.
     */
    public PresetEffectData getYellowH() {
        try {
            BlockTrace.enterMethod(3480);
            return yellowH;
        } finally {
            BlockTrace.exitMethod(3480);
        }
    }

    /**
     * Id 3506 pairs with setYellowL's 3507.
     */
    public PresetEffectData getYellowL() {
        try {
            BlockTrace.enterMethod(3506);
            return yellowL;
        } finally {
            BlockTrace.exitMethod(3506);
        }
    }

    /**
     * Reads yellowS under id 3512.
     */
    public PresetEffectData getYellowS() {
        try {
            BlockTrace.enterMethod(3512);
            return yellowS;
        } finally {
            BlockTrace.exitMethod(3512);
        }
    }

    /**
     * Id 3451. Stores aquaH unchanged.
     */
    public void setAquaH(PresetEffectData aquaH) {
        try {
            BlockTrace.enterMethod(3451);
            this.aquaH = aquaH;
        } finally {
            BlockTrace.exitMethod(3451);
        }
    }

    /**
     * Id 3511. Overwrites aquaL.
     */
    public void setAquaL(PresetEffectData aquaL) {
        try {
            BlockTrace.enterMethod(3511);
            this.aquaL = aquaL;
        } finally {
            BlockTrace.exitMethod(3511);
        }
    }

    /**
     * Id 3499, paired with getAquaS's 3498.
     */
    public void setAquaS(PresetEffectData aquaS) {
        try {
            BlockTrace.enterMethod(3499);
            this.aquaS = aquaS;
        } finally {
            BlockTrace.exitMethod(3499);
        }
    }

    /**
     * Reads aquaH under id 3450. Returns null if absent.
     */
    public PresetEffectData getAquaH() {
        try {
            BlockTrace.enterMethod(3450);
            return aquaH;
        } finally {
            BlockTrace.exitMethod(3450);
        }
    }

    /**
     * Id 3479. The caller keeps sharing the stored object.
     */
    public void setAtmosphere(PresetEffectData atmosphere) {
        try {
            BlockTrace.enterMethod(3479);
            this.atmosphere = atmosphere;
        } finally {
            BlockTrace.exitMethod(3479);
        }
    }

    /**
     * Id 3510. Returns aquaL.
     */
    public PresetEffectData getAquaL() {
        try {
            BlockTrace.enterMethod(3510);
            return aquaL;
        } finally {
            BlockTrace.exitMethod(3510);
        }
    }

    /**
     * Stores black under id 3473.
     */
    public void setBlack(PresetEffectData black) {
        try {
            BlockTrace.enterMethod(3473);
            this.black = black;
        } finally {
            BlockTrace.exitMethod(3473);
        }
    }

    /**
     * Id 3498. Returns null until parsed or set.
     */
    public PresetEffectData getAquaS() {
        try {
            BlockTrace.enterMethod(3498);
            return aquaS;
        } finally {
            BlockTrace.exitMethod(3498);
        }
    }

    /**
     * Id 3483 pairs with getBlueH's 3482.
     */
    public void setBlueH(PresetEffectData blueH) {
        try {
            BlockTrace.enterMethod(3483);
            this.blueH = blueH;
        } finally {
            BlockTrace.exitMethod(3483);
        }
    }

    /**
     * Reads atmosphere under id 3478.
     */
    public PresetEffectData getAtmosphere() {
        try {
            BlockTrace.enterMethod(3478);
            return atmosphere;
        } finally {
            BlockTrace.exitMethod(3478);
        }
    }

    /**
     * Id 3489. Does no validation of the entry.
     */
    public void setBlueL(PresetEffectData blueL) {
        try {
            BlockTrace.enterMethod(3489);
            this.blueL = blueL;
        } finally {
            BlockTrace.exitMethod(3489);
        }
    }

    /**
     * Id 3472. Returns black or null.
     */
    public PresetEffectData getBlack() {
        try {
            BlockTrace.enterMethod(3472);
            return black;
        } finally {
            BlockTrace.exitMethod(3472);
        }
    }

    /**
     * Stores blueS under id 3457.
     */
    public void setBlueS(PresetEffectData blueS) {
        try {
            BlockTrace.enterMethod(3457);
            this.blueS = blueS;
        } finally {
            BlockTrace.exitMethod(3457);
        }
    }

    /**
     * Reads blueH under id 3482.
     */
    public PresetEffectData getBlueH() {
        try {
            BlockTrace.enterMethod(3482);
            return blueH;
        } finally {
            BlockTrace.exitMethod(3482);
        }
    }

    /**
     * Id 3533 is the highest id in the class, one above getBlush's 3532.
     */
    public void setBlush(PresetEffectData blush) {
        try {
            BlockTrace.enterMethod(3533);
            this.blush = blush;
        } finally {
            BlockTrace.exitMethod(3533);
        }
    }

    /**
     * Id 3488. Returns blueL.
     */
    public PresetEffectData getBlueL() {
        try {
            BlockTrace.enterMethod(3488);
            return blueL;
        } finally {
            BlockTrace.exitMethod(3488);
        }
    }

    /**
     * Id 3527 pairs with getBrightEye's 3526.
     */
    public void setBrightEye(PresetEffectData brightEye) {
        try {
            BlockTrace.enterMethod(3527);
            this.brightEye = brightEye;
        } finally {
            BlockTrace.exitMethod(3527);
        }
    }

    /**
     * Reads blueS under id 3456. Returns null when absent.
     */
    public PresetEffectData getBlueS() {
        try {
            BlockTrace.enterMethod(3456);
            return blueS;
        } finally {
            BlockTrace.exitMethod(3456);
        }
    }

    /**
     * Stores brightness under id 3447.
     */
    public void setBrightness(PresetEffectData brightness) {
        try {
            BlockTrace.enterMethod(3447);
            this.brightness = brightness;
        } finally {
            BlockTrace.exitMethod(3447);
        }
    }

    /**
     * Id 3532. Returns blush or null.
     */
    public PresetEffectData getBlush() {
        try {
            BlockTrace.enterMethod(3532);
            return blush;
        } finally {
            BlockTrace.exitMethod(3532);
        }
    }

    /**
     * Id 3471. Replaces contrast.
     */
    public void setContrast(PresetEffectData contrast) {
        try {
            BlockTrace.enterMethod(3471);
            this.contrast = contrast;
        } finally {
            BlockTrace.exitMethod(3471);
        }
    }

    /**
     * Reads brightEye under id 3526.
     */
    public PresetEffectData getBrightEye() {
        try {
            BlockTrace.enterMethod(3526);
            return brightEye;
        } finally {
            BlockTrace.exitMethod(3526);
        }
    }

    /**
     * Id 3495 pairs with getFade's 3494.
     */
    public void setFade(PresetEffectData fade) {
        try {
            BlockTrace.enterMethod(3495);
            this.fade = fade;
        } finally {
            BlockTrace.exitMethod(3495);
        }
    }

    /**
     * Id 3446. Returns null until parsed or set.
     */
    public PresetEffectData getBrightness() {
        try {
            BlockTrace.enterMethod(3446);
            return brightness;
        } finally {
            BlockTrace.exitMethod(3446);
        }
    }

    /**
     * Stores filter under id 3485. This is separate from lookFilter, which has its own pair.
     */
    public void setFilter(PresetEffectData filter) {
        try {
            BlockTrace.enterMethod(3485);
            this.filter = filter;
        } finally {
            BlockTrace.exitMethod(3485);
        }
    }

    /**
     * Reads contrast under id 3470.
     */
    public PresetEffectData getContrast() {
        try {
            BlockTrace.enterMethod(3470);
            return contrast;
        } finally {
            BlockTrace.exitMethod(3470);
        }
    }

    /**
     * Id 3455. Accepts null.
     */
    public void setGrain(PresetEffectData grain) {
        try {
            BlockTrace.enterMethod(3455);
            this.grain = grain;
        } finally {
            BlockTrace.exitMethod(3455);
        }
    }

    /**
     * Id 3494. Returns fade.
     */
    public PresetEffectData getFade() {
        try {
            BlockTrace.enterMethod(3494);
            return fade;
        } finally {
            BlockTrace.exitMethod(3494);
        }
    }

    /**
     * Stores greenH under id 3477.
     */
    public void setGreenH(PresetEffectData greenH) {
        try {
            BlockTrace.enterMethod(3477);
            this.greenH = greenH;
        } finally {
            BlockTrace.exitMethod(3477);
        }
    }

    /**
     * Reads filter under id 3484, not the lookFilter entry.
     */
    public PresetEffectData getFilter() {
        try {
            BlockTrace.enterMethod(3484);
            return filter;
        } finally {
            BlockTrace.exitMethod(3484);
        }
    }

    /**
     * Id 3445 pairs with getGreenL's 3444.
     */
    public void setGreenL(PresetEffectData greenL) {
        try {
            BlockTrace.enterMethod(3445);
            this.greenL = greenL;
        } finally {
            BlockTrace.exitMethod(3445);
        }
    }

    /**
     * Id 3454. Returns null when absent.
     */
    public PresetEffectData getGrain() {
        try {
            BlockTrace.enterMethod(3454);
            return grain;
        } finally {
            BlockTrace.exitMethod(3454);
        }
    }

    /**
     * Stores greenS under id 3461.
     */
    public void setGreenS(PresetEffectData greenS) {
        try {
            BlockTrace.enterMethod(3461);
            this.greenS = greenS;
        } finally {
            BlockTrace.exitMethod(3461);
        }
    }

    /**
     * Reads greenH under id 3476.
     */
    public PresetEffectData getGreenH() {
        try {
            BlockTrace.enterMethod(3476);
            return greenH;
        } finally {
            BlockTrace.exitMethod(3476);
        }
    }

    /**
     * Id 3475. Overwrites highlight.
     */
    public void setHighlight(PresetEffectData highlight) {
        try {
            BlockTrace.enterMethod(3475);
            this.highlight = highlight;
        } finally {
            BlockTrace.exitMethod(3475);
        }
    }

    /**
     * Id 3444. Returns greenL.
     */
    public PresetEffectData getGreenL() {
        try {
            BlockTrace.enterMethod(3444);
            return greenL;
        } finally {
            BlockTrace.exitMethod(3444);
        }
    }

    /**
     * Stores lookFilter under id 3523, apart from filter.
     */
    public void setLookFilter(PresetEffectData lookFilter) {
        try {
            BlockTrace.enterMethod(3523);
            this.lookFilter = lookFilter;
        } finally {
            BlockTrace.exitMethod(3523);
        }
    }

    /**
     * Reads greenS under id 3460.
     */
    public PresetEffectData getGreenS() {
        try {
            BlockTrace.enterMethod(3460);
            return greenS;
        } finally {
            BlockTrace.exitMethod(3460);
        }
    }

    /**
     * Id 3453 pairs with getMagentaH's 3452.
     */
    public void setMagentaH(PresetEffectData magentaH) {
        try {
            BlockTrace.enterMethod(3453);
            this.magentaH = magentaH;
        } finally {
            BlockTrace.exitMethod(3453);
        }
    }

    /**
     * Id 3474. Returns null until parsed or set.
     */
    public PresetEffectData getHighlight() {
        try {
            BlockTrace.enterMethod(3474);
            return highlight;
        } finally {
            BlockTrace.exitMethod(3474);
        }
    }

    /**
     * Stores magentaL under id 3465.
     */
    public void setMagentaL(PresetEffectData magentaL) {
        try {
            BlockTrace.enterMethod(3465);
            this.magentaL = magentaL;
        } finally {
            BlockTrace.exitMethod(3465);
        }
    }

    /**
     * Reads lookFilter under id 3522.
     */
    public PresetEffectData getLookFilter() {
        try {
            BlockTrace.enterMethod(3522);
            return lookFilter;
        } finally {
            BlockTrace.exitMethod(3522);
        }
    }

    /**
     * Id 3493. Replaces magentaS.
     */
    public void setMagentaS(PresetEffectData magentaS) {
        try {
            BlockTrace.enterMethod(3493);
            this.magentaS = magentaS;
        } finally {
            BlockTrace.exitMethod(3493);
        }
    }

    /**
     * Id 3452. Returns magentaH.
     */
    public PresetEffectData getMagentaH() {
        try {
            BlockTrace.enterMethod(3452);
            return magentaH;
        } finally {
            BlockTrace.exitMethod(3452);
        }
    }

    /**
     * Id 3437. Stores the name string as given, with no trimming, no empty check and no uniqueness
     * check against other presets.
     */
    public void setPresetName(String presetName) {
        try {
            BlockTrace.enterMethod(3437);
            this.presetName = presetName;
        } finally {
            BlockTrace.exitMethod(3437);
        }
    }

    /**
     * Reads magentaL under id 3464.
     */
    public PresetEffectData getMagentaL() {
        try {
            BlockTrace.enterMethod(3464);
            return magentaL;
        } finally {
            BlockTrace.exitMethod(3464);
        }
    }

    /**
     * Id 3441 pairs with getOrangeH's 3440.
     */
    public void setOrangeH(PresetEffectData orangeH) {
        try {
            BlockTrace.enterMethod(3441);
            this.orangeH = orangeH;
        } finally {
            BlockTrace.exitMethod(3441);
        }
    }

    /**
     * Id 3492. Returns null when absent.
     */
    public PresetEffectData getMagentaS() {
        try {
            BlockTrace.enterMethod(3492);
            return magentaS;
        } finally {
            BlockTrace.exitMethod(3492);
        }
    }

    /**
     * Stores orangeL under id 3487.
     */
    public void setOrangeL(PresetEffectData orangeL) {
        try {
            BlockTrace.enterMethod(3487);
            this.orangeL = orangeL;
        } finally {
            BlockTrace.exitMethod(3487);
        }
    }

    /**
     * Id 3436 is the lowest id in the class. Returns the name, or null if "presetName" was
     * missing.
     */
    public String getPresetName() {
        try {
            BlockTrace.enterMethod(3436);
            return presetName;
        } finally {
            BlockTrace.exitMethod(3436);
        }
    }

    /**
     * Id 3521. Overwrites orangeS.
     */
    public void setOrangeS(PresetEffectData orangeS) {
        try {
            BlockTrace.enterMethod(3521);
            this.orangeS = orangeS;
        } finally {
            BlockTrace.exitMethod(3521);
        }
    }

    /**
     * Reads orangeH under id 3440.
     */
    public PresetEffectData getOrangeH() {
        try {
            BlockTrace.enterMethod(3440);
            return orangeH;
        } finally {
            BlockTrace.exitMethod(3440);
        }
    }

    /**
     * Id 3497. Stores purpleH.
     */
    public void setPurpleH(PresetEffectData purpleH) {
        try {
            BlockTrace.enterMethod(3497);
            this.purpleH = purpleH;
        } finally {
            BlockTrace.exitMethod(3497);
        }
    }

    /**
     * Id 3486. Returns orangeL or null.
     */
    public PresetEffectData getOrangeL() {
        try {
            BlockTrace.enterMethod(3486);
            return orangeL;
        } finally {
            BlockTrace.exitMethod(3486);
        }
    }

    /**
     * Stores purpleL under id 3509. The accessors' ids run from 3436 to 3533 with no repeats: 98
     * ids, one getter and setter pair per field, with each setter one above its getter.
     */
    public void setPurpleL(PresetEffectData purpleL) {
        try {
            BlockTrace.enterMethod(3509);
            this.purpleL = purpleL;
        } finally {
            BlockTrace.exitMethod(3509);
        }
    }
}
