/*
 * A ViewPager that pages through a list of ImageEntity items, each shown in a GestureImageView
 * that Glide loads from the entity's path. The inner adapter inflates or reuses item views and
 * tags each one with its entity, which lets the pager find a page's view later with
 * findViewWithTag. onInterceptTouchEvent splits gestures between pager and image: multi-touch,
 * disabled scrolling, or a drag toward an image edge that is still off-screen stay with the image,
 * while clear horizontal drags page. The page-change listener moves the matrix-change listener to
 * the settled page, resets its neighbours and forwards scroll events to OnPageSelectListener.
 */
package com.norsato.pomelo.filters.photo.utils.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageLoaderUtils;
import com.norsato.pomelo.filters.photo.utils.CollectionUtils;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.GlideUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renvozo.library.util.Debug.Debug;

import androidx.core.view.ViewCompat;

import java.util.LinkedList;
import java.util.List;

public class ImageViewPager extends ViewPager {

    private List<ImageEntity> imageEntities;
    private ImagePagerAdapter adapter;
    private OnPageSelectListener onPageSelectListener;
    private GestureImageView.OnLongClickListener onImageLongClickListener;
    private Activity activity;
    /**
     * Cleared once the image owns a gesture, and stays false for the rest of it; only ACTION_DOWN
     * or ACTION_UP set it back to true.
     */
    private boolean canIntercept = true;

    private GestureImageView.OnMatrixChangeListener onMatrixChangeListener;
    private Runnable onUserScaleImageListener;

    private Runnable onCurrentImageShowListener;
    private boolean scrollDisabled = false;

    /**
     * Origin for the drag test in isHorizontalDrag; moved to the latest point after each accepted
     * horizontal drag.
     */
    private float downX;
    private float downY;
    /**
     * Last x at which the image was not blocking paging; handleImageEdgeSwipe compares against it
     * to get the finger's direction.
     */
    private float lastX;

    // Squared minimum distance before a move counts as a drag
    private int touchSlopSquare = DeviceUtils.dpToPx(4) * DeviceUtils.dpToPx(4);

