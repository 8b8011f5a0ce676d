package com.norsato.pomelo.filters.photo.utils.widget.clip;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.ImageLoaderUtils;
import com.norsato.pomelo.filters.photo.utils.DeviceUtils;
import com.norsato.pomelo.filters.photo.utils.GestureDetectorHelper;
import com.norsato.pomelo.filters.photo.utils.MainThreadUtils;
import com.norsato.pomelo.filters.photo.utils.MathUtils;
import com.norsato.pomelo.filters.photo.utils.PriorityExecutors;

/**
 * 仿instagram裁剪
 */

@SuppressLint("AppCompatCustomView")
public class InstagramClipView extends ImageView {

    /**
     * Limits apply to userMatrix alone, so 1 means never smaller than the covering fit from
     * fitDrawable.
     */
    private static float maxScale = 4.0f;
    private static float minScale = 1.0f;

    private Matrix baseMatrix = new Matrix();
    private Matrix userMatrix = new Matrix();
    private Matrix displayMatrix = new Matrix();

    private float viewWidth;
    private float viewHeight;
    private float cellSize;

    private float imageWidth;
    private float imageHeight;

    private Paint overlayPaint;
    private Paint borderPaint;

    private Matrix savedMatrix = new Matrix();
    private float[] matrixValues = new float[9];
    private float zoomDelta;
    private float offsetX;
    private float offsetY;
    private float pivotX;
    private float pivotY;

    private boolean flinging;
    private boolean isMultiTouch = false;
    private RectF cropRect;
    private RectF overlayRect;
    private RectF imageRect = new RectF();
    private float baseScale = 1;

    public @interface ClipMode {
        int MODE_FREE = 0;
        int MODE_ONE_CELL = 1;
        int MODE_TWO_CELLS = 2;
        int MODE_THREE_CELLS = 3;
    }

    // one of the ClipMode constants
    @ClipMode
    private int mode = ClipMode.MODE_FREE;

    private ValueAnimator boundsAnimator = ValueAnimator.ofFloat(0, 1);
    private GestureDetectorHelper gestureHelper;

    public InstagramClipView(Context context) {
        super(context);
        init();
    }

