/*
 * Draws one sticker and its editing handles on a canvas, and tracks the sticker's position,
 * rotation and scale. Each onDraw first calls drawText, which rebuilds mTextRect and mHelpBoxRect
 * from layout_x/layout_y, mScale and mRotateAngle. onDraw then moves the button rects to the
 * rotated box corners, so the detectIn hit tests use the geometry of the last drawn frame. Drag
 * handlers (updateLayoutPos, updateRotateAndZoom) only change state that the next draw reads.
 * saveInfo and getAnimateParam copy that state out, with positions also stored as fractions of the
 * canvas size recorded during drawing.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import com.syrira.common.utils.util.SizeUtils;
import com.brareto.sticker_controller.util.RectUtil;

import java.math.BigDecimal;

/**
 * 封装贴纸的控制器
 */
public abstract class StandardController extends TextBaseController {


    protected Context mContext;//上下文对象
    protected int layout_x = 0;//贴纸容器在手机里的 X 坐标
    protected int layout_y = 0;//贴纸容器在手机里的 Y 坐标
    protected Bitmap mDeleteBitmap;//贴纸的删除按钮
    protected Bitmap mRotateBitmap;//贴纸的旋转和缩放按钮
    protected Bitmap mTopBitmap;//贴纸的置顶按钮
    protected Bitmap mLockBitmap; //锁定贴纸
    protected Rect mTextRect = new Rect();//贴纸图片在手机上的显示的区域
    protected RectF mHelpBoxRect = new RectF();//mTextRect 放大缩小旋转后的方框
    protected RectF mDeleteDstRect = new RectF();//删除按钮的位置
    protected RectF mRotateDstRect = new RectF();//旋转和放大的位置
    protected RectF mZoomDstRect = new RectF();//缩放按钮的位置
    protected RectF mTopDstRect = new RectF();//设置顶层位置
    protected Rect mDeleteRect = new Rect();//删除按钮
    protected Rect mRotateRect = new Rect();//旋转按钮
    protected Rect mTopRect = new Rect();//置顶按钮
    protected boolean isShowHelpBox = true;//是否显示编辑状态的点
    protected Paint mHelpPaint = new Paint();//辅助线画笔
    protected Paint mContentPaint = new TextPaint();//文本画笔
    protected float mRotateAngle = 0;//旋转的角度
    protected float mScale = 1.0f;//水印的缩放系数

    private boolean enableRotate = true;//启用水印的旋转功能
    private boolean enableDelete = true;//启用水印的删除功能
    private boolean enableSetTop = true;//启用水印的置顶功能
    private boolean enableAddOne = false;//启用水印是否+1 的功能
    protected boolean isShowHint = false;//显示顶部文本提示框

    private int canvasWidth = 0;//Canvas 的宽
    private int canvasHeight = 0;//Canvas 的高

    private String hintTitle;//显示的文本信息
    public static final int STICKER_BTN_HALF_SIZE = 10;//水印框的圆角大小
    public static final int PADDING = 16;//水印框的 padding
    private RectF mHintDescRect;//存储提示框的位置

    private Paint mHintPaint;//提示框的 Paint
    private Paint hintBkPaint;//提示框的背景色画笔

