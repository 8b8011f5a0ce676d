/*
 * Supplies Glide request options through static of-methods and chainable instance methods on one
 * final subclass of RequestOptions. Most of-methods start from a new instance and pass it to a
 * single typed setter. Six of them instead build their object once, keep it in a private static
 * field and return that same reference on every later call. Typed setters reach RequestOptions
 * only through super, because an unqualified call would dispatch back to this class's override of
 * the same name and never return. When one method forwards to another, their MethodTrace ids form
 * nested enter and exit pairs.
 */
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
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.nordadex.apm.core.trace.MethodTrace;

/**
 * Typed wrapper over RequestOptions. Each option setter is a final method that returns
 * GlideRequestOptions; where its name differs from the inherited one, an override of the inherited name
 * forwards to the typed method, and the typed method calls super. A call through either
 * name therefore reaches the inherited code exactly once, and callers chaining on this class keep
 * the narrower type. Each body is wrapped in MethodTrace.enter and exit with one id. Exit sits in
 * finally, so the pair closes on normal return and on exception alike.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable{

    /**
     * Starts from a new instance and forwards to alpha, which passes the value to
     * super.sizeMultiplier. Tracing for ofAlpha(0.5f) nests as enter 5252, enter 5277, exit 5277,
     * exit 5252. The 0.0 to 1.0 range is an annotation read by tools; nothing here checks it at
     * runtime.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions ofAlpha(@FloatRange(from = 0.0, to = 1.0) float value) {
        try {
            MethodTrace.enter(5252);
            return new GlideRequestOptions().alpha(value);
        } finally {
            MethodTrace.exit(5252);
        }
    }

    /**
     * The class travels through resourceClass to super.decode. The NonNull annotation guides tools
     * only, since no null test happens in this method.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions ofResourceClass(@NonNull Class<?> resourceClass) {
        try {
            MethodTrace.enter(5269);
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
    public static GlideRequestOptions ofDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        try {
            MethodTrace.enter(5253);
            return new GlideRequestOptions().diskCacheStrategy(strategy);
        } finally {
            MethodTrace.exit(5253);
        }
    }

    /**
     * Sets one int through overrideSize, which calls the single-argument super.override(int). For
     * separate width and height, use ofOverrideDimensions.
     */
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

    /**
     * The 0 to 100 bound is only an annotation, and the int passes unchanged through encodeQuality
     * to super.encodeQuality.
     */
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

    /**
     * The Nullable annotation allows a null drawable, which is handed on unchanged to
     * super.placeholder(Drawable) through placeholderDrawable.
     */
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
     * Returns a single instance shared by every caller, built and passed through autoClone() on the
     * first call. Whatever a caller applies to the returned object is seen by all later callers.
     * When more options are needed, start from new GlideRequestOptions().centerCrop() instead.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions ofCenterCrop() {
        try {
            MethodTrace.enter(5262);
            // On the first call the field is null, so the object is built and stored. Each later
            // call skips this branch and returns the stored reference, so two calls give objects
            // that compare equal with ==.
            if(centerCropOptions == null) {
                // centerCrop is applied to the new instance before autoClone, so the stored object
                // already carries the crop when autoClone runs on it.
                centerCropOptions = new GlideRequestOptions().centerCrop().autoClone();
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

    /**
     * The long is in microseconds, going by the parameter name, and passes through frameTime to
     * super.frame.
     */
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
     * Follows the same build-once path as ofCenterCrop but stores into its own field,
     * circleCropOptions, so the cached objects of the different factories are never the same
     * instance.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions ofCircleCrop() {
        try {
            MethodTrace.enter(5276);
            if(circleCropOptions == null) {
                circleCropOptions = new GlideRequestOptions().circleCrop().autoClone();
            }
            return circleCropOptions;
        } finally {
            MethodTrace.exit(5276);
        }
    }

    /**
     * Build-once path again, with fitCenter applied before autoClone and the result kept in
     * fitCenterOptions.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions ofFitCenter() {
        try {
            MethodTrace.enter(5267);
            if(fitCenterOptions == null) {
                fitCenterOptions = new GlideRequestOptions().fitCenter().autoClone();
            }
            return fitCenterOptions;
        } finally {
            MethodTrace.exit(5267);
        }
    }

    /**
     * The generic T ties the value type to the option at compile time. A call through the static
     * RequestOptions.option returns a plain RequestOptions.
     */
    @CheckResult
    @NonNull
    public static <T> GlideRequestOptions ofOption(@NonNull Option<T> option, @NonNull T value) {
        try {
            MethodTrace.enter(5268);
            // set is the final generic method further down, so the Option and its value stay
            // type-bound all the way to super.set.
            return new GlideRequestOptions().set(option, value);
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

    /**
     * Width and height keep their order through overrideDimensions to super.override(width,
     * height). For example, (300, 200) asks for 300 wide and 200 high.
     */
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

    /**
     * Accepts only a Bitmap transformation. For another resource class, call addTransformation on
     * an instance.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions ofTransform(@NonNull Transformation<Bitmap> transformation) {
        try {
            MethodTrace.enter(5266);
            return new GlideRequestOptions().transform(transformation);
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

    /**
     * A null drawable is allowed here and reaches super.error(Drawable) through errorDrawable.
     */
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
     * Cached like the other no-argument factories, in centerInsideOptions, with centerInside
     * applied before autoClone.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions ofCenterInside() {
        try {
            MethodTrace.enter(5264);
            if(centerInsideOptions == null) {
                centerInsideOptions = new GlideRequestOptions().centerInside().autoClone();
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
     * Built once from optionalCenterCrop and autoClone, then returned from
     * optionalCenterCropOptions on every later call.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions ofOptionalCenterCrop() {
        try {
            MethodTrace.enter(5263);
            if(optionalCenterCropOptions == null) {
                optionalCenterCropOptions = new GlideRequestOptions().optionalCenterCrop().autoClone();
            }
            return optionalCenterCropOptions;
        } finally {
            MethodTrace.exit(5263);
        }
    }

    /**
     * Same pattern, using optionalFitCenter and the field optionalFitCenterOptions.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions ofOptionalFitCenter() {
        try {
            MethodTrace.enter(5265);
            if(optionalFitCenterOptions == null) {
                optionalFitCenterOptions = new GlideRequestOptions().optionalFitCenter().autoClone();
            }
            return optionalFitCenterOptions;
        } finally {
            MethodTrace.exit(5265);
        }
    }

    /**
     * The key is passed unchanged through signature to super.signature.
     */
    @CheckResult
    @NonNull
    public static GlideRequestOptions ofSignature(@NonNull Key signature) {
        try {
            MethodTrace.enter(5261);
            return new GlideRequestOptions().signature(signature);
        } finally {
            MethodTrace.exit(5261);
        }
    }

    /**
     * Caches for the six no-argument factories. Each field stays null until its factory first
     * runs, and from then on holds the single object that factory returns. Only the matching
     * factory method reads or writes it.
     */
    private static GlideRequestOptions centerCropOptions;
    private static GlideRequestOptions circleCropOptions;
    private static GlideRequestOptions centerInsideOptions;
    private static GlideRequestOptions fitCenterOptions;
    private static GlideRequestOptions optionalCenterCropOptions;
    private static GlideRequestOptions optionalFitCenterOptions;

    /**
     * The declared return type is RequestOptions to match the inherited signature, but the
     * returned object comes from placeholderResource, which casts to this class. Calling
     * placeholder(7) traces enter 5341, enter 5288, exit 5288, exit 5341.
     */
    @NonNull
    @CheckResult
    @Override
    public RequestOptions placeholder(@DrawableRes int resourceId) {
        try {
            MethodTrace.enter(5341);
            return placeholderResource(resourceId);
        } finally {
            MethodTrace.exit(5341);
        }
    }

    /**
     * The raw decode(Class) override further down forwards here, so both names reach super.decode
     * exactly once.
     */
    @NonNull
    @CheckResult
    public final GlideRequestOptions resourceClass(@NonNull Class<?> resourceClass) {
        try {
            MethodTrace.enter(5296);
            // The cast holds only while the inherited method returns this object or another
            // GlideRequestOptions. Any other RequestOptions subtype coming back would throw
            // ClassCastException here. Every typed method in this class rests on the same rule.
            return (GlideRequestOptions) super.decode(resourceClass);
        } finally {
            MethodTrace.exit(5296);
        }
    }

    /**
     * The disallowHardwareConfig override further down routes back to this method, so both names
     * end in the same super call.
     */
    @NonNull
    @CheckResult
    public final GlideRequestOptions copyOptions() {
        try {
            MethodTrace.enter(5301);
            // The name does not settle whether a copy is made; the result is just whatever
            // super.disallowHardwareConfig() returns, cast to this class.
            return (GlideRequestOptions) super.disallowHardwareConfig();
        } finally {
            MethodTrace.exit(5301);
        }
    }

    /**
     * This has the same signature as the inherited method, so it overrides it without an Override
     * annotation. A call through a RequestOptions reference therefore lands here, with a narrower
     * covariant return type.
     */
    @NonNull
    @CheckResult
    public final GlideRequestOptions skipMemoryCache(boolean flag) {
        try {
            MethodTrace.enter(5290);
            return (GlideRequestOptions) super.skipMemoryCache(flag);
        } finally {
            MethodTrace.exit(5290);
        }
    }

    /**
     * Forwards to placeholderDrawable, which uses the same id 5287, so this call records two
     * nested 5287 pairs.
     */
    @NonNull
    @CheckResult
    @Override
    public RequestOptions placeholder(@Nullable Drawable drawable) {
        try {
            MethodTrace.enter(5287);
            return placeholderDrawable(drawable);
        } finally {
            MethodTrace.exit(5287);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        try {
            MethodTrace.enter(5281);
            return (GlideRequestOptions) super.diskCacheStrategy(strategy);
        } finally {
            MethodTrace.exit(5281);
        }
    }

    /**
     * A null theme is accepted and forwarded unchanged to super.theme.
     */
    @NonNull
    @CheckResult
    public final GlideRequestOptions theme(@Nullable Resources.Theme theme) {
        try {
            MethodTrace.enter(5289);
            return (GlideRequestOptions) super.theme(theme);
        } finally {
            MethodTrace.exit(5289);
        }
    }

    /**
     * The override(int) method further down forwards here. This method then calls
     * super.override(int), so the call does not dispatch back into that override.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions overrideSize(@IntRange(from = 0) int size) {
        try {
            MethodTrace.enter(5303);
            return (GlideRequestOptions) super.override(size);
        } finally {
            MethodTrace.exit(5303);
        }
    }

    /**
     * Returns what fallbackResource returns. The declared type is widened to RequestOptions only
     * to match the inherited signature.
     */
    @NonNull
    @CheckResult
    @Override
    public RequestOptions fallback(@DrawableRes int resourceId) {
        try {
            MethodTrace.enter(5342);
            return fallbackResource(resourceId);
        } finally {
            MethodTrace.exit(5342);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions circleCrop() {
        try {
            MethodTrace.enter(5316);
            return (GlideRequestOptions) super.circleCrop();
        } finally {
            MethodTrace.exit(5316);
        }
    }

    /**
     * Same signature as the inherited single-Bitmap transform, so calls through RequestOptions
     * reach this method even without an Override annotation.
     */
    @NonNull
    @CheckResult
    public final GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        try {
            MethodTrace.enter(5312);
            return (GlideRequestOptions) super.transform(transformation);
        } finally {
            MethodTrace.exit(5312);
        }
    }

    /**
     * Forwards to fallbackDrawable, which also uses id 5285, so the trace shows nested 5285 pairs.
     */
    @NonNull
    @CheckResult
    @Override
    public RequestOptions fallback(@Nullable Drawable drawable) {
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
            return (GlideRequestOptions) super.fitCenter();
        } finally {
            MethodTrace.exit(5315);
        }
    }

    /**
     * The generic T makes the class and the transformation agree at compile time. The raw transform
     * override forwarding here loses that check for calls made through RequestOptions.
     */
    @NonNull
    @CheckResult
    public final <T> GlideRequestOptions addTransformation(@NonNull Class<T> resourceClass,
            @NonNull Transformation<T> transformation) {
        // The raw transform(Class, Transformation) override also uses 5312, so a call through it
        // records two nested 5312 pairs before super.transform runs.
        try {
            MethodTrace.enter(5312);
            return (GlideRequestOptions) super.transform(resourceClass, transformation);
        } finally {
            MethodTrace.exit(5312);
        }
    }

    /**
     * Raw Class and Transformation parameters accept any pairing. The generic match between them is enforced
     * only when transformForClass is called directly.
     */
    @NonNull
    @CheckResult
    @Override
    public RequestOptions optionalTransform(@NonNull Class resourceClass,
            @NonNull Transformation transformation) {
        try {
            MethodTrace.enter(5314);
            // The raw arguments are passed to the generic transformForClass, which the compiler
            // accepts as an unchecked conversion.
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
            return (GlideRequestOptions) super.downsample(strategy);
        } finally {
            MethodTrace.exit(5302);
        }
    }

    /**
     * Forwards to decodeFormat, which uses the same id 5300 and calls super.format, so the
     * inherited format runs once.
     */
    @NonNull
    @CheckResult
    @Override
    public RequestOptions format(@NonNull DecodeFormat decodeFormat) {
        try {
            MethodTrace.enter(5300);
            return decodeFormat(decodeFormat);
        } finally {
            MethodTrace.exit(5300);
        }
    }

    /**
     * SafeVarargs is allowed here only because the method is final. The array is handed on to
     * super.transforms as is, without being stored or written here.
     */
    @NonNull
    @CheckResult
    @SafeVarargs
    public final GlideRequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        try {
            MethodTrace.enter(5313);
            return (GlideRequestOptions) super.transforms(transformations);
        } finally {
            MethodTrace.exit(5313);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        try {
            MethodTrace.enter(5297);
            return (GlideRequestOptions) super.encodeFormat(format);
        } finally {
            MethodTrace.exit(5297);
        }
    }

    /**
     * The flag passes unchanged to super.useAnimationPool.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions useAnimationPool(boolean value) {
        try {
            MethodTrace.enter(5279);
            return (GlideRequestOptions) super.useAnimationPool(value);
        } finally {
            MethodTrace.exit(5279);
        }
    }

    /**
     * Forwards to onlyRetrieveFromCache on the super type; its override further down loops back to this method.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions toggleOption(boolean value) {
        try {
            MethodTrace.enter(5278);
            return (GlideRequestOptions) super.onlyRetrieveFromCache(value);
        } finally {
            MethodTrace.exit(5278);
        }
    }

    /**
     * Width and height go in that order to overrideDimensions, which calls the two-argument
     * super.override and so does not loop back here.
     */
    @NonNull
    @CheckResult
    @Override
    public RequestOptions override(int width, int height) {
        try {
            MethodTrace.enter(5339);
            return overrideDimensions(width, height);
        } finally {
            MethodTrace.exit(5339);
        }
    }

    /**
     * Forwards to frameTime, which calls super.frame with the same microsecond value.
     */
    @NonNull
    @CheckResult
    @Override
    public RequestOptions frame(@IntRange(from = 0) long frameTimeMicros) {
        try {
            MethodTrace.enter(5334);
            return frameTime(frameTimeMicros);
        } finally {
            MethodTrace.exit(5334);
        }
    }

    /**
     * The 0 to 100 range is an annotation only, and the value is passed unchanged to
     * super.encodeQuality.
     */
    @NonNull
    @CheckResult
    public final GlideRequestOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        try {
            MethodTrace.enter(5298);
            return (GlideRequestOptions) super.encodeQuality(quality);
        } finally {
            MethodTrace.exit(5298);
        }
    }

    /**
     * Forwards to errorResource, which calls super.error(int) and so does not reach this override
     * again.
     */
    @NonNull
    @CheckResult
    @Override
    public RequestOptions error(@DrawableRes int drawableResourceId) {
        try {
            MethodTrace.enter(5343);
            return errorResource(drawableResourceId);
        } finally {
            MethodTrace.exit(5343);
        }
    }

    /**
     * Using super.placeholder(int) picks the inherited method rather than the placeholder(int)
     * override above, which forwards here. An unqualified call would recurse until the stack
     * overflows.
     */
    @NonNull
    @CheckResult
    public final GlideRequestOptions placeholderResource(@DrawableRes int resourceId) {
        try {
            MethodTrace.enter(5288);
            return (GlideRequestOptions) super.placeholder(resourceId);
        } finally {
            MethodTrace.exit(5288);
        }
    }

    @NonNull
    @CheckResult
    @Override
    public RequestOptions error(@Nullable Drawable drawable) {
        try {
            MethodTrace.enter(5283);
            return errorDrawable(drawable);
        } finally {
            MethodTrace.exit(5283);
        }
    }

    /**
     * Shares id 5287 with the placeholder(Drawable) override, which forwards here.
     */
    @NonNull
    @CheckResult
    public final GlideRequestOptions placeholderDrawable(@Nullable Drawable drawable) {
        try {
            MethodTrace.enter(5287);
            return (GlideRequestOptions) super.placeholder(drawable);
        } finally {
            MethodTrace.exit(5287);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions fallbackResource(@DrawableRes int resourceId) {
        try {
            MethodTrace.enter(5286);
            return (GlideRequestOptions) super.fallback(resourceId);
        } finally {
            MethodTrace.exit(5286);
        }
    }

    /**
     * Reached directly or from the fallback(Drawable) override. Both record id 5285.
     */
    @NonNull
    @CheckResult
    public final GlideRequestOptions fallbackDrawable(@Nullable Drawable drawable) {
        try {
            MethodTrace.enter(5285);
            return (GlideRequestOptions) super.fallback(drawable);
        } finally {
            MethodTrace.exit(5285);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions centerCrop() {
        try {
            MethodTrace.enter(5307);
            return (GlideRequestOptions) super.centerCrop();
        } finally {
            MethodTrace.exit(5307);
        }
    }

    /**
     * The format override forwards here. This method calls super.format, so the inherited method
     * runs once whichever name is used.
     */
    @NonNull
    @CheckResult
    public final GlideRequestOptions decodeFormat(@NonNull DecodeFormat format) {
        try {
            MethodTrace.enter(5300);
            return (GlideRequestOptions) super.format(format);
        } finally {
            MethodTrace.exit(5300);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions frameTime(@IntRange(from = 0) long frameTimeMicros) {
        try {
            MethodTrace.enter(5299);
            return (GlideRequestOptions) super.frame(frameTimeMicros);
        } finally {
            MethodTrace.exit(5299);
        }
    }

    /**
     * Forwards to applyOptions. Both methods use id 5317, so the trace records two nested 5317
     * pairs.
     */
    @NonNull
    @CheckResult
    @Override
    public RequestOptions apply(@NonNull BaseRequestOptions<?> other) {
        try {
            MethodTrace.enter(5317);
            return applyOptions(other);
        } finally {
            MethodTrace.exit(5317);
        }
    }

    /**
     * The value is passed unchanged to alpha, which hands it to super.sizeMultiplier. Both names
     * therefore end in the same inherited call.
     */
    @NonNull
    @CheckResult
    @Override
    public RequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float percent) {
        try {
            MethodTrace.enter(5346);
            return alpha(percent);
        } finally {
            MethodTrace.exit(5346);
        }
    }

    /**
     * Carries no CheckResult, so tools do not flag a call whose result is dropped. The lock
     * override further down forwards here.
     */
    @NonNull
    public final GlideRequestOptions lockedOptions() {
        try {
            MethodTrace.enter(5318);
            return (GlideRequestOptions) super.lock();
        } finally {
            MethodTrace.exit(5318);
        }
    }

    /**
     * The useUnlimitedSourceGeneratorsPool override further down forwards here, and this method
     * calls the inherited method under that name.
     */
    @NonNull
    @CheckResult
    public final GlideRequestOptions useUnlimitedSourcePool(boolean value) {
        try {
            MethodTrace.enter(5280);
            return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(value);
        } finally {
            MethodTrace.exit(5280);
        }
    }

    /**
     * Forwards to overrideSize, which calls super.override(int). Calling override(100) traces 5332
     * around 5303.
     */
    @NonNull
    @CheckResult
    @Override
    public RequestOptions override(@IntRange(from = 0) int size) {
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
            return (GlideRequestOptions) super.optionalCircleCrop();
        } finally {
            MethodTrace.exit(5304);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions optionalCenterInside() {
        try {
            MethodTrace.enter(5308);
            return (GlideRequestOptions) super.optionalCenterInside();
        } finally {
            MethodTrace.exit(5308);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions dontAnimate() {
        try {
            MethodTrace.enter(5310);
            return (GlideRequestOptions) super.dontAnimate();
        } finally {
            MethodTrace.exit(5310);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions dontTransform() {
        try {
            MethodTrace.enter(5306);
            return (GlideRequestOptions) super.dontTransform();
        } finally {
            MethodTrace.exit(5306);
        }
    }

    /**
     * Matches the inherited single-argument optionalTransform, so it overrides it. It shares id
     * 5314 with the two-argument forms.
     */
    @NonNull
    @CheckResult
    public final GlideRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        try {
            MethodTrace.enter(5314);
            return (GlideRequestOptions) super.optionalTransform(transformation);
        } finally {
            MethodTrace.exit(5314);
        }
    }

    /**
     * Raw parameters let any Class and Transformation pair through. The unchecked call to the
     * generic addTransformation then passes them to super.transform.
     */
    @NonNull
    @CheckResult
    @Override
    public RequestOptions transform(@NonNull Class resourceClass,
            @NonNull Transformation transformation) {
        try {
            MethodTrace.enter(5312);
            return addTransformation(resourceClass, transformation);
        } finally {
            MethodTrace.exit(5312);
        }
    }

    /**
     * The generic T makes the class and the transformation agree when this method is called
     * directly. It is also the target of the raw optionalTransform override.
     */
    @NonNull
    @CheckResult
    public final <T> GlideRequestOptions transformForClass(@NonNull Class<T> resourceClass,
            @NonNull Transformation<T> transformation) {
        try {
            MethodTrace.enter(5314);
            return (GlideRequestOptions) super.optionalTransform(resourceClass, transformation);
        } finally {
            MethodTrace.exit(5314);
        }
    }

    /**
     * No range annotation appears here, unlike on ofTimeout. The int is passed straight to
     * super.timeout.
     */
    @NonNull
    @CheckResult
    public final GlideRequestOptions timeout(int value) {
        try {
            MethodTrace.enter(5292);
            return (GlideRequestOptions) super.timeout(value);
        } finally {
            MethodTrace.exit(5292);
        }
    }

    /**
     * The override(int, int) method forwards here. The two-argument super call keeps dispatch out
     * of that override.
     */
    @NonNull
    @CheckResult
    public final GlideRequestOptions overrideDimensions(int width, int height) {
        try {
            MethodTrace.enter(5291);
            return (GlideRequestOptions) super.override(width, height);
        } finally {
            MethodTrace.exit(5291);
        }
    }

    /**
     * Calls duplicate, which calls super.clone. If duplicate called clone() without super, it
     * would re-enter this override and never return.
     */
    @CheckResult
    @Override
    public RequestOptions clone() {
        try {
            MethodTrace.enter(5337);
            return duplicate();
        } finally {
            MethodTrace.exit(5337);
        }
    }

    /**
     * The raw Class is passed to resourceClass(Class<?>), which any Class fits, and from there to
     * super.decode.
     */
    @NonNull
    @CheckResult
    @Override
    public RequestOptions decode(@NonNull Class resourceClass) {
        try {
            MethodTrace.enter(5336);
            return resourceClass(resourceClass);
        } finally {
            MethodTrace.exit(5336);
        }
    }

    /**
     * Forwards to toggleOption, which uses the same id 5278 and calls super.onlyRetrieveFromCache.
     */
    @CheckResult
    @NonNull
    @Override
    public RequestOptions onlyRetrieveFromCache(boolean value) {
        try {
            MethodTrace.enter(5278);
            return toggleOption(value);
        } finally {
            MethodTrace.exit(5278);
        }
    }

    /**
     * Any BaseRequestOptions may be passed. The cast applies to what super.apply returns for this
     * instance, not to the argument.
     */
    @NonNull
    @CheckResult
    public final GlideRequestOptions applyOptions(@NonNull BaseRequestOptions<?> other) {
        try {
            MethodTrace.enter(5317);
            return (GlideRequestOptions) super.apply(other);
        } finally {
            MethodTrace.exit(5317);
        }
    }

    /**
     * Forwards to copyOptions, which calls super.disallowHardwareConfig. Calling this method
     * traces 5333 around 5301.
     */
    @NonNull
    @CheckResult
    @Override
    public RequestOptions disallowHardwareConfig() {
        try {
            MethodTrace.enter(5333);
            return copyOptions();
        } finally {
            MethodTrace.exit(5333);
        }
    }

    /**
     * The six cached factories call this method right after their setter, on the fresh instance,
     * before storing the result in their static field.
     */
    @NonNull
    public final GlideRequestOptions autoClone() {
        try {
            MethodTrace.enter(5319);
            return (GlideRequestOptions) super.autoClone();
        } finally {
            MethodTrace.exit(5319);
        }
    }

    /**
     * The error(int) override forwards here. super.error(int) then selects the inherited method.
     */
    @NonNull
    @CheckResult
    public final GlideRequestOptions errorResource(@DrawableRes int drawableResourceId) {
        try {
            MethodTrace.enter(5284);
            return (GlideRequestOptions) super.error(drawableResourceId);
        } finally {
            MethodTrace.exit(5284);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions errorDrawable(@Nullable Drawable drawable) {
        try {
            MethodTrace.enter(5283);
            return (GlideRequestOptions) super.error(drawable);
        } finally {
            MethodTrace.exit(5283);
        }
    }

    /**
     * Used by ofCenterInside before autoClone. It can also be chained on any instance.
     */
    @NonNull
    @CheckResult
    public final GlideRequestOptions centerInside() {
        try {
            MethodTrace.enter(5305);
            return (GlideRequestOptions) super.centerInside();
        } finally {
            MethodTrace.exit(5305);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions priority(@NonNull Priority priority) {
        try {
            MethodTrace.enter(5282);
            return (GlideRequestOptions) super.priority(priority);
        } finally {
            MethodTrace.exit(5282);
        }
    }

    /**
     * ofOptionalCenterCrop calls this method on a new instance before caching it.
     */
    @NonNull
    @CheckResult
    public final GlideRequestOptions optionalCenterCrop() {
        try {
            MethodTrace.enter(5309);
            return (GlideRequestOptions) super.optionalCenterCrop();
        } finally {
            MethodTrace.exit(5309);
        }
    }

    /**
     * Forwards to lockedOptions, which calls super.lock, so the inherited lock runs once.
     */
    @NonNull
    @Override
    public RequestOptions lock() {
        try {
            MethodTrace.enter(5321);
            return lockedOptions();
        } finally {
            MethodTrace.exit(5321);
        }
    }

    /**
     * T binds the value to the option's declared type at compile time, and both are passed
     * unchanged to super.set.
     */
    @NonNull
    @CheckResult
    public final <T> GlideRequestOptions set(@NonNull Option<T> option, @NonNull T value) {
        try {
            MethodTrace.enter(5295);
            return (GlideRequestOptions) super.set(option, value);
        } finally {
            MethodTrace.exit(5295);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions optionalFitCenter() {
        try {
            MethodTrace.enter(5311);
            return (GlideRequestOptions) super.optionalFitCenter();
        } finally {
            MethodTrace.exit(5311);
        }
    }

    @NonNull
    @CheckResult
    public final GlideRequestOptions signature(@NonNull Key key) {
        try {
            MethodTrace.enter(5293);
            return (GlideRequestOptions) super.signature(key);
        } finally {
            MethodTrace.exit(5293);
        }
    }

    /**
     * Forwards to useUnlimitedSourcePool. A call to this method traces 5344 around 5280.
     */
    @NonNull
    @CheckResult
    @Override
    public RequestOptions useUnlimitedSourceGeneratorsPool(boolean value) {
        try {
            MethodTrace.enter(5344);
            return useUnlimitedSourcePool(value);
        } finally {
            MethodTrace.exit(5344);
        }
    }

    /**
     * Casts what super.clone returns to this class. The clone override above funnels here, so both
     * names reach the inherited clone once.
     */
    @CheckResult
    public final GlideRequestOptions duplicate() {
        try {
            MethodTrace.enter(5294);
            return (GlideRequestOptions) super.clone();
        } finally {
            MethodTrace.exit(5294);
        }
    }

    /**
     * The value ends in super.sizeMultiplier. The sizeMultiplier override forwards here, and
     * ofAlpha starts a new instance through this method.
     */
    @NonNull
    @CheckResult
    public final GlideRequestOptions alpha(@FloatRange(from = 0.0, to = 1.0) float value) {
        try {
            MethodTrace.enter(5277);
            return (GlideRequestOptions) super.sizeMultiplier(value);
        } finally {
            MethodTrace.exit(5277);
        }
    }


}
