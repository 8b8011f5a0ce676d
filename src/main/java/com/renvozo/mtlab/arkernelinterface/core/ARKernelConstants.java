/*
 * Defines the integer status codes that the native AR engine reports, grouped as constants in the
 * nested Codes class. Zero means success. Small values cover argument, data, file, GL and OpenCL
 * failures. A block from 74 to 95 holds named reserved placeholders, and values from 96 on belong
 * to effect and scene errors. The values are plain compile-time constants with no lookup or
 * conversion logic, so callers compare a returned int against them directly.
 */
package com.renvozo.mtlab.arkernelinterface.core;

/**
 * Only a holder for nested constant groups; it has no fields or methods of its own.
 */
public class ARKernelConstants {
	
	/*******************状态码主表*******************/
	
	// 底层错误码
	public static class Codes{
	    /**
	     * This is the one code that means success, and every other value in the group is a failure
	     * or some other non-zero status, so a result check compares against this value.
	     */
	    public static final int AREngineSuccess = 0; /*没有错误， 会在每次方法执行后设置此代码*/

	    /**
	     * Written in hex but equal to 1, so it is simply the next step after success in the same
	     * numbering as the decimal codes below.
	     */
	    public static final int AREngineJsonParseFailed = 0x00000001; /*JSON解析失败*/

	    public static final int AREngineNoConfigElementTag = 2; /*需要的标签未配置*/

	    /**
	     * Raised for an argument the engine rejects, for example null where a value is required.
	     * An index past the allowed count has its own code instead.
	     */
	    public static final int AREngineInvalidArgs = 3; /* 不是有效的入参，例如，允许非空，但传入了null等*/
	    public static final int AREngineIndexOutOfBound = 4; /*下标索引超过合理范围（最大个数）*/

	    public static final int AREngineNullObject = 5;/*出现空对象*/
	    public static final int AREngineOutOfMemory = 6; /* 内存溢出*/

	    public static final int AREngineInvalideResPath = 7; /* 不存在的资源路径*/
	    public static final int AREngineInvalidData = 8; /* 数据错误*/

	    public static final int AREngineRangeInitFailed = 9;/*范围初始化失败*/
	    public static final int AREngineKeypointReportFailed = 10; /*关键参数上报失败*/

	    public static final int AREngineAnimStatusError = 11; /*不合法的动画播放状态*/
	    public static final int AREngineARInfoUpdateFailed = 12; /*AR信息更新失败*/

	    public static final int AREngineLoadModuleFailed = 13;/*加载模块失败*/
	    /**
	     * Temporary state: the input was not ready on this call, and the caller is expected to
	     * supply data again on a later call.
	     */
	    public static final int AREngineDataNotReady = 14; /*输入数据未就绪，返回错误信息后，等待下次重新输入*/

	    /**
	     * Terminal state, unlike the previous code: input has ended for good, no further data can
	     * be fed, and waiting for more is pointless.
	     */
	    public static final int AREngineDataEnd = 15; /*数据输入结束，返回错误信息后，说明状态即为输入结束，后续不在能输入数据，无需等待*/
	    public static final int AREngineDataFileOpenFailed = 16; /*打开文件失败*/

	    public static final int AREngineDataPathInvalid = 17; /*文件路径无效*/
	    public static final int AREngineNullPointer = 18; /*空指针*/

	    public static final int AREngineDataLoadFailed = 19;/*输入数据加载失败*/

	    public static final int AREngineNoGLContext = 20;/*没有合法的GL上下文*/

	    /**
	     * No code in this group uses the value 21; the numbering continues at 22.
	     */
	    public static final int AREngineDestroyFailed = 22; /*销毁失败*/

	    /**
	     * The value 23 is likewise unused, so the codes are not strictly consecutive and cannot be
	     * treated as gap-free array indexes.
	     */
	    public static final int AREngineChildObjectDestoryed = 24; /*对象已经销毁*/

