/*
 * Copies face-detection results from an MTFaceData into the renderer's MTRtEffectFaceData: the
 * face count and detection size, then each face's ID, bounds, 2D landmarks, and a gender, age and
 * race derived from its attribute map. convertFaceData allocates a fresh target and delegates to
 * fillFaceData, which passes the filled data to the render only when a render is given. Gender and
 * race pick the highest-scoring attribute and fall back to an undefined value when scores are
 * missing.
 */
package com.norsato.pomelo.filters.photo.utils;

import com.renvozo.core.MTRtEffectFaceData;
import com.renvozo.core.MTRtEffectRender;
import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.ext.MTFaceData;

public class FaceDataConverter {

    /**
     * 填充渲染人脸数据
     */
    public static void fillFaceData(MTFaceData srcData, MTRtEffectFaceData dstData, MTRtEffectRender render) {
        // A null source or target leaves everything untouched, including the render.
        if (srcData == null || dstData == null) {
            return;
        }

        int faceCount = srcData.getFaceCounts();
        int detectWidth = srcData.getDetectWidth();
        int detectHeight = srcData.getDetectHeight();
        //基本人脸特征数据
        dstData.setFaceCount(faceCount);
        dstData.setDetectSize(detectWidth, detectHeight);
        // Assumes getFaceFeautures() holds at least faceCount entries; each target slot index
        // matches the feature's list position.
        for (int index = 0; index < faceCount; ++index) {
            MTFaceFeature feature = srcData.getFaceFeautures().get(index);
            dstData.setFaceID(index, feature.ID);
            dstData.setFaceRect(index, feature.faceBounds);
            // Unlike the neighbouring setters, this one takes the points first and the index
            // second.
            dstData.setFaceLandmark2D(feature.facePoints, index);
            //人脸的性别
            dstData.setGender(index, getGender(feature));

            //人脸的年龄
            if (feature.attributes.containsKey("MTFACE_ATTR_AGE")) {
                float age = feature.attributes.get("MTFACE_ATTR_AGE");
                // Negative ages are skipped, leaving that slot's age unset by this call; the cast
                // truncates, so 27.8 becomes 27.
                if (age >= 0) {
                    dstData.setAge(index, (int) age);
                }
            }
            //人脸种族肤色
            dstData.setRace(index, getRace(feature));
        }

        // With a null render the filled dstData is still available through the caller's own
        // reference.
        if (render != null) {
            render.setFaceData(dstData);
        }
    }

    /**
     * 转化人脸底层数据到渲染模块
     */
    public static void convertFaceData(MTFaceData srcData, MTRtEffectRender render) {
        if (srcData == null) {
            return;
        }

        // A new target on each call, so no face data carries over from one call to the next.
        MTRtEffectFaceData dstData = new MTRtEffectFaceData();
        fillFaceData(srcData, dstData, render);
    }

    private static MTRtEffectFaceData.RtEffectGender getGender(MTFaceFeature feature) {
        Float[] features = new Float[]{
                feature.attributes.get("MTFACE_ATTR_GENDER_male"),
                feature.attributes.get("MTFACE_ATTR_GENDER_female"),
        };
        // If either score is absent, the gender is UNDEFINE_GENDER.
        for (Float attribute : features) {
            if (attribute == null) {
                return MTRtEffectFaceData.RtEffectGender.UNDEFINE_GENDER;
            }
        }
        int maxIndex = 0;
        for (int index = 1; index < features.length; ++index) {
            // The strict comparison keeps the earlier index on ties: male 0.5 and female 0.5 gives
            // MALE, while male 0.3 and female 0.7 gives FEMALE.
            if (features[maxIndex] < features[index]) {
                maxIndex = index;
            }
        }

        switch (maxIndex) {
            case 0:
                return MTRtEffectFaceData.RtEffectGender.MALE;

            case 1:
                return MTRtEffectFaceData.RtEffectGender.FEMALE;

            default:
                return MTRtEffectFaceData.RtEffectGender.UNDEFINE_GENDER;
        }
    }

    private static MTRtEffectFaceData.RtEffectRace getRace(MTFaceFeature feature) {
        if (!feature.attributes.containsKey("MTFACE_ATTR_RACE_white")
                || !feature.attributes.containsKey("MTFACE_ATTR_RACE_yellow")
                || !feature.attributes.containsKey("MTFACE_ATTR_RACE_black")) {
            return MTRtEffectFaceData.RtEffectRace.UNDEFINE_SKIN_RACE;
        }

        float white = feature.attributes.get("MTFACE_ATTR_RACE_white");
        float yellow = feature.attributes.get("MTFACE_ATTR_RACE_yellow");
        float black = feature.attributes.get("MTFACE_ATTR_RACE_black");
        // All three scores must be non-negative; a single negative score makes the race undefined.
        if (!(white >= 0 && yellow >= 0 && black >= 0)) {
            return MTRtEffectFaceData.RtEffectRace.UNDEFINE_SKIN_RACE;
        }

        // Ties resolve away from white: white 0.4, yellow 0.4, black 0.2 takes the yellow branch
        // and returns YELLOW, while white 0.5, yellow 0.1, black 0.5 returns BLACK.
        return white > yellow ? (white > black ? MTRtEffectFaceData.RtEffectRace.WHITE_SKIN_RACE :
                MTRtEffectFaceData.RtEffectRace.BLACK_SKIN_RACE)
                : (yellow > black ? MTRtEffectFaceData.RtEffectRace.YELLOW_SKIN_RACE : MTRtEffectFaceData.RtEffectRace.BLACK_SKIN_RACE);
    }
}