    /**
     * Decodes the four handle icons and sets each source rect to the full bitmap. The destination
     * rects are replaced by 20dp squares at the origin; onDraw moves them to the help box corners
     * every frame.
     */
    public StandardController(Context context) {
        mContext = context;
        mDeleteBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sticker_ic_action_delete);
        mRotateBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sticker_ic_action_rotate);
        mTopBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sticker_ic_action_top);
        mLockBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sticker_ic_action_locked);
        mDeleteRect.set(0, 0, mDeleteBitmap.getWidth(), mDeleteBitmap.getHeight());
        mRotateRect.set(0, 0, mRotateBitmap.getWidth(), mRotateBitmap.getHeight());
        mTopRect.set(0, 0, mTopBitmap.getWidth(), mTopBitmap.getHeight());

        float size = SizeUtils.dp2px(20);
        mDeleteDstRect = new RectF(0, 0, size, size);
        mRotateDstRect = new RectF(0, 0, size, size);
        mZoomDstRect = new RectF(0, 0, size, size);
        mTopDstRect = new RectF(0, 0, size, size);


        mHelpPaint.setColor(Color.LTGRAY);
        mHelpPaint.setStyle(Paint.Style.STROKE);
        mHelpPaint.setAntiAlias(true);
        mHelpPaint.setStrokeWidth(2f);
    }


    /**
     * 初始化提示框
     * @param hint 提示文本，为空时不显示提示框
     */
    public void initHint(String hint) {
        // The hint is stored before the emptiness check, so getHintTitle returns the given value
        // even when the hint is turned off.
        hintTitle = hint;
        if (TextUtils.isEmpty(hint)) {
            isShowHint = false;
            return;
        } else {
            isShowHint = true;
        }

        // The two paints are created once on first use and reused by later calls.
        if (mHintPaint == null) {

            hintBkPaint = new Paint();
            hintBkPaint.setColor(Color.BLACK);

            mHintPaint = new TextPaint();
            mHintPaint.setTextSize(SizeUtils.sp2px(10));
            mHintPaint.setColor(Color.WHITE);
            mHintPaint.setTextAlign(Paint.Align.CENTER);
        }
        Rect outRect = new Rect();
        mHintPaint.getTextBounds(hint, 0, hint.length(), outRect);

        // The hint box is the text bounds plus PADDING on every side. For example, text bounds of
        // 40x12 give a 72x44 box. Its position is set in onDraw.
        mHintDescRect = new RectF(0, 0, outRect.width() + PADDING * 2, outRect.height() + PADDING * 2);
    }


    @Override
    public RectF getRotateDstRect() {
        return mRotateDstRect;
    }

    /**
     * 判断当前的点是否落在缩放上
     * @param x 当前位置的 X 坐标
     * @param y 当前位置的 Y 坐标
     * @return {@code true}：是；{@code false}：否
     */
    @Override
    public boolean detectInZoom(float x, float y) {
        return false;
    }

    /**
     * 判断当前的点是否落在删除上
     * @param x 当前位置的 X 坐标
     * @param y 当前位置的 Y 坐标
     * @return {@code true}：是；{@code false}：否
     */
    @Override
    public boolean detectInDelete(float x, float y) {
        // mDeleteDstRect holds the position set by the last onDraw, so touches before the first
        // draw test against a square at the origin.
        return enableDelete && mDeleteDstRect.contains(x, y);
    }

    /**
     * 判断当前的点是否落在置顶上
     * @param x 当前位置的 X 坐标
     * @param y 当前位置的 Y 坐标
     * @return {@code true}：是；{@code false}：否
     */
    @Override
    public boolean detectInSetTop(float x, float y) {
        return enableSetTop && mTopDstRect.contains(x, y);
    }

    /**
     * 判断当前的点是否属于 +1
     * @param x 当前位置的 X 坐标
     * @param y 当前位置的 Y 坐标
     * @return {@code true}：是；{@code false}：否
     */
    @Override
    public boolean detectInAddOne(float x, float y) {
        // Add-one shares the top-right rect with set-top and lock. The enable flags decide which
        // of these checks can report a hit.
        return enableAddOne && mTopDstRect.contains(x, y);
    }

    /**
     * 判断当前的点是否属于锁定
     * @param x 当前位置的 X 坐标
     * @param y 当前位置的 Y 坐标
     * @return {@code true}：是；{@code false}：否
     */
    @Override
    public boolean detectInLocked(float x, float y) {
        // isLock comes from the superclass. A locked sticker shows only the lock icon in this same
        // top-right spot.
        return isLock && mTopDstRect.contains(x, y);
    }

    /**
     * 判断当前的点是否落在旋转上
     * @param x 当前位置的 X 坐标
     * @param y 当前位置的 Y 坐标
     * @return {@code true}：是；{@code false}：否
     */
    @Override
    public boolean detectInRotate(float x, float y) {
        // No enable flag is checked here. When rotation is disabled, this handle is still hit, and
        // updateRotateAndZoom then only scales.
        return mRotateDstRect.contains(x, y);
    }

    @Override
    public boolean detectInHelpBox(float x, float y) {
        // The touch point is rotated by the negative sticker angle about the box center. This
        // undoes the sticker's rotation, so the unrotated mHelpBoxRect can be tested directly. The
        // cast to int drops fractional pixels.
        Point point = new Point(0, 0);
        point.set((int) x, (int) y);
        RectUtil.rotatePoint(point, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), -mRotateAngle);
        return mHelpBoxRect.contains(point.x, point.y);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!isShowView()) {
            return;
        }

        // These sizes feed the percentage fields in saveInfo and getAnimateParam. They stay 0
        // until the first visible draw unless the setters are used.
        canvasWidth = canvas.getWidth();
        canvasHeight = canvas.getHeight();

        // drawText must run first because it recomputes mHelpBoxRect, which the button placement
        // below reads.
        drawText(canvas);
        // Half the button width, so each button's center lands on a box corner. For example, a
        // 60px button gives 30, and the delete button's top-left becomes (left-30, top-30).
        int dst = (int) mDeleteDstRect.width() >> 1;
        mDeleteDstRect.offsetTo(mHelpBoxRect.left - dst, mHelpBoxRect.top - dst);
        mRotateDstRect.offsetTo(mHelpBoxRect.right - dst, mHelpBoxRect.bottom - dst);
        mZoomDstRect.offsetTo(mHelpBoxRect.left - dst, mHelpBoxRect.bottom - dst);
        mTopDstRect.offsetTo(mHelpBoxRect.right - dst, mHelpBoxRect.top - dst);

        // Each button is rotated about the box center so it follows the rotated frame. This runs
        // even when the help box is hidden, so hit areas stay current.
        RectUtil.rotateRect(mDeleteDstRect, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), mRotateAngle);
        RectUtil.rotateRect(mRotateDstRect, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), mRotateAngle);
        RectUtil.rotateRect(mZoomDstRect, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), mRotateAngle);
        RectUtil.rotateRect(mTopDstRect, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), mRotateAngle);

        if (!isShowHelpBox) {
            return;
        }
        canvas.save();
        // Only the border is drawn in the rotated canvas. The restore comes before the icons
        // because their destination rects were already moved to rotated positions.
        canvas.rotate(mRotateAngle, mHelpBoxRect.centerX(), mHelpBoxRect.centerY());
        canvas.drawRoundRect(mHelpBoxRect, STICKER_BTN_HALF_SIZE, STICKER_BTN_HALF_SIZE, mHelpPaint);//画边框

        canvas.restore();

        //如果是锁定状态，只展示锁定标识
        if (isLock) {
            // The lock icon is drawn with mTopRect as its source bounds, which match the top
            // bitmap's size at construction.
            canvas.drawBitmap(mLockBitmap, mTopRect, mTopDstRect, null);
        } else {
            if (enableDelete) {
                canvas.drawBitmap(mDeleteBitmap, mDeleteRect, mDeleteDstRect, null);
            }
            //未锁定状态才支持资源位移
            canvas.drawBitmap(mRotateBitmap, mRotateRect, mRotateDstRect, null);
            if (enableSetTop) {
                canvas.drawBitmap(mTopBitmap, mTopRect, mTopDstRect, null);
            }

            // mTopBitmap is drawn again here; setEnableAddOne swaps it for the add-one icon.
            if (enableAddOne) {
                canvas.drawBitmap(mTopBitmap, mTopRect, mTopDstRect, null);
            }

            if (isShowHint && mHintDescRect != null) {
                // The left edge that centers the hint horizontally over the help box; top places it
                // directly above.
                float left = (mHelpBoxRect.left + mHelpBoxRect.right - mHintDescRect.width()) / 2;
                float top = mHelpBoxRect.top - mHintDescRect.height();

                //提示框放在辅助框上方居中
                mHintDescRect.offsetTo(left, top);

                canvas.save();
                canvas.rotate(mRotateAngle, mHelpBoxRect.centerX(), mHelpBoxRect.centerY());

                canvas.drawRect(mHintDescRect, hintBkPaint);

                Paint.FontMetricsInt fontMetrics = mHintPaint.getFontMetricsInt();
                // Subtracting half of (bottom + top) centers the glyphs vertically. That sum uses
                // int division. For example, top=-30 and bottom=8 give -11, so the baseline is
                // centerY + 11.
                float baseline = mHintDescRect.centerY() - (fontMetrics.bottom + fontMetrics.top) / 2;

                canvas.drawText(hintTitle, mHintDescRect.centerX(), baseline, mHintPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public void updateLayoutPos(float offsetX, float offsetY, int screenWidth, int screenHeight) {
        float screen_centerx = screenWidth / 2f;
        float screen_centery = screenHeight / 2f;
        // layout_x is an int, so the compound += casts the sum back and drops fractional drag
        // offsets on each move.
        layout_x += offsetX;

        // The position snaps to the screen center when it falls within ±2dp of it. Because
        // screenWidth / 2 uses int division, an odd width snaps to the lower pixel.
        if (layout_x >= screen_centerx - SizeUtils.dp2px(2) && layout_x <= screen_centerx + SizeUtils.dp2px(2))
            layout_x = screenWidth / 2;
        layout_y += offsetY;

        if (layout_y >= screen_centery - SizeUtils.dp2px(2) && layout_y <= screen_centery + SizeUtils.dp2px(2))
            layout_y = screenHeight / 2;
    }

    @Override
    public boolean detectInCenterX(int screenWidth) {
        float screen_centerx = screenWidth / 2f;

        // Tests the help box center from the last drawn frame against the same ±2dp band used for
        // snapping in updateLayoutPos.
        if (mHelpBoxRect.centerX() >= screen_centerx - SizeUtils.dp2px(2) && mHelpBoxRect.centerX() <= screen_centerx + SizeUtils.dp2px(2)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean detectInCenterY(int screenHeight) {
        float screen_centery = screenHeight / 2f;

        if (mHelpBoxRect.centerY() >= screen_centery - SizeUtils.dp2px(2) && mHelpBoxRect.centerY() <= screen_centery + SizeUtils.dp2px(2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Zooming through a separate handle is not supported here: detectInZoom is false,
     * getZoomDstRect is null, and updateZoom does nothing. Scaling happens through the rotate
     * handle.
     */
    @Override
    public float getTextRectWidth() {
        return 0;
    }

    @Override
    public RectF getZoomDstRect() {
        return null;
    }

    @Override
    public void updateZoom(float x, float y, float firstX, float firstY, float textRectWidth) {
    }

    /**
     * Disabling rotation swaps the handle icon for another resource. The handle stays active and
     * still drives scaling.
     */
    public void setEnableRotate(boolean enableRotate) {
        if (!enableRotate) {
            mRotateBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.sticker_ic_action_newline);
        }
        this.enableRotate = enableRotate;
    }

    /**
     * 设置 +1  控制器
     * @param enableAddOne 是否启用 +1
     */
    public void setEnableAddOne(boolean enableAddOne) {
        // The top icon is restored only when add-one goes from on to off, so repeated false calls
        // decode nothing.
        if (enableAddOne) {
            mTopBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.sticker_ic_action_add_one);
        } else if (this.enableAddOne) {
            mTopBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.sticker_ic_action_top);
        }
        this.enableAddOne = enableAddOne;
    }

    public boolean isEnableAddOne() {
        return enableAddOne;
    }

    public void setEnableDelete(boolean enableDelete) {
        this.enableDelete = enableDelete;
    }

    public void setEnableSetTop(boolean enableSetTop) {
        this.enableSetTop = enableSetTop;
    }

    @Override
    public void updateRotateAndZoom(float offsetX, float offsetY) {
        // The drag starts at the rotate handle's center and ends at that center plus the offset.
        // Both are taken as vectors from the help box center.
        float centerX = mHelpBoxRect.centerX();
        float centerY = mHelpBoxRect.centerY();

        //拖动点到图片中心的距离
        float x = mRotateDstRect.centerX(), y = mRotateDstRect.centerY();

        float primaryX = x - centerX;
        float prmaryY = y - centerY;

        float toCenterX = offsetX + x - centerX;
        float toCenterY = offsetY + y - centerY;

        //拖动前后到中心的距离
        float beforeLenght = (float) Math.sqrt(primaryX * primaryX + prmaryY * prmaryY);
        float afterLenght = (float) Math.sqrt(toCenterX * toCenterX + toCenterY * toCenterY);
        if (enableRotate) {
            // Cosine of the turn between the handle's old and new offsets from the box center: the
            // dot product over the product of both lengths. Float rounding can push it just past
            // ±1, where acos has no value, so it is clamped back into that range.
            float cosB = (primaryX * toCenterX + prmaryY * toCenterY) / (beforeLenght * afterLenght);

            if (cosB > 1) {
                cosB = 1;
            } else if (cosB < -1) {
                cosB = -1;
            }

            float angle = (float) Math.toDegrees(Math.acos(cosB));

            // This is the z component of the cross product of the two vectors. With screen y
            // pointing down, a positive value means a clockwise turn, matching the positive
            // direction of canvas.rotate. For example, (1,0) to (0,1) gives 1.
            float calMatrix = (primaryX * toCenterY) - (toCenterX * prmaryY);//行列式计算 确定转动方向  >0 ? 1 : -1

            int flag = calMatrix > 0 ? 1 : -1;//>0 ? 1 : -1

            angle = angle * flag;

            mRotateAngle += angle;
        }

        //接近 90 度整数倍时吸附
        float between = Math.abs(mRotateAngle % 90);

        BigDecimal bigDecimal = new BigDecimal(Math.abs(mRotateAngle / 90));
        int i = Integer.parseInt(bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).toString());

        if (between < 2 || between > 88) {
            mRotateAngle = (mRotateAngle > 0 ? 1 : -1) * 90 * i;
        }

        // The scale grows by the ratio of new to old handle distance. For example, dragging the
        // handle from 100px to 150px from the center multiplies mScale by 1.5.
        mScale = mScale * afterLenght / beforeLenght;
    }

    @Override
    public void setRotate(float rotateAngle) {
        this.mRotateAngle = rotateAngle;
    }

    public float getRotate() {
        return mRotateAngle;
    }

    @Override
    public void setLayoutPos(int x, int y) {
        this.layout_x = x;
        this.layout_y = y;
    }

    public int getLayoutX() {
        return layout_x;
    }

    public int getLayoutY() {
        return layout_y;
    }

    public Rect getmTextRect() {
        return mTextRect;
    }

    @Override
    public void setScale(float scale) {
        this.mScale = scale;
    }

    @Override
    public float getScale() {
        return mScale;
    }

    @Override
    public void showHelpBox(boolean isShowHelpBox) {
        this.isShowHelpBox = isShowHelpBox;
        // The listener is notified on every call, even when the status does not change.
        if (monHelpBoxStatusListener != null) {
            monHelpBoxStatusListener.onBoxStatus(isShowHelpBox);
        }
    }

    @Override
    public boolean getShowHelpBoxStatus() {
        return isShowHelpBox;
    }

    /**
     * Collapses mTopDstRect to zero size around its center, so contains never hits it, or grows it
     * back by half of 20dp on each side. onDraw keeps the rect's width, so a collapsed rect stays
     * collapsed across frames.
     */
    public void showTopBox(boolean isShow) {
        if (isShow && mTopDstRect.width() == 0) {
            int size = SizeUtils.dp2px(20);
            mTopDstRect.inset(-size / 2, -size / 2);
        } else if (!isShow && mTopDstRect.width() > 0) {
            mTopDstRect.inset(mTopDstRect.width() / 2, mTopDstRect.height() / 2);
        }
    }

    @Override
    public void drawText(Canvas canvas) {
        // The subclass hook sizes mTextRect every frame. The offset below shifts it by layout_x
        // minus half its width, which centers it on the layout point when the hook leaves the rect
        // at the origin.
        setDefCenterContentRect(canvas, mTextRect);//水印更新宽高

        float scaleX = mScale;
        float scaleY = mScale;
        float rotation = mRotateAngle;

        int moveOrientationX = (layout_x - (mTextRect.width() / 2));//移动位置
        int moveOrientationY = (layout_y - (mTextRect.height() / 2));


        mTextRect.offset(moveOrientationX, moveOrientationY);//矩形整体做相应的移动

        // The help box is the text rect plus PADDING on each side, then passed to
        // RectUtil.scaleRect with the current scale.
        mHelpBoxRect.set(mTextRect.left - PADDING, mTextRect.top - PADDING, mTextRect.right + PADDING, mTextRect.bottom + PADDING);
        RectUtil.scaleRect(mHelpBoxRect, mScale);

        canvas.save();

        // Scale and rotation are applied about the help box center. The subclass can then draw
        // into the unscaled mTextRect and still appear transformed.
        canvas.scale(scaleX, scaleY, mHelpBoxRect.centerX(), mHelpBoxRect.centerY());
        canvas.rotate(rotation, mHelpBoxRect.centerX(), mHelpBoxRect.centerY());

        drawCenterContent(canvas, mTextRect, mContentPaint);

        canvas.restore();
    }

    /**
     * Draws the sticker content into textRect. The canvas is already scaled and rotated, and
     * restored afterwards.
     */
    public abstract void drawCenterContent(Canvas canvas, Rect textRect, Paint contentPaint);

    /**
     * Sets textRect's size for the current frame before drawText positions it around
     * layout_x/layout_y.
     */
    public abstract void setDefCenterContentRect(Canvas canvas, Rect textRect);

    @Override
    public TextControllerInfo saveInfo() {
        // Percentages fall back to 0 when the canvas size is unknown. For example, layout_x 540 on
        // a 1080 canvas gives 0.5. getAnimateParam is called here, so saving also records the
        // current pose into the animation start or end slot.
        TextControllerInfo textControllerInfo = new TextControllerInfo(TextControllerInfo.CONTROLLER_TYPE_PHOTO);
        textControllerInfo.setLayoutX(layout_x);
        textControllerInfo.setLayoutY(layout_y);
        textControllerInfo.setLayoutXPercent(canvasWidth != 0 ? layout_x * 1f / canvasWidth : 0);
        textControllerInfo.setLayoutYPercent(canvasHeight != 0 ? layout_y * 1f / canvasHeight : 0);
        textControllerInfo.setRotateAngle(mRotateAngle);
        textControllerInfo.setScale(mScale);
        textControllerInfo.setScaleParentWidth(canvasWidth);//旧的父 View 宽度
        textControllerInfo.setRealWidth(mTextRect.width());
        textControllerInfo.setRealHeight(mTextRect.height());
        textControllerInfo.setAnimateParam(getAnimateParam());
        textControllerInfo.setParentId(getParentId());
        textControllerInfo.setChildId(getChildId());
        textControllerInfo.setLock(isLock);
        textControllerInfo.setHide(isLockAndHide);//锁定状态时，默认显示是否要设置为隐藏
        textControllerInfo.setTempShow(tempShow);//锁定状态时，是否要临时显示
        textControllerInfo.setMirror(mirror);//翻转左右翻转使用

        return textControllerInfo;
    }

    @Override
    public AnimateParam getAnimateParam() {
        // This method has a side effect: it writes the current pose into the start slot while the
        // move start is current, otherwise into the end slot. This happens only for parameters
        // that support moving.
        if (animateParam != null && animateParam.isSupportMove()) {
            if (animateParam.isCurInMoveStart()) {//记录移动的起始位置
                animateParam.setMoveStartX(layout_x);
                animateParam.setMoveStartY(layout_y);
                animateParam.setMoveStartXPercent(canvasWidth != 0 ? layout_x * 1f / canvasWidth : 0);
                animateParam.setMoveStartYPercent(canvasHeight != 0 ? layout_y * 1f / canvasHeight : 0);
                animateParam.setMoveStartRotate(mRotateAngle);
                animateParam.setMoveStartScale(mScale);
            } else {//移动的结束位置
                animateParam.setMoveEndX(layout_x);
                animateParam.setMoveEndY(layout_y);
                animateParam.setMoveEndXPercent(canvasWidth != 0 ? layout_x * 1f / canvasWidth : 0);
                animateParam.setMoveEndYPercent(canvasHeight != 0 ? layout_y * 1f / canvasHeight : 0);
                animateParam.setMoveEndRotate(mRotateAngle);
                animateParam.setMoveEndScale(mScale);
            }
        }

        return super.getAnimateParam();
    }

    @Override
    public void setAnimateParam(AnimateParam animateParam) {
        // Picks a hint that labels the start or end position once an end has been set. Otherwise
        // it clears the hint, because initHint("") turns it off. A null or non-move parameter
        // leaves the hint unchanged.
        if (animateParam != null && animateParam.isSupportMove()) {//需要显示 图标
            if (animateParam.isHasSetMoveEnd()) {//已经有设置位置
                if (animateParam.isCurInMoveStart()) {
                    initHint("移动起始位置");
                } else {
                    initHint("移动结束位置");
                }
            } else {
                initHint("");
            }
        }
        super.setAnimateParam(animateParam);
    }

    /**
     * Lets the canvas size be known before the first draw; onDraw overwrites it from the real
     * canvas.
     */
    public void setCanvasWidth(int canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    public void setCanvasHeight(int canvasHeight) {
        this.canvasHeight = canvasHeight;
    }

    @Override
    public void release() {
        // Each icon is recycled and set to null. Because of the null check, a repeated release
        // skips the icons.
        super.release();
        if (mDeleteBitmap != null && !mDeleteBitmap.isRecycled()) {
            mDeleteBitmap.recycle();
            mDeleteBitmap = null;
        }
        if (mRotateBitmap != null && !mRotateBitmap.isRecycled()) {
            mRotateBitmap.recycle();
            mRotateBitmap = null;
        }
        if (mTopBitmap != null && !mTopBitmap.isRecycled()) {
            mTopBitmap.recycle();
            mTopBitmap = null;
        }
        if (mLockBitmap != null && !mLockBitmap.isRecycled()) {
            mLockBitmap.recycle();
            mLockBitmap = null;
        }
    }

    public String getHintTitle() {
        return hintTitle;
    }

    /**
     * Receives the help box visibility each time showHelpBox is called.
     */
    private onHelpBoxStatusListener monHelpBoxStatusListener;

    public void setonHelpBoxStatusListener(onHelpBoxStatusListener listener) {
        monHelpBoxStatusListener = listener;
    }

    /**
     * Callback interface for showHelpBox calls; the argument is the visibility just set.
     */
    public interface onHelpBoxStatusListener {
        void onBoxStatus(boolean isShow);
    }
}
