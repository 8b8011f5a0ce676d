/*
 * Displays a bitmap scaled to fit inside the view and lets the user pick a crop rectangle over it.
 * The user can drag the selection with one finger, pinch it with two, or pull the eight child
 * handle views (four corners, four edge midpoints). The selection lives in view coordinates in
 * selectRect and is bounded by maxMaskRect, the image's on-screen bounds produced by imageMatrix.
 * From it the view derives fractions of the image and a pixel rectangle. A bitmap must be set
 * before setCropRatio, and onSizeChanged rebuilds the matrix while keeping the selection in image
 * coordinates. Lock mode makes touches and ratio changes do nothing.
 */
package com.norsato.pomelo.filters.photo.imagestudio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsato.pomelo.filters.photo.R;
import com.renvozo.library.util.Debug.Debug;

/**
 * 处理裁剪页面View的视图绘制类，支持两指调整大小
 */
@SuppressWarnings("unused")
public class EditCropView extends ViewGroup implements View.OnTouchListener {

    static final private int CORNER_HANDLE_SIZE = 8;                     // 角控制点大小，单位：dp

    private static final String            TAG                  = "EditCropView";
    /**
     * Compared in initCutViewLayout against the bitmap's own width and height, so there it acts as
     * a size in image pixels, not dp.
     */
    private static final int               MIN_CROP_SIZE        = CORNER_HANDLE_SIZE;             //最小截取大小
    private static final int               EDGE_HANDLE_SIZE     = CORNER_HANDLE_SIZE;               // 边控制点大小，单位：dp
    private static final int               INITIAL_OFFSET_X     = 0;                // 初始化X偏移，想像选区在屏幕内的偏移单位。单位：px
    private static final int               INITIAL_OFFSET_Y     = 0;                // 初始化Y偏移，想像选区在屏幕内的偏移单位。单位：px
    private static final int               TEXT_SIZE_DP         = 15;               // 长宽比字体大小
    private static final int               FRAME_STROKE_DP      = 1;                // 取景框线宽，单位：dp
    private static final float             PRESSED_SCALE        = 1.2f;             // 控制点点击缩放比例
    private static final int               PRESSED_ANIM_DURATION = 150;             // 控制点点击缩放动画时长
    private float                          minCropWidth;                            // 最小选区宽，和控制点有关。单位：px
    private float                          minCropHeight;                           // 最小选区高，和控制点有关。单位：px
    private Paint                          strokePaint;                             // 画取景框
    private Paint                          maskPaint;                               // 画阴影
    private Paint                          textPaint;                               // 画文字
    private EditCropViewErrorListener      errorListener;                           // 操作错误监听
    private CropRectListener               cropRectListener;                        // 裁剪选框绘制完成监听

    protected int                          viewWidth;                               // 控件宽
    protected int                          viewHeight;                              // 控件高

    /**
     * Index order is fixed everywhere: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, 4
     * top edge, 5 right edge, 6 bottom edge, 7 left edge.
     */
    private ImageView[]                    cornerViews          = new ImageView[8]; // 角边控制点集合
    protected boolean                      layoutReady          = false;            // 控制点是否准备好
    private boolean                        tooSmall             = false;            // 图片过小，无法裁剪

    protected Bitmap                       targetBitmap;                            // 目标图片
    protected Rect                         targetRect;                              // 图片宽高Rect
    protected Paint                        bitmapPaint;                             // 画位图

    /**
     * Set in initCutViewLayout by mapping the whole bitmap through imageMatrix; every move, resize
     * and pinch is clamped to it.
     */
    protected RectF                        maxMaskRect          = new RectF();      // 最大可选选区，和imageMatrix相关。单位：px
    protected RectF                        viewRect             = new RectF();      // 整个图片Rect，包括黑边
    /**
     * In view coordinates; layoutCorners copies its clamped argument here, so a change to the
     * selection only takes effect through that method.
     */
    protected RectF                        selectRect           = new RectF();      // 选区。单位：px
    /**
     * Snapshot taken when a pinch starts; every pinch factor is applied to this snapshot, not to
     * the current selection, so the scale is absolute relative to the gesture's start.
     */
    private RectF                          scaleStartRect       = new RectF();      // 用于scale的临时变量。单位：px
    /**
     * Shared result of getCropSelectedRectFRatio, overwritten on every call; getCropRotateRatio
     * hands out a copy of it.
     */
    protected RectF                        ratioRect            = new RectF();      // 截取比例Rect。范围[0-1]
    private Rect                           cropPixelRect        = new Rect();       // 选区在原图上的绝对尺寸。单位：px
    private String                         sizeLabel            = "";
    private Rect                           tempRect             = new Rect();       // 临时Rect
    protected Matrix                       imageMatrix          = new Matrix();     // 图片缩放变换矩阵
    /**
     * Reset and refilled on every getCropSelectedRectF call, so its content is only valid right
     * after that call.
     */
    Matrix                                 inverseMatrix        = new Matrix();     // 反转矩阵，用于map
    /**
     * Read once in the constructor, then used as an inset on all four sides of the image area, not
     * only the bottom.
     */
    protected int                          paddingBottom;                           // 边距

    /**
     * A zero in either component means free cropping (see isFreeRatio); otherwise the selection
     * keeps ratio x:y.
     */
    private Point                          cropRatio            = new Point(0, 0);  //长宽比例
    /**
     * Multiplied into cropPixelRect, so the pixel rect can be expressed in a different scale than
     * the bitmap's.
     */
    private float                          displayRatio = 1f;                       //尺寸比例尺

    private Path                           maskPath             = new Path();       // 选区之外
    private TouchMode                      touchMode            = TouchMode.MODE_NONE; // 操作模式
    private PointF                         lastTouchPoint       = new PointF();     // 最近操作位置
    private PointF                         firstPointer         = new PointF();     // 二指缩放点1
    private PointF                         secondPointer        = new PointF();     // 二指缩放点2
    /**
     * Only read by the edge-handle check in layoutCorners; while false, the four edge handles are
     * hidden after every layout.
     */
    private boolean cornersLocked =false; //控制点可移动
    private boolean drawBitmapFlag = true; //是否绘制图片

    /**
     * Per-handle touch position at ACTION_DOWN, in the handle's own local coordinates; entries are
     * created on first touch by getCornerPoint.
     */
    private PointF[]                       cornerTouchPoints    = new PointF[8];    // 控制点集合
    /**
     * Set once a finger on that handle moves past the touch slop; only then do moves resize the
     * selection.
     */
    private boolean[]                      cornerDragging       = new boolean[8];   // 控制点集合状态

