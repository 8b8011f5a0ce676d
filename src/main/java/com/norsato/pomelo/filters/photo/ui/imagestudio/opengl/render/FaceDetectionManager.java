/*
 * Detects faces in bitmaps with one lazily built face detector and can also run age, gender and
 * race detectors over the found faces. Each public method turns the bitmap into an image, runs
 * detection and wraps the image and features in a result that also carries the bitmap's width and
 * height. The detectors, and the face limit held inside the face detector, are shared by all
 * calls. Every entry point and lazy getter locks on this instance, so a temporary limit set by one
 * call is never seen by another, and each call sets the limit back to 5 before returning.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.bean.MTImage;
import com.renvozo.face.bean.MTModels;
import com.renvozo.face.detect.MTFaceDetector;
import com.renvozo.face.detect.feature.MTAttributeDetector;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.application.BaseApplication;

import java.util.ArrayList;

/**
 * 人脸及人脸属性检测器控制器。
 */
public class FaceDetectionManager {
    /**
     * Stays null until the first detect call reaches getFaceDetector, and is then reused for every
     * later call.
     */
    private MTFaceDetector faceDetector = null;
    /**
     * Filled on first use by getAttributeDetectors and never rebuilt afterwards.
     */
    private ArrayList<MTAttributeDetector> attributeDetectors;

    /**
     * Returns the same list object it was given, so any attribute results reach the caller only
     * through that list; detect's return value is not used.
     */
    private ArrayList<MTFaceFeature> runAttributeDetectors(
            MTImage mtImage, ArrayList<MTFaceFeature> mtFaceFeatureList) {
        // A null image, or a null or empty feature list, skips every attribute detector and
        // returns the input unchanged, so a null list stays null.
        if (mtImage != null && mtFaceFeatureList != null && !mtFaceFeatureList.isEmpty()) {
            ArrayList<MTAttributeDetector> attributeDetectors = getAttributeDetectors();
            if (attributeDetectors != null && !attributeDetectors.isEmpty()) {
                for (int index = 0; index < attributeDetectors.size(); ++index) {
                    MTAttributeDetector attributeDetector = attributeDetectors.get(index);
                    attributeDetector.detect(mtImage, mtFaceFeatureList);
                }
            }
        }

        return mtFaceFeatureList;
    }

    /**
     * Built once under the instance lock: face limit 5, smoothing threshold 0.8, and the face
     * detector model loaded from the application's assets in the same mode that is then set for
     * detection.
     */
    private MTFaceDetector getFaceDetector() {
        synchronized (this) {
            if (faceDetector == null) {
                Context context = BaseApplication.getApplication();
                faceDetector = new MTFaceDetector(context);
                faceDetector.setFaceLimit(5);
                faceDetector.setSmoothThreshold(0.8f);
                MTModels models = new MTModels();
                models.addModel(context.getAssets(), MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_FACE_DETECTOR);
                faceDetector.loadModelsWithMode(models, MTFaceDetector.MTFaceDetectMode.MTFACE_MODE_IMAGE_FD_FA_EARS);
                faceDetector.setDetectMode(MTFaceDetector.MTFaceDetectMode.MTFACE_MODE_IMAGE_FD_FA_EARS);
                faceDetector.setEnableDetectUseTimePrint(true);
            }
            return faceDetector;
        }
    }

    /**
     * Builds three detectors, each loading its own model from the assets, in the order age,
     * gender, race; runAttributeDetectors runs them in that same order.
     */
    private ArrayList<MTAttributeDetector> getAttributeDetectors() {
        synchronized (this) {
            if (attributeDetectors == null) {
                Context context = BaseApplication.getApplication();
                attributeDetectors = new ArrayList<>();

                MTAttributeDetector attributeDetector = new MTAttributeDetector(context, MTAttributeDetector.MTAttributeType.AGE);
                MTModels models = new MTModels();
                models.addModel(context.getAssets(), MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_AGE);
                attributeDetector.loadModels(models);
                attributeDetectors.add(attributeDetector);

                attributeDetector = new MTAttributeDetector(context, MTAttributeDetector.MTAttributeType.GENDER);
                models = new MTModels();
                models.addModel(context.getAssets(), MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_GENDER);
                attributeDetector.loadModels(models);
                attributeDetectors.add(attributeDetector);

                attributeDetector = new MTAttributeDetector(context, MTAttributeDetector.MTAttributeType.RACE);
                models = new MTModels();
                models.addModel(context.getAssets(), MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_RACE);
                attributeDetector.loadModels(models);
                attributeDetectors.add(attributeDetector);
            }
            return attributeDetectors;
        }
    }

    public MTFaceData detectFaces(Bitmap detectBitmap) {
        synchronized (this) {
            // A null or recycled bitmap yields null instead of a result, and no detector is
            // created.
            if (detectBitmap == null || detectBitmap.isRecycled()) {
                return null;
            }
            MTImage mtImage = MTImage.createImageFromBitmap(detectBitmap);
            ArrayList<MTFaceFeature> mtFaceFeatureList = getFaceDetector().detect(mtImage, null);
            MTFaceData faceData = new MTFaceData(mtImage, mtFaceFeatureList);
            faceData.setDetectHeight(detectBitmap.getHeight());
            faceData.setDetectWidth(detectBitmap.getWidth());
            // The field is read directly here; it is non-null only because getFaceDetector ran a
            // few lines earlier in this same call.
            this.faceDetector.setFaceLimit(5);
            return faceData;
        }
    }

    /**
     * The limit holds only for this call: for example, a limit of 1 applies to this detection, and
     * the next detectFaces call runs with 5 again because the limit is reset before return.
     */
    public MTFaceData detectFacesWithLimit(Bitmap detectBitmap, int limit) {
        synchronized (this) {
            if (detectBitmap == null || detectBitmap.isRecycled()) {
                return null;
            }
            getFaceDetector().setFaceLimit(limit);
            MTImage mtImage = MTImage.createImageFromBitmap(detectBitmap);
            ArrayList<MTFaceFeature> mtFaceFeatureList = getFaceDetector().detect(mtImage, null);
            MTFaceData faceData = new MTFaceData(mtImage, mtFaceFeatureList);
            faceData.setDetectHeight(detectBitmap.getHeight());
            faceData.setDetectWidth(detectBitmap.getWidth());
            this.faceDetector.setFaceLimit(5);
            return faceData;
        }
    }

    /**
     * A synchronized method locks the same monitor as the synchronized(this) blocks, so this call
     * cannot interleave with the limited detection.
     */
    public synchronized MTFaceData detectFacesWithAttributes(Bitmap detectBitmap) {
        if (detectBitmap == null || detectBitmap.isRecycled()) {
            return null;
        }
        MTFaceDetector detector = getFaceDetector();
        MTImage mtImage = MTImage.createImageFromBitmap(detectBitmap);
        ArrayList<MTFaceFeature> mtFaceFeatureList = detector.detect(mtImage, null);
        // The attribute detectors run on the same image as the face detection, then the list is
        // wrapped together with that image.
        mtFaceFeatureList = runAttributeDetectors(mtImage, mtFaceFeatureList);
        MTFaceData faceData = new MTFaceData(mtImage, mtFaceFeatureList);
        faceData.setDetectHeight(detectBitmap.getHeight());
        faceData.setDetectWidth(detectBitmap.getWidth());
        this.faceDetector.setFaceLimit(5);
        return faceData;
    }

}
