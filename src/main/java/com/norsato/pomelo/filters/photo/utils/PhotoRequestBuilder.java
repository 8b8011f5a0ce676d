/*
 * Gives Glide's RequestBuilder a set of methods that return PhotoRequestBuilder, so call chains
 * keep this type. Each overridden Glide entry point (load, listener, addListener, apply,
 * transition, thumbnail, error, clone, getDownloadOnlyRequest) forwards to a typed partner method,
 * and only the partner calls the superclass through super. Control therefore runs override, then
 * typed method, then RequestBuilder, and never loops back. Option setters call the matching
 * superclass option and then return this. Every method except the constructors brackets its body
 * with BlockTrace.begin and BlockTrace.end on one numeric id, using try/finally so the end call
 * runs even when the body throws. Because of this, an override and its partner produce two nested
 * trace blocks, and the inner block closes first.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.IntRange;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.nordadex.apm.trace.BlockTrace;

import java.io.File;
import java.net.URL;

/**
 * Typed request builder. Option setters set the option on this builder, which is its own request
 * options; every call is wrapped in a {@link BlockTrace} block.
 */
public class PhotoRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only code in this package can create a builder from scratch. All four
     * arguments go unchanged to the RequestBuilder constructor, and no trace block is opened.
     */
    PhotoRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Builds a builder whose result type is transcodeClass from an existing builder other.
     * getFileRequestBuilder uses it with File.class and this to switch the result type to File.
     */
    PhotoRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Sets a Bitmap as the model and casts the superclass result back to this class. If the cast
     * throws ClassCastException, the finally block still closes trace 5049 before the exception
     * leaves.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> loadBitmap(@Nullable Bitmap bitmap) {
        try {
            BlockTrace.begin(5049);
            // The call must stay super.load, not load. This class overrides load to delegate back to
            // loadBitmap, so an unqualified call would recurse until the stack overflows. Every
            // typed load method below pairs with its override the same way.
            return (PhotoRequestBuilder<TranscodeType>) super.load(bitmap);
        } finally {
            BlockTrace.end(5049);
        }
    }

    /**
     * Sets a Drawable model. This is the typed partner of load(Drawable), and a null drawable is
     * accepted and passed through as the model.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> loadDrawable(@Nullable Drawable drawable) {
        try {
            BlockTrace.begin(5049);
            return (PhotoRequestBuilder<TranscodeType>) super.load(drawable);
        } finally {
            BlockTrace.end(5049);
        }
    }

    /**
     * Sets a Uri model. When reached from load(Uri), this 5049 block opens inside that override's
     * 5058 block and ends before it.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> loadUri(@Nullable Uri uri) {
        try {
            BlockTrace.begin(5049);
            return (PhotoRequestBuilder<TranscodeType>) super.load(uri);
        } finally {
            BlockTrace.end(5049);
        }
    }

    /**
     * Sets a File model. load(File) reaches it inside trace 5057.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> loadFile(@Nullable File file) {
        try {
            BlockTrace.begin(5049);
            return (PhotoRequestBuilder<TranscodeType>) super.load(file);
        } finally {
            BlockTrace.end(5049);
        }
    }

    /**
     * Because resourceId is declared as a boxed Integer, super.load binds at compile time to the
     * Integer overload rather than load(Object), and null can still be passed.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> loadResourceId(@Nullable @RawRes @DrawableRes Integer resourceId) {
        try {
            BlockTrace.begin(5049);
            return (PhotoRequestBuilder<TranscodeType>) super.load(resourceId);
        } finally {
            BlockTrace.end(5049);
        }
    }

    /**
     * Since model is declared Object, super.load(model) always binds to load(Object), even when
     * the runtime value is a String or File. Java picks overloads at compile time, so the specific
     * loaders are skipped on this path.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> loadModel(@Nullable Object model) {
        try {
            BlockTrace.begin(5049);
            return (PhotoRequestBuilder<TranscodeType>) super.load(model);
        } finally {
            BlockTrace.end(5049);
        }
    }

    /**
     * In Glide, listener replaces any listeners already set, whereas addListener appends. This
     * override keeps that split by routing to applyOptionsTyped, which calls super.listener.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        try {
            BlockTrace.begin(5045);
            // listener routes to applyOptionsTyped, which opens trace id 5045 again inside this block
            // before calling super.listener.
            return applyOptionsTyped(requestListener);
        } finally {
            BlockTrace.end(5045);
        }
    }

    /**
     * Sets a String model. load(String) reaches it inside trace 5059.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> loadString(@Nullable String string) {
        try {
            BlockTrace.begin(5049);
            return (PhotoRequestBuilder<TranscodeType>) super.load(string);
        } finally {
            BlockTrace.end(5049);
        }
    }

    /**
     * The override keeps Glide's declared return type RequestBuilder, but the object returned is
     * the PhotoRequestBuilder from loadBitmap. Callers holding a plain RequestBuilder reference
     * still pass through this class.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
        try {
            BlockTrace.begin(5060);
            return loadBitmap(bitmap);
        } finally {
            BlockTrace.end(5060);
        }
    }

    /**
     * This is deprecated; the deprecated override load(URL) ends up here.
     */
    @Deprecated
    @CheckResult
    public PhotoRequestBuilder<TranscodeType> loadUrl(@Nullable URL url) {
        // Trace 5049 here nests inside the 5055 block of the deprecated load(URL) override when
        // entered that way.
        try {
            BlockTrace.begin(5049);
            return (PhotoRequestBuilder<TranscodeType>) super.load(url);
        } finally {
            BlockTrace.end(5049);
        }
    }

    /**
     * Unlike the other load overrides, each of which opens its own id, this one opens 5049, the
     * same id loadDrawable opens. The trace therefore shows two nested 5049 blocks for one call.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        try {
            BlockTrace.begin(5049);
            return loadDrawable(drawable);
        } finally {
            BlockTrace.end(5049);
        }
    }

    /**
     * Byte-array models open trace 5050 rather than the 5049 used by the other typed loaders. A
     * null array is passed through unchanged.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> loadBytes(@Nullable byte[] model) {
        try {
            BlockTrace.begin(5050);
            return (PhotoRequestBuilder<TranscodeType>) super.load(model);
        } finally {
            BlockTrace.end(5050);
        }
    }

    /**
     * Forwards to loadUri. The outer block uses 5058 and the inner block uses 5049.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        try {
            BlockTrace.begin(5058);
            return loadUri(uri);
        } finally {
            BlockTrace.end(5058);
        }
    }

    /**
     * Forwards to loadFile under trace 5057, and the returned builder is the one loadFile cast.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> load(@Nullable File file) {
        try {
            BlockTrace.begin(5057);
            return loadFile(file);
        } finally {
            BlockTrace.end(5057);
        }
    }

    /**
     * The boolean goes straight to Glide. Passing false after an earlier true turns the cache-only
     * mode off again.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setOnlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        try {
            BlockTrace.begin(5007);
            // The builder is its own request options, so the flag is set on it through super;
            // earlier settings are kept and this call's value is applied last. Every option setter
            // below does the same.
            super.onlyRetrieveFromCache(onlyRetrieveFromCache);
        } finally {
            BlockTrace.end(5007);
        }
        // this is returned after the finally block has run, so the trace block covers only the
        // option call, not the return. The other setters are built the same way.
        return this;
    }

    /**
     * Forwards to loadResourceId under 5056. The Integer parameter keeps this override distinct
     * from load(Object).
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> load(@Nullable @RawRes @DrawableRes Integer resourceId) {
        try {
            BlockTrace.begin(5056);
            return loadResourceId(resourceId);
        } finally {
            BlockTrace.end(5056);
        }
    }

    /**
     * In Glide, the optional variants do not mark the transformation as required, so a resource
     * type with no matching transformation loads untransformed instead of failing.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyOptionalCenterCrop() {
        try {
            BlockTrace.begin(5030);
            super.optionalCenterCrop();
        } finally {
            BlockTrace.end(5030);
        }
        return this;
    }

    /**
     * Forwards to loadModel under 5061. This is the catch-all override for models whose static
     * type matches no more specific load overload.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> load(@Nullable Object model) {
        try {
            BlockTrace.begin(5061);
            return loadModel(model);
        } finally {
            BlockTrace.end(5061);
        }
    }

    /**
     * Optional center-inside. Like applyOptionalCenterCrop, it adds the transformation without
     * making it required.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyOptionalCenterInside() {
        try {
            BlockTrace.begin(5034);
            super.optionalCenterInside();
        } finally {
            BlockTrace.end(5034);
        }
        return this;
    }

    /**
     * Forwards to loadString under 5059.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> load(@Nullable String string) {
        try {
            BlockTrace.begin(5059);
            return loadString(string);
        } finally {
            BlockTrace.end(5059);
        }
    }

    /**
     * Optional circle crop, traced under 5036. The required form is applyCircleCrop under 5037.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyOptionalCircleCrop() {
        try {
            BlockTrace.begin(5036);
            super.optionalCircleCrop();
        } finally {
            BlockTrace.end(5036);
        }
        return this;
    }

    @Override
    @Deprecated
    @CheckResult
    public RequestBuilder<TranscodeType> load(@Nullable URL url) {
        try {
            BlockTrace.begin(5055);
            return loadUrl(url);
        } finally {
            BlockTrace.end(5055);
        }
    }

    /**
     * Optional fit-center, traced under 5032. The required form applyFitCenter uses 5033.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyOptionalFitCenter() {
        try {
            BlockTrace.begin(5032);
            super.optionalFitCenter();
        } finally {
            BlockTrace.end(5032);
        }
        return this;
    }

    /**
     * Forwards to loadBytes. The outer block uses 5054 and the inner block uses 5050.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> load(@Nullable byte[] model) {
        try {
            BlockTrace.begin(5054);
            return loadBytes(model);
        } finally {
            BlockTrace.end(5054);
        }
    }

    /**
     * Adds a Bitmap transformation through optionalTransform, so the transformation is not
     * required. It shares trace id 5040 with applyTransformationForType.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyTransformation(@NonNull Transformation<Bitmap> transformation) {
        try {
            BlockTrace.begin(5040);
            super.optionalTransform(transformation);
        } finally {
            BlockTrace.end(5040);
        }
        return this;
    }

    /**
     * The type parameter T ties transformClazz to transformation, so the compiler rejects, for
     * example, a Drawable class paired with a Bitmap transformation.
     */
    @CheckResult
    @NonNull
    public <T> PhotoRequestBuilder<TranscodeType> applyTransformationForType(@NonNull Class<T> transformClazz, @NonNull Transformation<T> transformation) {
        try {
            BlockTrace.begin(5040);
            super.optionalTransform(transformClazz, transformation);
        } finally {
            BlockTrace.end(5040);
        }
        return this;
    }

    /**
     * A single size is used for both dimensions, so setOverrideSize(300) requests a 300 by 300
     * load, the same as override(300, 300).
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setOverrideSize(int size) {
        try {
            BlockTrace.begin(5019);
            super.override(size);
        } finally {
            BlockTrace.end(5019);
        }
        return this;
    }

    /**
     * Width and height are passed separately. setOverrideSize(400, 200) asks Glide for a 400 wide,
     * 200 high result, regardless of the target view's size.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setOverrideSize(int width, int height) {
        try {
            BlockTrace.begin(5018);
            super.override(width, height);
        } finally {
            BlockTrace.end(5018);
        }
        return this;
    }

    /**
     * Takes a resource id, so it binds to placeholder(int). setPlaceholderDrawable uses the
     * Drawable overload under a different trace id.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setPlaceholderRes(@DrawableRes int placeholderResourceId) {
        try {
            BlockTrace.begin(5011);
            super.placeholder(placeholderResourceId);
        } finally {
            BlockTrace.end(5011);
        }
        return this;
    }

    /**
     * Takes a Drawable, so it binds to placeholder(Drawable), and a null drawable is passed
     * through.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setPlaceholderDrawable(@Nullable Drawable placeholderDrawable) {
        try {
            BlockTrace.begin(5010);
            super.placeholder(placeholderDrawable);
        } finally {
            BlockTrace.end(5010);
        }
        return this;
    }

    /**
     * Priority is handed to Glide unchanged and affects only the order in which queued loads are
     * started.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setPriority(@NonNull Priority priority) {
        try {
            BlockTrace.begin(5009);
            super.priority(priority);
        } finally {
            BlockTrace.end(5009);
        }
        return this;
    }

    /**
     * The shared T makes the value's type match the Option's declared type at compile time.
     * Setting the same option twice leaves the later value in place.
     */
    @CheckResult
    @NonNull
    public <T> PhotoRequestBuilder<TranscodeType> setOption(@NonNull Option<T> option, @NonNull T value) {
        try {
            BlockTrace.begin(5021);
            super.set(option, value);
        } finally {
            BlockTrace.end(5021);
        }
        return this;
    }

    /**
     * Forwards to thumbnailMultiplierTyped, whose block is 5048, inside 5062. For example,
     * thumbnail(0.25f) asks for a thumbnail at a quarter of the main request's size.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        try {
            BlockTrace.begin(5062);
            // thumbnail(float) is overridden to call thumbnailMultiplierTyped, so that method must reach the
            // superclass with super.thumbnail.
            return thumbnailMultiplierTyped(sizeMultiplier);
        } finally {
            BlockTrace.end(5062);
        }
    }

    /**
     * The single-builder thumbnail and the varargs form below use different typed partners but the
     * same id 5047.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        try {
            BlockTrace.begin(5047);
            // Both thumbnail(RequestBuilder) overrides route to typed variants under trace id 5047, and those variants open
            // 5047 again.
            return thumbnailRequestTyped(thumbnailRequest);
        } finally {
            BlockTrace.end(5047);
        }
    }

    /**
     * In Glide, the signature becomes part of the cache key, so changing it makes the same model
     * load again instead of reusing cached data.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setSignature(@NonNull Key signature) {
        try {
            BlockTrace.begin(5020);
            super.signature(signature);
        } finally {
            BlockTrace.end(5020);
        }
        return this;
    }

    /**
     * The varargs array reaches thumbnailRequestsTyped as one array argument, not as separate
     * elements.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... thumbnails) {
        try {
            BlockTrace.begin(5047);
            return thumbnailRequestsTyped(thumbnails);
        } finally {
            BlockTrace.end(5047);
        }
    }

    /**
     * The float range comes from the annotation and is not checked here. With 0.5f, an 800 by 600
     * target is loaded at 400 by 300.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setSizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        try {
            BlockTrace.begin(5004);
            super.sizeMultiplier(sizeMultiplier);
        } finally {
            BlockTrace.end(5004);
        }
        return this;
    }

    /**
     * Opens 5046 and forwards, so the inner block of addRequestListenerTyped also runs under 5046.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        try {
            BlockTrace.begin(5046);
            // addListener routes to addRequestListenerTyped, where the raw listener becomes typed; that
            // method must use super.addListener to avoid coming back here.
            return addRequestListenerTyped(requestListener);
        } finally {
            BlockTrace.end(5046);
        }
    }

    /**
     * Forwards to setTransitionOptionsTyped under 5044, and that method opens 5044 again.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        try {
            BlockTrace.begin(5044);
            return setTransitionOptionsTyped(transitionOptions);
        } finally {
            BlockTrace.end(5044);
        }
    }

    /**
     * true makes the load bypass Glide's memory cache. The disk cache is governed separately by
     * setDiskCacheStrategy.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setSkipMemoryCache(boolean skip) {
        try {
            BlockTrace.begin(5017);
            super.skipMemoryCache(skip);
        } finally {
            BlockTrace.end(5017);
        }
        return this;
    }

    /**
     * The options are merged into this builder by the superclass apply, reached through
     * addListenerTyped.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        try {
            BlockTrace.begin(5043);
            // apply routes to addListenerTyped, which calls super.apply; an unqualified apply there would loop
            // back to this override.
            return addListenerTyped(options);
        } finally {
            BlockTrace.end(5043);
        }
    }

    /**
     * A null listener is allowed by the annotation and passed to the superclass as given.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> addRequestListenerTyped(@Nullable RequestListener<TranscodeType> requestListener) {
        try {
            BlockTrace.begin(5046);
            // The cast holds only if super.addListener returns this builder or another PhotoRequestBuilder.
            // Any other builder type would make it throw ClassCastException.
            return (PhotoRequestBuilder<TranscodeType>) super.addListener(requestListener);
        } finally {
            BlockTrace.end(5046);
        }
    }

    /**
     * The theme is stored for resolving themed drawable resources. A null theme is passed through.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setTheme(@Nullable Resources.Theme theme) {
        try {
            BlockTrace.begin(5016);
            super.theme(theme);
        } finally {
            BlockTrace.end(5016);
        }
        return this;
    }

    /**
     * Attaches no listener: it merges options through super.apply and casts the result. It is also
     * the step getFileRequestBuilder uses to add DOWNLOAD_ONLY_OPTIONS.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> addListenerTyped(@NonNull BaseRequestOptions<?> options) {
        try {
            BlockTrace.begin(5043);
            return (PhotoRequestBuilder<TranscodeType>) super.apply(options);
        } finally {
            BlockTrace.end(5043);
        }
    }

    /**
     * The multiplier goes to super.thumbnail. Without super, the thumbnail(float) override would
     * bring the call back here.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> thumbnailMultiplierTyped(float sizeMultiplier) {
        try {
            BlockTrace.begin(5048);
            return (PhotoRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
        } finally {
            BlockTrace.end(5048);
        }
    }

    /**
     * The required form: unlike applyOptionalCenterCrop, Glide fails the load when the resource
     * type has no matching center-crop transformation.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyCenterCrop() {
        try {
            BlockTrace.begin(5031);
            super.centerCrop();
        } finally {
            BlockTrace.end(5031);
        }
        return this;
    }

    /**
     * A null thumbnailRequest is passed through as allowed by the annotation.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> thumbnailRequestTyped(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        try {
            BlockTrace.begin(5047);
            // The call must stay super.thumbnail, because thumbnail is overridden to call this method.
            return (PhotoRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequest);
        } finally {
            BlockTrace.end(5047);
        }
    }

    /**
     * Required center-inside, traced under 5035. The optional form applyOptionalCenterInside uses
     * 5034.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyCenterInside() {
        try {
            BlockTrace.begin(5035);
            super.centerInside();
        } finally {
            BlockTrace.end(5035);
        }
        return this;
    }

    @SafeVarargs
    @CheckResult
    @NonNull
    public final PhotoRequestBuilder<TranscodeType> thumbnailRequestsTyped(@Nullable RequestBuilder<TranscodeType>... thumbnailRequests) {
        try {
            BlockTrace.begin(5047);
            // Java permits @SafeVarargs on this generic varargs method only because it is final.
            // The array goes to super.thumbnail, because thumbnail is overridden to come back here.
            return (PhotoRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequests);
        } finally {
            BlockTrace.end(5047);
        }
    }

    /**
     * Required circle crop. Calling it after another transformation setter leaves circle crop as
     * the transformation in effect.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyCircleCrop() {
        try {
            BlockTrace.begin(5037);
            super.circleCrop();
        } finally {
            BlockTrace.end(5037);
        }
        return this;
    }

    /**
     * The value is in milliseconds in Glide. For example, setTimeout(2500) lets a network fetch
     * wait up to 2.5 seconds. Negative values are excluded only by the annotation.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setTimeout(@IntRange(from = 0) int timeout) {
        try {
            BlockTrace.begin(5029);
            super.timeout(timeout);
        } finally {
            BlockTrace.end(5029);
        }
        return this;
    }

    /**
     * The cast is needed because the superclass clone is declared to return RequestBuilder.
     */
    @CheckResult
    public PhotoRequestBuilder<TranscodeType> cloneBuilder() {
        try {
            BlockTrace.begin(5051);
            // This must call super.clone. clone is overridden below to call cloneBuilder, so an
            // unqualified clone here would loop forever.
            return (PhotoRequestBuilder<TranscodeType>) super.clone();
        } finally {
            BlockTrace.end(5051);
        }
    }

    /**
     * Uses transform rather than optionalTransform, so the Bitmap transformation is required. It
     * shares trace id 5038 with setTransformationForType.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setTransformation(@NonNull Transformation<Bitmap> transformation) {
        try {
            BlockTrace.begin(5038);
            super.transform(transformation);
        } finally {
            BlockTrace.end(5038);
        }
        return this;
    }

    /**
     * Passes the resource class to decode, which in Glide sets the resource type the loaded data
     * is decoded into.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setResourceClass(@NonNull Class<?> resourceClass) {
        try {
            BlockTrace.begin(5022);
            super.decode(resourceClass);
        } finally {
            BlockTrace.end(5022);
        }
        return this;
    }

    /**
     * Required per-type transformation. As with applyTransformationForType, T keeps the class and
     * the transformation consistent.
     */
    @CheckResult
    @NonNull
    public <T> PhotoRequestBuilder<TranscodeType> setTransformationForType(@NonNull Class<T> transformClazz, @NonNull Transformation<T> transformation) {
        try {
            BlockTrace.begin(5038);
            super.transform(transformClazz, transformation);
        } finally {
            BlockTrace.end(5038);
        }
        return this;
    }

    /**
     * Glide applies the given Bitmap transformations in array order, so center crop followed by
     * circle crop runs the crop first.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setTransformations(@NonNull Transformation<Bitmap>... transformations) {
        try {
            BlockTrace.begin(5039);
            super.transforms(transformations);
        } finally {
            BlockTrace.end(5039);
        }
        return this;
    }

    /**
     * Stops Glide from choosing a hardware Bitmap config, so the decoded bitmaps stay readable
     * from the CPU.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyDisallowHardwareConfig() {
        try {
            BlockTrace.begin(5027);
            super.disallowHardwareConfig();
        } finally {
            BlockTrace.end(5027);
        }
        return this;
    }

    /**
     * The cast result is returned directly rather than this, so the value comes from the
     * superclass call.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setTransitionOptionsTyped(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        try {
            BlockTrace.begin(5044);
            // transitionOptions is declared as TransitionOptions<?, ? super TranscodeType>, so the value from
            // transition is used here under that type.
            return (PhotoRequestBuilder<TranscodeType>) super.transition(transitionOptions);
        } finally {
            BlockTrace.end(5044);
        }
    }

    /**
     * The strategy controls what Glide writes to and reads from its disk cache for this request.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        try {
            BlockTrace.begin(5008);
            super.diskCacheStrategy(strategy);
        } finally {
            BlockTrace.end(5008);
        }
        return this;
    }

    /**
     * Passed unchanged to Glide, which in turn chooses a thread pool for animated resources.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setUseAnimationPool(boolean useAnimationPool) {
        try {
            BlockTrace.begin(5006);
            super.useAnimationPool(useAnimationPool);
        } finally {
            BlockTrace.end(5006);
        }
        return this;
    }

    /**
     * Removes any transition, so the resource is shown at once. It is traced under 5042.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyDontAnimate() {
        try {
            BlockTrace.begin(5042);
            super.dontAnimate();
        } finally {
            BlockTrace.end(5042);
        }
        return this;
    }

    /**
     * Passed unchanged to Glide, which picks the pool that runs source loads for this request.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setUseUnlimitedSourceGeneratorsPool(boolean flag) {
        try {
            BlockTrace.begin(5005);
            super.useUnlimitedSourceGeneratorsPool(flag);
        } finally {
            BlockTrace.end(5005);
        }
        return this;
    }

    /**
     * Drops every transformation set earlier on this builder, including those from fitCenter or
     * centerCrop calls.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyDontTransform() {
        try {
            BlockTrace.begin(5041);
            super.dontTransform();
        } finally {
            BlockTrace.end(5041);
        }
        return this;
    }

    /**
     * The strategy decides how the source image is scaled down when it is decoded to the target
     * size.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setDownsampleStrategy(@NonNull DownsampleStrategy strategy) {
        try {
            BlockTrace.begin(5028);
            super.downsample(strategy);
        } finally {
            BlockTrace.end(5028);
        }
        return this;
    }

    /**
     * Sets the format used when Glide encodes transformed bitmaps, which matters when those
     * results are written to the disk cache.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setBitmapFormat(@NonNull Bitmap.CompressFormat bitmapFormat) {
        try {
            BlockTrace.begin(5023);
            super.encodeFormat(bitmapFormat);
        } finally {
            BlockTrace.end(5023);
        }
        return this;
    }

    /**
     * Quality is the 0 to 100 encode quality from the annotation. For example, 85 with a JPEG
     * format trades some detail for smaller cached files.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setQuality(@IntRange(from = 0, to = 100) int imageQuality) {
        try {
            BlockTrace.begin(5024);
            super.encodeQuality(imageQuality);
        } finally {
            BlockTrace.end(5024);
        }
        return this;
    }

    /**
     * Error resource by id. setErrorDrawable uses the Drawable overload under trace 5014.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setErrorRes(@DrawableRes int errorResourceId) {
        try {
            BlockTrace.begin(5015);
            super.error(errorResourceId);
        } finally {
            BlockTrace.end(5015);
        }
        return this;
    }

    /**
     * Error drawable overload, shown when the load fails. A null drawable is passed through.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setErrorDrawable(@Nullable Drawable errorDrawable) {
        try {
            BlockTrace.begin(5014);
            super.error(errorDrawable);
        } finally {
            BlockTrace.end(5014);
        }
        return this;
    }

    /**
     * Returns a PhotoRequestBuilder at runtime through cloneBuilder, although the declared type is
     * RequestBuilder.
     */
    @Override
    @CheckResult
    public RequestBuilder<TranscodeType> clone() {
        try {
            BlockTrace.begin(5053);
            // This delegates to cloneBuilder, which reaches the superclass with super.clone, so this
            // override never re-enters itself.
            return cloneBuilder();
        } finally {
            BlockTrace.end(5053);
        }
    }

    /**
     * Passes the builder to super.error, so it becomes the request Glide starts when the main load
     * fails. It is not added as a thumbnail.
     */
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setThumbnailRequestTyped(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        try {
            BlockTrace.begin(5014);
            // The call must stay super.error, because error is overridden to call this method.
            return (PhotoRequestBuilder<TranscodeType>) super.error(thumbnailRequest);
        } finally {
            BlockTrace.end(5014);
        }
    }

    /**
     * In Glide, the fallback is shown when the model is null, not when a load fails. This method
     * takes the resource-id form.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setFallbackRes(@DrawableRes int fallbackResourceId) {
        try {
            BlockTrace.begin(5013);
            super.fallback(fallbackResourceId);
        } finally {
            BlockTrace.end(5013);
        }
        return this;
    }

    /**
     * Drawable form of the fallback, used when the model is null.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setFallbackDrawable(@Nullable Drawable fallbackDrawable) {
        try {
            BlockTrace.begin(5012);
            super.fallback(fallbackDrawable);
        } finally {
            BlockTrace.end(5012);
        }
        return this;
    }

    /**
     * Required fit-center, traced under 5033.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyFitCenter() {
        try {
            BlockTrace.begin(5033);
            super.fitCenter();
        } finally {
            BlockTrace.end(5033);
        }
        return this;
    }

    /**
     * The argument is a builder for a second request, not an image, and is forwarded unchanged.
     */
    @Override
    @NonNull
    public RequestBuilder<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        try {
            BlockTrace.begin(5014);
            // error is overridden to route through setThumbnailRequestTyped, which reaches the
            // superclass with super.error.
            return setThumbnailRequestTyped(thumbnailRequest);
        } finally {
            BlockTrace.end(5014);
        }
    }

    /**
     * Sets the preferred decode format. Glide treats it as a preference, for example between
     * ARGB_8888 and RGB_565.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setDecodeFormat(@NonNull DecodeFormat decodeFormat) {
        try {
            BlockTrace.begin(5026);
            super.format(decodeFormat);
        } finally {
            BlockTrace.end(5026);
        }
        return this;
    }

    /**
     * Trace 5052 here encloses 5003 from getFileRequestBuilder, which in turn encloses 5043 from
     * addListenerTyped.
     */
    @Override
    @CheckResult
    @NonNull
    protected RequestBuilder<File> getDownloadOnlyRequest() {
        try {
            BlockTrace.begin(5052);
            // getDownloadOnlyRequest() is overridden to return the File-typed builder from getFileRequestBuilder, so a
            // caller of getDownloadOnlyRequest() gets a builder that already has that listener added.
            return getFileRequestBuilder();
        } finally {
            BlockTrace.end(5052);
        }
    }

    /**
     * Passed unchanged to frame, which for video models selects the frame at that time offset.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setFrameTimeUs(@IntRange(from = 0) long frameTimeUs) {
        // frameTimeUs is a long declared from 0. It is handed to frame without conversion.
        try {
            BlockTrace.begin(5025);
            super.frame(frameTimeUs);
        } finally {
            BlockTrace.end(5025);
        }
        return this;
    }

    /**
     * DOWNLOAD_ONLY_OPTIONS is merged through addListenerTyped and so through super.apply; no
     * listener is attached. This builder's own options and result type stay as they were.
     */
    @CheckResult
    @NonNull
    protected PhotoRequestBuilder<File> getFileRequestBuilder() {
        try {
            BlockTrace.begin(5003);
            // The new builder is typed to File whatever TranscodeType this builder has, and is
            // built from this one. The options DOWNLOAD_ONLY_OPTIONS are applied on the new
            // builder, not on this one.
            return new PhotoRequestBuilder<>(File.class, this).addListenerTyped(DOWNLOAD_ONLY_OPTIONS);
        } finally {
            BlockTrace.end(5003);
        }
    }

    /**
     * A null listener is passed through to the superclass unchanged, as the annotation allows.
     */
    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyOptionsTyped(@Nullable RequestListener<TranscodeType> requestListener) {
        try {
            BlockTrace.begin(5045);
            // The call must stay super.listener, because listener is overridden to call this method.
            return (PhotoRequestBuilder<TranscodeType>) super.listener(requestListener);
        } finally {
            BlockTrace.end(5045);
        }
    }

}
