package com.norsato.pomelo.filters.photo.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.c_2;
import com.bumptech.glide.load.engine.h_2;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.g_2;
import com.nordadex.apm.core.trace.MethodTrace;

/**
 * Typed wrapper over g_2. Each option setter appears twice: once as a final method that returns
 * GlideRequestOptions, and once as an override of the inherited name that returns g_2. The
 * override forwards to the typed method, and the typed method calls super. A call through either
 * name therefore reaches the inherited code exactly once, and callers chaining on this class keep
 * the narrower type. Each body is wrapped in MethodTrace.enter and exit with one id. Exit sits in
 * finally, so the pair closes on normal return and on exception alike.
 */
public final class GlideRequestOptions extends g_2 implements Cloneable{

    /**
     * The static factories come in two kinds. Those taking an argument build a new instance on
     * every call, so the caller owns the result and may keep chaining on it. The argument-free
     * transform factories return one cached instance shared by all callers.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions ofAlpha(@FloatRange(from = 0.0, to = 1.0) float value) {
        try {
            MethodTrace.enter(5252);
            // The range annotation is a lint hint only; the value reaches alpha unchanged and is
            // not clamped here.
            return new GlideRequestOptions().alpha(value);
        } finally {
            MethodTrace.exit(5252);
        }
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofResourceClass(@NonNull Class<?> resourceClass) {
        try {
            MethodTrace.enter(5269);
            // Uses the same path as the typed resourceClass method, so the instance returned is
            // fresh and the cast inside it applies.
            return new GlideRequestOptions().resourceClass(resourceClass);
        } finally {
            MethodTrace.exit(5269);
        }
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofSkipMemoryCache(boolean flag) {
        try {
            MethodTrace.enter(5258);
            return new GlideRequestOptions().skipMemoryCache(flag);
        } finally {
            MethodTrace.exit(5258);
        }
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofDiskCacheStrategy(@NonNull h_2 strategy) {
        try {
            MethodTrace.enter(5253);
            return new GlideRequestOptions().diskCacheStrategy(strategy);
        } finally {
            MethodTrace.exit(5253);
        }
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofOverrideSize(@IntRange(from = 0) int size) {
        try {
            MethodTrace.enter(5273);
            return new GlideRequestOptions().overrideSize(size);
        } finally {
            MethodTrace.exit(5273);
        }
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofDownsample(@NonNull DownsampleStrategy strategy) {
        try {
            MethodTrace.enter(5272);
            return new GlideRequestOptions().downsample(strategy);
        } finally {
            MethodTrace.exit(5272);
        }
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofEncodeFormat(@NonNull Bitmap.CompressFormat format) {
        try {
            MethodTrace.enter(5275);
            return new GlideRequestOptions().encodeFormat(format);
        } finally {
            MethodTrace.exit(5275);
        }
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofEncodeQuality(@IntRange(from = 0, to = 100) int quality) {
        try {
            MethodTrace.enter(5274);
            return new GlideRequestOptions().encodeQuality(quality);
        } finally {
            MethodTrace.exit(5274);
        }
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofPlaceholderResource(@DrawableRes int resourseId) {
        try {
            MethodTrace.enter(5257);
            return new GlideRequestOptions().placeholderResource(resourseId);
        } finally {
            MethodTrace.exit(5257);
        }
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofPlaceholderDrawable(@Nullable Drawable drawable) {
        try {
            MethodTrace.enter(5256);
            return new GlideRequestOptions().placeholderDrawable(drawable);
        } finally {
            MethodTrace.exit(5256);
        }
    }

    /**
     * Returns a single instance shared by every caller, built and passed through lock() on the
     * first call. Whatever a caller applies to the returned object is seen by all later callers.
     * When more options are needed, start from new GlideRequestOptions().centerCrop() instead.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions ofCenterCrop() {
        try {
            MethodTrace.enter(5262);
            // Built only on the first call; the field keeps it, so later calls skip construction
            // and return the same object.
            if(centerCropOptions == null) {
                centerCropOptions = new GlideRequestOptions().centerCrop().lock();
            }
            return centerCropOptions;
        } finally {
            MethodTrace.exit(5262);
        }
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofDecodeFormat(@NonNull DecodeFormat format) {
        try {
            MethodTrace.enter(5270);
            return new GlideRequestOptions().decodeFormat(format);
        } finally {
            MethodTrace.exit(5270);
        }
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofFrameTime(@IntRange(from = 0) long frameTimeMicros) {
        try {
            MethodTrace.enter(5271);
            return new GlideRequestOptions().frameTime(frameTimeMicros);
        } finally {
            MethodTrace.exit(5271);
        }
    }

    /**
     * Same lazily built, shared-instance rule as ofCenterCrop, held in circleCropOptions.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions ofCircleCrop() {
        try {
            MethodTrace.enter(5276);
            if(circleCropOptions == null) {
                circleCropOptions = new GlideRequestOptions().circleCrop().lock();
            }
            return circleCropOptions;
        } finally {
            MethodTrace.exit(5276);
        }
    }

    /**
     * Same lazily built, shared-instance rule as ofCenterCrop, held in fitCenterOptions.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions ofFitCenter() {
        try {
            MethodTrace.enter(5267);
            if(fitCenterOptions == null) {
                fitCenterOptions = new GlideRequestOptions().fitCenter().lock();
            }
            return fitCenterOptions;
        } finally {
            MethodTrace.exit(5267);
        }
    }

    /**
     * The generic T ties the value type to the option at compile time. The Y0 override takes a raw
     * option and an Object, so a call made through g_2 loses that check.
     */
    @CheckResult
    @NonNull
    public static <T> GlideRequestOptions ofOption(@NonNull com.bumptech.glide.load.e_2<T> option, @NonNull T value) {
        try {
            MethodTrace.enter(5268);
            return new GlideRequestOptions().option(option, value);
        } finally {
            MethodTrace.exit(5268);
        }
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofTimeout(@IntRange(from = 0) int value) {
        try {
            MethodTrace.enter(5260);
            return new GlideRequestOptions().timeout(value);
        } finally {
            MethodTrace.exit(5260);
        }
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofOverrideDimensions(@IntRange(from = 0)  int width, @IntRange(from = 0) int height) {
        try {
            MethodTrace.enter(5259);
            return new GlideRequestOptions().overrideDimensions(width, height);
        } finally {
            MethodTrace.exit(5259);
        }
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofTransform(@NonNull com.bumptech.glide.load.i_2<Bitmap> transformation) {
        try {
            MethodTrace.enter(5266);
            return new GlideRequestOptions().bitmapTransform(transformation);
        } finally {
            MethodTrace.exit(5266);
        }
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofErrorResource(@DrawableRes int drawableResourceId) {
        try {
            MethodTrace.enter(5255);
            return new GlideRequestOptions().errorResource(drawableResourceId);
        } finally {
            MethodTrace.exit(5255);
        }
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofErrorDrawable(@Nullable Drawable drawable) {
        try {
            MethodTrace.enter(5255);
            return new GlideRequestOptions().errorDrawable(drawable);
        } finally {
            MethodTrace.exit(5255);
        }
    }

    /**
     * Same lazily built, shared-instance rule as ofCenterCrop, held in centerInsideOptions.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions ofCenterInside() {
        try {
            MethodTrace.enter(5264);
            if(centerInsideOptions == null) {
                centerInsideOptions = new GlideRequestOptions().centerInside().lock();
            }
            return centerInsideOptions;
        } finally {
            MethodTrace.exit(5264);
        }
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofPriority(@NonNull Priority priority) {
        try {
            MethodTrace.enter(5254);
            return new GlideRequestOptions().priority(priority);
        } finally {
            MethodTrace.exit(5254);
        }
    }

    /**
     * Same lazily built, shared-instance rule as ofCenterCrop, held in optionalCenterCropOptions.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions ofOptionalCenterCrop() {
        try {
            MethodTrace.enter(5263);
            if(optionalCenterCropOptions == null) {
                optionalCenterCropOptions = new GlideRequestOptions().optionalCenterCrop().lock();
            }
            return optionalCenterCropOptions;
        } finally {
            MethodTrace.exit(5263);
        }
    }

    /**
     * Same lazily built, shared-instance rule as ofCenterCrop, held in optionalFitCenterOptions.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions ofOptionalFitCenter() {
        try {
            MethodTrace.enter(5265);
            if(optionalFitCenterOptions == null) {
                optionalFitCenterOptions = new GlideRequestOptions().optionalFitCenter().lock();
            }
            return optionalFitCenterOptions;
        } finally {
            MethodTrace.exit(5265);
        }
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofSignature(@NonNull c_2 signature) {
        try {
            MethodTrace.enter(5261);
            return new GlideRequestOptions().signature(signature);
        } finally {
            MethodTrace.exit(5261);
        }
    }

    /**
     * Caches for the argument-free factories. Each stays null until its factory first runs and is
     * never reset afterwards.
     */
    private static GlideRequestOptions centerCropOptions;
    private static GlideRequestOptions circleCropOptions;
    private static GlideRequestOptions centerInsideOptions;
    private static GlideRequestOptions fitCenterOptions;
    private static GlideRequestOptions optionalCenterCropOptions;
    private static GlideRequestOptions optionalFitCenterOptions;

    /**
     * Forwards to encodeQuality, which calls super.A. The typed method must call super and not
     * this: a plain A(...) there would dispatch back to this override, and the two would call each
     * other until the stack overflows. The same rule holds for every override/typed pair below.
     */
    @CheckResult
    @NonNull
    @Override
    public g_2 A(@IntRange(from = 0, to = 100) int quality) {
        try {
            MethodTrace.enter(5335);
            return encodeQuality(quality);
        } finally {
            MethodTrace.exit(5335);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 B0() {
        try {
            MethodTrace.enter(5331);
            return optionalCircleCrop();
        } finally {
            MethodTrace.exit(5331);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 C(@DrawableRes int resourceId) {
        try {
            MethodTrace.enter(5341);
            return placeholderResource(resourceId);
        } finally {
            MethodTrace.exit(5341);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 C0() {
        try {
            MethodTrace.enter(5327);
            return optionalCenterInside();
        } finally {
            MethodTrace.exit(5327);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions resourceClass(@NonNull Class<?> resourceClass) {
        try {
            MethodTrace.enter(5296);
            // The cast holds only while the inherited method returns this object or another
            // GlideRequestOptions. Any other g_2 subtype coming back would throw
            // ClassCastException here. Every typed method in this class rests on the same rule.
            return (GlideRequestOptions) super.p(resourceClass);
        } finally {
            MethodTrace.exit(5296);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions copyOptions() {
        try {
            MethodTrace.enter(5301);
            // The name does not settle whether a copy is made; the result is just whatever
            // super.r() returns, cast to this class.
            return (GlideRequestOptions) super.r();
        } finally {
            MethodTrace.exit(5301);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions skipMemoryCache(boolean flag) {
        try {
            MethodTrace.enter(5290);
            return (GlideRequestOptions) super.d1(flag);
        } finally {
            MethodTrace.exit(5290);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 D(@Nullable Drawable drawable) {
        try {
            MethodTrace.enter(5287);
            return placeholderDrawable(drawable);
        } finally {
            MethodTrace.exit(5287);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 D0() {
        try {
            MethodTrace.enter(5325);
            return fitCenterTransform();
        } finally {
            MethodTrace.exit(5325);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions diskCacheStrategy(@NonNull h_2 strategy) {
        try {
            MethodTrace.enter(5281);
            return (GlideRequestOptions) super.s(strategy);
        } finally {
            MethodTrace.exit(5281);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions theme(@Nullable Resources.Theme theme) {
        try {
            MethodTrace.enter(5289);
            // A null theme is accepted and passed through unchanged.
            return (GlideRequestOptions) super.f1(theme);
        } finally {
            MethodTrace.exit(5289);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 E0() {
        try {
            MethodTrace.enter(5329);
            return dontTransform();
        } finally {
            MethodTrace.exit(5329);
        }
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions overrideSize(@IntRange(from = 0) int size) {
        try {
            MethodTrace.enter(5303);
            return (GlideRequestOptions) super.g1(size);
        } finally {
            MethodTrace.exit(5303);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 G(@DrawableRes int resourceId) {
        try {
            MethodTrace.enter(5342);
            return fallbackResource(resourceId);
        } finally {
            MethodTrace.exit(5342);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 G0(@NonNull com.bumptech.glide.load.i_2 transformation) {
        try {
            MethodTrace.enter(5314);
            return optionalTransform(transformation);
        } finally {
            MethodTrace.exit(5314);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions circleCrop() {
        try {
            MethodTrace.enter(5316);
            return (GlideRequestOptions) super.u();
        } finally {
            MethodTrace.exit(5316);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions bitmapTransform(@NonNull com.bumptech.glide.load.i_2<Bitmap> transformation) {
        try {
            MethodTrace.enter(5312);
            return (GlideRequestOptions) super.i1(transformation);
        } finally {
            MethodTrace.exit(5312);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 H(@Nullable Drawable drawable) {
        try {
            MethodTrace.enter(5285);
            return fallbackDrawable(drawable);
        } finally {
            MethodTrace.exit(5285);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions fitCenter() {
        try {
            MethodTrace.enter(5315);
            return (GlideRequestOptions) super.v();
        } finally {
            MethodTrace.exit(5315);
        }
    }

    /**
     * The generic T makes the class and the transformation agree at compile time. The raw l1
     * override forwarding here loses that check for calls made through g_2.
     */
    @NonNull
    @CheckResult
    public final <T> GlideRequestOptions addTransformation(@NonNull Class<T> resourceClass,
            @NonNull com.bumptech.glide.load.i_2<T> transformation) {
        try {
            MethodTrace.enter(5312);
            return (GlideRequestOptions) super.l1(resourceClass, transformation);
        } finally {
            MethodTrace.exit(5312);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 I() {
        try {
            MethodTrace.enter(5328);
            return centerCrop();
        } finally {
            MethodTrace.exit(5328);
        }
    }

    /**
     * Raw Class and i_2 parameters accept any pairing. The generic match between them is enforced
     * only when transformForClass is called directly.
     */
    @NonNull
    @CheckResult
    @Override
    public g_2 I0(@NonNull Class resourceClass,
            @NonNull com.bumptech.glide.load.i_2 transformation) {
        try {
            MethodTrace.enter(5314);
            return transformForClass(resourceClass, transformation);
        } finally {
            MethodTrace.exit(5314);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        try {
            MethodTrace.enter(5302);
            return (GlideRequestOptions) super.w(strategy);
        } finally {
            MethodTrace.exit(5302);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 K(@NonNull DecodeFormat decodeFormat) {
        try {
            MethodTrace.enter(5300);
            return decodeFormat(decodeFormat);
        } finally {
            MethodTrace.exit(5300);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 K0(int value) {
        try {
            MethodTrace.enter(5338);
            return timeout(value);
        } finally {
            MethodTrace.exit(5338);
        }
    }

    /**
     * SafeVarargs is allowed here only because the method is final. The array is handed on to
     * super.n1 as is, without being stored or written here.
     */
    @NonNull
    @CheckResult
    @SafeVarargs
    public final GlideRequestOptions transforms(@NonNull com.bumptech.glide.load.i_2<Bitmap>... transformations) {
        try {
            MethodTrace.enter(5313);
            return (GlideRequestOptions) super.n1(transformations);
        } finally {
            MethodTrace.exit(5313);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        try {
            MethodTrace.enter(5297);
            return (GlideRequestOptions) super.y(format);
        } finally {
            MethodTrace.exit(5297);
        }
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions useAnimationPool(boolean value) {
        try {
            MethodTrace.enter(5279);
            return (GlideRequestOptions) super.o1(value);
        } finally {
            MethodTrace.exit(5279);
        }
    }

    /**
     * Forwards to p1 on the super type; the override of p1 further down loops back to this method.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions toggleOption(boolean value) {
        try {
            MethodTrace.enter(5278);
            return (GlideRequestOptions) super.p1(value);
        } finally {
            MethodTrace.exit(5278);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 L0(int width, int height) {
        try {
            MethodTrace.enter(5339);
            return overrideDimensions(width, height);
        } finally {
            MethodTrace.exit(5339);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 M(@IntRange(from = 0) long frameTimeMicros) {
        try {
            MethodTrace.enter(5334);
            return frameTime(frameTimeMicros);
        } finally {
            MethodTrace.exit(5334);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        try {
            MethodTrace.enter(5298);
            return (GlideRequestOptions) super.A(quality);
        } finally {
            MethodTrace.exit(5298);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 O0(@DrawableRes int drawableResourceId) {
        try {
            MethodTrace.enter(5343);
            return errorResource(drawableResourceId);
        } finally {
            MethodTrace.exit(5343);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions placeholderResource(@DrawableRes int resourceId) {
        try {
            MethodTrace.enter(5288);
            return (GlideRequestOptions) super.C(resourceId);
        } finally {
            MethodTrace.exit(5288);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 P0(@Nullable Drawable drawable) {
        try {
            MethodTrace.enter(5283);
            return errorDrawable(drawable);
        } finally {
            MethodTrace.exit(5283);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions placeholderDrawable(@Nullable Drawable drawable) {
        try {
            MethodTrace.enter(5287);
            return (GlideRequestOptions) super.D(drawable);
        } finally {
            MethodTrace.exit(5287);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 S0(@NonNull Priority priority) {
        try {
            MethodTrace.enter(5282);
            return priority(priority);
        } finally {
            MethodTrace.exit(5282);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions fallbackResource(@DrawableRes int resourceId) {
        try {
            MethodTrace.enter(5286);
            return (GlideRequestOptions) super.G(resourceId);
        } finally {
            MethodTrace.exit(5286);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions fallbackDrawable(@Nullable Drawable drawable) {
        try {
            MethodTrace.enter(5285);
            return (GlideRequestOptions) super.H(drawable);
        } finally {
            MethodTrace.exit(5285);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions centerCrop() {
        try {
            MethodTrace.enter(5307);
            return (GlideRequestOptions) super.I();
        } finally {
            MethodTrace.exit(5307);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 Y0(@NonNull com.bumptech.glide.load.e_2 option, @NonNull Object value) {
        try {
            MethodTrace.enter(5295);
            return option(option, value);
        } finally {
            MethodTrace.exit(5295);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions decodeFormat(@NonNull DecodeFormat format) {
        try {
            MethodTrace.enter(5300);
            return (GlideRequestOptions) super.K(format);
        } finally {
            MethodTrace.exit(5300);
        }
    }

    @CheckResult
    @NonNull
    @Override
    public g_2 Z0(@NonNull c_2 key) {
        try {
            MethodTrace.enter(5293);
            return signature(key);
        } finally {
            MethodTrace.exit(5293);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions frameTime(@IntRange(from = 0) long frameTimeMicros) {
        try {
            MethodTrace.enter(5299);
            return (GlideRequestOptions) super.M(frameTimeMicros);
        } finally {
            MethodTrace.exit(5299);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 a(@NonNull g_2 other) {
        try {
            MethodTrace.enter(5317);
            return applyOptions(other);
        } finally {
            MethodTrace.exit(5317);
        }
    }

    @NonNull
    @Override
    public g_2 b() {
        try {
            MethodTrace.enter(5320);
            return lock();
        } finally {
            MethodTrace.exit(5320);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 b1(@FloatRange(from = 0.0, to = 1.0) float percent) {
        try {
            MethodTrace.enter(5346);
            return alpha(percent);
        } finally {
            MethodTrace.exit(5346);
        }
    }

    @NonNull
    public final GlideRequestOptions lockedOptions() {
        try {
            MethodTrace.enter(5318);
            return (GlideRequestOptions) super.w0();
        } finally {
            MethodTrace.exit(5318);
        }
    }

    /**
     * Clone goes through duplicate() rather than Object.clone(), so the result is whatever
     * super.o_3() returns, cast to this class. The throws clause comes from the signature only;
     * the shown body never throws it itself.
     */
    @CheckResult
    @Override
    public Object clone() throws CloneNotSupportedException {
        try {
            MethodTrace.enter(5347);
            return duplicate();
        } finally {
            MethodTrace.exit(5347);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 d1(boolean flag) {
        try {
            MethodTrace.enter(5340);
            return skipMemoryCache(flag);
        } finally {
            MethodTrace.exit(5340);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 e() {
        try {
            MethodTrace.enter(5330);
            return centerInside();
        } finally {
            MethodTrace.exit(5330);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions useUnlimitedSourcePool(boolean value) {
        try {
            MethodTrace.enter(5280);
            return (GlideRequestOptions) super.z0(value);
        } finally {
            MethodTrace.exit(5280);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 f1(@Nullable Resources.Theme theme) {
        try {
            MethodTrace.enter(5289);
            return theme(theme);
        } finally {
            MethodTrace.exit(5289);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 g1(@IntRange(from = 0) int size) {
        try {
            MethodTrace.enter(5332);
            return overrideSize(size);
        } finally {
            MethodTrace.exit(5332);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions optionalCircleCrop() {
        try {
            MethodTrace.enter(5304);
            return (GlideRequestOptions) super.B0();
        } finally {
            MethodTrace.exit(5304);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 h() {
        try {
            MethodTrace.enter(5326);
            return optionalCenterCrop();
        } finally {
            MethodTrace.exit(5326);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions optionalCenterInside() {
        try {
            MethodTrace.enter(5308);
            return (GlideRequestOptions) super.C0();
        } finally {
            MethodTrace.exit(5308);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 i1(@NonNull com.bumptech.glide.load.i_2 transformation) {
        try {
            MethodTrace.enter(5312);
            return bitmapTransform(transformation);
        } finally {
            MethodTrace.exit(5312);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions fitCenterTransform() {
        try {
            MethodTrace.enter(5310);
            return (GlideRequestOptions) super.D0();
        } finally {
            MethodTrace.exit(5310);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions dontTransform() {
        try {
            MethodTrace.enter(5306);
            return (GlideRequestOptions) super.E0();
        } finally {
            MethodTrace.exit(5306);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions optionalTransform(@NonNull com.bumptech.glide.load.i_2<Bitmap> transformation) {
        try {
            MethodTrace.enter(5314);
            return (GlideRequestOptions) super.G0(transformation);
        } finally {
            MethodTrace.exit(5314);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 l1(@NonNull Class resourceClass,
            @NonNull com.bumptech.glide.load.i_2 transformation) {
        try {
            MethodTrace.enter(5312);
            return addTransformation(resourceClass, transformation);
        } finally {
            MethodTrace.exit(5312);
        }
    }

    @NonNull
    @CheckResult
    public final <T> GlideRequestOptions transformForClass(@NonNull Class<T> resourceClass,
            @NonNull com.bumptech.glide.load.i_2<T> transformation) {
        try {
            MethodTrace.enter(5314);
            return (GlideRequestOptions) super.I0(resourceClass, transformation);
        } finally {
            MethodTrace.exit(5314);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 m() {
        try {
            MethodTrace.enter(5324);
            return optionalFitCenter();
        } finally {
            MethodTrace.exit(5324);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 n1(@NonNull com.bumptech.glide.load.i_2[] transformation) {
        try {
            MethodTrace.enter(5313);
            return transforms(transformation);
        } finally {
            MethodTrace.exit(5313);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions timeout(int value) {
        try {
            MethodTrace.enter(5292);
            return (GlideRequestOptions) super.K0(value);
        } finally {
            MethodTrace.exit(5292);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions overrideDimensions(int width, int height) {
        try {
            MethodTrace.enter(5291);
            return (GlideRequestOptions) super.L0(width, height);
        } finally {
            MethodTrace.exit(5291);
        }
    }

    /**
     * Shares duplicate() with clone(), so both paths yield the same kind of object.
     */
    @CheckResult
    @Override
    public g_2 o_3() {
        try {
            MethodTrace.enter(5337);
            return duplicate();
        } finally {
            MethodTrace.exit(5337);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 o1(boolean value) {
        try {
            MethodTrace.enter(5345);
            return useAnimationPool(value);
        } finally {
            MethodTrace.exit(5345);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 p(@NonNull Class resourceClass) {
        try {
            MethodTrace.enter(5336);
            return resourceClass(resourceClass);
        } finally {
            MethodTrace.exit(5336);
        }
    }

    @CheckResult
    @NonNull
    @Override
    public g_2 p1(boolean value) {
        try {
            MethodTrace.enter(5278);
            return toggleOption(value);
        } finally {
            MethodTrace.exit(5278);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions applyOptions(@NonNull g_2 other) {
        try {
            MethodTrace.enter(5317);
            return (GlideRequestOptions) super.a(other);
        } finally {
            MethodTrace.exit(5317);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 r() {
        try {
            MethodTrace.enter(5333);
            return copyOptions();
        } finally {
            MethodTrace.exit(5333);
        }
    }

    @NonNull
    public final GlideRequestOptions lock() {
        try {
            MethodTrace.enter(5319);
            return (GlideRequestOptions) super.b();
        } finally {
            MethodTrace.exit(5319);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions errorResource(@DrawableRes int drawableResourceId) {
        try {
            MethodTrace.enter(5284);
            return (GlideRequestOptions) super.O0(drawableResourceId);
        } finally {
            MethodTrace.exit(5284);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions errorDrawable(@Nullable Drawable drawable) {
        try {
            MethodTrace.enter(5283);
            return (GlideRequestOptions) super.P0(drawable);
        } finally {
            MethodTrace.exit(5283);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 s(@NonNull h_2 strategy) {
        try {
            MethodTrace.enter(5281);
            return diskCacheStrategy(strategy);
        } finally {
            MethodTrace.exit(5281);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions centerInside() {
        try {
            MethodTrace.enter(5305);
            return (GlideRequestOptions) super.e();
        } finally {
            MethodTrace.exit(5305);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 u() {
        try {
            MethodTrace.enter(5322);
            return circleCrop();
        } finally {
            MethodTrace.exit(5322);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions priority(@NonNull Priority priority) {
        try {
            MethodTrace.enter(5282);
            return (GlideRequestOptions) super.S0(priority);
        } finally {
            MethodTrace.exit(5282);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 v() {
        try {
            MethodTrace.enter(5323);
            return fitCenter();
        } finally {
            MethodTrace.exit(5323);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions optionalCenterCrop() {
        try {
            MethodTrace.enter(5309);
            return (GlideRequestOptions) super.h();
        } finally {
            MethodTrace.exit(5309);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 w(@NonNull DownsampleStrategy downsampleStrategy) {
        try {
            MethodTrace.enter(5302);
            return downsample(downsampleStrategy);
        } finally {
            MethodTrace.exit(5302);
        }
    }

    @NonNull
    @Override
    public g_2 w0() {
        try {
            MethodTrace.enter(5321);
            return lockedOptions();
        } finally {
            MethodTrace.exit(5321);
        }
    }

    @NonNull
    @CheckResult
    public final <T> GlideRequestOptions option(@NonNull com.bumptech.glide.load.e_2<T> option, @NonNull T value) {
        try {
            MethodTrace.enter(5295);
            return (GlideRequestOptions) super.Y0(option, value);
        } finally {
            MethodTrace.exit(5295);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions optionalFitCenter() {
        try {
            MethodTrace.enter(5311);
            return (GlideRequestOptions) super.m();
        } finally {
            MethodTrace.exit(5311);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions signature(@NonNull c_2 key) {
        try {
            MethodTrace.enter(5293);
            return (GlideRequestOptions) super.Z0(key);
        } finally {
            MethodTrace.exit(5293);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 y(@NonNull Bitmap.CompressFormat format) {
        try {
            MethodTrace.enter(5297);
            return encodeFormat(format);
        } finally {
            MethodTrace.exit(5297);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public g_2 z0(boolean value) {
        try {
            MethodTrace.enter(5344);
            return useUnlimitedSourcePool(value);
        } finally {
            MethodTrace.exit(5344);
        }
    }

    @CheckResult
    public final GlideRequestOptions duplicate() {
        try {
            MethodTrace.enter(5294);
            return (GlideRequestOptions) super.o_3();
        } finally {
            MethodTrace.exit(5294);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions alpha(@FloatRange(from = 0.0, to = 1.0) float value) {
        try {
            MethodTrace.enter(5277);
            return (GlideRequestOptions) super.b1(value);
        } finally {
            MethodTrace.exit(5277);
        }
    }


}
