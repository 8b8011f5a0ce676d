package com.norsato.pomelo.filters.photo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import com.nordadex.apm.trace.BlockTrace;

import java.io.File;
import java.net.URL;

/**
 * RequestManager whose public methods return PhotoRequestBuilder instead of the base builder type.
 * Each override of a base method below forwards to a descriptive method here. Each descriptive
 * method calls the base implementation through super, so every call path reaches the superclass
 * exactly once. Each body sits in try/finally, so the closing BlockTrace call runs whether the
 * body returns or throws.
 */
public class PhotoRequestManager extends RequestManager {

    public PhotoRequestManager(@androidx.annotation.NonNull Glide glide, @androidx.annotation.NonNull Lifecycle lifecycle, @androidx.annotation.NonNull RequestManagerTreeNode treeNode, @androidx.annotation.NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @androidx.annotation.NonNull
    public PhotoRequestManager applyOptions(@androidx.annotation.NonNull RequestOptions requestOptions) {
        try {
            BlockTrace.exitMethod(5502);
            // super is required: a plain u(...) call would dispatch to the override below, which
            // calls applyOptions again and recurses until the stack overflows. The cast throws
            // ClassCastException if the superclass returns anything that is not a
            // PhotoRequestManager.
            return (PhotoRequestManager) super.u(requestOptions);
        } finally {
            BlockTrace.enterMethod(5502);
        }
    }

    @androidx.annotation.NonNull
    public PhotoRequestManager applyDefaultOptions(@androidx.annotation.NonNull RequestOptions requestOptions) {
        try {
            BlockTrace.exitMethod(5503);
            // Same rule as applyOptions: V is overridden below to call back here, so only super.V
            // ends the chain.
            return (PhotoRequestManager) super.V(requestOptions);
        } finally {
            BlockTrace.enterMethod(5503);
        }
    }

    /**
     * Ensures the superclass is only ever handed a GlideRequestOptions. An instance of that type
     * passes through as is; any other RequestOptions is first applied onto a fresh
     * GlideRequestOptions.
     */
    @Override
    protected void W(@androidx.annotation.NonNull RequestOptions requestOptions) {
        try {
            BlockTrace.exitMethod(5512);
            if (requestOptions instanceof GlideRequestOptions) {
                super.W(requestOptions);
            } else {
                super.W(new GlideRequestOptions().applyOptions(requestOptions));
            }
        } finally {
            BlockTrace.enterMethod(5512);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<Bitmap> asBitmap() {
        try {
            BlockTrace.exitMethod(5504);
            // The same super rule holds for every as* and load* method: w() below calls
            // asBitmap(), so dropping super. would loop without end. The cast fails at runtime if
            // the returned builder is not a PhotoRequestBuilder.
            return (PhotoRequestBuilder<Bitmap>) super.w();
        } finally {
            BlockTrace.enterMethod(5504);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public <ResourceType> PhotoRequestBuilder<ResourceType> asType(@androidx.annotation.NonNull Class<ResourceType> resourceClass) {
        try {
            BlockTrace.exitMethod(5501);
            // Builds the builder here instead of calling super.v, so any resource class yields a
            // PhotoRequestBuilder directly. v() below forwards here, which makes this the one
            // place where builders of an arbitrary type are created.
            return new PhotoRequestBuilder<>(u, this, resourceClass, K);
        } finally {
            BlockTrace.enterMethod(5501);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<Drawable> asDrawable() {
        try {
            BlockTrace.exitMethod(5506);
            return (PhotoRequestBuilder<Drawable>) super.x();
        } finally {
            BlockTrace.enterMethod(5506);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<GifDrawable> asGif() {
        try {
            BlockTrace.exitMethod(5505);
            return (PhotoRequestBuilder<GifDrawable>) super.z();
        } finally {
            BlockTrace.enterMethod(5505);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<File> asFile() {
        try {
            BlockTrace.exitMethod(5511);
            return (PhotoRequestBuilder<File>) super.y();
        } finally {
            BlockTrace.enterMethod(5511);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<File> loadAsFile(@androidx.annotation.Nullable Object model) {
        try {
            BlockTrace.exitMethod(5510);
            return (PhotoRequestBuilder<File>) super.C(model);
        } finally {
            BlockTrace.enterMethod(5510);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<File> downloadOnlyAsFile() {
        try {
            BlockTrace.exitMethod(5509);
            return (PhotoRequestBuilder<File>) super.D();
        } finally {
            BlockTrace.enterMethod(5509);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<Drawable> loadDrawable(@androidx.annotation.Nullable Drawable drawable) {
        try {
            BlockTrace.exitMethod(5507);
            return (PhotoRequestBuilder<Drawable>) super.I_2(drawable);
        } finally {
            BlockTrace.enterMethod(5507);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<Drawable> loadBitmapAsDrawable(@androidx.annotation.Nullable Bitmap bitmap) {
        try {
            BlockTrace.exitMethod(5507);
            return (PhotoRequestBuilder<Drawable>) super.H_2(bitmap);
        } finally {
            BlockTrace.enterMethod(5507);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<Drawable> loadBytesAsDrawable(@androidx.annotation.Nullable byte[] imageBytes) {
        try {
            BlockTrace.exitMethod(5508);
            return (PhotoRequestBuilder<Drawable>) super.P_2(imageBytes);
        } finally {
            BlockTrace.enterMethod(5508);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<Drawable> loadUriAsDrawable(@androidx.annotation.Nullable Uri uri) {
        try {
            BlockTrace.exitMethod(5507);
            return (PhotoRequestBuilder<Drawable>) super.J_2(uri);
        } finally {
            BlockTrace.enterMethod(5507);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<Drawable> loadFileAsDrawable(@androidx.annotation.Nullable File file) {
        try {
            BlockTrace.exitMethod(5507);
            return (PhotoRequestBuilder<Drawable>) super.K_2(file);
        } finally {
            BlockTrace.enterMethod(5507);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<Drawable> loadResourceIdAsDrawable(@androidx.annotation.Nullable @androidx.annotation.RawRes @androidx.annotation.DrawableRes Integer resourceId) {
        try {
            BlockTrace.exitMethod(5507);
            return (PhotoRequestBuilder<Drawable>) super.L_2(resourceId);
        } finally {
            BlockTrace.enterMethod(5507);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<Drawable> loadObjectAsDrawable(@androidx.annotation.Nullable Object object) {
        try {
            BlockTrace.exitMethod(5507);
            return (PhotoRequestBuilder<Drawable>) super.M_2(object);
        } finally {
            BlockTrace.enterMethod(5507);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<Drawable> loadStringAsDrawable(@androidx.annotation.Nullable String string) {
        try {
            BlockTrace.exitMethod(5507);
            return (PhotoRequestBuilder<Drawable>) super.N_2(string);
        } finally {
            BlockTrace.enterMethod(5507);
        }
    }

    /**
     * Deprecated together with f and O_2, the URL overrides that forward to it.
     */
    @Deprecated
    @androidx.annotation.CheckResult
    public PhotoRequestBuilder<Drawable> loadUrlAsDrawable(@androidx.annotation.Nullable URL url) {
        try {
            BlockTrace.exitMethod(5507);
            return (PhotoRequestBuilder<Drawable>) super.O_2(url);
        } finally {
            BlockTrace.enterMethod(5507);
        }
    }

    /**
     * Declared as Object, but the value is always the PhotoRequestBuilder returned by
     * loadUrlAsDrawable.
     */
    @Deprecated
    @androidx.annotation.CheckResult
    @Override
    public Object f(@androidx.annotation.Nullable URL url) {
        try {
            BlockTrace.exitMethod(5530);
            return loadUrlAsDrawable(url);
        } finally {
            BlockTrace.enterMethod(5530);
        }
    }

    /**
     * h, l, m, n, o, p, q and t each forward to the matching load method of this class. Their
     * declared type is Object, yet each returns a PhotoRequestBuilder<Drawable>, so callers may
     * cast to it.
     */
    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public Object h(@androidx.annotation.Nullable Uri uri) {
        try {
            BlockTrace.exitMethod(5533);
            return loadUriAsDrawable(uri);
        } finally {
            BlockTrace.enterMethod(5533);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public Object l(@androidx.annotation.Nullable byte[] imageBytes) {
        try {
            BlockTrace.exitMethod(5529);
            return loadBytesAsDrawable(imageBytes);
        } finally {
            BlockTrace.enterMethod(5529);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public Object m(@androidx.annotation.Nullable File file) {
        try {
            BlockTrace.exitMethod(5532);
            return loadFileAsDrawable(file);
        } finally {
            BlockTrace.enterMethod(5532);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public Object n(@androidx.annotation.Nullable Drawable tDrawable) {
        try {
            BlockTrace.exitMethod(5535);
            return loadDrawable(tDrawable);
        } finally {
            BlockTrace.enterMethod(5535);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public Object o(@androidx.annotation.Nullable Bitmap bitmap) {
        try {
            BlockTrace.exitMethod(5536);
            return loadBitmapAsDrawable(bitmap);
        } finally {
            BlockTrace.enterMethod(5536);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public Object p(@androidx.annotation.Nullable Object object) {
        try {
            BlockTrace.exitMethod(5528);
            return loadObjectAsDrawable(object);
        } finally {
            BlockTrace.enterMethod(5528);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public Object q(@androidx.annotation.Nullable @androidx.annotation.RawRes @androidx.annotation.DrawableRes Integer i) {
        try {
            BlockTrace.exitMethod(5531);
            return loadResourceIdAsDrawable(i);
        } finally {
            BlockTrace.enterMethod(5531);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public Object t(@androidx.annotation.Nullable String string) {
        try {
            BlockTrace.exitMethod(5534);
            return loadStringAsDrawable(string);
        } finally {
            BlockTrace.enterMethod(5534);
        }
    }

    /**
     * Calls made through the base RequestManager type land here and go to applyOptions, which
     * reaches super.u. Callers keep working with this manager either way.
     */
    @androidx.annotation.NonNull
    @Override
    public RequestManager u(@androidx.annotation.NonNull RequestOptions requestOptions) {
        try {
            BlockTrace.exitMethod(5502);
            return applyOptions(requestOptions);
        } finally {
            BlockTrace.enterMethod(5502);
        }
    }

    @androidx.annotation.NonNull
    @Override
    public RequestManager V(@androidx.annotation.NonNull RequestOptions requestOptions) {
        try {
            BlockTrace.exitMethod(5503);
            return applyDefaultOptions(requestOptions);
        } finally {
            BlockTrace.enterMethod(5503);
        }
    }

    /**
     * The overrides from here to the end mirror the descriptive methods one to one. Callers
     * holding a plain RequestManager therefore still receive PhotoRequestBuilder instances.
     * Changing a descriptive method without its mirror, or the reverse, breaks that pairing.
     */
    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public RequestBuilder C(@androidx.annotation.Nullable Object model) {
        try {
            BlockTrace.exitMethod(5515);
            return loadAsFile(model);
        } finally {
            BlockTrace.enterMethod(5515);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public RequestBuilder D() {
        try {
            BlockTrace.exitMethod(5516);
            return downloadOnlyAsFile();
        } finally {
            BlockTrace.enterMethod(5516);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public RequestBuilder H_2(@androidx.annotation.Nullable Bitmap bitmap) {
        try {
            BlockTrace.exitMethod(5524);
            return loadBitmapAsDrawable(bitmap);
        } finally {
            BlockTrace.enterMethod(5524);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public RequestBuilder I_2(@androidx.annotation.Nullable Drawable drawable) {
        try {
            BlockTrace.exitMethod(5507);
            return loadDrawable(drawable);
        } finally {
            BlockTrace.enterMethod(5507);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public RequestBuilder J_2(@androidx.annotation.Nullable Uri uri) {
        try {
            BlockTrace.exitMethod(5522);
            return loadUriAsDrawable(uri);
        } finally {
            BlockTrace.enterMethod(5522);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public RequestBuilder K_2(@androidx.annotation.Nullable File file) {
        try {
            BlockTrace.exitMethod(5521);
            return loadFileAsDrawable(file);
        } finally {
            BlockTrace.enterMethod(5521);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public RequestBuilder L_2(@androidx.annotation.Nullable @androidx.annotation.RawRes @androidx.annotation.DrawableRes Integer resourceId) {
        try {
            BlockTrace.exitMethod(5520);
            return loadResourceIdAsDrawable(resourceId);
        } finally {
            BlockTrace.enterMethod(5520);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public RequestBuilder M_2(@androidx.annotation.Nullable Object object) {
        try {
            BlockTrace.exitMethod(5517);
            return loadObjectAsDrawable(object);
        } finally {
            BlockTrace.enterMethod(5517);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public RequestBuilder N_2(@androidx.annotation.Nullable String string) {
        try {
            BlockTrace.exitMethod(5523);
            return loadStringAsDrawable(string);
        } finally {
            BlockTrace.enterMethod(5523);
        }
    }

    @Deprecated
    @androidx.annotation.CheckResult
    @Override
    public RequestBuilder O_2(@androidx.annotation.Nullable URL url) {
        try {
            BlockTrace.exitMethod(5519);
            return loadUrlAsDrawable(url);
        } finally {
            BlockTrace.enterMethod(5519);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public RequestBuilder P_2(@androidx.annotation.Nullable byte[] imageBytes) {
        try {
            BlockTrace.exitMethod(5518);
            return loadBytesAsDrawable(imageBytes);
        } finally {
            BlockTrace.enterMethod(5518);
        }
    }

    /**
     * The raw Class is passed on unchecked; asType takes its ResourceType from whatever class
     * arrives.
     */
    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public RequestBuilder v(@androidx.annotation.NonNull Class resourceClass) {
        try {
            BlockTrace.exitMethod(5513);
            return asType(resourceClass);
        } finally {
            BlockTrace.enterMethod(5513);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public RequestBuilder w() {
        try {
            BlockTrace.exitMethod(5527);
            return asBitmap();
        } finally {
            BlockTrace.enterMethod(5527);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public RequestBuilder x() {
        try {
            BlockTrace.exitMethod(5525);
            return asDrawable();
        } finally {
            BlockTrace.enterMethod(5525);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public RequestBuilder y() {
        try {
            BlockTrace.exitMethod(5514);
            return asFile();
        } finally {
            BlockTrace.enterMethod(5514);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public RequestBuilder z() {
        try {
            BlockTrace.exitMethod(5526);
            return asGif();
        } finally {
            BlockTrace.enterMethod(5526);
        }
    }
}