	    public static final int AREngineDataPositionError = 25;/*数据位置错误*/
	    public static final int AREngineDataAlignFailed = 26; /*数据对齐失败*/
	    public static final int AREngineDataError = 27; /*数据错误*/
	    public static final int AREngineBaseRes = 28; /*基础资源错误*/
	    public static final int AREngineDataCollectionFailed = 29;/*数据收集失败*/
	    public static final int AREngineDataCountInvalid = 30; /*输入数据个数无效*/
	    public static final int AREngineLayerError = 31; /*图层错误*/
	    public static final int AREngineLayerTypeOfUnknown = 32;/*未知的图层类型*/
	    public static final int AREngineDataParseFailed = 33; /*数据解析失败*/
	    public static final int AREngineMaterialParseFailed = 34; /*解码失败*/
	    public static final int AREngineImageNumber = 35; /*图片数量不对*/
	    public static final int AREngineImageWidthHeight = 36; /*宽高不对*/
	    public static final int AREngineContainsEffect = 37; /* 合成photo和gif时效果集合是空的，无法进行合成 */
	    public static final int AREngineContainsPhoto = 38; /* 合成photo和gif时，photo集合是空的，无法进行合成 */
	    public static final int AREngineContainsGif = 39; /* 合成photo和gif时，gif集合是空的，无法进行合成 */
	    public static final int AREngineContainsFace = 40; /* 当前没有检测到人脸信息 */
	    public static final int AREngineContainsFace3D = 41; /* 当前没有检测到3D人脸信息 */
	    public static final int AREngineDetermineFailed = 42; /*输入数据判定失败*/
	    public static final int AREngineRenderingFailed = 43;/*渲染失败*/
	    public static final int AREngineGlobalsParamError = 44;/*全局参数错误*/
	    public static final int AREngineMaterialFileParseFailed = 45;/**材质解析文件错误**/

	    /**
	     * The value 46 is skipped between the material file code and this one.
	     */
	    public static final int AREngineTrackingObjectError = 47;/*TrackingObject错误*/
	    public static final int AREngineVertexIndexError = 48;/*顶点索引越界*/
	    public static final int AREngineBAABOverflow = 49;/*ByteArrayAutoByteBuffer overFlow*/
	    public static final int AREngineParticleValueError = 50;/*粒子数值错误*/
	    public static final int AREngineDrawSpriteFailed = 51;/*绘制Sprite失败*/
	    public static final int AREngineMovieLoadFailed = 52;/*粒子Movie*/
	    public static final int AREngineParticleGroup = 53;//*粒子组错误*/
	    public static final int AREngineParticleParamError = 54;//*粒子参数错误*/
	    public static final int AREngineEmitterControlError = 55; /**不支持的控制器**/
	    public static final int AREngineEventSwitchError = 56; /**不匹配的switch类型**/
	    public static final int AREngineEventResolutionFailed = 57; /**事件类型解析错误**/
	    public static final int AREngineFilterNotSuport = 58; /**不支持的过滤器**/
	    public static final int AREngineGroupControlError = 59;/**分组错误**/
	    public static final int AREngineTypeOfGroupUnknown = 60;/**无法识别的图层类型**/

	    public static final int AREngineTypeError =61; /**错误的类型**/
	    public static final int AREngineFileTypeError = 62; /**错误的文件类型**/
	    public static final int AREngineFileImageReadFailed = 63; /**图片加载失败**/
	    public static final int AREngineCameraSwitchOpen = 64; /**开关已经打开**/
	    public static final int AREngineScreenVectorError = 65; /**粒子向量方向不符合要求**/

