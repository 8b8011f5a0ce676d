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
import com.bumptech.glide.m;
import com.bumptech.glide.n;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.h_2;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.nordadex.apm.trace.BlockTrace;

import java.io.File;
import java.net.URL;

/**
 * Typed request builder. Option setters write into a {@link GlideRequestOptions}, copying the current
 * options into a new one first when needed; every call is wrapped in a {@link BlockTrace} block.
 */
public class PhotoRequestBuilder<TranscodeType> extends com.bumptech.glide.l implements Cloneable {

    /**
     * This constructor is package-private, so builders are created only from within this package.
     */
    PhotoRequestBuilder(@NonNull com.bumptech.glide.f_2 glide, @NonNull m requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * getFileRequestBuilder uses this constructor to build a builder of another transcode type
     * from an existing one.
     */
    PhotoRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull com.bumptech.glide.l<?> other) {
        super(transcodeClass, other);
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> loadBitmap(@Nullable Bitmap bitmap) {
        try {
            BlockTrace.begin(5049);
            // The call must stay super.H_2, not H_2. This class overrides H_2 to delegate back to
            // loadBitmap, so an unqualified call would recurse until the stack overflows. Every
            // typed load method below pairs with its override the same way.
            return (PhotoRequestBuilder<TranscodeType>) super.H_2(bitmap);
        } finally {
            BlockTrace.end(5049);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> loadDrawable(@Nullable Drawable drawable) {
        try {
            BlockTrace.begin(5049);
            return (PhotoRequestBuilder<TranscodeType>) super.I_2(drawable);
        } finally {
            BlockTrace.end(5049);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> loadUri(@Nullable Uri uri) {
        try {
            BlockTrace.begin(5049);
            return (PhotoRequestBuilder<TranscodeType>) super.J_2(uri);
        } finally {
            BlockTrace.end(5049);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> loadFile(@Nullable File file) {
        try {
            BlockTrace.begin(5049);
            return (PhotoRequestBuilder<TranscodeType>) super.K_2(file);
        } finally {
            BlockTrace.end(5049);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> loadResourceId(@Nullable @RawRes @DrawableRes Integer resourceId) {
        try {
            BlockTrace.begin(5049);
            // resourceId is a boxed Integer and is passed on unchanged.
            return (PhotoRequestBuilder<TranscodeType>) super.L_2(resourceId);
        } finally {
            BlockTrace.end(5049);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> loadModel(@Nullable Object model) {
        try {
            BlockTrace.begin(5049);
            return (PhotoRequestBuilder<TranscodeType>) super.M_2(model);
        } finally {
            BlockTrace.end(5049);
        }
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l G(@Nullable com.bumptech.glide.request.f_2 requestListener) {
        try {
            BlockTrace.begin(5045);
            // G routes to applyOptionsTyped, which opens trace id 5045 again inside this block
            // before calling super.G.
            return applyOptionsTyped(requestListener);
        } finally {
            BlockTrace.end(5045);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> loadString(@Nullable String string) {
        try {
            BlockTrace.begin(5049);
            return (PhotoRequestBuilder<TranscodeType>) super.N_2(string);
        } finally {
            BlockTrace.end(5049);
        }
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l H_2(@Nullable Bitmap bitmap) {
        try {
            BlockTrace.begin(5060);
            // This delegates to the typed method, which reaches the superclass through super.
            // Trace block 5060 therefore encloses the 5049 block opened inside loadBitmap.
            return loadBitmap(bitmap);
        } finally {
            BlockTrace.end(5060);
        }
    }

    /**
     * This is deprecated; the deprecated overrides O_2 and f both end up here.
     */
    @Deprecated
    @CheckResult
    public PhotoRequestBuilder<TranscodeType> loadUrl(@Nullable URL url) {
        try {
            BlockTrace.begin(5049);
            return (PhotoRequestBuilder<TranscodeType>) super.O_2(url);
        } finally {
            BlockTrace.end(5049);
        }
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l I_2(@Nullable Drawable drawable) {
        try {
            BlockTrace.begin(5049);
            // This override and loadDrawable both open block 5049, so on this path the same id is
            // begun twice and ended twice, innermost first.
            return loadDrawable(drawable);
        } finally {
            BlockTrace.end(5049);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> loadBytes(@Nullable byte[] model) {
        try {
            BlockTrace.begin(5050);
            // loadBytes passes the array reference on unchanged.
            return (PhotoRequestBuilder<TranscodeType>) super.P_2(model);
        } finally {
            BlockTrace.end(5050);
        }
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l J_2(@Nullable Uri uri) {
        try {
            BlockTrace.begin(5058);
            return loadUri(uri);
        } finally {
            BlockTrace.end(5058);
        }
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l K_2(@Nullable File file) {
        try {
            BlockTrace.begin(5057);
            return loadFile(file);
        } finally {
            BlockTrace.end(5057);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setOnlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        try {
            BlockTrace.begin(5007);
            // If y() is already a GlideRequestOptions, its own setter is used. Otherwise a new
            // GlideRequestOptions is filled from P first and the flag is set after, so earlier
            // settings in P are kept and this call's value is applied last. Either way the result
            // replaces P. Every option setter below follows the same two branches.
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).onlyRetrieveFromCache(onlyRetrieveFromCache);
            } else {
                // Keep apply(P) before the setter. Setting the flag first and applying P
                // afterwards would let the old contents of P be applied after the new value.
                P = new GlideRequestOptions().apply(P).onlyRetrieveFromCache(onlyRetrieveFromCache);
            }
        } finally {
            // The end call is in finally, so the trace block closes even when a setter throws. The
            // return after the try runs only when nothing was thrown.
            BlockTrace.end(5007);
        }
        // This returns the same builder, not a new one, so chained setters all change this
        // instance in place.
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l L_2(@Nullable @RawRes @DrawableRes Integer resourceId) {
        try {
            BlockTrace.begin(5056);
            return loadResourceId(resourceId);
        } finally {
            BlockTrace.end(5056);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyOptionalCenterCrop() {
        try {
            BlockTrace.begin(5030);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).optionalCenterCrop();
            } else {
                P = new GlideRequestOptions().apply(P).optionalCenterCrop();
            }
        } finally {
            BlockTrace.end(5030);
        }
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l M_2(@Nullable Object model) {
        try {
            BlockTrace.begin(5061);
            return loadModel(model);
        } finally {
            BlockTrace.end(5061);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyOptionalCenterInside() {
        try {
            BlockTrace.begin(5034);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).optionalCenterInside();
            } else {
                P = new GlideRequestOptions().apply(P).optionalCenterInside();
            }
        } finally {
            BlockTrace.end(5034);
        }
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l N_2(@Nullable String string) {
        try {
            BlockTrace.begin(5059);
            return loadString(string);
        } finally {
            BlockTrace.end(5059);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyOptionalCircleCrop() {
        try {
            BlockTrace.begin(5036);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).optionalCircleCrop();
            } else {
                P = new GlideRequestOptions().apply(P).optionalCircleCrop();
            }
        } finally {
            BlockTrace.end(5036);
        }
        return this;
    }

    @Override
    @Deprecated
    @CheckResult
    public com.bumptech.glide.l O_2(@Nullable URL url) {
        try {
            BlockTrace.begin(5055);
            return loadUrl(url);
        } finally {
            BlockTrace.end(5055);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyOptionalFitCenter() {
        try {
            BlockTrace.begin(5032);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).optionalFitCenter();
            } else {
                P = new GlideRequestOptions().apply(P).optionalFitCenter();
            }
        } finally {
            BlockTrace.end(5032);
        }
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l P_2(@Nullable byte[] model) {
        try {
            BlockTrace.begin(5054);
            return loadBytes(model);
        } finally {
            BlockTrace.end(5054);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyTransformation(@NonNull com.bumptech.glide.load.i_2<Bitmap> transformation) {
        try {
            // This uses optionalTransform, while setTransformation uses transform. The two methods
            // share the same fallback branch.
            BlockTrace.begin(5040);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).optionalTransform(transformation);
            } else {
                P = new GlideRequestOptions().apply(P).optionalTransform(transformation);
            }
        } finally {
            BlockTrace.end(5040);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public <T> PhotoRequestBuilder<TranscodeType> applyTransformationForType(@NonNull Class<T> transformClazz, @NonNull com.bumptech.glide.load.i_2<T> transformation) {
        try {
            // This is the per-class form of optionalTransform; transformClazz and transformation
            // are passed together.
            BlockTrace.begin(5040);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).optionalTransform(transformClazz, transformation);
            } else {
                P = new GlideRequestOptions().apply(P).optionalTransform(transformClazz, transformation);
            }
        } finally {
            BlockTrace.end(5040);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setOverrideSize(int size) {
        try {
            // This is the single-value form of override; the two-argument overload below takes
            // width and height separately.
            BlockTrace.begin(5019);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).override(size);
            } else {
                P = new GlideRequestOptions().apply(P).override(size);
            }
        } finally {
            BlockTrace.end(5019);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setOverrideSize(int width, int height) {
        try {
            BlockTrace.begin(5018);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).override(width, height);
            } else {
                P = new GlideRequestOptions().apply(P).override(width, height);
            }
        } finally {
            BlockTrace.end(5018);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setPlaceholderRes(@DrawableRes int placeholderResourceId) {
        try {
            BlockTrace.begin(5011);
            // The placeholder resource-id and Drawable forms call separate placeholder overloads.
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).placeholder(placeholderResourceId);
            } else {
                P = new GlideRequestOptions().apply(P).placeholder(placeholderResourceId);
            }
        } finally {
            BlockTrace.end(5011);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setPlaceholderDrawable(@Nullable Drawable placeholderDrawable) {
        try {
            BlockTrace.begin(5010);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).placeholder(placeholderDrawable);
            } else {
                P = new GlideRequestOptions().apply(P).placeholder(placeholderDrawable);
            }
        } finally {
            BlockTrace.end(5010);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setPriority(@NonNull Priority priority) {
        try {
            BlockTrace.begin(5009);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).priority(priority);
            } else {
                P = new GlideRequestOptions().apply(P).priority(priority);
            }
        } finally {
            BlockTrace.end(5009);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public <T> PhotoRequestBuilder<TranscodeType> setOption(@NonNull com.bumptech.glide.load.e_2<T> option, @NonNull T value) {
        try {
            BlockTrace.begin(5021);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).option(option, value);
            } else {
                P = new GlideRequestOptions().apply(P).option(option, value);
            }
        } finally {
            BlockTrace.end(5021);
        }
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l X(float sizeMultiplier) {
        try {
            BlockTrace.begin(5062);
            // X is overridden to call thumbnailMultiplierTyped, so that method must reach the
            // superclass with super.X.
            return thumbnailMultiplierTyped(sizeMultiplier);
        } finally {
            BlockTrace.end(5062);
        }
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l Y(@Nullable com.bumptech.glide.l thumbnailRequest) {
        try {
            BlockTrace.begin(5047);
            // Y and Z both route to typed variants under trace id 5047, and those variants open
            // 5047 again.
            return thumbnailRequestTyped(thumbnailRequest);
        } finally {
            BlockTrace.end(5047);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setSignature(@NonNull com.bumptech.glide.load.c_2 signature) {
        try {
            BlockTrace.begin(5020);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).signature(signature);
            } else {
                P = new GlideRequestOptions().apply(P).signature(signature);
            }
        } finally {
            BlockTrace.end(5020);
        }
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l Z(@Nullable com.bumptech.glide.l[] thumbnails) {
        try {
            BlockTrace.begin(5047);
            // The raw array is passed on to the typed varargs method as a single array argument,
            // not wrapped in another one.
            return thumbnailRequestsTyped(thumbnails);
        } finally {
            BlockTrace.end(5047);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setSizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // sizeMultiplier is declared from 0.0 to 1.0, but no check is done here, so the value
        // reaches sizeMultiplier exactly as given.
        try {
            BlockTrace.begin(5004);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).sizeMultiplier(sizeMultiplier);
            } else {
                P = new GlideRequestOptions().apply(P).sizeMultiplier(sizeMultiplier);
            }
        } finally {
            BlockTrace.end(5004);
        }
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l a(@Nullable com.bumptech.glide.request.f_2 requestListener) {
        try {
            BlockTrace.begin(5046);
            // a routes to addRequestListenerTyped, where the raw listener becomes typed; that
            // method must use super.a to avoid coming back here.
            return addRequestListenerTyped(requestListener);
        } finally {
            BlockTrace.end(5046);
        }
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l a0(@NonNull n transitionOptions) {
        try {
            BlockTrace.begin(5044);
            // a0 routes to setTransitionOptionsTyped, which must call super.a0 to avoid looping.
            return setTransitionOptionsTyped(transitionOptions);
        } finally {
            BlockTrace.end(5044);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setSkipMemoryCache(boolean skip) {
        try {
            BlockTrace.begin(5017);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).skipMemoryCache(skip);
            } else {
                P = new GlideRequestOptions().apply(P).skipMemoryCache(skip);
            }
        } finally {
            BlockTrace.end(5017);
        }
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.l b(@NonNull com.bumptech.glide.request.g_2 options) {
        try {
            BlockTrace.begin(5043);
            // b routes to addListenerTyped, which calls super.b; an unqualified b there would loop
            // back to this override.
            return addListenerTyped(options);
        } finally {
            BlockTrace.end(5043);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> addRequestListenerTyped(@Nullable com.bumptech.glide.request.f_2<TranscodeType> requestListener) {
        try {
            BlockTrace.begin(5046);
            // The cast holds only if super.a returns this builder or another PhotoRequestBuilder.
            // Any other builder type would make it throw ClassCastException.
            return (PhotoRequestBuilder<TranscodeType>) super.a(requestListener);
        } finally {
            BlockTrace.end(5046);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setTheme(@Nullable Resources.Theme theme) {
        try {
            BlockTrace.begin(5016);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).theme(theme);
            } else {
                P = new GlideRequestOptions().apply(P).theme(theme);
            }
        } finally {
            BlockTrace.end(5016);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> addListenerTyped(@NonNull com.bumptech.glide.request.g_2 options) {
        try {
            BlockTrace.begin(5043);
            // getFileRequestBuilder also uses this method, so a change here affects the File-typed
            // builder as well.
            return (PhotoRequestBuilder<TranscodeType>) super.b(options);
        } finally {
            BlockTrace.end(5043);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> thumbnailMultiplierTyped(float sizeMultiplier) {
        try {
            BlockTrace.begin(5048);
            return (PhotoRequestBuilder<TranscodeType>) super.X(sizeMultiplier);
        } finally {
            BlockTrace.end(5048);
        }
    }

    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        try {
            BlockTrace.begin(5072);
            // clone() goes through cloneBuilder, so clone() and s_3() both reach the superclass
            // once and return the same typed result.
            return cloneBuilder();
        } finally {
            BlockTrace.end(5072);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyCenterCrop() {
        try {
            BlockTrace.begin(5031);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).centerCrop();
            } else {
                P = new GlideRequestOptions().apply(P).centerCrop();
            }
        } finally {
            BlockTrace.end(5031);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> thumbnailRequestTyped(@Nullable com.bumptech.glide.l<TranscodeType> thumbnailRequest) {
        try {
            BlockTrace.begin(5047);
            // The call must stay super.Y, because Y is overridden to call this method.
            return (PhotoRequestBuilder<TranscodeType>) super.Y(thumbnailRequest);
        } finally {
            BlockTrace.end(5047);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyCenterInside() {
        try {
            BlockTrace.begin(5035);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).centerInside();
            } else {
                P = new GlideRequestOptions().apply(P).centerInside();
            }
        } finally {
            BlockTrace.end(5035);
        }
        return this;
    }

    @SafeVarargs
    @CheckResult
    @NonNull
    public final PhotoRequestBuilder<TranscodeType> thumbnailRequestsTyped(@Nullable com.bumptech.glide.l<TranscodeType>... thumbnailRequests) {
        try {
            BlockTrace.begin(5047);
            // Java permits @SafeVarargs on this generic varargs method only because it is final.
            // The array goes to super.Z, because Z is overridden to come back here.
            return (PhotoRequestBuilder<TranscodeType>) super.Z(thumbnailRequests);
        } finally {
            BlockTrace.end(5047);
        }
    }

    @Override
    @Deprecated
    @CheckResult
    public Object f(@Nullable URL url) {
        try {
            BlockTrace.begin(5065);
            // f returns Object but reaches the same typed loadUrl as O_2, each under its own trace
            // id.
            return loadUrl(url);
        } finally {
            BlockTrace.end(5065);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyCircleCrop() {
        try {
            BlockTrace.begin(5037);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).circleCrop();
            } else {
                P = new GlideRequestOptions().apply(P).circleCrop();
            }
        } finally {
            BlockTrace.end(5037);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setTimeout(@IntRange(from = 0) int timeout) {
        // timeout is declared from 0 and is passed on unchanged.
        try {
            BlockTrace.begin(5029);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).timeout(timeout);
            } else {
                P = new GlideRequestOptions().apply(P).timeout(timeout);
            }
        } finally {
            BlockTrace.end(5029);
        }
        return this;
    }

    @CheckResult
    public PhotoRequestBuilder<TranscodeType> cloneBuilder() {
        try {
            BlockTrace.begin(5051);
            // This must call super.s_3. s_3 is overridden below to call cloneBuilder, so an
            // unqualified s_3 here would loop forever.
            return (PhotoRequestBuilder<TranscodeType>) super.s_3();
        } finally {
            BlockTrace.end(5051);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setTransformation(@NonNull com.bumptech.glide.load.i_2<Bitmap> transformation) {
        try {
            // This uses transform, not optionalTransform, which keeps it distinct from
            // applyTransformation.
            BlockTrace.begin(5038);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).transform(transformation);
            } else {
                P = new GlideRequestOptions().apply(P).transform(transformation);
            }
        } finally {
            BlockTrace.end(5038);
        }
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public Object h(@Nullable Uri uri) {
        try {
            BlockTrace.begin(5068);
            // The Object-returning overrides h, l, m, n, o, p, q and t go to the same typed load
            // methods as the com.bumptech.glide.l-returning ones, each with its own trace id.
            return loadUri(uri);
        } finally {
            BlockTrace.end(5068);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setResourceClass(@NonNull Class<?> resourceClass) {
        try {
            BlockTrace.begin(5022);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).resourceClass(resourceClass);
            } else {
                P = new GlideRequestOptions().apply(P).resourceClass(resourceClass);
            }
        } finally {
            BlockTrace.end(5022);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public <T> PhotoRequestBuilder<TranscodeType> setTransformationForType(@NonNull Class<T> transformClazz, @NonNull com.bumptech.glide.load.i_2<T> transformation) {
        try {
            BlockTrace.begin(5038);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).transform(transformClazz, transformation);
            } else {
                P = new GlideRequestOptions().apply(P).transform(transformClazz, transformation);
            }
        } finally {
            BlockTrace.end(5038);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setTransformations(@NonNull com.bumptech.glide.load.i_2<Bitmap>... transformations) {
        try {
            // The varargs array goes to transforms exactly as received.
            BlockTrace.begin(5039);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).transforms(transformations);
            } else {
                P = new GlideRequestOptions().apply(P).transforms(transformations);
            }
        } finally {
            BlockTrace.end(5039);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyDisallowHardwareConfig() {
        try {
            BlockTrace.begin(5027);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).disallowHardwareConfig();
            } else {
                P = new GlideRequestOptions().apply(P).disallowHardwareConfig();
            }
        } finally {
            BlockTrace.end(5027);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setTransitionOptionsTyped(@NonNull n<?, ? super TranscodeType> transitionOptions) {
        try {
            BlockTrace.begin(5044);
            // transitionOptions is declared as n<?, ? super TranscodeType>, so the raw value from
            // a0 is used here under that type.
            return (PhotoRequestBuilder<TranscodeType>) super.a0(transitionOptions);
        } finally {
            BlockTrace.end(5044);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setDiskCacheStrategy(@NonNull h_2 strategy) {
        try {
            BlockTrace.begin(5008);
            // The strategy is passed to diskCacheStrategy unchanged.
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).diskCacheStrategy(strategy);
            } else {
                P = new GlideRequestOptions().apply(P).diskCacheStrategy(strategy);
            }
        } finally {
            BlockTrace.end(5008);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setUseAnimationPool(boolean useAnimationPool) {
        try {
            BlockTrace.begin(5006);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).useAnimationPool(useAnimationPool);
            } else {
                P = new GlideRequestOptions().apply(P).useAnimationPool(useAnimationPool);
            }
        } finally {
            BlockTrace.end(5006);
        }
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public Object l(@Nullable byte[] model) {
        try {
            BlockTrace.begin(5064);
            return loadBytes(model);
        } finally {
            BlockTrace.end(5064);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyDontAnimate() {
        try {
            BlockTrace.begin(5042);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).dontAnimate();
            } else {
                P = new GlideRequestOptions().apply(P).dontAnimate();
            }
        } finally {
            BlockTrace.end(5042);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setUseUnlimitedSourceGeneratorsPool(boolean flag) {
        try {
            BlockTrace.begin(5005);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).useUnlimitedSourceGeneratorsPool(flag);
            } else {
                P = new GlideRequestOptions().apply(P).useUnlimitedSourceGeneratorsPool(flag);
            }
        } finally {
            BlockTrace.end(5005);
        }
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public Object m(@Nullable File file) {
        try {
            BlockTrace.begin(5067);
            return loadFile(file);
        } finally {
            BlockTrace.end(5067);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyDontTransform() {
        try {
            BlockTrace.begin(5041);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).dontTransform();
            } else {
                P = new GlideRequestOptions().apply(P).dontTransform();
            }
        } finally {
            BlockTrace.end(5041);
        }
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public Object n(@Nullable Drawable drawable) {
        try {
            BlockTrace.begin(5070);
            return loadDrawable(drawable);
        } finally {
            BlockTrace.end(5070);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setDownsampleStrategy(@NonNull DownsampleStrategy strategy) {
        try {
            BlockTrace.begin(5028);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).downsample(strategy);
            } else {
                P = new GlideRequestOptions().apply(P).downsample(strategy);
            }
        } finally {
            BlockTrace.end(5028);
        }
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public Object o(@Nullable Bitmap bitmap) {
        try {
            BlockTrace.begin(5071);
            return loadBitmap(bitmap);
        } finally {
            BlockTrace.end(5071);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setBitmapFormat(@NonNull Bitmap.CompressFormat bitmapFormat) {
        try {
            // Despite the name, this sets the encode format through encodeFormat.
            BlockTrace.begin(5023);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).encodeFormat(bitmapFormat);
            } else {
                P = new GlideRequestOptions().apply(P).encodeFormat(bitmapFormat);
            }
        } finally {
            BlockTrace.end(5023);
        }
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public Object p(@Nullable Object model) {
        try {
            BlockTrace.begin(5063);
            return loadModel(model);
        } finally {
            BlockTrace.end(5063);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setQuality(@IntRange(from = 0, to = 100) int imageQuality) {
        // imageQuality is declared from 0 to 100. There is no clamp in this method, so
        // out-of-range values reach encodeQuality as given.
        try {
            // Despite the name, this sets the encode quality through encodeQuality.
            BlockTrace.begin(5024);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).encodeQuality(imageQuality);
            } else {
                P = new GlideRequestOptions().apply(P).encodeQuality(imageQuality);
            }
        } finally {
            BlockTrace.end(5024);
        }
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public Object q(@Nullable @RawRes @DrawableRes Integer resourceId) {
        try {
            BlockTrace.begin(5066);
            return loadResourceId(resourceId);
        } finally {
            BlockTrace.end(5066);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setErrorRes(@DrawableRes int errorResourceId) {
        try {
            BlockTrace.begin(5015);
            // The error and fallback setters come in resource-id and Drawable forms. Each form
            // calls its own overload on GlideRequestOptions.
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).error(errorResourceId);
            } else {
                P = new GlideRequestOptions().apply(P).error(errorResourceId);
            }
        } finally {
            BlockTrace.end(5015);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setErrorDrawable(@Nullable Drawable errorDrawable) {
        try {
            BlockTrace.begin(5014);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).error(errorDrawable);
            } else {
                P = new GlideRequestOptions().apply(P).error(errorDrawable);
            }
        } finally {
            BlockTrace.end(5014);
        }
        return this;
    }

    @Override
    @CheckResult
    public com.bumptech.glide.l s_3() {
        try {
            BlockTrace.begin(5053);
            // This delegates to cloneBuilder, which reaches the superclass with super.s_3, so this
            // override never re-enters itself.
            return cloneBuilder();
        } finally {
            BlockTrace.end(5053);
        }
    }

    @NonNull
    public PhotoRequestBuilder<TranscodeType> setThumbnailRequestTyped(@Nullable com.bumptech.glide.l<TranscodeType> thumbnailRequest) {
        try {
            BlockTrace.begin(5014);
            // The call must stay super.w, because w is overridden to call this method.
            return (PhotoRequestBuilder<TranscodeType>) super.w(thumbnailRequest);
        } finally {
            BlockTrace.end(5014);
        }
    }

    @Override
    @CheckResult
    @NonNull
    public Object t(@Nullable String string) {
        try {
            BlockTrace.begin(5069);
            return loadString(string);
        } finally {
            BlockTrace.end(5069);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setFallbackRes(@DrawableRes int fallbackResourceId) {
        try {
            BlockTrace.begin(5013);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).fallback(fallbackResourceId);
            } else {
                P = new GlideRequestOptions().apply(P).fallback(fallbackResourceId);
            }
        } finally {
            BlockTrace.end(5013);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setFallbackDrawable(@Nullable Drawable fallbackDrawable) {
        try {
            BlockTrace.begin(5012);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).fallback(fallbackDrawable);
            } else {
                P = new GlideRequestOptions().apply(P).fallback(fallbackDrawable);
            }
        } finally {
            BlockTrace.end(5012);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyFitCenter() {
        try {
            BlockTrace.begin(5033);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).fitCenter();
            } else {
                P = new GlideRequestOptions().apply(P).fitCenter();
            }
        } finally {
            BlockTrace.end(5033);
        }
        return this;
    }

    @Override
    @NonNull
    public com.bumptech.glide.l w(@Nullable com.bumptech.glide.l thumbnailRequest) {
        try {
            BlockTrace.begin(5014);
            // w is overridden to route through setThumbnailRequestTyped, which reaches the
            // superclass with super.w.
            return setThumbnailRequestTyped(thumbnailRequest);
        } finally {
            BlockTrace.end(5014);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setDecodeFormat(@NonNull DecodeFormat decodeFormat) {
        try {
            BlockTrace.begin(5026);
            // decodeFormat is passed through as given; nothing here checks it against the decoder.
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).decodeFormat(decodeFormat);
            } else {
                P = new GlideRequestOptions().apply(P).decodeFormat(decodeFormat);
            }
        } finally {
            BlockTrace.end(5026);
        }
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    protected com.bumptech.glide.l x() {
        try {
            BlockTrace.begin(5052);
            // x() is overridden to return the File-typed builder from getFileRequestBuilder, so a
            // caller of x() gets a builder that already has that listener added.
            return getFileRequestBuilder();
        } finally {
            BlockTrace.end(5052);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> setFrameTimeUs(@IntRange(from = 0) long frameTimeUs) {
        // frameTimeUs is a long declared from 0. It is handed to frameTime without conversion.
        try {
            BlockTrace.begin(5025);
            if (y() instanceof GlideRequestOptions) {
                P = ((GlideRequestOptions) y()).frameTime(frameTimeUs);
            } else {
                P = new GlideRequestOptions().apply(P).frameTime(frameTimeUs);
            }
        } finally {
            BlockTrace.end(5025);
        }
        return this;
    }

    @CheckResult
    @NonNull
    protected PhotoRequestBuilder<File> getFileRequestBuilder() {
        try {
            BlockTrace.begin(5003);
            // The new builder is typed to File whatever TranscodeType this builder has, and is
            // built from this one. The listener from com.bumptech.glide.l.Z is added on the new
            // builder, not on this one.
            return new PhotoRequestBuilder<>(File.class, this).addListenerTyped(com.bumptech.glide.l.Z);
        } finally {
            BlockTrace.end(5003);
        }
    }

    @CheckResult
    @NonNull
    public PhotoRequestBuilder<TranscodeType> applyOptionsTyped(@Nullable com.bumptech.glide.request.f_2<TranscodeType> requestListener) {
        try {
            BlockTrace.begin(5045);
            // The call must stay super.G, because G is overridden to call this method.
            return (PhotoRequestBuilder<TranscodeType>) super.G(requestListener);
        } finally {
            BlockTrace.end(5045);
        }
    }

}