    public ImageViewPager(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The context is cast to Activity, so inflating this view with any other context throws
     * ClassCastException.
     */
    public ImageViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener());
        adapter = new ImagePagerAdapter((Activity) context);
        setAdapter(adapter);
    }

    /**
     * Accepts a move only if it is beyond the slop and vertical travel is at most half the
     * horizontal: dx=20, dy=8 passes (8 <= 10), dx=20, dy=12 fails (12 > 10).
     */
    private boolean isHorizontalDrag(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            return false;
        }
        if (Math.abs(event.getX() - downX) * Math.abs(event.getX() - downX) +
                Math.abs(event.getY() - downY) * Math.abs(event.getY() - downY) < touchSlopSquare) {
            return false;
        }
        // 不是水平移动，由子View处理事件
        if (Math.abs(event.getY() - downY) > Math.abs(event.getX() - downX) / 2) {
            return false;
        }

        downX = event.getX();
        downY = event.getY();
        return true;
    }

    /**
     * Relabels the event as ACTION_CANCEL for the super call only, then restores the action so
     * children still see the original event.
     */
    private void cancelInterceptTouch(MotionEvent event) {
        // 使viewPager的TouchIntercept取消后续事件的处理
        int action = event.getAction();
        event.setAction(MotionEvent.ACTION_CANCEL);
        super.onInterceptTouchEvent(event);
        event.setAction(action);
    }

    /**
     * Returns true when the current image is zoomed past the side the finger moves toward, i.e.
     * moving right while bounds.left < 0, or left while bounds.right > width; e.g. left at -50 and
     * x going 100 to 110 lets the image pan instead of paging. The 0.0001 tolerance treats an
     * image sitting exactly at the edge as not blocking.
     */
    private boolean handleImageEdgeSwipe(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            return false;
        }

        // The current page is found through the entity tag set in instantiateItem.
        GestureImageView imageView = (GestureImageView) (findViewWithTag(imageEntities.get(getCurrentItem())).findViewById(R.id.iv_photo));
        if (imageView == null) {
            return false;
        }

        // 处理图片，viewpager可滑动问题
        RectF bounds = imageView.getCurrentImageBounds();
        if (event.getX() - lastX > 0 && bounds.left - 0 < -0.0001f) {
            canIntercept = false;
        } else if (event.getX() - lastX < 0 && bounds.right - imageView.getWidth() > 0.0001f) {
            canIntercept = false;
        } else {
            lastX = event.getX();
            return false;
        }
        return true;
    }

    /**
     * Attaches the pager's matrix listener to the page at position; an invalid index or a page
     * with no view yet is ignored.
     */
    private void setItemImageMatrixImage(int position) {
        if (!CollectionUtils.isValidListIndex(imageEntities, position)) {
            return;
        }
        View itemView = findViewWithTag(imageEntities.get(position));
        if (itemView != null) {
            GestureImageView imageView = itemView.findViewById(R.id.iv_photo);
            imageView.setMatrixChangeListener(onMatrixChangeListener);
        }
    }

    /**
     * Notifies the listener after every call with a valid index, even when the page does not
     * change; a real change can also reach it through OnPageChangeListener.onPageSelected.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
        if (onPageSelectListener != null && CollectionUtils.isValidListIndex(imageEntities, item)) {
            onPageSelectListener.onPageSelected(item, imageEntities.get(item));
        }
    }

    /**
     * No bounds check: throws when the data is null or empty.
     */
    public ImageEntity getCurrImageEntity() {
        return imageEntities.get(getCurrentItem());
    }

    public Drawable getCurrShowDrawable() {
        ImageView imageView = getCurrShowView();
        if (imageView == null) {
            return null;
        }
        return imageView.getDrawable();
    }

    /**
     * Returns null when there is no data, the index is out of range or the page has no view yet.
     */
    public ImageView getCurrShowView() {
        if (!CollectionUtils.isValidListIndex(imageEntities, getCurrentItem())) {
            return null;
        }
        View view = findViewWithTag(imageEntities.get(getCurrentItem()));
        if (view == null) {
            return null;
        }
        return view.findViewById(R.id.iv_photo);
    }

    public List<ImageEntity> getData() {
        return imageEntities;
    }

    public int getItemCount() {
        return imageEntities == null ? 0 : imageEntities.size();
    }

    public void resetCurrentImage() {
        int currentItemPosition = getCurrentItem();
        if (!CollectionUtils.isValidListIndex(imageEntities, currentItemPosition)) {
            return;
        }
        View itemView = findViewWithTag(imageEntities.get(currentItemPosition));
        if (itemView != null) {
            GestureImageView imageView = itemView.findViewById(R.id.iv_photo);
            imageView.resetScale();
        }
    }

    /**
     * Also detaches the matrix listener, so only the page attached by setItemImageMatrixImage
     * keeps reporting matrix changes.
     */
    public void resetImageAt(int position) {
        if (!CollectionUtils.isValidListIndex(imageEntities, position)) {
            return;
        }
        View itemView = findViewWithTag(imageEntities.get(position));
        if (itemView != null) {
            GestureImageView imageView = itemView.findViewById(R.id.iv_photo);
            imageView.setMatrixChangeListener(null);
            imageView.resetScale();
        }
    }

    /**
     * Order matters: reset on down/up, then blocked gestures, then image edge panning, and only
     * then the pager's own drag detection.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Resetting on ACTION_UP as well keeps a blocked gesture from carrying its state into
            // the next one.
            if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP) {
                lastX = ev.getX();
                downX = ev.getX();
                downY = ev.getY();
                canIntercept = true;
            }
            if (ev.getPointerCount() > 1 || !canIntercept || scrollDisabled) {
                canIntercept = false;
                cancelInterceptTouch(ev);
                return false;
            }
            if (handleImageEdgeSwipe(ev)) {
                cancelInterceptTouch(ev);
                return false;
            }

            // The super call runs on each remaining event so ViewPager keeps tracking the gesture;
            // a true on ACTION_UP is dropped so a release is not claimed by the pager.
            boolean canParentDrag = super.onInterceptTouchEvent(ev) && ev.getAction() != MotionEvent.ACTION_UP;
            if (canParentDrag || isHorizontalDrag(ev)) {
                return true;
            }
        } catch (Exception e) {
            Debug.logException(e);
        }

        return false;
    }

    public void setCurrShowDrawable(Bitmap bitmap) {
        ImageView imageView = getCurrShowView();
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Stores the caller's list itself; notifyDataSetChanged makes the adapter re-check each page
     * through getItemPosition.
     */
    public void setData(List<ImageEntity> imageEntities) {
        this.imageEntities = imageEntities;
        adapter.notifyDataSetChanged();
    }

    public void setOnCurrentImageShowListener(Runnable onCurrentImageShowListener) {
        this.onCurrentImageShowListener = onCurrentImageShowListener;
    }

    public void setOnLongClickListener(GestureImageView.OnLongClickListener onImageLongClickListener) {
        this.onImageLongClickListener = onImageLongClickListener;
    }

    public void setOnMatrixChangeListener(GestureImageView.OnMatrixChangeListener onMatrixChangeListener) {
        this.onMatrixChangeListener = onMatrixChangeListener;
    }

    public void setOnPageSelectListener(OnPageSelectListener onPageSelectListener) {
        this.onPageSelectListener = onPageSelectListener;
    }

    public void setOnUserScaleImageListener(Runnable onUserScaleImageListener) {
        this.onUserScaleImageListener = onUserScaleImageListener;
    }

    /**
     * Keeps one view per page, tagged with its entity, and pools removed views for reuse.
     */
    class ImagePagerAdapter extends PagerAdapter {

        // Item views removed from the pager, reused by instantiateItem
        private LinkedList<View> recycledViews = new LinkedList<>();

        /**
         * Stores the activity in the outer field, where it is used for inflation and Glide
         * requests.
         */
        public ImagePagerAdapter(Activity activity) {
            ImageViewPager.this.activity = activity;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
                recycledViews.add((View) object);
            }
        }

        @Override
        public int getCount() {
            return imageEntities == null ? 0 : imageEntities.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            if (!(object instanceof View)) {
                return POSITION_NONE;
            }

            View view = (View) object;
            int indexOf = imageEntities.indexOf(view.getTag());
            if (indexOf < 0) {
                return POSITION_NONE;
            } else if (view.getTag() != imageEntities.get(indexOf)) {
                return POSITION_NONE;
            }

            return indexOf;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflation passes the container for layout params but does not attach, since addView
            // below does that.
            View view = !recycledViews.isEmpty() ?
                    recycledViews.remove() :
                    LayoutInflater.from(activity).inflate(R.layout.item_vp_image, container, false);

            // The tag must be set before any findViewWithTag lookup for this page.
            view.setTag(imageEntities.get(position));
            container.addView(view);

            GestureImageView imageView = view.findViewById(R.id.iv_photo);
            imageView.setOnLongClickListener(onImageLongClickListener);
            imageView.setOnUserScaleImageListener(onUserScaleImageListener);
            // Only the page that is current at creation gets the matrix listener; others get it
            // when they become current.
            if (position == getCurrentItem()) {
                imageView.setMatrixChangeListener(onMatrixChangeListener);
            }

            String path = imageEntities.get(position).getPath();
            // The path is used as transition name, so each page's image has a distinct one when
            // paths differ.
            ViewCompat.setTransitionName(imageView, path);
            GlideUtils.getRequestManager(activity).asBitmap().load(path)
                    .listener(new RequestListener<Bitmap>() {
                        // Both load outcomes run the same callback, only if the page captured at
                        // creation is still current; returning false lets Glide continue with its
                        // normal handling of the target.
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (position == getCurrentItem() && onCurrentImageShowListener != null) {
                                onCurrentImageShowListener.run();
                            }
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            if (position == getCurrentItem() && onCurrentImageShowListener != null) {
                                onCurrentImageShowListener.run();
                            }
                            return false;
                        }
                    })
                    .apply(ImageLoaderUtils.getDefaultOptions())
                    .into(imageView);

            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    class OnPageChangeListener extends SimpleOnPageChangeListener {

        private int lastPageState = ViewPager.SCROLL_STATE_IDLE;
        /**
         * Cleared when a drag starts and set by onPageSelected, so onPageSettled fires at idle
         * only if a page was selected since the last drag began; a drag that returns to the same
         * page reports nothing.
         */
        boolean isUserScrolling = false;

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops the current page gets the matrix listener and both neighbours
            // are reset to their default scale.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int item = getCurrentItem();
                setItemImageMatrixImage(item);
                resetImageAt(item - 1);
                resetImageAt(item + 1);
                if (onPageSelectListener != null && isUserScrolling) {
                    onPageSelectListener.onPageSettled();
                }
            } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                isUserScrolling = false;
            }

            // Fires on the edges of the state cycle: DRAGGING, SETTLING, IDLE yields one
            // onPageDragStart and one onPageIdle.
            if (lastPageState == ViewPager.SCROLL_STATE_IDLE && state != ViewPager.SCROLL_STATE_IDLE) {
                if (onPageSelectListener != null) {
                    onPageSelectListener.onPageDragStart();
                }
            } else if (lastPageState != ViewPager.SCROLL_STATE_IDLE && state == ViewPager.SCROLL_STATE_IDLE) {
                if (onPageSelectListener != null) {
                    onPageSelectListener.onPageIdle();
                }
            }
            lastPageState = state;
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            setItemImageMatrixImage(position);
            isUserScrolling = true;

            if (onPageSelectListener != null) {
                onPageSelectListener.onPageSelected(position, getCurrImageEntity());
            }
        }
    }

    /**
     * onPageIdle fires on every return to idle, onPageSettled only after a selection as tracked by
     * isUserScrolling.
     */
    public interface OnPageSelectListener {
        void onPageIdle();

        void onPageSettled();

        void onPageDragStart();

        void onPageSelected(int currentItemPosition, ImageEntity imageEntity);
    }
}