	    public static final int AREngineOpenCL = 66; /** OpenCL 错误 **/
	    public static final int AREngineOpenCLGPS = 67;/** 调用 OpenCL 接口时错误 **/
	    public static final int AREngineOpenCLThreadConfig = 68; /** OpenCL 线程配置错误 **/
	    public static final int AREngineEffectSceneInitFailed = 69; /* 特效场景初始化失败 */
	    public static final int AREngineFMPFileLoadFailed = 70; /**fmp文件加载失败**/
	    public static final int AREngineFileOpenFailed = 71; /**文件打开失败**/
	    public static final int AREngineFileRenameFailed = 72; /**3DGS内部重命名失败**/
	    public static final int AREngineFileDelFailed = 73; /**文件删除失败**/
	    /*74-95预留*/
	    public static final int AREngineReserved74 = 74;
	    public static final int AREngineReserved75 = 75;
	    public static final int AREngineReserved76 = 76;
	    public static final int AREngineReserved77 = 77;
	    public static final int AREngineReserved78 = 78;
	    public static final int AREngineReserved79 = 79;
	    public static final int AREngineReserved80 = 80;
	    public static final int AREngineReserved81 = 81;
	    public static final int AREngineReserved82 = 82;
	    public static final int AREngineReserved83 = 83;
	    public static final int AREngineReserved84 = 84;
	    public static final int AREngineReserved85 = 85;
	    public static final int AREngineReserved86 = 86;
	    public static final int AREngineReserved87 = 87;
	    public static final int AREngineReserved88 = 88;
	    public static final int AREngineReserved89 = 89;
	    public static final int AREngineReserved90 = 90;
	    public static final int AREngineReserved91 = 91;
	    public static final int AREngineReserved92 = 92;
	    public static final int AREngineReserved93 = 93;
	    public static final int AREngineReserved94 = 94;
	    /**
	     * This is the last reserved placeholder. The 22 names, one for each value from 74 to 95,
	     * carry no meaning of their own.
	     */
	    public static final int AREngineReserved95 = 95;
	    /*96起：effect错误代码段*/
	    public static final int AREngineEffectErrorBase = 96;
	    /**
	     * Effect codes count up from the base value 96, so this first specific effect error is
	     * base plus one.
	     */
	    public static final int AREngineMaterialMapError = 97;/**素材加载错误**/
	    public static final int AREngineTextureConfigError = 98; /**不存在该类型的配置**/

	    /**
	     * The value 99 is not assigned, so the effect block jumps from 98 to 100 here.
	     */
	    public static final int AREngineBatchFileError = 100; /* 批处理读取失败 */
	    public static final int AREngineResourceDestoryed = 101; /* 场景已销毁 */
	    public static final int AREngineMapIsEmpty = 102; /* 场景中无纹理 */
	    public static final int AREngineDataIsValidated = 103; /* 已经校验过数据 */
	    public static final int AREngineContainsGraphic = 104; /* 场景中包含graphic */
	    public static final int AREngineContainsSceneBaseInfo = 105; /* 场景中包含物体描述信息 */
	    public static final int AREngineEffectSetData = 106; /* 效果集数据 */
	    public static final int AREngineEffectSetZipHeaderAudioDataPreTextures = 107; /* 效果集数据中不包含zipHeader、audioDatas、presetTextures的有效数据 */
	    /**
	     * Although its note describes this as returning success, its value is 108 and not
	     * AREngineSuccess (0), so an equality test against 0 sees it as a distinct outcome.
	     */
	    public static final int AREngineNoneImplement = 108; /* 没有处理逻辑，但返回成功 */
	    public static final int AREngineBackgroundParseFailed = 109; /* 打开的background.plist文件内容解析失败，无法添加背景图 */
	    public static final int AREngineAnimationError = 110; /* 创建动画对象失败 */
	    public static final int AREngineMaterialHasUpdate = 111; /* 材质已经更新过 */
	    public static final int AREngineMaterialMapType = 112; /* cubemap只支持Png和Jpeg和cube三种类型 */
	    public static final int AREngineResourceLoaderCreateFailed = 113; /* ResourceLoader内存资源加载器创建失败 */
	    /**
	     * This is the highest value defined in the group.
	     */
	    public static final int AREngineDescriptionFileHasPreloaded = 114; /* 已经预处理过该描述文件 */
	}

}
