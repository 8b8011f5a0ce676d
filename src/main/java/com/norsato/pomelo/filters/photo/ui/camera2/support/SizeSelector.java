/*
 * Picks capture and preview sizes by scoring each candidate and keeping the highest. A picture
 * size must match a reference ratio: 4:3, or the active array's ratio below LOLLIPOP_MR1 at
 * hardware level 2. It scores higher the closer its height is to screenWidth. A preview size must
 * match the picture's ratio and have at least its pixel count, and it scores by how near its
 * longer side is to ImageLoaderUtils.getMaxBitmapSize(). If nothing passes, the first candidate is
 * returned.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.support;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.util.Size;

import com.norsato.pomelo.filters.photo.ui.camera2.CameraApi;
import com.norsato.pomelo.filters.photo.ui.camera2.CameraController;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageLoaderUtils;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.MathUtils;

public class SizeSelector implements CameraApi.SizeSelector {
    private CameraController cameraWrapper;
    private int screenWidth;

    public SizeSelector(CameraController cameraWrapper) {
        this.cameraWrapper = cameraWrapper;
        screenWidth = DeviceUtils.getScreenShortSideDefault();
    }

    @Override
    public Size choosePictureSize(Size[] candidates, Size[] sizes) {
        float maxScore = -1;
        Size bestSize = null;
        for (Size candidate : candidates) {
            float score = scorePictureSize(candidate);
            // The comparison is strict, so among equal scores the first candidate wins. Rejected
            // sizes score -1 and never beat the starting maxScore.
            if (score > maxScore) {
                bestSize = candidate;
                maxScore = score;
            }
        }

        // 保底逻辑
        if(bestSize == null){
            return candidates[0];
        }
        return bestSize;
    }

    private float scorePictureSize(Size size) {
        float adoptReferRatio = 1.33333333f;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 && cameraWrapper.getHardwareLevel() == 2) {
            Rect aspectRect = cameraWrapper.getCameraCharacteristics().get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (aspectRect != null) {
                adoptReferRatio = (float) aspectRect.width() / aspectRect.height();
            }
        }
        // 1，剔除掉不符合标准比例的
        float curRatio = (float) size.getWidth() / size.getHeight();
        boolean ratioAdopt = MathUtils.floatEquals(adoptReferRatio, curRatio);
        if (!ratioAdopt) {
            return -1;
        }
        // 2，选出大小最接近的
        float MAX_SIZE_SCORE = 1.0F;
        // Example with screenWidth 1080: 1440x1080 scores 1.0, while 4000x3000 scores 1 -
        // 1920/1080 ≈ -0.78. A matching height 3240 or more away scores -1 or less and is treated
        // like a rejected size.
        float sizeDiff = Math.abs(size.getHeight() - screenWidth) / (float) screenWidth;
        return MAX_SIZE_SCORE - sizeDiff;
    }

    @Override
    public Size choosePreviewSize(Size imageSize, Size[] surfaceSize) {
        float maxScore = -1;
        Size bestSize = null;
        for (Size candidate : surfaceSize) {
            float score = scorePreviewSize(imageSize, candidate);
            if (score > maxScore) {
                bestSize = candidate;
                maxScore = score;
            }
        }
        // 保底逻辑
        if(bestSize == null){
            return surfaceSize[0];
        }
        return bestSize;
    }

    /**
     * 和图片比例一样，并且不小于图片分辨率即可
     */
    private float scorePreviewSize(Size imageSize, Size candidate) {
        // 1，剔除宽高比例不一样的
        float imageRatio = (float) imageSize.getWidth() / imageSize.getHeight();
        float candidateRatio = (float) candidate.getWidth() / candidate.getHeight();
        if (!MathUtils.floatEquals(imageRatio, candidateRatio)) {
            return -1;
        }
        // 2，剔除尺寸比图片小的
        if ((imageSize.getWidth() * imageSize.getHeight()) > (candidate.getWidth() * candidate.getHeight())) {
            return -1;
        }
        // 3，选出最接近ImageStudio最大尺寸的
        float MAX_SIZE_SCORE = 1.0F;
        // If getMaxBitmapSize returned 2048, a 1920x1440 candidate would score 1 - 128/2048 =
        // 0.9375.
        float sizeDiff = Math.abs(Math.max(candidate.getHeight(), candidate.getWidth()) - ImageLoaderUtils.getMaxBitmapSize()) / (float) ImageLoaderUtils.getMaxBitmapSize();
        return MAX_SIZE_SCORE - sizeDiff;
    }
}
