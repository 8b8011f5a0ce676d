/*
 * Coordinates an activity's shared element enter transition with an image pager. The current image
 * is loaded into a placeholder view, the postponed enter transition starts once that load succeeds
 * or fails, and the placeholder is then swapped for the pager. Two flags gate the swap:
 * prepareSharedElementTransition clears both, the transition-end listener and onActivityReenter
 * set transitionEnded, and postSharedElementReady sets sharedElementReady.
 * applySharedElementCallback acts only when both are true and the placeholder is still visible;
 * its first successful run hides the placeholder, so later runs return early. The callback it
 * installs maps the shared element name to the pager's current view.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.app.SharedElementCallback;
import android.graphics.Bitmap;
import android.os.Build;
import android.transition.Transition;
import android.view.View;
import android.widget.ImageView;

import com.norsato.pomelo.filters.photo.binding.ActivityImageStudioBinding;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.album.ImageRepository;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.GlideUtils;
import com.norsato.pomelo.filters.photo.utils.TransitionListenerAdapter;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;
import java.util.Map;

/**
 * Shared element enter transition of {@link ImageStudioActivity}: the current image is first
 * shown in a placeholder view and handed over to the image pager once both the transition
 * and the pager are ready.
 */
public class SharedElementTransitionHelper {
    /**
     * Both flags start true, so without a prepare call the swap is gated only by the placeholder's
     * visibility.
     */
    private boolean transitionEnded;
    private boolean sharedElementReady;
    /**
     * When true, the installed callback clears the shared element names and map, so no element is
     * animated.
     */
    private boolean mappingSuppressed;
    private ActivityImageStudioBinding views;

    public SharedElementTransitionHelper(ActivityImageStudioBinding binding) {
        transitionEnded = true;
        sharedElementReady = true;
        mappingSuppressed = false;
        views = binding;
    }

