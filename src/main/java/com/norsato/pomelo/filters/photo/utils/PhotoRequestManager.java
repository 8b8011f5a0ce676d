/*
 * A Glide RequestManager whose builders are typed as PhotoRequestBuilder and whose stored request
 * options are always GlideRequestOptions. Each public override of a base name (the load overloads,
 * download, downloadOnly, as, applyDefaultRequestOptions, setDefaultRequestOptions) forwards to a
 * method with its own name here, and only those named methods call super, so a call made through
 * either name reaches the base implementation once. asType is where builders of any type are
 * created, and as() forwards to it. The casts in the other methods hold only when the base methods
 * get their builders through that as() override. Every method but the constructor runs between
 * BlockTrace calls keyed by a number.
 */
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
 * Adds no fields of its own; the glide and context fields read by asType, and the stored options,
 * belong to the base RequestManager.
 */
public class PhotoRequestManager extends RequestManager {

    /**
     * All four arguments go unchanged to the base constructor, and nothing else is set up here.
     */
    public PhotoRequestManager(@androidx.annotation.NonNull Glide glide, @androidx.annotation.NonNull Lifecycle lifecycle, @androidx.annotation.NonNull RequestManagerTreeNode treeNode, @androidx.annotation.NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Also reached from the applyDefaultRequestOptions override below, so both names share this
     * body; Glide layers these options on top of the manager's existing defaults instead of
     * replacing them.
     */
    @androidx.annotation.NonNull
    public PhotoRequestManager applyOptions(@androidx.annotation.NonNull RequestOptions requestOptions) {
        try {
            BlockTrace.exitMethod(5502);
            // super is required: a plain applyDefaultRequestOptions(...) call would dispatch to the override below, which
            // calls applyOptions again and recurses until the stack overflows. The cast throws
            // ClassCastException if the superclass returns anything that is not a
            // PhotoRequestManager.
            return (PhotoRequestManager) super.applyDefaultRequestOptions(requestOptions);
        } finally {
            BlockTrace.enterMethod(5502);
        }
    }

    /**
     * Counterpart of applyOptions that goes through setDefaultRequestOptions, which replaces the
     * manager's default options instead of layering onto them; the setDefaultRequestOptions
     * override below forwards here.
     */
    @androidx.annotation.NonNull
    public PhotoRequestManager applyDefaultOptions(@androidx.annotation.NonNull RequestOptions requestOptions) {
        try {
            BlockTrace.exitMethod(5503);
            // Same rule as applyOptions: setDefaultRequestOptions is overridden below to call back here, so only super
            // ends the chain.
            return (PhotoRequestManager) super.setDefaultRequestOptions(requestOptions);
        } finally {
            BlockTrace.enterMethod(5503);
        }
    }

    /**
     * Gate for options the base class stores: whatever arrives, the base class is handed a
     * GlideRequestOptions.
     */
    @Override
    protected void setRequestOptions(@androidx.annotation.NonNull RequestOptions requestOptions) {
        try {
            BlockTrace.exitMethod(5512);
            // Options that already are GlideRequestOptions pass through as they are; any other
            // RequestOptions, for example a plain one with only a placeholder set, goes to
            // applyOptions on a new GlideRequestOptions, and that result is stored instead.
            if (requestOptions instanceof GlideRequestOptions) {
                super.setRequestOptions(requestOptions);
            } else {
                super.setRequestOptions(new GlideRequestOptions().applyOptions(requestOptions));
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
            // The same super rule holds for every as* and load* method: this overrides the
            // base asBitmap(), so dropping super. would loop without end. The cast fails at runtime if
            // the returned builder is not a PhotoRequestBuilder.
            return (PhotoRequestBuilder<Bitmap>) super.asBitmap();
        } finally {
            BlockTrace.enterMethod(5504);
        }
    }

    /**
     * Unlike the other as* methods there is no cast here, because the builder is constructed with
     * the requested resource class; for example, Bitmap.class gives a PhotoRequestBuilder<Bitmap>.
     */
    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public <ResourceType> PhotoRequestBuilder<ResourceType> asType(@androidx.annotation.NonNull Class<ResourceType> resourceClass) {
        try {
            BlockTrace.exitMethod(5501);
            // Builds the builder here instead of calling super.as, so any resource class yields a
            // PhotoRequestBuilder directly. as() below forwards here, which makes this the one
            // place where builders of an arbitrary type are created.
            return new PhotoRequestBuilder<>(glide, this, resourceClass, context);
        } finally {
            BlockTrace.enterMethod(5501);
        }
    }

    /**
     * Follows the same super route as asBitmap; the cast succeeds only if the base method builds
     * its result through the as() override at the end of the class.
     */
    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<Drawable> asDrawable() {
        try {
            BlockTrace.exitMethod(5506);
            return (PhotoRequestBuilder<Drawable>) super.asDrawable();
        } finally {
            BlockTrace.enterMethod(5506);
        }
    }

    /**
     * Builder for animated GIF results; the cast rule is the same as for asDrawable.
     */
    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<GifDrawable> asGif() {
        try {
            BlockTrace.exitMethod(5505);
            return (PhotoRequestBuilder<GifDrawable>) super.asGif();
        } finally {
            BlockTrace.enterMethod(5505);
        }
    }

    /**
     * Builder whose result is a File; the cast rule is the same as for asDrawable.
     */
    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<File> asFile() {
        try {
            BlockTrace.exitMethod(5511);
            return (PhotoRequestBuilder<File>) super.asFile();
        } finally {
            BlockTrace.enterMethod(5511);
        }
    }

    /**
     * Named body for download(Object): super.download starts a File builder for the model, and the
     * download override below forwards here. A null model is passed on as it is.
     */
    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<File> loadAsFile(@androidx.annotation.Nullable Object model) {
        try {
            BlockTrace.exitMethod(5510);
            return (PhotoRequestBuilder<File>) super.download(model);
        } finally {
            BlockTrace.enterMethod(5510);
        }
    }

    /**
     * Named body for downloadOnly(): it returns a File builder that has no model yet, so a later
     * load call on the builder supplies the model.
     */
    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<File> downloadOnlyAsFile() {
        try {
            BlockTrace.exitMethod(5509);
            return (PhotoRequestBuilder<File>) super.downloadOnly();
        } finally {
            BlockTrace.enterMethod(5509);
        }
    }

    /**
     * The named load bodies start here. Each takes one source type and calls the matching
     * super.load overload, and the load override with the same parameter type below forwards to
     * it. The argument's static type picks the overload, so a Uri passed here would reach
     * super.load(Uri), not super.load(Object).
     */
    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<Drawable> loadDrawable(@androidx.annotation.Nullable Drawable drawable) {
        try {
            BlockTrace.exitMethod(5507);
            return (PhotoRequestBuilder<Drawable>) super.load(drawable);
        } finally {
            BlockTrace.enterMethod(5507);
        }
    }

    /**
     * A Bitmap source still yields a Drawable builder, because the return type is fixed to
     * Drawable; for a Bitmap-typed result, start from asBitmap() instead.
     */
    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<Drawable> loadBitmapAsDrawable(@androidx.annotation.Nullable Bitmap bitmap) {
        try {
            BlockTrace.exitMethod(5507);
            return (PhotoRequestBuilder<Drawable>) super.load(bitmap);
        } finally {
            BlockTrace.enterMethod(5507);
        }
    }

    /**
     * Null or empty arrays are passed on unchanged; the base load(byte[]) decides how they are
     * handled.
     */
    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<Drawable> loadBytesAsDrawable(@androidx.annotation.Nullable byte[] imageBytes) {
        try {
            BlockTrace.exitMethod(5508);
            return (PhotoRequestBuilder<Drawable>) super.load(imageBytes);
        } finally {
            BlockTrace.enterMethod(5508);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<Drawable> loadUriAsDrawable(@androidx.annotation.Nullable Uri uri) {
        try {
            BlockTrace.exitMethod(5507);
            return (PhotoRequestBuilder<Drawable>) super.load(uri);
        } finally {
            BlockTrace.enterMethod(5507);
        }
    }

    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<Drawable> loadFileAsDrawable(@androidx.annotation.Nullable File file) {
        try {
            BlockTrace.exitMethod(5507);
            return (PhotoRequestBuilder<Drawable>) super.load(file);
        } finally {
            BlockTrace.enterMethod(5507);
        }
    }

    /**
     * The id is a boxed Integer, so null can be passed; the RawRes and DrawableRes annotations let
     * lint accept either kind of resource id.
     */
    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<Drawable> loadResourceIdAsDrawable(@androidx.annotation.Nullable @androidx.annotation.RawRes @androidx.annotation.DrawableRes Integer resourceId) {
        try {
            BlockTrace.exitMethod(5507);
            return (PhotoRequestBuilder<Drawable>) super.load(resourceId);
        } finally {
            BlockTrace.enterMethod(5507);
        }
    }

    /**
     * Catch-all for models of any other type; because the overload is chosen at compile time, an
     * argument typed as Object comes here even if at runtime it is a String or a Uri.
     */
    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<Drawable> loadObjectAsDrawable(@androidx.annotation.Nullable Object object) {
        try {
            BlockTrace.exitMethod(5507);
            return (PhotoRequestBuilder<Drawable>) super.load(object);
        } finally {
            BlockTrace.enterMethod(5507);
        }
    }

    /**
     * A String model, such as a path or the text of a URL, goes to super.load(String).
     */
    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    public PhotoRequestBuilder<Drawable> loadStringAsDrawable(@androidx.annotation.Nullable String string) {
        try {
            BlockTrace.exitMethod(5507);
            return (PhotoRequestBuilder<Drawable>) super.load(string);
        } finally {
            BlockTrace.enterMethod(5507);
        }
    }

    /**
     * Deprecated together with load(URL), the URL override that forward to it.
     */
    @Deprecated
    @androidx.annotation.CheckResult
    public PhotoRequestBuilder<Drawable> loadUrlAsDrawable(@androidx.annotation.Nullable URL url) {
        try {
            BlockTrace.exitMethod(5507);
            return (PhotoRequestBuilder<Drawable>) super.load(url);
        } finally {
            BlockTrace.enterMethod(5507);
        }
    }

    /**
     * Calls made through the base RequestManager type land here and go to applyOptions, which
     * reaches super.applyDefaultRequestOptions. Callers keep working with this manager either way.
     */
    @androidx.annotation.NonNull
    @Override
    public RequestManager applyDefaultRequestOptions(@androidx.annotation.NonNull RequestOptions requestOptions) {
        try {
            BlockTrace.exitMethod(5502);
            return applyOptions(requestOptions);
        } finally {
            BlockTrace.enterMethod(5502);
        }
    }

    /**
     * Callers holding the base type are routed to applyDefaultOptions, which is the only place
     * that calls the base setDefaultRequestOptions.
     */
    @androidx.annotation.NonNull
    @Override
    public RequestManager setDefaultRequestOptions(@androidx.annotation.NonNull RequestOptions requestOptions) {
        try {
            BlockTrace.exitMethod(5503);
            return applyDefaultOptions(requestOptions);
        } finally {
            BlockTrace.enterMethod(5503);
        }
    }

    /**
     * Forwards to loadAsFile; the covariant PhotoRequestBuilder<File> return type lets callers
     * skip a cast even when they use the base name.
     */
    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public PhotoRequestBuilder<File> download(@androidx.annotation.Nullable Object model) {
        try {
            BlockTrace.exitMethod(5515);
            return loadAsFile(model);
        } finally {
            BlockTrace.enterMethod(5515);
        }
    }

    /**
     * Forwards to downloadOnlyAsFile, which holds the super call.
     */
    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public PhotoRequestBuilder<File> downloadOnly() {
        try {
            BlockTrace.exitMethod(5516);
            return downloadOnlyAsFile();
        } finally {
            BlockTrace.enterMethod(5516);
        }
    }

    /**
     * Each load override from here on forwards to the named method with the same parameter type
     * and never calls super itself, so the dispatch always ends after one super call.
     */
    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public PhotoRequestBuilder<Drawable> load(@androidx.annotation.Nullable Bitmap bitmap) {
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
    public PhotoRequestBuilder<Drawable> load(@androidx.annotation.Nullable Drawable drawable) {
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
    public PhotoRequestBuilder<Drawable> load(@androidx.annotation.Nullable Uri uri) {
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
    public PhotoRequestBuilder<Drawable> load(@androidx.annotation.Nullable File file) {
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
    public PhotoRequestBuilder<Drawable> load(@androidx.annotation.Nullable @androidx.annotation.RawRes @androidx.annotation.DrawableRes Integer resourceId) {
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
    public PhotoRequestBuilder<Drawable> load(@androidx.annotation.Nullable Object object) {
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
    public PhotoRequestBuilder<Drawable> load(@androidx.annotation.Nullable String string) {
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
    public PhotoRequestBuilder<Drawable> load(@androidx.annotation.Nullable URL url) {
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
    public PhotoRequestBuilder<Drawable> load(@androidx.annotation.Nullable byte[] imageBytes) {
        try {
            BlockTrace.exitMethod(5518);
            return loadBytesAsDrawable(imageBytes);
        } finally {
            BlockTrace.enterMethod(5518);
        }
    }

    /**
     * Takes a raw Class and returns a raw RequestBuilder, overriding the generic base method in
     * raw form; the unchecked call hands any class to asType, so at runtime the result is a
     * PhotoRequestBuilder.
     */
    @androidx.annotation.CheckResult
    @androidx.annotation.NonNull
    @Override
    public RequestBuilder as(@androidx.annotation.NonNull Class resourceClass) {
        try {
            BlockTrace.exitMethod(5513);
            return asType(resourceClass);
        } finally {
            BlockTrace.enterMethod(5513);
        }
    }

}
