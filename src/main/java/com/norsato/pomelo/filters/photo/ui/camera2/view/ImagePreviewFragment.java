/*
 * Shows a list of images in a fragment that animates in from a source thumbnail and fades out on
 * dismiss. onCreateView inflates the layout, and onViewCreated attaches a PreviewAdapter fed by
 * the image list of the activity-scoped CameraViewModel. Each list update goes through
 * updateItems, which closes the screen on an empty list and centers the last item on the first
 * fill. setSourceView must run before the first frame, because the enter animation grows from that
 * thumbnail to the last item, which it finds by the tag its holder sets. dismiss fades the root
 * out and only then removes the fragment.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.base.BaseFragment;
import com.norsato.pomelo.filters.photo.binding.ImagePreviewFragmentBinding;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.camera2.CameraViewModel;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.ImageSwitchAnimator;
import com.norsato.pomelo.filters.photo.utils.widget.adapter.ItemAdapter;
import com.nordadex.apm.trace.BlockTrace;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewFragment extends BaseFragment {
    public static final String TAG = "ImagePreviewFragment";
    /**
     * Set in onCreateView; dismiss checks it for null to tell whether the view exists yet.
     */
    private ImagePreviewFragmentBinding binding;
    /**
     * Taken from the source thumbnail in setSourceView; the adapter hands it to the holder of the
     * last item, so that item shows an image without a load.
     */
    private Drawable placeholderDrawable;
    /**
     * Built on the first frame in which the last item is laid out, and driven by the enter
     * animator.
     */
    private ImageSwitchAnimator imageTransition;
    /**
     * Thumbnail that the enter animation starts from; the pre-draw pass reads both it and its
     * parent, so it must be set before the list is first drawn.
     */
    private ImageView sourceView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        try {
            BlockTrace.begin(1696);
            super.onViewCreated(view, savedInstanceState);

            // The adapter is an inner class, so its holders can read this fragment's
            // placeholderDrawable when they bind.
            PreviewAdapter mAdapter = new PreviewAdapter(baseActivity);
            binding.pageList.setAdapter(mAdapter);

            // Clicks on ImageEntity items go to the selection listener built from this fragment.
            mAdapter.registerClickHandler(new ImagePickerSelectionListener(this), ImageEntity.class);
            // The view model comes from the activity, so this list is shared with anything else
            // that gets CameraViewModel from the same activity; the observer follows this
            // fragment's lifecycle.
            androidx.lifecycle.ViewModelProviders.of(baseActivity)
                    .get(CameraViewModel.class)
                    .getImageListLive()
                    .observe(this, new ImagePickerListObserver(this, mAdapter));

            // Started after the adapter is attached, so the pre-draw listener can find the last
            // item once the list is bound.
            setupEnterAnimation();
        } finally {
            BlockTrace.end(1696);
        }
    }

    /**
     * Always returns false after asking the activity to go back.
     */
    public boolean onItemBack(int i, ImageEntity data) {
        return handleItemBack(i, data);
    }

    private boolean handleItemBack(int i, ImageEntity data) {
        try {
            BlockTrace.begin(1699);
            baseActivity.onBackPressed();
        } finally {
            BlockTrace.end(1699);
        }
        return false;
    }

    public void setItems(PreviewAdapter adapter, List<ImageEntity> items) {
        updateItems(adapter, items);
    }

    private void updateItems(PreviewAdapter adapter, List<ImageEntity> items) {
        try {
            BlockTrace.begin(1698);
            // A null or empty list leaves nothing to show, so the screen closes instead of staying
            // blank.
            if (CollectionUtils.isCollectionEmpty(items)) {
                baseActivity.onBackPressed();
                return;
            }
            // Read before adding, so only the first fill into an empty adapter moves the center;
            // later updates keep the current position.
            boolean isEmptyItem = adapter.getItemCount() == 0;
            List<Object> newItems = new ArrayList<>(items);
            adapter.addItemsOfType(newItems, ImagePreviewHolder.class, false);
            if (isEmptyItem) {
                // Centers the last item, the one its holder tags for the enter animation; with 5
                // items this is index 4.
                binding.pageList.setCurrentCenterIndex(newItems.size() - 1);
            }
        } finally {
            BlockTrace.end(1698);
        }
    }

    public void setSourceView(ImageView source) {
        try {
            BlockTrace.begin(1693);
            // The drawable is read once here, so a later image change on the source does not reach
            // the placeholder.
            placeholderDrawable = source.getDrawable();
            sourceView = source;
        } finally {
            BlockTrace.end(1693);
        }
    }

    public void dismiss() {
        try {
            BlockTrace.begin(1694);
            if (binding != null) {
                //结束动画
                binding.rootContainer.animate().cancel();
                // Cancels any running fade first and stops the root from taking clicks while it
                // fades out.
                binding.rootContainer.setClickable(false);
                // Fades the root to transparent over 200 ms; the fragment is removed only when the
                // fade ends.
                binding.rootContainer.animate()
                        .alpha(0)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // commitAllowingStateLoss lets the removal go through even if the
                                // activity's state was saved before the fade finished.
                                try {
                                    BlockTrace.begin(1955);
                                    // 需要在动画结束后再真正的退出
                                    getFragmentManager()
                                            .beginTransaction()
                                            .remove(ImagePreviewFragment.this)
                                            .commitAllowingStateLoss();
                                } finally {
                                    BlockTrace.end(1955);
                                }
                            }
                        })
                        .setDuration(200L)
                        .start();
            } else {
                // Without a view there is nothing to fade, so the fragment is removed at once.
                getFragmentManager()
                        .beginTransaction()
                        .remove(ImagePreviewFragment.this)
                        .commitAllowingStateLoss();
            }
        } finally {
            BlockTrace.end(1694);
        }
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            BlockTrace.begin(1695);
            // attachToRoot is false because the fragment manager adds the returned root to the
            // container itself.
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_image_preview, container, false);
            return binding.getRoot();
        } finally {
            BlockTrace.end(1695);
        }
    }

    /**
     * Waits for the frame where the last item exists, then animates from the source thumbnail to
     * that item while fading in the list and vBg.
     */
    private void setupEnterAnimation() {
        try {
            BlockTrace.begin(1697);
            //我们将执行动画到这个布局
            binding.pageList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    try {
                        BlockTrace.begin(1731);
                        View targetView = binding.pageList.findViewWithTag(ImagePreviewHolder.LAST_TAG);
                        // Returning false cancels this frame's draw, so the list is not shown
                        // before the transition can start from the thumbnail.
                        if (targetView == null) {
                            return false;
                        }
                        // Removed as soon as the target is found, so the transition is built only
                        // once.
                        binding.pageList.getViewTreeObserver().removeOnPreDrawListener(this);
                        ImageView targetImage = targetView.findViewById(R.id.iv_img);
                        imageTransition = ImageSwitchAnimator.Builder.create(sourceView, targetImage, binding.rootContainer)
                                .build();
                        // The overlay and the transition take the angle of the source's parent so
                        // that the start image lines up with the thumbnail; the int cast drops the
                        // fraction, e.g. 89.6 becomes 89.
                        float rotation = ((ViewGroup) sourceView.getParent()).getRotation();
                        imageTransition.getOverlayView().setRotation(rotation);
                        imageTransition.refreshWithRotation((int) rotation);
                        imageTransition.setProgress(1f);

                        // One animator drives the transition and fades in both the list and vBg,
                        // so all three share the same progress on every frame; it runs for
                        // ValueAnimator's default duration.
                        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                try {
                                    BlockTrace.begin(1732);
                                    float progress = (Float) animation.getAnimatedValue();
                                    imageTransition.applyProgress(progress);
                                    binding.pageList.setAlpha(progress);
                                    binding.vBg.setAlpha(progress);
                                } finally {
                                    BlockTrace.end(1732);
                                }
                            }
                        });

                        animator.start();
                    } finally {
                        BlockTrace.end(1731);
                    }
                    // Returning false here as well cancels the draw of the frame in which the
                    // animation was set up.
                    return false;
                }
            });
        } finally {
            BlockTrace.end(1697);
        }
    }

    /**
     * Inner rather than static, so getPlaceholderDrawable returns the fragment's current
     * placeholderDrawable; ImagePreviewHolder casts its adapter to this type.
     */
    class PreviewAdapter extends ItemAdapter {

        public PreviewAdapter(Context context) {
            super(context);
        }

        public Drawable getPlaceholderDrawable() {
            try {
                BlockTrace.begin(1691);
                return placeholderDrawable;
            } finally {
                BlockTrace.end(1691);
            }
        }
    }
}