    /**
     * Finger distance at the pinch start; scaleSelection turns the change from this value into a
     * scale factor.
     */
    private float                          startSpacing         = 0;                // 二指距离。单位：px
    private Drawable                       cornerDrawable;                          // 角控制点
    private Drawable                       edgeHDrawable;                           // 边控制点横向
    private Drawable                       edgeVDrawable;                           // 边控制点纵向

    /**
     * MODE_LOCK blocks both touch handlers and setCropRatio until unlockCrop; the other modes only
     * steer onTouchEvent's ACTION_MOVE.
     */
    private enum TouchMode {
        MODE_NONE, MODE_DRAG, MODE_SCALE,MODE_LOCK
    }

    public EditCropView(Context context) {
        this(context, null);
    }

    public EditCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Loads the three handle drawables, inflates the handle layout into this view, and wires each
     * of the eight handles to onTouch.
     */
    public EditCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroup skips onDraw by default; without this the image, mask and grid would not be
        // drawn.
        setWillNotDraw(false);
        if (attrs != null) {
            // Styleable entries are read by position 0, 1 and 2, each falling back to the bundled
            // drawable when the attribute is absent.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditCropView);
            cornerDrawable = getResources().getDrawable(
                    a.getResourceId(0, R.drawable.crop_button));
            edgeHDrawable = getResources().getDrawable(
                    a.getResourceId(1, R.drawable.crop_button_h));
            edgeVDrawable = getResources().getDrawable(
                    a.getResourceId(2, R.drawable.crop_button_v));
            a.recycle();
        } else {
            cornerDrawable = getResources().getDrawable(R.drawable.crop_button);
            edgeHDrawable = getResources().getDrawable(R.drawable.crop_button_h);
            edgeVDrawable = getResources().getDrawable( R.drawable.crop_button_v);
        }
        // Bounds equal intrinsic sizes, so later getIntrinsicWidth/Height calls match the drawn
        // size used for handle layout and minimum crop size.
        cornerDrawable.setBounds(0, 0, cornerDrawable.getIntrinsicWidth(),
                cornerDrawable.getIntrinsicHeight());
        edgeHDrawable.setBounds(0, 0, edgeHDrawable.getIntrinsicWidth(),
                edgeHDrawable.getIntrinsicHeight());
        edgeVDrawable.setBounds(0, 0, edgeVDrawable.getIntrinsicWidth(),
                edgeVDrawable.getIntrinsicHeight());
        paddingBottom = getPaddingBottom();
        // The inflated layout must contain the eight handle ImageViews looked up below;
        // findViewById returning null there would fail in the loop.
        LayoutInflater.from(context).inflate(R.layout.img_studio_edit_crop_view, this, true);
        cornerViews[0] = (ImageView) findViewById(R.id.img_edit_cut_view_corner_1);
        cornerViews[1] = (ImageView) findViewById(R.id.img_edit_cut_view_corner_2);
        cornerViews[2] = (ImageView) findViewById(R.id.img_edit_cut_view_corner_3);
        cornerViews[3] = (ImageView) findViewById(R.id.img_edit_cut_view_corner_4);
        cornerViews[4] = (ImageView) findViewById(R.id.img_edit_cut_view_corner_5);
        cornerViews[5] = (ImageView) findViewById(R.id.img_edit_cut_view_corner_6);
        cornerViews[6] = (ImageView) findViewById(R.id.img_edit_cut_view_corner_7);
        cornerViews[7] = (ImageView) findViewById(R.id.img_edit_cut_view_corner_8);
        // Indices 0-3 are corners; 4 and 6 are the top and bottom edge handles and take the
        // horizontal drawable, 5 and 7 are the side handles and take the vertical one.
        for (int i = 0; i < cornerViews.length; i++) {
            if (i < 4) {
                cornerViews[i].setImageDrawable(cornerDrawable);
            } else if (i == 4 || i == 6) {
                cornerViews[i].setImageDrawable(edgeHDrawable);
            } else {
                cornerViews[i].setImageDrawable(edgeVDrawable);
            }
            // All handle touches go to this view's onTouch, which uses indexOfCorner to tell the
            // handles apart.
            cornerViews[i].setOnTouchListener(this);
        }
        initPaints();
    }

    /**
     * 计算两点间距离
     *
     */
    private float distance(PointF p1, PointF p2) {
        // Euclidean distance, used for the pinch spacing.
        float dx = p1.x - p2.x;
        float dy = p1.y - p2.y;
        return (float)Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 判断控制点
     */
    private int indexOfCorner(View view) {
        if (view == cornerViews[0]) {
            return 0;
        } else if (view == cornerViews[1]) {
            return 1;
        } else if (view == cornerViews[2]) {
            return 2;
        } else if (view == cornerViews[3]) {
            return 3;
        }else if (view == cornerViews[4]) {
            return 4;
        }else if (view == cornerViews[5]) {
            return 5;
        }else if (view == cornerViews[6]) {
            return 6;
        }else if (view == cornerViews[7]) {
            return 7;
        }else {
            // Any view that is not one of the eight handles gives -1, which callers check before
            // indexing the handle arrays.
            return -1;
        }
    }


    /**
     * 截取区域比例
     */
    private Rect computeRectForRatio(Rect imageRect, int ratioX, int ratioY) {
        // Returns the largest rectangle of ratio ratioX:ratioY that fits in imageRect, centered on
        // it. Example: 1000x800 and 16:9 gives w/h 1.25 < 1.78, so height is 1000/1.78 = 562.5,
        // rounded to 563; centering then gives (0,119,1000,682).
        float ratio = ratioX * 1f / ratioY;
        int maxW = imageRect.width();                               //bitmap屏幕宽
        int maxH = imageRect.height();                              //bitmap屏幕高

        float w = maxW;
        float h = maxH;

        // Image wider than the target ratio keeps full height and narrows the width; otherwise it
        // keeps full width and lowers the height. For 1:1 on 1000x800, 1.25 is not below 1, so w
        // becomes 800 and the rect is (100,0,900,800).
        if (1f * w / h < ratio) {                                   //宽比较小
            h = w / ratio;                                          //计算高
        } else {                                                    //高比较小
            w = h * ratio;                                          //计算宽
        }
        // Adding 0.5 before the int cast rounds to the nearest pixel.
        float padding = 0.5f;
        int wPixel = (int) (w + padding);
        int hPixel = (int) (h + padding);
        // Rounding up could make the rect one pixel larger than the image, so both sizes are
        // capped at the image size.
        hPixel = hPixel > imageRect.height() ? imageRect.height() : hPixel;
        wPixel = wPixel > imageRect.width() ? imageRect.width() : wPixel;

        RectF targetRect = new RectF();
        targetRect.left = imageRect.centerX();
        targetRect.top = imageRect.centerY();
        targetRect.right = targetRect.left;
        targetRect.bottom = targetRect.top;
        float ww,hh;
        ww = wPixel /2f;
        hh = hPixel / 2f;
        // A zero-size rect at the center grown by half the size on each side, so the result stays
        // centered.
        targetRect.inset(-ww, -hh);
        Rect rect = new Rect();
        targetRect.round(rect);

        return rect;
    }

    /**
     * 计算选框
     *
     */
    private Rect computeRectForMode(Rect imageRect, CutMode mode) {
        Point point = pointForMode(mode);
        return computeRectForRatio(imageRect, point.x, point.y);
    }

    /**
     * 计算最小截取区域
     *
     */
    private void computeMinSize(float ratioX, float ratioY) {
        // Minimum selection size is half a corner handle plus one edge handle, capped by the
        // image's on-screen size. The smaller of the two limits sets one side, and the ratio sets
        // the other. Example: 40 px corners and 20 px edges give 40 on both axes; at 16:9 the
        // width is 40 and the height is 40*9/16 = 22.5.
        float cornerWidth = cornerDrawable.getIntrinsicWidth();
        float edgeWidth = edgeHDrawable.getIntrinsicWidth();
        float cornerHeight = cornerDrawable.getIntrinsicHeight();
        float edgeHeight = edgeVDrawable.getIntrinsicHeight();
        float w = maxMaskRect.width();
        float h = maxMaskRect.height();
        float maxW = cornerWidth / 2f + edgeWidth;
        float maxH = cornerHeight / 2f + edgeHeight;
        maxW = maxW > w ? w : maxW;
        maxH = maxH > h ? h : maxH;
        // Taking the smaller limit as the driver keeps that side from dropping below its
        // handle-based floor.
        if (maxW <= maxH) {
            minCropWidth = maxW;
            minCropHeight = minCropWidth * (ratioY / ratioX);
        } else {
            minCropHeight = maxH;
            minCropWidth = minCropHeight * (ratioX / ratioY);
        }
    }

    /**
     * 调整位置
     *
     */
    private void moveSelection(MotionEvent event) {      //拖动截取区域
        // Deltas are cut to whole pixels; lastTouchPoint later advances by the same whole amount,
        // so the fraction left over carries into the next move instead of being lost.
        int dx = (int) (event.getX() - lastTouchPoint.x);
        int dy = (int) (event.getY() - lastTouchPoint.y);
        selectRect.offset(dx, dy);
        float left = selectRect.left;
        float top=selectRect.top;
        float right=selectRect.right;
        float bottom=selectRect.bottom;
        // Pushes the selection back inside maxMaskRect, keeping its size, on each axis where it
        // crossed a side.
        if (selectRect.left < maxMaskRect.left) {
            left = maxMaskRect.left;
            right=left + selectRect.width();
        } else if (selectRect.right > maxMaskRect.right) {
            right=maxMaskRect.right;
            left=right - selectRect.width();
        }
        if (selectRect.top < maxMaskRect.top) {
            top=maxMaskRect.top;
            bottom=top + selectRect.height() ;
        } else if (selectRect.bottom > maxMaskRect.bottom) {
            bottom=maxMaskRect.bottom;
            top=bottom - selectRect.height();
        }
        // layoutCorners clamps again, so a selection larger than the mask is clipped rather than
        // shifted.
        selectRect.set(left,top,right,bottom);
        layoutCorners(selectRect);
        // Advances by the applied delta, not to the raw event position, to keep the leftover
        // fraction described above.
        lastTouchPoint.offset(dx, dy);          //记录最新的位置
    }

    /**
     * 调整大小
     *
     */
    private void resizeSelection(View view, float dx, float dy) {
        // Math.ceil rounds toward positive infinity, so -0.4 becomes 0 and 0.4 becomes 1.
        dx = (float) Math.ceil(dx);
        dy = (float) Math.ceil(dy);
        // The deltas come from onTouch in the handle's local coordinates; after each resize the
        // handle is laid out again under the finger, so they act as the step since the last move.
        boolean free = isFreeRatio();
        RectF small = new RectF(selectRect);


        //防止移动出控制区域
        if (view == cornerViews[0]) {           // 左上角
            // For a fixed ratio the top-left corner only moves along its diagonal, where both
            // deltas share a sign; a mixed-sign drag is dropped. The top-right and bottom-left
            // corners need opposite signs instead.
            if ((dx * dy) < 0 && !free) {
                dx = 0;
                dy = 0;
            }
            // Each corner and edge branch trims its delta so the edges it moves stay inside
            // maxMaskRect.
            if ((small.left + dx) < maxMaskRect.left) {
                dx = maxMaskRect.left - selectRect.left;
            }
            if ((small.top + dy) < maxMaskRect.top) {
                dy = maxMaskRect.top - selectRect.top;
            }
        } else if (view == cornerViews[1]) {
            if ((dx * dy) > 0 && !free) {
                dx = 0;
                dy = 0;
            }
            if ((small.right + dx) > maxMaskRect.right) {
                dx = maxMaskRect.right - selectRect.right;
            }
            if ((small.top + dy) < maxMaskRect.top) {
                dy = maxMaskRect.top - selectRect.top;
            }
        } else if (view == cornerViews[2]) {
            if ((dx * dy) < 0 && !free) {
                dx = 0;
                dy = 0;
            }
            if ((small.right + dx) > maxMaskRect.right) {
                dx = maxMaskRect.right - selectRect.right;
            }
            if ((small.bottom + dy) > maxMaskRect.bottom) {
                dy = maxMaskRect.bottom - selectRect.bottom;
            }
        } else if (view == cornerViews[3]) {
            if ((dx * dy) > 0 && !free) {
                dx = 0;
                dy = 0;
            }
            if ((small.left + dx) < maxMaskRect.left) {
                dx = maxMaskRect.left - selectRect.left;
            }
            if ((small.bottom + dy) > maxMaskRect.bottom) {
                dy = maxMaskRect.bottom - selectRect.bottom;
            }
        } else if (view == cornerViews[4]) {
            if ((small.top + dy) < maxMaskRect.top) {
                dy = maxMaskRect.top - selectRect.top;
            }
        } else if (view == cornerViews[5]) {
            if ((small.right + dx) > maxMaskRect.right) {
                dx = maxMaskRect.right - selectRect.right;
            }
        } else if (view == cornerViews[6]) {
            if ((small.bottom + dy) > maxMaskRect.bottom) {
                dy = maxMaskRect.bottom - selectRect.bottom;
            }
        } else if (view == cornerViews[7]) {
            if ((small.left + dx) < maxMaskRect.left) {
                dx = maxMaskRect.left - selectRect.left;
            }
        }

        // 自由比例时边控制点只沿一个方向移动；如果是定比例，重新计算
        if (free) {
            if (view == cornerViews[4] || view == cornerViews[6]) {
                dx = 0;
            }
            if (view == cornerViews[5] || view == cornerViews[7]) {
                dy = 0;
            }
        } else {
            float ratioX = cropRatio.x;
            float ratioY = cropRatio.y;
            // Fixed ratio: a drag along just one axis is ignored, since a lone delta cannot keep
            // the ratio.
            if (dx * dy == 0) {
                dx = dy = 0;
            } else {
                // Projects the drag onto the ratio's diagonal by shrinking the more dominant
                // delta. Example at 4:3: dx=10, dy=3 gives 3.33 > 1.33, so dx becomes 1.33*3 = 4;
                // dx=2, dy=6 gives 0.33, so dy becomes 0.75*2 = 1.5.
                float ratio = Math.abs(dx / dy);
                if (ratio> ratioX /ratioY) {
                    dx = (dx > 0 ? 1 : -1) * (ratioX /ratioY * Math.abs(dy));
                    if (dx==0) {
                        dy=0;
                    }
                }else{
                    dy = (dy > 0 ? 1 : -1) * (ratioY /ratioX * Math.abs(dx));
                }
            }
        }

        //更新截取区域
        if (view == cornerViews[0]) {
            // Free mode moves the two edges on their own and pins each one to the minimum size
            // separately.
            if (free) {
                small.left += dx;
                small.top += dy;
                if (small.width() < minCropWidth) {
                    small.left = small.right - minCropWidth;
                }
                if (small.height() < minCropHeight) {
                    small.top = small.bottom - minCropHeight;
                }
            } else {
                // Fixed mode drops the whole step if either edge would leave the image, because
                // trimming only one axis would break the ratio.
                if (small.left + dx < maxMaskRect.left
                        || small.top + dy < maxMaskRect.top) {
                    dx = 0;
                    dy = 0;
                }
                small.left += dx;
                small.top += dy;
                // If either side gets below the minimum, both snap to the minimum size, which
                // computeMinSize built at the current ratio.
                if (small.width() < minCropWidth || small.height() < minCropHeight) {
                    small.left = small.right - minCropWidth;
                    small.top = small.bottom - minCropHeight;
                }
            }
        } else if (view == cornerViews[1]) {
            if (free) {
                small.right += dx;
                small.top += dy;
                if (small.width() < minCropWidth) {
                    small.right = small.left + minCropWidth;
                }
                if (small.height() < minCropHeight) {
                    small.top = small.bottom - minCropHeight;
                }
            } else {
                if (small.right + dx > maxMaskRect.right
                        || small.top + dy < maxMaskRect.top) {
                    dx = 0;
                    dy = 0;
                }
                small.right += dx;
                small.top += dy;
                if (small.width() < minCropWidth || small.height() < minCropHeight) {
                    small.right = small.left + minCropWidth;
                    small.top = small.bottom - minCropHeight;
                }
            }
        } else if (view == cornerViews[2]) {
            if (free) {
                small.right += dx;
                small.bottom += dy;
                if (small.width() < minCropWidth) {
                    small.right = small.left + minCropWidth;
                }
                if (small.height() < minCropHeight) {
                    small.bottom = small.top + minCropHeight;
                }
            } else {
                if (small.right + dx > maxMaskRect.right
                        || small.bottom + dy > maxMaskRect.bottom) {
                    dx = 0;
                    dy = 0;
                }
                small.right += dx;
                small.bottom += dy;
                if (small.width() < minCropWidth || small.height() < minCropHeight) {
                    small.right = small.left + minCropWidth;
                    small.bottom = small.top + minCropHeight;
                }
            }
        } else if (view == cornerViews[3]) {
            if (free) {
                small.left += dx;
                small.bottom += dy;
                if (small.width() < minCropWidth) {
                    small.left = small.right - minCropWidth;
                }
                if (small.height() < minCropHeight) {
                    small.bottom = small.top + minCropHeight;
                }
            } else {
                if (small.left + dx < maxMaskRect.left
                        || small.bottom + dy > maxMaskRect.bottom) {
                    dx = 0;
                    dy = 0;
                }
                small.left += dx;
                small.bottom += dy;
                if (small.width() < minCropWidth || small.height() < minCropHeight) {
                    small.left = small.right - minCropWidth;
                    small.bottom = small.top + minCropHeight;
                }
            }
        } else if (view == cornerViews[4]) {            // 上
            small.top += dy;
            if (small.height() < minCropHeight) {
                small.top = small.bottom - minCropHeight;
            }
        } else if (view == cornerViews[5]) {            // 右
            small.right += dx;
            if (small.width() < minCropWidth) {
                small.right = small.left + minCropWidth;
            }
        } else if (view == cornerViews[6]) {             // 下
            small.bottom += dy;
            if (small.height() < minCropHeight) {
                small.bottom = small.top + minCropHeight;
            }
        } else if (view == cornerViews[7]) {            // 左
            small.left += dx;
            if (small.width() < minCropWidth) {
                small.left = small.right - minCropWidth;
            }
        }
        // Clamps to the image, moves the handles and commits the new rectangle to selectRect.
        layoutCorners(small);
    }

    /**
     * 指定裁切模式的长宽比
     *
     */
    private Point pointForMode(CutMode mode) {
        // Maps each mode to a ratio; (0,0) means free cropping.
        Point point = new Point(0, 0);
        //保存原图
        switch (mode) {
            // Reads targetRect, so this case depends on a bitmap already being set.
            case MODE_ORIGINAL:
                point.set(targetRect.width(), targetRect.height());
                break;
            case MOED_FREE_CUT:
                point.set(0, 0);
                break;
            case MOED_1_1:
                point.set(1, 1);
                break;
            case MOED_2_3:
                point.set(2, 3);
                break;
            case MOED_3_2:
                point.set(3, 2);
                break;
            case MOED_3_4:
                point.set(3, 4);
                break;
            case MOED_4_3:
                point.set(4, 3);
                break;
            case MOED_9_16:
                point.set(9, 16);
                break;
            case MOED_16_9:
                point.set(16, 9);
                break;
            default:
                break;
        }
        return point;
    }

    /**
     * 获取控制点不同位的数值
     */
    private PointF getCornerPoint(View view) {
        // Creates the handle's touch-point entry on first use and returns null for views that are
        // not handles.
        int index = indexOfCorner(view);
        if (index != -1) {
            if (cornerTouchPoints[index] == null) {
                cornerTouchPoints[index] = new PointF();
            }
            return cornerTouchPoints[index];
        }
        return null;
    }

    /**
     * 缩放截取区域
     *
     */
    private void scaleSelection(MotionEvent event) {            //双指放大截取区域
        // Scales scaleStartRect about its own center by a factor taken from the change in finger
        // spacing, then clamps it to the image and the minimum size.
        RectF to = new RectF();
        firstPointer.set(event.getX(0), event.getY(0));         //第一个触摸点
        secondPointer.set(event.getX(1), event.getY(1));        //第二个触摸点
        float distance = distance(firstPointer, secondPointer); //两指距离
        // Each pixel of spacing change adds 0.2%; fingers 100 px further apart than at the start
        // give a factor of 1.2.
        float factor = 1f + (distance - startSpacing) * 0.002f; //计算比值

        // Growth is capped so the rectangle, scaled about its center, still fits in the image.
        // Example: start width 200 with its center 150 px from the left and 300 px from the right
        // of the mask gives fillX 150 and a cap of 2*150/200 = 1.5.
        if (factor > 1) {                   //放大

            float cx = scaleStartRect.centerX();
            float cy = scaleStartRect.centerY();
            float fillX = Math.min(cx - maxMaskRect.left, maxMaskRect.right - cx);      //可放大最大距离
            float fillY = Math.min(cy - maxMaskRect.top, maxMaskRect.bottom - cy);
            float maxFactorX = 2 * fillX / scaleStartRect.width();
            float maxFactorY = 2 * fillY / scaleStartRect.height();
            float limitHorizontal = Math.min(maxFactorX, maxFactorY);
            if (factor > limitHorizontal) {
                factor = limitHorizontal;
            }
        } else {                            //缩小
            // When shrinking below the minimum, the factor is reset so the side that is smaller
            // relative to its minimum lands exactly on it.
            float currentWidth = scaleStartRect.width() * factor;
            float currentHeight = scaleStartRect.height() * factor;
            if (currentWidth < minCropWidth || currentHeight < minCropHeight) {
                if (scaleStartRect.width() / scaleStartRect.height() < minCropWidth
                        / minCropHeight) {      // width 过小
                    factor = minCropWidth / scaleStartRect.width();
                } else {
                    factor = minCropHeight / scaleStartRect.height();
                }
            }
        }
            // Half sizes are floored, so the rebuilt rectangle never grows past the factor because
            // of rounding.
            float w = (float) Math.floor(scaleStartRect.width() * factor / 2.0);
            float h = (float) Math.floor(scaleStartRect.height() * factor / 2.0);
            to.set(scaleStartRect.centerX(), scaleStartRect.centerY(), scaleStartRect.centerX(), scaleStartRect.centerY());
            to.inset(-w, -h);

        // 限定范围
        float dw = minCropWidth - to.width();
        float dh = minCropHeight - to.height();
        if (dw > 0) {
            to.left -= dw / 2;
            to.right += dw / 2;
        }
        if (dh > 0) {
            to.top -= dh / 2;
            to.bottom += dh / 2;
        }
        // Clamps the result to the image and commits it to selectRect.
        layoutCorners(to);
    }

    /**
     * 设置绘图样式
     */
    private void initPaints() {
        // Bitmap filtering smooths the image when it is scaled into maxMaskRect.
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(Color.WHITE);                    //阴影区
        // Alpha 165 of 255 on white: the area outside the selection is lightened, not hidden.
        maskPaint.setAlpha(165);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.WHITE);                  //选区
        strokePaint.setAlpha(255);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dpToPx(FRAME_STROKE_DP));        //边框大小

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(dpToPx(TEXT_SIZE_DP));
        textPaint.setColor(Color.WHITE);                    //文字颜色
        textPaint.setShadowLayer(2, 1, 1, Color.GRAY);
    }

    private boolean isFreeRatio() {     //是否自由裁切
        // Any zero component counts as free, so (0,0) from the free mode and a half-set ratio both
        // crop freely.
        return cropRatio.x == 0 || cropRatio.y == 0;
    }

    protected int dpToPx(float dp) {
        // Rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5 + 0.5, which becomes 23.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);     //密度 / 160
    }

    public void setCropRatio(int ratioX, int ratioY) {

        // Requires a bitmap set beforehand; with none the ratio cannot be applied and this throws.
        if (targetRect == null || targetRect.isEmpty()) {
            throw new RuntimeException("Please call method "+"setTargetBitmap"+" before switchCropRate!");
        }
        // While locked, ratio changes are ignored silently.
        if (touchMode == TouchMode.MODE_LOCK ) return;  //特殊处理返回
        cropRatio.x = ratioX;
        cropRatio.y = ratioY;

        // 计算最小截取大小
        if (!isFreeRatio()) {
            computeMinSize(ratioX, ratioY);
        } else {
            computeMinSize(1, 1);
        }

        // Before the first size change there is nothing to lay out; onSizeChanged applies the
        // stored ratio later via initCutViewLayout.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        // A fixed ratio replaces the selection with the largest centered rectangle of that ratio
        // in bitmap pixels, mapped to the screen. A free ratio keeps the current selection and
        // only lays it out again.
        if (ratioX != 0 && ratioY != 0) {       //定比例裁切
            Rect newRect =
                    computeRectForRatio(targetRect, ratioX, ratioY); //获取全屏幕对应比例的Rect
            selectRect.set(newRect);                //控制区域
            imageMatrix.mapRect(selectRect);
        }
        // Updates the pixel rect and handles, then reports the new fractional selection to the
        // listener.
        updateCropPixelRect();
        layoutCorners(selectRect);
        if (cropRectListener != null) {
            cropRectListener.onCropRectChange(getCropRotateRatio());
        }

    }

    protected void drawSizeLabel(int canvasW, int canvasH, float left, float top, Canvas canvas) {
        // Draws the label text with its baseline at (left, top).
        canvas.drawText(sizeLabel, left, top, textPaint);
    }

    /**
     * 设置尺寸文字，格式为 宽x高
     */
    protected void setSizeLabel(int width, int height) {
        // Example: 1080 and 720 give "1080x720".
        sizeLabel = width + "x" + height;
    }

    /**
     * 按比例设置目标图片
     *
     */
    public void setTargetBitmapWithRatio(Bitmap targetBitmap,int x, int y) {
        // A null or recycled bitmap leaves the view unchanged.
        if (targetBitmap != null && !targetBitmap.isRecycled()) {
            this.targetBitmap = targetBitmap;
            targetRect =
                    new Rect(0, 0, this.targetBitmap.getWidth(), this.targetBitmap.getHeight());
            cropRatio.set(x, y);
            // Clearing the selection makes initCutViewLayout build a fresh default rather than
            // keep the previous image's selection.
            selectRect.setEmpty();
            Log.i("xyz", "setTargetBitmap: ");
            // If the view has no size yet, onSizeChanged runs this layout again once it does.
            initCutViewLayout();
            invalidate();
        }
    }

    /**
     * 按模式设置目标图片
     *
     */
    public void setTargetBitmapWithMode(Bitmap targetBitmap,CutMode mode) {
        // MODE_ORIGINAL reads the new bitmap's size directly, because pointForMode would read
        // targetRect, which still belongs to the previous bitmap or is null here.
        Point point = mode == CutMode.MODE_ORIGINAL && targetBitmap != null
                ? new Point(targetBitmap.getWidth(), targetBitmap.getHeight()) : pointForMode(mode);
        setTargetBitmapWithRatio(targetBitmap, point.x, point.y);
    }

    /**
     * 绘制图片
     */
    protected void drawTargetBitmap(Canvas canvas) {
        // Drawing the whole bitmap into maxMaskRect matches the centered fit that imageMatrix
        // gives.
        canvas.drawBitmap(targetBitmap, null, maxMaskRect, bitmapPaint);
    }

    /**
     * 调整截取区域和控制点
     */
    protected void layoutCorners(RectF out) {
        // Clamps the argument in place to the image bounds; callers passing selectRect see it
        // change.
        if (out.left < maxMaskRect.left) {
            out.left = maxMaskRect.left;
        }
        if (out.top < maxMaskRect.top) {
            out.top = maxMaskRect.top;
        }
        if (out.right > maxMaskRect.right) {
            out.right = maxMaskRect.right;
        }
        if (out.bottom > maxMaskRect.bottom) {
            out.bottom = maxMaskRect.bottom;
        }

        // Eight (x, y) pairs in the handle index order: corners clockwise from top-left, then edge
        // midpoints top, right, bottom, left.
        float[] cps = new float[16];                    //控制点位置
        cps[0] = out.left;                              //左上点
        cps[1] = out.top;

        cps[2] = out.right;                             //右上点
        cps[3] = out.top;

        cps[4] = out.right;                             //右下点
        cps[5] = out.bottom;

        cps[6] = out.left;                              //左下点
        cps[7] = out.bottom;

        cps[8] = out.centerX();                         //上边中点
        cps[9] = out.top;

        cps[10] = out.right;                            //右边中点
        cps[11] = out.centerY();

        cps[12] = out.centerX();                        //下边中点
        cps[13] = out.bottom;

        cps[14] = out.left;                             //左边中点
        cps[15] = out.centerY();


        Rect r = new Rect();
        // Each handle is laid out as a box of its drawable's intrinsic size centered on its point;
        // >> 1 halves the size.
        for (int i = 0, j = 0; i < cornerViews.length; i++, j += 2) {
            r.left = (int) cps[j];
            r.top = (int) cps[j + 1];
            r.right = r.left;
            r.bottom = r.top;
            r.inset(-(cornerViews[i].getDrawable().getIntrinsicWidth() >> 1),
                    -(cornerViews[i].getDrawable().getIntrinsicHeight() >> 1));
            cornerViews[i].setVisibility(VISIBLE);
            cornerViews[i].setEnabled(true);
            cornerViews[i].layout(r.left, r.top, r.right, r.bottom);
            r.setEmpty();
        }
        // check if edge handles should be hidden
        if (((cropRatio.x != 0 || cropRatio.y != 0)&&cornersLocked) ||!cornersLocked) {
            for (int i = 4; i < cornerViews.length; i++) {
                cornerViews[i].setEnabled(false);
                cornerViews[i].setVisibility(GONE);
            }
        }

        // This copy is what commits a move, resize or pinch as the current selection.
        selectRect.set(out);                                    //裁切框坐标
    }

    /**
     * 选择截取模式
     */
    public void setCropMode(CutMode mode) {
        Point point = pointForMode(mode);
        setCropRatio(point.x,point.y);
    }


    /**
     * 裁切区域是否未覆盖整个图片范围
     *
     */
    public boolean isCropOutside() {
        // True when the selection does not cover the whole image, that is, when cropping would
        // remove something.
        return !selectRect.contains(maxMaskRect);
    }

    /**
     * 图片是否过小，无法裁切
     *
     */
    public boolean isTooSmall() {
        return tooSmall;
    }

    /**
     * 是否锁定
     */
    public boolean isLocked() {
        // Lock state is held in touchMode; a touch gesture does not change it, since both handlers
        // return early while locked.
        return touchMode == TouchMode.MODE_LOCK;
    }
    public void lockCrop() {
        touchMode = TouchMode.MODE_LOCK;
    }
    /**
     * 解锁
     */
    public void unlockCrop() {
        // Sets touchMode to MODE_NONE, which also ends any drag or pinch in progress.
        touchMode = TouchMode.MODE_NONE;
    }

    protected void initCutViewLayout() {                        //初始化根据裁切的比例

        // Without a bitmap there is nothing to fit or select.
        if (targetRect == null || targetRect.isEmpty()) return;
        RectF tP = new RectF(targetRect);
        viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // Must run before the matrix is rebuilt: the old matrix converts the current selection to
        // bitmap pixels so it survives a size change.
        selectRect.set(getCropSelectedRectF());     //选区转回原图坐标
        // Fits the bitmap into the view inset by paddingBottom on every side, keeping its aspect
        // ratio and centering it.
        imageMatrix.setRectToRect(tP, new RectF(paddingBottom, paddingBottom, viewWidth - paddingBottom, viewHeight
                - paddingBottom), Matrix.ScaleToFit.CENTER);   //显示区域，减BottomBar
        imageMatrix.mapRect(maxMaskRect, tP);   //获取最大的可选框的Rect，并用来判断边界情况   屏幕上显示的图片Rect

        // An empty selection, or one that no longer lies inside the bitmap, is replaced by a
        // default: a centered square when free, otherwise the largest centered rectangle at the
        // current ratio.
        if (selectRect.isEmpty() || !tP.contains(selectRect)) {
            Rect newRect;
            if (cropRatio.x == 0 && cropRatio.y == 0) {
                computeMinSize(1, 1);
                newRect = computeRectForMode(targetRect, CutMode.MOED_1_1);
            } else {
                computeMinSize(cropRatio.x, cropRatio.y);
                newRect = computeRectForRatio(targetRect, cropRatio.x, cropRatio.y);
            }
            selectRect.set(newRect);
        }
        // Converts the selection from bitmap pixels back to view coordinates with the new matrix.
        imageMatrix.mapRect(selectRect);

        // Only when both sides are at most MIN_CROP_SIZE pixels: the selection becomes the whole
        // image, the view locks, and the error listener is notified.
        if (tP.width() <= MIN_CROP_SIZE && tP.height() <= MIN_CROP_SIZE) {
            tooSmall = true;
            selectRect.set(maxMaskRect);
            lockCrop();
            if (errorListener != null) errorListener.onEditCropError();
        }

        updateCropPixelRect();
        layoutCorners(selectRect);
        Log.i("xyz", "initCutViewLayout: ");
    }

    /**
     * Converts the fractional selection to pixels of the bitmap scaled by displayRatio, rounding
     * each side. Example: left fraction 0.25, width 1000, displayRatio 2 gives 500.5 + 0.5, so
     * 500... no: 0.25*1000*2 = 500, plus 0.5 is 500.5, cut to 500.
     */
    protected void updateCropPixelRect() {      //设置坐标
        RectF ratioRect = getCropSelectedRectFRatio();      //截取区域百分比矩形
        cropPixelRect.setEmpty();
        cropPixelRect.left =
                (int) (ratioRect.left * targetRect.width() * displayRatio + 0.5f);
        cropPixelRect.top = (int) (ratioRect.top * targetRect.height() * displayRatio + 0.5f);
        cropPixelRect.right =
                (int) (ratioRect.right * targetRect.width() * displayRatio + 0.5f);
        cropPixelRect.bottom =
                (int) (ratioRect.bottom * targetRect.height() * displayRatio + 0.5f);
    }

    /**
     * 截取区域百分比矩形
     *
     */
    public RectF getCropRotateRatio() {
        // Copies the shared ratioRect, so listeners and callers keep a value later calls will not
        // overwrite.
        return new RectF(getCropSelectedRectFRatio());
    }

    public RectF getCropSelectedRectF() {   //实际大小
        // Maps the selection back to bitmap pixels; if imageMatrix cannot be inverted, invert
        // leaves inverseMatrix as the identity from reset and the view rectangle comes back
        // unchanged.
        RectF f = new RectF();
        inverseMatrix.reset();
        imageMatrix.invert(inverseMatrix);
        inverseMatrix.mapRect(f, selectRect);   //获取截取的图片Rect
        return f;
    }

    public RectF getCropSelectedRectFRatio() {  //截取区域百分比矩形
        // With no measured image area it reports the full image, 0 to 1 on both axes.
        if (maxMaskRect == null || maxMaskRect.width() == 0 || maxMaskRect.height() == 0) {
            return new RectF(0, 0, 1, 1);
        }
        ratioRect.setEmpty();
        // Each side is a fraction of the image's on-screen size. Example: mask from x 100 to 1100,
        // selection left 350 gives (350-100)/1000 = 0.25.
        ratioRect.left = (selectRect.left - maxMaskRect.left) / maxMaskRect.width();
        ratioRect.top = (selectRect.top - maxMaskRect.top) / maxMaskRect.height();
        ratioRect.right = (selectRect.right - maxMaskRect.left) / maxMaskRect.width();
        ratioRect.bottom = (selectRect.bottom - maxMaskRect.top) / maxMaskRect.height();
        return ratioRect;
    }

    protected RectF getMaxMaskAreaRectF() {
        return maxMaskRect;
    }

    protected RectF getSelectAreaRectF() {
        return selectRect;
    }


    /**
     * Left empty on purpose: handle positions are set only by layoutCorners, so a normal layout
     * pass does not move them.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The size is stored first because initCutViewLayout builds the view rectangle and the
        // matrix from it.
        viewWidth = w;
        viewHeight = h;
        Debug.debug("rotate", "initCutViewLayout");
        initCutViewLayout();
        layoutReady = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {                      //onLayout后实现，根据测量值绘制


        canvas.drawColor(Color.TRANSPARENT);                    //背景色透明

        // With no usable bitmap nothing else is drawn, not even the mask or the grid.
        if (targetBitmap == null || targetBitmap.isRecycled()) {
            return;
        }
        if (drawBitmapFlag) {
            drawTargetBitmap(canvas);                               //画位图
        }

        canvas.save();                                          //保存画布状态
        maskPath.reset();                                       //遮罩阴影
        // The outer rectangle goes counter-clockwise and the inner one clockwise; under the
        // default winding fill the inner one becomes a hole, so only the area outside the
        // selection is shaded.
        maskPath.addRect(getMaxMaskAreaRectF(), Path.Direction.CCW);
        maskPath.addRect(getSelectAreaRectF(), Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);                   //画阴影框
        canvas.drawRect(selectRect, strokePaint);               //画取景边框

        float w = selectRect.width();
        float h = selectRect.height();
        float left = selectRect.left;
        float top = selectRect.top;
        float right = selectRect.right;
        float bottom = selectRect.bottom;
        // draw grid lines
        canvas.drawLine(left, top + h / 3.0F, right, top + h / 3.0F,
                strokePaint);                               //画水平线，从三分之一处到右边
        canvas.drawLine(left, top + h / 3.0F * 2.0F, right, top
                + h / 3.0F * 2.0F, strokePaint);

        canvas.drawLine(left + w / 3.0F, top, left + w / 3.0F, bottom,
                strokePaint);
        canvas.drawLine(left + w / 3.0F * 2.0F, top, left + w / 3.0F * 2.0F,
                bottom, strokePaint);
        canvas.restore();                                           // 恢复

        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {        //手按屏幕时获取触点信息

        // Locked: every event is consumed and nothing moves.
        if (touchMode == TouchMode.MODE_LOCK) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press inside the selection starts a drag; a press outside resets the
                // anchor and does nothing.
                lastTouchPoint.set(event.getX(), event.getY());         //记录位置
                if (selectRect.contains(lastTouchPoint.x, lastTouchPoint.y)){
                    touchMode = TouchMode.MODE_DRAG;
                } else {
                    lastTouchPoint.set(0, 0);
                    touchMode = TouchMode.MODE_NONE;
                }
                break;
            // Lifting any finger ends the gesture, so lifting one of two pinching fingers does not
            // go back to dragging; the listener gets the final fractions.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                lastTouchPoint.set(0, 0);
                startSpacing = 0;
                touchMode = TouchMode.MODE_NONE;
                if (cropRectListener != null) {
                    cropRectListener.onCropRectChange(getCropRotateRatio());
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts only with exactly two fingers, both inside the selection; a third
                // finger cancels any gesture.
                if (event.getPointerCount() == 2) {       //两指可以调整大小
                    firstPointer.set(event.getX(0), event.getY(0));
                    secondPointer.set(event.getX(1), event.getY(1));
                    if (selectRect.contains(firstPointer.x, firstPointer.y)
                            && selectRect.contains(secondPointer.x, secondPointer.y)) {
                        scaleStartRect.set(selectRect);
                        startSpacing = distance(firstPointer, secondPointer);
                        touchMode = TouchMode.MODE_SCALE;
                    } else {
                        touchMode = TouchMode.MODE_NONE;
                    }
                } else {
                    startSpacing = 0;
                    touchMode = TouchMode.MODE_NONE;
                    lastTouchPoint.set(0, 0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TouchMode.MODE_DRAG) {
                    moveSelection(event);
                } else if (touchMode == TouchMode.MODE_SCALE) {
                    scaleSelection(event);
                    // A pinch changes the selection, so the pixel rect is recomputed right after
                    // it.
                    updateCropPixelRect();
                }
                invalidate();
                break;

        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {         //手按控制点，返回true

        // While locked, handle touches are consumed without moving anything.
        if (touchMode == TouchMode.MODE_LOCK) {
            return true;
        }

        // getAction() is not masked, so pointer down and up events from other fingers carry index
        // bits and fall to default. Only single-pointer DOWN, UP, CANCEL and MOVE are handled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:           //手指按下屏幕
                // 控制点点击放大动画
                v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).
                        setDuration(PRESSED_ANIM_DURATION).setListener(null);

                // Saves where the finger landed on the handle, in the handle's local coordinates;
                // later moves are measured from this point.
                PointF tp = getCornerPoint(v);
                if (tp != null) {
                    tp.set(event.getX(0), event.getY(0));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:             //手指抬起屏幕
                // 控制点点击缩放动画
                v.animate().scaleX(1).scaleY(1).
                        setDuration(PRESSED_ANIM_DURATION).setListener(null);
                // The UP branch uses the point created at ACTION_DOWN, so it expects a DOWN on the
                // same handle first.
                int index = indexOfCorner(v);               //获取控制点的位置
                if (index != -1) {
                    cornerTouchPoints[index].set(0, 0);
                    cornerDragging[index] = false;
                }
                if (cropRectListener != null) {
                    cropRectListener.onCropRectChange(getCropRotateRatio());    //截取区域百分比矩形
                }
                invalidate();                                   //使得视图在主线程中重绘
                break;
            case MotionEvent.ACTION_MOVE:           //手指在屏幕上滑动
                index = indexOfCorner(v);                   //计算控制点
                if (index != -1) {
                    // Local to the handle: because the handle follows the selection after each
                    // resize, this offset is the step since the last applied move.
                    float dx = event.getX(0) - cornerTouchPoints[index].x;    //移动距离
                    float dy = event.getY(0) - cornerTouchPoints[index].y;
                    if (cornerDragging[index]) {            //判断已经按下该控制点
                        resizeSelection(v, dx, dy);         //移动处理裁切区域
                        updateCropPixelRect();              //更新坐标
                    } else {
                        // Until dragging starts, the squared distance is compared to the squared
                        // slop, so no square root is needed. Example: slop 16 and a 10 by 13 move
                        // gives 269 > 256, which starts the drag; that first move itself does not
                        // resize.
                        int gap =ViewConfiguration.get(getContext()).getScaledTouchSlop();
                        if ((dx * dx + dy * dy) > gap * gap) {    //不大于系统估计的最小距离不移动
                            cornerDragging[index] = true;
                        }
                    }
                    invalidate();                           //使得视图在主线程中重绘
                }
                break;
            default:
                break;
        }

        return true;
    }


    /**
     * Sets the selection in view coordinates as given, without clamping or laying out handles; a
     * null argument is ignored.
     */
    public void setCropSelectedRectF(RectF thirdRect) {
        if (thirdRect != null) {
            selectRect.set(thirdRect);
        }
    }

    /**
     * Only positive values are kept; the value scales cropPixelRect the next time it is computed.
     */
    public void setDisplayRatio(float displayRatio) {           //原图大小/截取图片大小
        if (displayRatio > 0) {
            this.displayRatio = displayRatio;
        }
    }

    /**
     * With false, the mask, frame and grid are still drawn, but without the image under them.
     */
    public void setNeedDrawBitmap(boolean b) {
        drawBitmapFlag = b;
        invalidate();
    }

    public void setOnCropRectListener(CropRectListener listener) {
        this.cropRectListener = listener;
    }

    public void setOnEditCropViewErrorListener(EditCropViewErrorListener listener) {
        this.errorListener = listener;
    }

    /**
     * Free mode, so the first selection is a centered square and its handles resize each side on
     * its own.
     */
    public void setTargetBitmap(Bitmap targetBitmap) {
        setTargetBitmapWithMode(targetBitmap, CutMode.MOED_FREE_CUT);
    }

    /**
     * 默认:MOED_FREE_CUT
     */
    public enum CutMode {
        /**
         * pointForMode turns each constant into a ratio; MODE_ORIGINAL uses the bitmap's own size
         * and MOED_FREE_CUT gives (0,0), which means free cropping.
         */
        MODE_ORIGINAL, MOED_FREE_CUT, MOED_1_1, MOED_2_3, MOED_3_2, MOED_3_4, MOED_4_3,
        MOED_9_16, MOED_16_9
    }
    // 选区发生变化监听器
    public interface CropRectListener {
        /**
         * Receives a copy of the selection as fractions of the image, after a ratio change and
         * when a drag, pinch or handle touch ends.
         */
        void onCropRectChange(RectF cropRatio);
    }
    public interface EditCropViewErrorListener {
        /**
         * Called from initCutViewLayout when the bitmap is too small to crop and the view has
         * locked itself.
         */
        void onEditCropError();
    }

}
