/*
 * Renders makeup, filter and atmosphere looks on a still photo through the AR kernel JNI layer.
 * onInit builds a grayscale byte buffer from the source, sets up the global kernel and a kernel
 * instance, hands the RGBA image and face data to it, and loads the plists named by the current
 * effect's sub id from assets. setEffect and setFaceData supply the effect entities and face
 * landmarks; feedFaceImage only passes the image on when setFaceData has already created
 * faceKernel, so face data should be set before init. onRender reloads plists only when the sub id
 * changes, rescales slider parameters when an alpha changes, then draws texture in to texture out.
 * Every rescale multiplies the slider value first read after a plist was loaded, not the last
 * written one, so repeated alphas never compound.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.AnyThread;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectEnum;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.EffectHelper;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.ImageEditEffect;
import com.norsato.pomelo.filters.photo.ui.imagestudio.StudioLogUtils;
import com.norsato.pomelo.filters.photo.utils.BitmapUtils;
import com.norsato.pomelo.filters.photo.utils.BitmapTransformUtils;
import com.norsato.pomelo.filters.photo.utils.AssetUtils;
import com.norsato.pomelo.filters.photo.utils.Stopwatch;
import com.norsato.pomelo.filters.photo.utils.opengl.TextureInfo;
import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelFaceInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelGlobalInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamControlJNI;
import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamSliderControlJNI;
import com.renvozo.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PLARKernelRender extends BaseRender implements IRenderer {

    /**
     * Set in onInit after the global kernel setup; isKernelReady needs this and a non-null
     * arKernel before any kernel call is made.
     */
    private final AtomicBoolean initialized = new AtomicBoolean();
    private ARKernelInterfaceJNI arKernel;
    private ARKernelFaceInterfaceJNI faceKernel;
    private MTFaceData faceData;

    /**
     * Holds at most one parsed plist per type: attachPlist adds an entry and detachPlist deletes
     * the configuration and removes it.
     */
    private Map<ARPlistDataType, ARKernelPlistDataInterfaceJNI> plistDataMap = new HashMap<>();
    protected EffectEntity currentEffect;
    protected List<EffectEntity> effectEntities;

    /**
     * One luminance byte per source pixel, row by row, grayWidth bytes per row; built once in
     * onInit and sent to the kernel on every renderFrame.
     */
    private byte[] grayPixels;
    private int grayWidth;
    private int grayHeight;
    /**
     * Slider values as loaded with each plist, keyed by part and parameter index.
     */
    private final Map<ARPlistDataType, Map<String, Float>> baseSliderValues = new HashMap<>();

    /**
     * Set in loadEffectConfig from whether the asset exists, not from whether it parsed; onRender
     * only rescales a type whose flag is true.
     */
    private boolean hasFilterPlist = false;
    private boolean hasAtmospherePlist = false;
    private boolean hasMakeupPlist = false;
    /**
     * Last alpha written for each target. -1 means "not applied yet", so the next onRender writes
     * any alpha other than -1; loadEffectConfig resets them all to -1 after a reload.
     */
    private float makeupAlpha = -1;
    private float filterAlpha = -1;
    private float atmosphereAlpha = -1;
    private float lipsAlpha = -1;
    private float blushAlpha = -1;
    /**
     * Sub id whose plists are loaded; loadEffectConfig compares against it to skip reloading on
     * later frames.
     */
    private int effectSubId;
    private Context context;


    /**
     * Each constant names one plist slot; applyStrengthMask maps mask bits 1, 2 and 4 to Makeup,
     * Filter and Atmosphere.
     */
    public enum ARPlistDataType {
        ARPlistDataType_Makeup,
        ARPlistDataType_Filter,
        ARPlistDataType_Atmosphere,
    }

    public PLARKernelRender(Context context) {
        this.context = context;
    }

    @Override
    protected void onInit(Bitmap source) {
        // The gray buffer is built from the full source before the kernel exists, and the
        // temporary gray bitmap is recycled once its bytes are copied.
        StudioLogUtils.logWithTag("ARLooks", "初始化原图");
        Stopwatch timeCounter = Stopwatch.createStarted();
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        Bitmap grayBitmap = toGrayscale(source);
        grayPixels = toGrayBytes(grayBitmap);
        grayWidth = srcWidth;
        grayHeight = srcHeight;
        grayBitmap.recycle();
        //初始化 Kernel全局配置
        initKernelGlobal(context);
        initialized.set(true);
        // An existing kernel instance is reused, so only the first init creates and initializes
        // one.
        if (arKernel == null) {
            arKernel = new ARKernelInterfaceJNI();
            arKernel.initialize();
        }
        //初始化人像信息
        feedFaceImage(source, srcWidth, srcHeight);
        //设置图像大小
        arKernel.setPreviewResolution(srcWidth, srcHeight);
        arKernel.setIsEnableMakeupAdvanced(true);
        arKernel.setInternalTimerType(4);
        // isInit true forces the plists to load even when effectSubId already equals the current
        // sub id.
        loadEffectConfig(true);
        StudioLogUtils.logWithTag("ImageStudioRenderWork", "AR初始化耗时：" + timeCounter.getElapsedMillis());
    }

    @Override
    public boolean hasActiveEffect() {
        // True when at least one lips or blush entity is applied with a non-zero alpha; an applied
        // entity at alpha 0 does not count.
        boolean apply = false;
        for (EffectEntity effectEntity : effectEntities) {
            if (effectEntity.getAlpha() != 0 && effectEntity.isApplyEffect()) {
                apply = true;
                break;
            }
        }
        return apply;
    }

    @Override
    public boolean onRender(TextureInfo input, TextureInfo output) {
        Stopwatch timeCounter = Stopwatch.createStarted();
        boolean renderResult = false;
        // Drawing needs an active entity, a Makeup effect and at least one detected face;
        // otherwise nothing is drawn and false is returned.
        if (hasActiveEffect() && currentEffect != null && faceData != null && faceData.getFaceCounts() != 0) {
            int textureIn = input.textureId;
            int fboIn = input.frameBufferId;
            int textureOut = output.textureId;
            int fboOut = output.frameBufferId;
            int imgWidth = input.width;
            int imgHeight = input.height;
            //加载特效数据
            loadEffectConfig(false);
            // All three plist types are scaled by the same overall alpha, each tracked on its own
            // so only a changed type is rewritten.
            if (hasMakeupPlist && makeupAlpha != currentEffect.getAlpha()) {//美妆
                makeupAlpha = currentEffect.getAlpha();
                applyPlistAlpha(ARPlistDataType.ARPlistDataType_Makeup, makeupAlpha);
                // applyPlistAlpha just rewrote every slider in the makeup plist, including the lip
                // and cheek ones, so the lips and blush values are forced to be reapplied by the
                // loop below.
                lipsAlpha = -1;
                blushAlpha = -1;
            }
            if (hasFilterPlist && filterAlpha != currentEffect.getAlpha()) {//滤镜
                filterAlpha = currentEffect.getAlpha();
                applyPlistAlpha(ARPlistDataType.ARPlistDataType_Filter, filterAlpha);
            }
            if (hasAtmospherePlist && atmosphereAlpha != currentEffect.getAlpha()) {//氛围
                atmosphereAlpha = currentEffect.getAlpha();
                applyPlistAlpha(ARPlistDataType.ARPlistDataType_Atmosphere, atmosphereAlpha);
            }
            StudioLogUtils.logWithTag("ImageStudioRenderWork", makeupAlpha + "-" + filterAlpha + "-" + atmosphereAlpha + "-" + lipsAlpha + "-" +
                    blushAlpha);
            // Each entity's value is the overall alpha times its own, or 0 when not applied; e.g.
            // overall 0.8 and lips 0.5 give 0.4, and applyPartAlpha then writes base times 0.4.
            for (EffectEntity effectEntity : effectEntities) {
                float value = 0.0f;
                if (effectEntity.isApplyEffect()) {
                    value = currentEffect.getAlpha() * effectEntity.getAlpha();
                }
                if (effectEntity.getEffectEnum() == EffectEnum.Lips) {//唇彩
                    if (lipsAlpha != value) {
                        lipsAlpha = value;
                        applyPartAlpha(lipsAlpha, 1);
                        StudioLogUtils.logWithTag("ImageStudioRenderWork", "红唇：" + lipsAlpha + ":" + timeCounter.getElapsedMillis());
                    }
                } else if (effectEntity.getEffectEnum() == EffectEnum.Blush) {//腮红
                    if (blushAlpha != value) {
                        blushAlpha = value;
                        applyPartAlpha(blushAlpha, 2);
                        StudioLogUtils.logWithTag("ImageStudioRenderWork", "腮红：" + blushAlpha + ":" + timeCounter.getElapsedMillis());
                    }
                }
            }
            StudioLogUtils.logWithTag("ImageStudioRenderWork", "AR调整效果耗时：" + timeCounter.getElapsedMillis());
            int resultId = renderFrame(textureIn, fboIn, textureOut, fboOut, imgWidth, imgHeight);
            StudioLogUtils.logWithTag("ImageStudioRenderWork", "AR渲染耗时：" + timeCounter.getElapsedMillis());
            // renderFrame returns fboIn when the kernel is not ready or the draw fails, so success
            // is judged by getting the output framebuffer back.
            renderResult = resultId == fboOut;
        }
        return renderResult;
    }

    /**
     * 加载plist文件并挂载到对应类型
     *
     * @param path plist文件路径
     */
    public void loadPlistFile(ARPlistDataType type, String path) {
        // An empty path is ignored; when the kernel is not ready nothing is loaded, even though
        // the caller's has-flag may already be true.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (isKernelReady()) {
            ARKernelPlistDataInterfaceJNI pli = loadPlistData(path);
            attachPlist(type, pli);
        }
    }

    /**
     * Returns a prepared, parsed configuration, or null when the kernel returns none or parsing
     * fails.
     */
    private ARKernelPlistDataInterfaceJNI loadPlistData(String path) {
        ARKernelPlistDataInterfaceJNI pli = arKernel.parserConfiguration(path);
        if (pli != null) {
            pli.prepare();
            // A plist that fails to parse is released through deleteConfiguration() and null is returned, so it
            // never enters plistDataMap.
            if (!pli.isParseSuccess()) {
                arKernel.deleteConfiguration(pli);
                Log.e("arkernel", path + " not parse success!");
                return null;
            }
        }
        return pli;
    }

    private void attachPlist(ARPlistDataType type, ARKernelPlistDataInterfaceJNI pli) {
        if (pli != null) {
            plistDataMap.put(type, pli);
            // A new empty base map makes baseSliderValue read original values from the freshly
            // loaded sliders instead of the previous plist's.
            baseSliderValues.put(type, new HashMap<>());
            pli.setApply(true);
        }
        // reloadPartControl() runs even when pli is null.
        arKernel.reloadPartControl();
    }

    /**
     * The configuration is detached and deleted only when both it and the kernel exist; the map
     * entry is removed either way.
     */
    private void detachPlist(ARPlistDataType type) {
        ARKernelPlistDataInterfaceJNI pli = plistDataMap.get(type);
        if (pli != null && arKernel != null) {
            pli.detach();
            arKernel.deleteConfiguration(pli);
        }
        plistDataMap.remove(type);
    }

    /**
     * 清理已加载的plist数据
     */
    public void resetPlists() {
        // Parts are unloaded in the kernel before each type's configuration is detached and
        // deleted.
        arKernel.unloadPart();
        detachPlist(ARPlistDataType.ARPlistDataType_Makeup);
        detachPlist(ARPlistDataType.ARPlistDataType_Atmosphere);
        detachPlist(ARPlistDataType.ARPlistDataType_Filter);
    }

    /**
     * Each set bit scales one plist type by alpha; e.g. mask 5 (bits 1 and 4) scales Makeup and
     * Atmosphere and leaves Filter as it was. Other bits are ignored.
     */
    public void applyStrengthMask(float alpha, int strengthMask) {

        if ((strengthMask & 1) > 0) {
            applyPlistAlpha(ARPlistDataType.ARPlistDataType_Makeup, alpha);
        }

        if ((strengthMask & 2) > 0) {
            applyPlistAlpha(ARPlistDataType.ARPlistDataType_Filter, alpha);
        }

        if ((strengthMask & 4) > 0) {
            applyPlistAlpha(ARPlistDataType.ARPlistDataType_Atmosphere, alpha);
        }

    }

    /**
     * Walks every part and parameter of one plist; a missing plist or one without parts leaves
     * everything unchanged. The part and parameter indexes p and q form the base-value cache key.
     */
    public void applyPlistAlpha(ARPlistDataType type, float alpha) {
        if (!isKernelReady()) {
            return;
        }
        final ARKernelPlistDataInterfaceJNI aRKernelPlistDataInterfaceJNI = plistDataMap.get(type);
        if (aRKernelPlistDataInterfaceJNI == null) {
            return;
        }
        final ARKernelPartControlInterfaceJNI[] partControls = aRKernelPlistDataInterfaceJNI.getPartControls();
        if (partControls == null || partControls.length < 1) {
            return;
        }
        for (int p = 0; p < partControls.length; p++) {
            ARKernelPartControlInterfaceJNI aRKernelPartControlJNIInterface = partControls[p];
            ARKernelParamControlJNI[] paramList = aRKernelPartControlJNIInterface.getParamControls();
            if (paramList == null || paramList.length == 0) {
                continue;
            }
            for (int q = 0; q < paramList.length; q++) {
                ARKernelParamControlJNI aRKernelParamControlJNIInterface = paramList[q];
                // Only parameters whose f() is 1 are cast to slider controls and scaled. The new
                // value is the value loaded with the plist times alpha, so 0.8 with alpha 0.5 is written as 0.4.
                if (aRKernelParamControlJNIInterface.getParamType() == 1) {
                    ARKernelParamSliderControlJNI aRKernelParamSliderControlJNIInterface = (ARKernelParamSliderControlJNI) aRKernelParamControlJNIInterface;
                    float oriValue = baseSliderValue(type, p, q, aRKernelParamSliderControlJNIInterface);
                    aRKernelParamSliderControlJNIInterface.setCurrentValue(oriValue * alpha);
                    aRKernelParamSliderControlJNIInterface.dispatch();
                }
            }
        }
    }

    /**
     * @param partId 1：唇彩，2：腮红
     */
    public void applyPartAlpha(float alpha, int partId) {
        if (!isKernelReady()) {
            return;
        }

        final ARKernelPlistDataInterfaceJNI aRKernelPlistDataInterfaceJNI = plistDataMap.get(ARPlistDataType.ARPlistDataType_Makeup);
        if (aRKernelPlistDataInterfaceJNI == null) {
            return;
        }

        final ARKernelPartControlInterfaceJNI[] partControls = aRKernelPlistDataInterfaceJNI.getPartControls();
        if (partControls == null || partControls.length < 1) {
            return;
        }

        for (int p = 0; p < partControls.length; p++) {
            ARKernelPartControlInterfaceJNI aRKernelPartControlJNIInterface = partControls[p];
            if (aRKernelPartControlJNIInterface.getPartType() == 1 || aRKernelPartControlJNIInterface.getPartType() == 14) {
                if (aRKernelPartControlJNIInterface.getPartType() == 1) {
                    ARKernelStaticPartControlInterfaceJNI.MUTypeEnum muTypeEnum = ((ARKernelStaticPartControlInterfaceJNI) aRKernelPartControlJNIInterface).getMUType();
                    // Only the Makeup plist is searched. Parts whose getPartType() is 1 match by MUTypeEnum:
                    // MU_MOUTH for partId 1 and MU_CHEEK for partId 2. Parts whose getPartType() is 14 match
                    // only partId 1.
                    if (!((muTypeEnum == ARKernelStaticPartControlInterfaceJNI.MUTypeEnum.MU_CHEEK && partId == 2) || (muTypeEnum == ARKernelStaticPartControlInterfaceJNI.MUTypeEnum.MU_MOUTH && partId == 1))) {
                        continue;
                    }
                } else if (!(aRKernelPartControlJNIInterface.getPartType() == 14 && partId == 1)) {
                    continue;
                }
                ARKernelParamControlJNI[] paramList = aRKernelPartControlJNIInterface.getParamControls();
                if (paramList == null || paramList.length == 0) {
                    continue;
                }
                for (int q = 0; q < paramList.length; q++) {
                    ARKernelParamControlJNI aRKernelParamControlJNIInterface = paramList[q];
                    if (aRKernelParamControlJNIInterface.getParamType() == 1) {
                        ARKernelParamSliderControlJNI aRKernelParamSliderControlJNIInterface = (ARKernelParamSliderControlJNI) aRKernelParamControlJNIInterface;
                        if (4133 == aRKernelParamSliderControlJNIInterface.getParamFlag()) {
                            float oriValue = baseSliderValue(ARPlistDataType.ARPlistDataType_Makeup, p, q, aRKernelParamSliderControlJNIInterface);
                            aRKernelParamSliderControlJNIInterface.setCurrentValue(oriValue * alpha);
                            aRKernelParamSliderControlJNIInterface.dispatch();
                        }
                    }
                }
            }
        }
    }

    /**
     * The key is "part/param", e.g. "2/0". The first call stores the slider's current value and
     * later calls return that stored value: if 0.8 is stored and 0.4 later written, the next call
     * still returns 0.8. A missing map for the type is created on demand.
     */
    private float baseSliderValue(ARPlistDataType type, int part, int param, ARKernelParamSliderControlJNI slider) {
        Map<String, Float> values = baseSliderValues.get(type);
        if (values == null) {
            values = new HashMap<>();
            baseSliderValues.put(type, values);
        }
        String key = part + "/" + param;
        Float base = values.get(key);
        if (base == null) {
            base = slider.getCurrentValue();
            values.put(key, base);
        }
        return base;
    }

    @Override
    public BaseRender getRender() {
        return this;
    }

    @Override
    public void setFaceData(MTFaceData data) {
        // A null argument clears faceData, so onRender skips drawing, but faceKernel keeps the
        // last landmarks and renderFrame still passes them on.
        this.faceData = data;
        StudioLogUtils.logWithTag("ARLooks", "设置人像数据" + data);

        if (data != null) {
            updateFaceFeatures(data);
        }
    }

    @Override
    public int getRenderType() {
        return 4;
    }

    @Override
    public void setEffect(ImageEditEffect effect) {
        // A null effect is ignored and the previous selection stays. currentEffect becomes the
        // Makeup entry, whose alpha and sub id drive onRender, and effectEntities the lips and
        // blush entries.
        if (effect != null) {
            this.currentEffect = EffectHelper.findEffect(EffectEnum.Makeup, effect.getEffectEntityList());
            this.effectEntities = EffectHelper.extractLipsAndBlush(effect.getEffectEntityList());
        }
    }

    /**
     * 加载AR滤镜配置文件
     */
    private void loadEffectConfig(boolean isInit) {
        // Does nothing without a current effect. Paths follow the sub id, e.g. sub id 12 gives
        // "glfilter/Looks/12/ar/makeup/configuration.plist"; old plists are cleared and every
        // alpha reset to -1 before the new ones load.
        if (currentEffect != null) {
            if (!isInit && effectSubId == currentEffect.getEffectSubId())
                return;
            effectSubId = currentEffect.getEffectSubId();
            String makeupPlistPath = "glfilter/Looks/" + effectSubId + "/ar/makeup/configuration.plist";
            String filterPlistPath = "glfilter/Looks/" + effectSubId + "/ar/filter/configuration.plist";
            String atmospherePlistPath = "glfilter/Looks/" + effectSubId + "/ar/atmosphere/configuration.plist";
            StudioLogUtils.logWithTag("Makeup", "人像style数据列表" + effectSubId + "\n" + makeupPlistPath + "\n" + atmospherePlistPath);
            //清理
            resetPlists();
            makeupAlpha = -1;
            filterAlpha = -1;
            lipsAlpha = -1;
            atmosphereAlpha = -1;
            blushAlpha = -1;
            hasMakeupPlist = AssetUtils.assetExists(context, makeupPlistPath);
            if (hasMakeupPlist) {
                loadPlistFile(ARPlistDataType.ARPlistDataType_Makeup, makeupPlistPath);
            }
            hasFilterPlist = AssetUtils.assetExists(context, filterPlistPath);
            if (hasFilterPlist) {
                loadPlistFile(ARPlistDataType.ARPlistDataType_Filter, filterPlistPath);
            }
            hasAtmospherePlist = AssetUtils.assetExists(context, atmospherePlistPath);
            if (hasAtmospherePlist) {
                loadPlistFile(ARPlistDataType.ARPlistDataType_Atmosphere, atmospherePlistPath);
            }

        }
    }

    /**
     * Needs a ready kernel, a source and a faceKernel from an earlier setFaceData; otherwise the
     * kernel gets no image.
     */
    private void feedFaceImage(Bitmap source, int srcWidth, int srcHeight) {
        if (isKernelReady()) {
            if (source != null && faceKernel != null) {
                byte[] rgbaData = BitmapTransformUtils.bitmapToBytes(source);
                arKernel.makeupAdvancedInitialOnImageLoaded(rgbaData,
                        srcWidth,
                        srcHeight,
                        null,
                        0,
                        0,
                        faceKernel);
            }
        }
    }

    @AnyThread
    public int renderFrame(int texIn, int fboIn, int texOut, int fboOut, int dstWidth, int dstHeight) {
        // The steps run in a fixed order before drawing: view size, capture mode, gray data, face
        // data, then updateCacheData.
        if (isKernelReady()) {
            arKernel.setViewSize(dstWidth, dstHeight);
            arKernel.setCurrentRenderIsForImageCapture(true);
            // The gray bytes are passed with the source size they were built at during init.
            if (grayPixels != null) {
                arKernel.setPreviewGrayData(grayPixels, grayWidth, grayHeight, grayWidth, 1);
            }
            if (faceKernel != null) {
                arKernel.setNativeFaceData(faceKernel);
            }
            arKernel.updateCacheData();
            arKernel.setIsSyncToTextureOut(false);
            // On a successful draw the kernel's own result id is returned; the caller compares it
            // with the output framebuffer.
            if (arKernel.onDrawFrame(texIn, texOut, fboIn, fboOut, dstWidth, dstHeight)) {
                return arKernel.getResult();
            }
        }

        return fboIn;
    }

    private void initKernelGlobal(Context context) {
        // A null context skips the global setup, yet onInit still marks the renderer initialized.
        if (context == null)
            return;

        ARKernelGlobalInterfaceJNI.init(context.getApplicationContext());
        ARKernelGlobalInterfaceJNI.setInternalLogLevel(0);
        ARKernelGlobalInterfaceJNI.setBuiltinDirectory("ARKernelBuiltin");
    }

    private boolean isKernelReady() {
        return initialized.get() && arKernel != null;
    }

    /**
     * Creates faceKernel on first use and reuses it, overwriting each face slot i from the
     * detection data on every call.
     */
    public void updateFaceFeatures(MTFaceData faceData) {
        if (faceKernel == null) {
            faceKernel = new ARKernelFaceInterfaceJNI();
        }

        faceKernel.setFaceCount(faceData.getFaceCounts());
        faceKernel.setDetectSize(faceData.getDetectWidth(), faceData.getDetectHeight());

        // Each face's landmarks are flattened into x,y pairs: 3 points become 6 floats [x0, y0,
        // x1, y1, x2, y2]. The count is always set, but landmark arrays only when there is at
        // least one point.
        for (int i = 0, n = faceData.getFaceCounts(); i < n; i++) {
            MTFaceFeature faceFeature = faceData.getFaceFeautures().get(i);

            int faceID = faceFeature.ID;
            faceKernel.setFaceID(i, faceID);

            RectF bounds = faceFeature.faceBounds;
            faceKernel.setFaceRect(i,
                    bounds.left,
                    bounds.top,
                    bounds.width(),
                    bounds.height());

            List<PointF> facePoints = Arrays.asList(faceFeature.facePoints);
            faceKernel.setPointCount2D(i, facePoints.size());

            if (facePoints.size() > 0) {
                float pointsVec[] = new float[facePoints.size() * 2];
                for (int j = 0, c = facePoints.size(); j < c; ++j) {
                    pointsVec[j * 2] = facePoints.get(j).x;
                    pointsVec[j * 2 + 1] = facePoints.get(j).y;
                }

                faceKernel.setFacialLandmark2D(i, pointsVec);
            }

            float visibility[] = faceFeature.visibility;
            if (visibility != null) {
                faceKernel.setFacialLandmark2DVisible(i, visibility);
            }

            // Ear points are optional; a face without them gets neither a count nor landmarks for
            // that side.
            PointF[] leftPoints = faceFeature.leftEarPoints;
            if (leftPoints != null) {
                List<PointF> leftEarPoints = Arrays.asList(leftPoints);
                faceKernel.setLeftEarPointCount2D(i, leftEarPoints.size());

                if (leftEarPoints.size() > 0) {
                    float pointsVec[] = new float[leftEarPoints.size() * 2];
                    for (int j = 0, c = leftEarPoints.size(); j < c; ++j) {
                        pointsVec[j * 2] = leftEarPoints.get(j).x;
                        pointsVec[j * 2 + 1] = leftEarPoints.get(j).y;
                    }

                    faceKernel.setLeftEarLandmark2D(i, pointsVec);
                }
            }

            PointF[] rightPoints = faceFeature.rightEarPoints;
            if (rightPoints != null) {
                List<PointF> rightEarPoints = Arrays.asList(rightPoints);
                faceKernel.setRightEarPointCount2D(i, rightEarPoints.size());
                if (rightEarPoints.size() > 0) {
                    float pointsVec[] = new float[rightEarPoints.size() * 2];
                    for (int j = 0, c = rightEarPoints.size(); j < c; ++j) {
                        pointsVec[j * 2] = rightEarPoints.get(j).x;
                        pointsVec[j * 2 + 1] = rightEarPoints.get(j).y;
                    }

                    faceKernel.setRightEarLandmark2D(i, pointsVec);
                }
            }

            // A male result (1) is sent as 1, female (0) as 2, and a missing score (-1) as 3.
            int gender = genderIndex(faceFeature);
            if (gender == 0) {
                faceKernel.setGender(i, 2);
            } else if (gender == 1) {
                faceKernel.setGender(i, 1);
            } else {
                faceKernel.setGender(i, 3);
            }
        }
    }

    /**
     * Returns -1 when either score is missing; otherwise the larger score wins and a tie keeps
     * index 0. Index 0 (male) maps to 1 and index 1 (female) to 0; e.g. male 0.3 and female 0.7
     * give maxIndex 1 and a result of 0.
     */
    private int genderIndex(MTFaceFeature feature) {
        Float male = feature.attributes.get("MTFACE_ATTR_GENDER_male");
        Float female = feature.attributes.get("MTFACE_ATTR_GENDER_female");
        final Float[] gArray = new Float[]{male, female};
        for (int i = 0; i < gArray.length; ++i) {
            if (null == gArray[i])
                return -1;
        }

        int maxIndex = 0;
        // 逐个比较
        for (int index = 1; index < gArray.length; ++index) {
            if (gArray[maxIndex] < gArray[index]) {
                maxIndex = index;
            }
        }

        switch (maxIndex) {
            case 0:
                maxIndex = 1;
                break;
            case 1:
                maxIndex = 0;
                break;
            default:
                maxIndex = -1;
                break;
        }

        return maxIndex;
    }

    /**
     * Takes bits 8–15, the green channel, of each pixel. toGrayscale writes one value to all three
     * channels, and green keeps 6 bits in RGB_565 against 5 for red and blue, so it is the finest
     * copy of the gray level.
     */
    private static byte[] toGrayBytes(Bitmap gray) {
        int width = gray.getWidth();
        int height = gray.getHeight();
        int[] pixels = new int[width * height];
        gray.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] bytes = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            bytes[i] = (byte) ((pixels[i] >> 8) & 0xff);
        }
        return bytes;
    }

    /**
     * Weights 0.3, 0.59 and 0.11 sum to 1, keeping results in 0–255; e.g. r 200, g 100, b 50 give
     * 60 + 59 + 5.5 = 124.5, truncated to 124. Source alpha is dropped and every pixel written
     * opaque.
     */
    public Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;

        width = bmpOriginal.getWidth();
        height = bmpOriginal.getHeight();

        int[] pixels = new int[width * height];
        bmpOriginal.getPixels(pixels, 0, width, 0, 0, width, height);

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                int r = (p & 0xff0000) >> 16;
                int g = (p & 0xff00) >> 8;
                int b = p & 0xff;
                int gray = (int) (0.3 * r + 0.59 * g + 0.11 * b);
                pixels[y * width + x] = 0xff000000 | gray << 16 | gray << 8 | gray;
            }
        }
        // RGB_565 storage quantizes each channel, so the gray values read back later are coarser
        // than those computed here.
        Bitmap bmpGrayScale = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);
        bmpGrayScale.setPixels(pixels, 0, width, 0, 0, width, height);
        return bmpGrayScale;
    }
}