    /**
     * Swap the placeholder for the image pager and install the enter shared element
     * callback, but only after both the transition has ended and the shared element is ready.
     */
    private void applySharedElementCallback(final ImageStudioActivity activity) {
        try {
            BlockTrace.exitMethod(4271);
            if (!transitionEnded || !sharedElementReady) {
                return;
            }
            // Zero is View.VISIBLE. After the first swap the placeholder is GONE, so repeated
            // calls from the several triggers stop here.
            if (this.views.ivTransition.getVisibility() != 0) {
                return;
            }
            this.views.ivTransition.setVisibility(View.GONE);
            this.views.imagePager.setVisibility(View.VISIBLE);
            // With the name cleared, the hidden placeholder no longer carries the image path as a
            // transition name; only the view supplied by the callback below does.
            this.views.ivTransition.setTransitionName(null);
            activity.setEnterSharedElementCallback(new SharedElementCallback() {
                /**
                 * Map the first shared element name to the image currently shown in the pager,
                 * or clear the mapping when the pager is empty or mapping is suppressed.
                 */
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    try {
                        BlockTrace.exitMethod(4268);
                        super.onMapSharedElements(names, sharedElements);
                        // An empty pager has no view to map, and suppression comes from
                        // setMappingSuppressed. In both cases the lists are emptied so no shared
                        // element animates.
                        if (SharedElementTransitionHelper.this.views.imagePager.getItemCount() == 0 || SharedElementTransitionHelper.this.mappingSuppressed) {
                            names.clear();
                            sharedElements.clear();
                            return;
                        } else if (SharedElementTransitionHelper.this.views.imagePager.getCurrShowView() == null) {
                            return;
                        } else {
                            ImageView showImageView = SharedElementTransitionHelper.this.views.imagePager.getCurrShowView();
                            // Only on API 21 is the shown view forced to CENTER_CROP before it is
                            // mapped.
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                                showImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                            // Only the first name is mapped, and its entry replaces any view super
                            // put for that name.
                            if (!CollectionUtils.isCollectionEmpty(names)) {
                                sharedElements.put(names.get(0), showImageView);
                            }
                        }
                    } finally {
                        BlockTrace.enterMethod(4268);
                    }
                }
            });
        } finally {
            BlockTrace.enterMethod(4271);
        }
    }

    /**
     * Mark the shared element as ready and post applying the callback to the placeholder view.
     */
    private void postSharedElementReady(final ImageStudioActivity activity) {
        try {
            BlockTrace.exitMethod(4274);
            // The flag is set now but the apply is posted, so the swap runs later from the
            // placeholder's message queue, not inside this call.
            sharedElementReady = true;
            views.ivTransition.post(new ActivityAttachRunnable(SharedElementTransitionHelper.this, activity));
        } finally {
            BlockTrace.enterMethod(4274);
        }
    }

    private void resumeSharedElementTransition(ImageStudioActivity activity) {
        try {
            BlockTrace.exitMethod(4275);
            applySharedElementCallback(activity);
        } finally {
            BlockTrace.enterMethod(4275);
        }
    }

    /**
     * Does not set transitionEnded itself. After a prepare, this returns early until the listener
     * or onActivityReenter sets that flag.
     */
    public void onEnterTransitionEnd(ImageStudioActivity activity) {
        resumeSharedElementTransition(activity);
    }

    public void onViewsReady(ImageStudioActivity activity) {
        postSharedElementReady(activity);
    }

    /**
     * Mark the transition as ended, if it was not yet, and apply the callback.
     */
    public void onActivityReenter(ImageStudioActivity hostActivity) {
        try {
            BlockTrace.exitMethod(4270);
            // Only the first call after a prepare sets the flag and applies. If the listener
            // already ended the transition, or no prepare cleared it, nothing happens here.
            if (!this.transitionEnded) {
                this.transitionEnded = true;
                applySharedElementCallback(hostActivity);
            }
        } finally {
            BlockTrace.enterMethod(4270);
        }
    }

    public void setMappingSuppressed(boolean mappingSuppressed) {
        try {
            BlockTrace.exitMethod(4272);
            this.mappingSuppressed = mappingSuppressed;
        } finally {
            BlockTrace.enterMethod(4272);
        }
    }

    public boolean getSharedElementReady() {
        try {
            BlockTrace.exitMethod(4273);
            return this.sharedElementReady;
        } finally {
            BlockTrace.enterMethod(4273);
        }
    }

    /**
     * Postpone the enter transition until the current image has been loaded into the
     * placeholder view, and hide the image pager meanwhile.
     */
    public void prepareSharedElementTransition(ImageStudioActivity activity) {
        try {
            BlockTrace.exitMethod(4269);
            // Without a current image, nothing is postponed and both flags and the pager's
            // visibility are left untouched.
            if (ImageRepository.getInstance().getCurrentImage() == null) {
                return;
            }
            ImageEntity imageEntity = ImageRepository.getInstance().getCurrentImage();
            // The image path serves as both the placeholder's transition name and the Glide load
            // source.
            String trans_name = imageEntity.getPath();
            this.views.ivTransition.setTransitionName(trans_name);
            // The enter transition waits until one of the Glide listener methods below calls
            // startPostponedEnterTransition.
            activity.postponeEnterTransition();
            this.sharedElementReady = false;
            this.transitionEnded = false;
            // INVISIBLE keeps the pager's layout in place while the placeholder shows; the swap
            // makes the pager visible again.
            this.views.imagePager.setVisibility(View.INVISIBLE);
            GlideUtils.getRequestManager(activity).asBitmap().load(trans_name).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onResourceReady(Bitmap bitmap, Object obj, Target<Bitmap> target, DataSource dataSource, boolean z) {
                    try {
                        BlockTrace.exitMethod(4358);
                        activity.startPostponedEnterTransition();
                    } finally {
                        BlockTrace.enterMethod(4358);
                    }
                    // Returning false lets Glide go on to set the bitmap on the placeholder
                    // target.
                    return false;
                }

                @Override
                public boolean onLoadFailed(@androidx.annotation.Nullable GlideException glideException, Object obj, Target<Bitmap> target, boolean z) {
                    try {
                        BlockTrace.exitMethod(4357);
                        // A failed load also starts the transition, so it does not leave the enter
                        // transition postponed.
                        activity.startPostponedEnterTransition();
                    } finally {
                        BlockTrace.enterMethod(4357);
                    }
                    return false;
                }
            }).apply(ImageLoaderUtils.previewOptions.override(ImageLoaderUtils.getThumbnailSize(imageEntity))).into(this.views.ivTransition);
            activity.getWindow().getEnterTransition().addListener(new TransitionListenerAdapter() {
                private void applyAfterTransition(ImageStudioActivity transitionActivity) {
                    try {
                        BlockTrace.exitMethod(4641);
                        SharedElementTransitionHelper.this.applySharedElementCallback(transitionActivity);
                    } finally {
                        BlockTrace.enterMethod(4641);
                    }
                }

                public void onReenter(ImageStudioActivity reenterActivity) {
                    applyAfterTransition(reenterActivity);
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    try {
                        BlockTrace.exitMethod(4640);
                        // The flag is set at once; the apply is posted through onReenter so it
                        // runs after the current message on the placeholder's queue.
                        SharedElementTransitionHelper.this.transitionEnded = true;
                        SharedElementTransitionHelper.this.views.ivTransition.post(new BindActivityRunnable(this::onReenter, activity));
                    } finally {
                        BlockTrace.enterMethod(4640);
                    }
                }
            });
            this.views.imagePager.setOnCurrentImageShowListener(new ActivityBindRunnable(SharedElementTransitionHelper.this, activity));
        } finally {
            BlockTrace.enterMethod(4269);
        }
    }

    /** Binds the studio activity once the enter transition has ended. */
    public interface Binder {
        void bind(ImageStudioActivity activity);
    }
}