    public InstagramClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InstagramClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private GestureDetectorHelper.GestureCallback gestureListener = new GestureDetectorHelper.GestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch cancels the running animation only once a fling has set the flag.
            if (boundsAnimator.isRunning()) {
                if (flinging) {
                    boundsAnimator.cancel();
                }
            }
            return super.onDown(e);
        }

        @Override
        public boolean onUp(MotionEvent e) {
            startBoundsAnimation();
            if (e == null) {
                return true;
            }
            return super.onUp(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!boundsAnimator.isRunning()) {
                // Zero zoom lets the shared update listener only translate.
                zoomDelta = 0;
                // A fling travels an eighth of its velocity, e.g. 4000 px/s moves 500 px, then is
                // clamped so no image edge moves inside the crop rect.
                offsetX = velocityX / 8;
                offsetY = velocityY / 8;
                RectF bounds = cropRect;

                if (imageRect.left + offsetX > bounds.left) {
                    offsetX = bounds.left - imageRect.left;
                }
                if (imageRect.right + offsetX < bounds.right) {
                    offsetX = bounds.right - imageRect.right;
                }

                if (imageRect.top + offsetY > bounds.top) {
                    offsetY = bounds.top - imageRect.top;
                }
                if (imageRect.bottom + offsetY < bounds.bottom) {
                    offsetY = bounds.bottom - imageRect.bottom;
                }

                flinging = true;
                // At least 50 ms, plus up to 150 ms scaled by the travel measured against 200dp.
                int duration = MathUtils.lerpInt(
                        0, 150,
                        (Math.max(Math.abs(offsetX), Math.abs(offsetY)) / DeviceUtils.dpToPx(200f))
                ) + 50;

                savedMatrix.set(userMatrix);
                boundsAnimator.setDuration(duration);
                boundsAnimator.start();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!isMultiTouch) {
                translateBy(-distanceX, -distanceY);
                updateDisplayMatrix();
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onScaleBegin(GestureDetectorHelper gesture) {
            return true;
        }

        @Override
        public void onScaleEnd(GestureDetectorHelper gesture) {
        }

        @Override
        public boolean onScale(GestureDetectorHelper gesture) {
            if (isMultiTouch) {
                applyScale(gesture.getScaleFactor(), gesture.getScaleFactor(), gesture.getFocusX(), gesture.getFocusY());
                updateDisplayMatrix();
            }
            return true;
        }
    };

    public float getMatrixScale(Matrix matrix) {
        // The length of the first column is the uniform scale even if the matrix is rotated.
        return (float) Math.sqrt((float) Math.pow(matrixValue(matrix, Matrix.MSCALE_X), 2) + (float) Math.pow(matrixValue(matrix, Matrix.MSKEW_Y), 2));
    }

    public void setMode(@ClipMode int newMode) {
        // The same mode is ignored; any other mode refits the image and resets the user's pan and
        // zoom.
        if (mode == newMode) {
            return;
        }

        mode = newMode;
        postInvalidate();

        computeLayout();
        fitDrawable(getDrawable());
        updateDisplayMatrix();
    }

    private float matrixValue(Matrix matrix, int whichValue) {
        // Reuses one shared array, so read the result before the next call.
        matrix.getValues(matrixValues);
        return matrixValues[whichValue];
    }

    private void init() {
        // The image is drawn through the matrix that updateDisplayMatrix sets.
        setScaleType(ScaleType.MATRIX);
        overlayPaint = new Paint();
        overlayPaint.setColor(0xfffafafa);
        overlayPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(2f);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);

        gestureHelper = new GestureDetectorHelper(getContext(), gestureListener);

        savedMatrix.set(userMatrix);
        boundsAnimator.setDuration(200);
        boundsAnimator.addUpdateListener(boundsUpdateListener);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        computeLayout();

        fitDrawable(getDrawable());
        updateDisplayMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mode == ClipMode.MODE_FREE) {
            return;
        }

        overlayPath.reset();
        overlayPath.addRect(overlayRect, Path.Direction.CCW);
        overlayPath.addRect(cropRect, Path.Direction.CW);
        overlayPaint.setAlpha(165);
        canvas.drawPath(overlayPath, overlayPaint);
        canvas.drawRect(cropRect, borderPaint);

        overlayPaint.setAlpha(255);
        canvas.drawLine(cellSize, viewWidth / 2 - gridRows * cellSize / 2, cellSize + 2, viewWidth / 2 + gridRows * cellSize / 2, borderPaint);
        canvas.drawLine(2 * cellSize, viewWidth / 2 - gridRows * cellSize / 2, 2 * cellSize + 2, gridRows * cellSize / 2 + viewWidth / 2, borderPaint);
        // Horizontal lines are measured from the view top, which lines up with the rows because
        // three cells start the crop at 0; two rows need only the single middle line.
        if (gridRows > 2) {
            for (int i = 1; i < gridRows; i++) {
                canvas.drawLine(0, i * cellSize, viewWidth, i * cellSize + 2, borderPaint);
            }
        } else if (gridRows > 1) {
            canvas.drawLine(0, viewWidth / 2, viewWidth, viewWidth / 2 + 2, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // Set before the gestures run, so scrolling is ignored during a pinch and scaling is
        // ignored with one finger.
        isMultiTouch = evt.getPointerCount() > 1;

        super.onTouchEvent(evt);
        if (gestureHelper != null) {
            gestureHelper.handleTouchEvent(evt);
        }
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    public void applyScale(float scaleX, float scaleY, float centerX, float centerY) {
        // Pinch factors are amplified, so a frame factor of 1.1 becomes 1.14.
        float alpha = 1.4f;
        // The stored focus is the pivot a later snap-back scales around.
        pivotX = gestureHelper.getFocusX();
        pivotY = gestureHelper.getFocusY();
        userMatrix.postScale(1 + (scaleX - 1) * alpha, 1 + (scaleY - 1) * alpha, centerX, centerY);
    }

    public void translateBy(float distanceX, float distanceY) {
        // A pan on an axis whose edge already sits at or inside the crop rect moves at one fifth
        // speed, whichever way it goes.
        boolean isHorizontalEdgeHit = isHorizontalEdgeHit();
        boolean isVerticalEdgeHit = isVerticalEdgeHit();

        if (isHorizontalEdgeHit) {
            distanceX /= 5f;
        }

        if (isVerticalEdgeHit) {
            distanceY /= 5f;
        }

        userMatrix.postTranslate(distanceX, distanceY);
    }

    public void updateDisplayMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(userMatrix);
        setImageMatrix(displayMatrix);
        imageRect.set(0, 0, imageWidth, imageHeight);
        // imageRect holds the image bounds in view pixels; edge checks, flings and cropping read
        // it, so it must be refreshed after every userMatrix change.
        displayMatrix.mapRect(imageRect);
    }

    public void startBoundsAnimation() {
        if (!boundsAnimator.isRunning()) {
            zoomDelta = 0;
            offsetX = 0;
            offsetY = 0;

            // Out-of-range zoom is pulled back to the limit; a scale of 5 gives zoomDelta = 4 / 5
            // - 1 = -0.2.
            float scale = getMatrixScale(userMatrix);
            if (scale < minScale) {
                zoomDelta = (minScale / scale) - 1;
            } else if (scale > maxScale) {
                zoomDelta = (maxScale / scale) - 1;
            }

            RectF bounds = new RectF();
            bounds.set(0, 0, imageWidth, imageHeight);

            // Predicts where the image lands after the zoom correction so the offsets bring its
            // edges back onto the crop rect.
            savedMatrix.set(displayMatrix);
            savedMatrix.postScale(1 + zoomDelta, 1 + zoomDelta, pivotX, pivotY);
            savedMatrix.mapRect(bounds);

            if (bounds.width() <= cropRect.width()) {
                if (bounds.left > cropRect.left) {
                    offsetX = cropRect.left - bounds.left;
                } else if (bounds.right < cropRect.right) {
                    offsetX = cropRect.right - bounds.right;
                }
            } else {
                if (bounds.left > cropRect.left) {
                    offsetX = cropRect.left - bounds.left;
                } else if (bounds.right < cropRect.right) {
                    offsetX = cropRect.right - bounds.right;
                }
            }

            if (bounds.height() <= cropRect.height()) {
                if (bounds.top > cropRect.top) {
                    offsetY = cropRect.top - bounds.top;
                } else if (bounds.bottom < cropRect.bottom) {
                    offsetY = cropRect.bottom - bounds.bottom;
                }
            } else {
                if (bounds.top > cropRect.top) {
                    offsetY = cropRect.top - bounds.top;
                } else if (bounds.bottom < cropRect.bottom) {
                    offsetY = cropRect.bottom - bounds.bottom;
                }
            }

            // savedMatrix now becomes the base the animator starts from.
            savedMatrix.set(userMatrix);
            boundsAnimator.start();
        }
    }

    // Moves and scales userMatrix from savedMatrix by the animated fraction of the offsets and zoom
    private ValueAnimator.AnimatorUpdateListener boundsUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Float value = (Float) animation.getAnimatedFraction();

            // Translating first and then scaling about the pivot moved by the same offset ends at
            // the state predicted in startBoundsAnimation.
            userMatrix.set(savedMatrix);
            userMatrix.postTranslate(offsetX * value, offsetY * value);
            userMatrix.postScale(1 + zoomDelta * value, 1 + zoomDelta * value, pivotX + (offsetX * value), pivotY + (offsetY * value));
            updateDisplayMatrix();
        }
    };

    public boolean isHorizontalEdgeHit() {
        return imageRect.left >= cropRect.left
                || imageRect.right <= cropRect.right;
    }

    public boolean isVerticalEdgeHit() {
        return imageRect.top >= cropRect.top
                || imageRect.bottom <= cropRect.bottom;
    }

    public void fitDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }

        float width = cropRect.width();
        float height = cropRect.height();

        imageWidth = drawable.getIntrinsicWidth();
        imageHeight = drawable.getIntrinsicHeight();

        float widthScale = width / imageWidth;
        float heightScale = height / imageHeight;

        // Taking the larger ratio makes the image cover the crop rect; a 2000x1000 image in a
        // 1080x720 crop gets 0.72, is drawn 1440x720, and shifts left by 180 to stay centred.
        float scale = baseScale = Math.max(widthScale, heightScale);
        // Refitting clears userMatrix, so every layout pass or mode change discards the user's pan
        // and zoom.
        baseMatrix.reset();
        userMatrix.reset();
        displayMatrix.reset();
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate(
                (cropRect.left - scale * imageWidth / 2) + cropRect.width() / 2,
                (cropRect.top - scale * imageHeight / 2) + cropRect.height() / 2
        );
    }

    public void computeLayout() {
        viewWidth = getWidth();
        viewHeight = getHeight();
        cellSize = viewWidth / 3f;

        Rect bounds = new Rect();
        getDrawingRect(bounds);
        overlayRect = new RectF(bounds);

        bounds = new Rect();
        // The mode value doubles as the row count, so MODE_FREE gives 0 rows; columns stay at 3.
        gridRows = mode;
        // The crop band is centred on viewWidth / 2 and is one cell tall per row; with viewWidth
        // 1080 (cell 360), two cells give top 180 and bottom 900, and three cells give top 0.
        switch (mode) {
            case ClipMode.MODE_FREE:
                getDrawingRect(bounds);
                break;
            case ClipMode.MODE_ONE_CELL:
                bounds = new Rect(0, (int) (viewWidth / 2 - cellSize / 2), (int) viewWidth, (int) (viewWidth / 2 + cellSize / 2));
                break;
            case ClipMode.MODE_TWO_CELLS:
                bounds = new Rect(0, (int) (viewWidth / 2 - cellSize), (int) viewWidth, (int) (viewWidth / 2 + cellSize));
                break;
            case ClipMode.MODE_THREE_CELLS:
                bounds = new Rect(0, (int) (viewWidth / 2 - cellSize * 3 / 2), (int) viewWidth, (int) (viewWidth / 2 + cellSize * 3 / 2));
                break;
        }
        cropRect = new RectF(bounds);
    }

    private Path overlayPath = new Path();

    private void splitIntoTiles(ImageEntity entity, ClipCallback listener) {
        // With no drawable nothing is reported, not even completion.
        if (getDrawable() == null) {
            return;
        }
        Bitmap bitmap = ImageLoaderUtils.loadEntityBitmap(entity);

        float drawableWidth = getDrawable().getIntrinsicWidth();
        float bitmapWidth = bitmap.getWidth();

        // Converts view pixels to pixels of the loaded bitmap, which may differ from the displayed
        // drawable; a 1000-wide drawable over a 4000-wide bitmap gives 0.25, and with a display
        // scale of 1.08 a 360 px cell becomes about 1333 bitmap pixels.
        float bitmapScale = drawableWidth / bitmapWidth;
        float measuredScale = getMatrixScale(displayMatrix) * bitmapScale;

        // Offset of the crop rect into the image, in bitmap pixels, clamped at 0 below.
        float startX = (cropRect.left - imageRect.left) / measuredScale;
        float startY = (cropRect.top - imageRect.top) / measuredScale;

        if (startX < 0) {
            startX = 0;
        }
        if (startY < 0) {
            startY = 0;
        }

        float scaledCellSize = cellSize / measuredScale;
        if (scaledCellSize <= 0) {
            return;
        }

        MainThreadUtils.runOnMainThread(new PixControlState(this, listener));


        // Tile 0 is the bottom-right cell; numbers rise right to left, then upward.
        for (int i = gridRows - 1, number = 0; i >= 0; i--) {
            for (int j = gridCols - 1; j >= 0; j--, number++) {
                int width;
                int height;
                float originX = j * scaledCellSize + startX;
                float originY = i * scaledCellSize + startY;
                int roundedOffsetX = Math.round(originX);
                int roundedOffsetY = Math.round(originY);
                if (Math.round(scaledCellSize) + roundedOffsetX > bitmap.getWidth()) {
                    width = bitmap.getWidth() - roundedOffsetX;
                } else {
                    width = Math.round(scaledCellSize);
                }
                if (Math.round(scaledCellSize) + roundedOffsetY > bitmap.getHeight()) {
                    height = bitmap.getHeight() - roundedOffsetY;
                } else {
                    height = Math.round(scaledCellSize);
                }

                // Cells past the bitmap edge are skipped, but number still advances, so positions
                // stay fixed to grid cells.
                if (height <= 0 || width <= 0) {
                    continue;
                }
                Bitmap selection = Bitmap.createBitmap(bitmap, roundedOffsetX, roundedOffsetY, width, height);
                if (listener != null) {
                    listener.onTileReady(number, selection);
                }
            }
        }
        //main thread complete
        MainThreadUtils.runOnMainThread(new ClipCompleteTask(listener));
    }

    // Delivers the completion callback, if any
    static void notifyComplete(ClipCallback listener) {
        if (listener != null) {
            listener.onComplete();
        }
    }

    private int gridRows = 3;
    private int gridCols = 3;

    public void cropInBackground(ImageEntity entity, ClipCallback listener) {
        // Ignored while an animation runs, since imageRect is still moving.
        if (boundsAnimator.isRunning()) {
            return;
        }

        // Free mode has no grid, so it completes at once on the calling thread with no tiles.
        if (mode == ClipMode.MODE_FREE) {
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }

        PriorityExecutors.getPriorityExecutor().execute(new RulerScroller(this, entity, listener));
    }

    public void reportMode(ClipCallback listener) {
        dispatchMode(listener);
    }

    private void dispatchMode(ClipCallback listener) {
        if (listener != null) {
            // The count follows gridRows, which tracks the mode only after computeLayout has run.
            listener.onGridChanged(mode, gridCols * gridRows);
        }
    }

    public void cropTiles(ImageEntity entity, ClipCallback listener) {
        splitIntoTiles(entity, listener);
    }

    public interface ClipCallback {
        @UiThread
        void onGridChanged(int mode, int grids);

        @WorkerThread
        void onTileReady(int position, Bitmap bitmap);

        @UiThread
        void onComplete();
    }
}
