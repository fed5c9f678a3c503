/*
 * Draws a sticker from an image file around a centre point, scaled and rotated, with a helper box
 * and delete, rotate and top buttons on its corners. drawText fits the image to half the canvas
 * width or height, centres it on layout_x and layout_y, and derives mHelpBoxRect from it.
 * drawContent calls drawText first and then places the button rectangles on that box. The detect
 * methods test touches against these rectangles, so they reflect the most recent draw.
 * updateLayoutPos and updateRotateAndZoom turn drag deltas into position, angle and scale,
 * snapping to the canvas centre and to multiples of 90 degrees.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import com.brareto.sticker_controller.util.RectUtil;
import com.brareto.utils_standard.util.SizeUtils;

import java.math.BigDecimal;

/**
 * 图片的controller
 */
public class BitmapController extends TextBaseController {

    //-------------------- 贴图控制 start -----------------------------

    //参考框相对图片的内边距
    public static final int PADDING = 16;
    /**
     * Used as both corner radii of the helper box's rounded rectangle in drawContent.
     */
    public static final int STICKER_BTN_HALF_SIZE = 10;

    private static final String TAG = "BitmapController";

    //布局位置(中心点)
    public int layout_x = 0;
    /**
     * Both constructors set this from a width, the same value they give layout_x.
     */
    public int layout_y = 0;


    /**
     * Passed to drawBitmap when drawing the sticker image; no text is drawn with it in this class.
     */
    private final Paint mTextPaint = new TextPaint();
    //旋转和缩放参考框的矩形坐标
    private final Rect mTextRect = new Rect();
    /**
     * mTextRect grown by PADDING on every side and then passed to RectUtil.scaleRect with the
     * current scale. It is recomputed on every drawText and is the centre for rotation, button
     * placement and hit tests.
     */
    private final RectF mHelpBoxRect = new RectF();


    //旋转和缩放参考框的四个边框上的点的坐标
    private RectF mDeleteDstRect = new RectF();
    /**
     * Each destination rect is replaced in the constructors by a 20dp square. drawContent moves it
     * onto a corner of the helper box and rotates it there, and the detect methods test touches
     * against it.
     */
    private RectF mRotateDstRect = new RectF();
    private RectF mZoomDstRect = new RectF();
    private RectF mTopDstRect = new RectF();

    //旋转角度
    public float mRotateAngle = 0;
    //缩放比例
    public float mScale = 1f;

    //bitmap 宽高 从0 开始
    private final Rect mDeleteRect = new Rect();
    private final Rect mRotateRect = new Rect();
    private final Rect mTopRect = new Rect();

    /**
     * When false, drawContent still repositions the button rectangles but draws neither the box
     * nor the buttons.
     */
    private boolean isShowHelpBox = true;
    private final Paint mHelpPaint = new Paint();
    //-------------------- 贴图控制 end -----------------------------

    private final Bitmap mDeleteBitmap;
    private final Bitmap mRotateBitmap;
    private final Bitmap mTopBitmap;
    private final Context mContext;
    private final int mCanvasWidth;
    private final String mBitmapPath;
    /**
     * Stays null if the file cannot be decoded; drawText then draws nothing and leaves mTextRect
     * and mHelpBoxRect as they were.
     */
    Bitmap bitmap; //正常的bitmap，非旋转后图片
    /**
     * Chooses which canvas side drawText fits: true sizes the image to half the canvas width,
     * false to half the canvas height.
     */
    private boolean mIsFullScreenType = false;

    public BitmapController(Context context, int width, String bitmapPath, boolean isFullScreenType) {
        this.mContext = context;
        this.mCanvasWidth = width;
        this.mBitmapPath = bitmapPath;

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(bitmapPath, newOpts);

        // ARGB_8888 keeps the alpha channel, so transparent
        // pixels are kept.
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888; // 默认是Bitmap.Config.ARGB_8888
        newOpts.inJustDecodeBounds = false;
        // The decode returns null when the path cannot be decoded; drawText checks for that before
        // drawing.
        bitmap = BitmapFactory.decodeFile(bitmapPath, newOpts);

        this.layout_x = width / 2;
        this.layout_y = width / 2;
        this.mIsFullScreenType = isFullScreenType;
        mDeleteBitmap = BitmapFactory.decodeResource(this.mContext.getResources(), R.mipmap.sticker_ic_action_delete);
        mRotateBitmap = BitmapFactory.decodeResource(this.mContext.getResources(), R.mipmap.sticker_ic_action_rotate);
        mTopBitmap = BitmapFactory.decodeResource(this.mContext.getResources(), R.mipmap.sticker_ic_action_top);
        // Source rectangles span each whole icon, so drawBitmap stretches the icon into its 20dp
        // destination square.
        mDeleteRect.set(0, 0, mDeleteBitmap.getWidth(), mDeleteBitmap.getHeight());
        mRotateRect.set(0, 0, mRotateBitmap.getWidth(), mRotateBitmap.getHeight());
        mTopRect.set(0, 0, mTopBitmap.getWidth(), mTopBitmap.getHeight());
        // dp20 is the on-screen button size; drawContent offsets by half of it so each button is
        // centred on a box corner.
        int dp20 = SizeUtils.dp2px(20);
        mDeleteDstRect = new RectF(0, 0, dp20, dp20);
        mRotateDstRect = new RectF(0, 0, dp20, dp20);
        mZoomDstRect = new RectF(0, 0, dp20, dp20);
        mTopDstRect = new RectF(0, 0, dp20, dp20);

        //参考边框
        mHelpPaint.setColor(0xFFCCCCCC);
        mHelpPaint.setStyle(Paint.Style.STROKE);
        mHelpPaint.setAntiAlias(true);
        mHelpPaint.setStrokeWidth(2);
    }

    /**
     * Sizes everything from the image itself: the canvas width becomes the image's own width, the
     * start centre is half that width on both axes, and full-screen type is forced on.
     */
    public BitmapController(Context context, String bitmapPath) {
        this.mContext = context;
        this.mBitmapPath = bitmapPath;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(bitmapPath, newOpts);
        // outWidth is filled by the bounds-only decode and is -1 if the file could not be decoded.
        this.mCanvasWidth = newOpts.outWidth;

        newOpts.inSampleSize = 1;
        newOpts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(bitmapPath, newOpts);

        this.layout_x = this.mCanvasWidth / 2;
        this.layout_y = this.mCanvasWidth / 2;
        this.mIsFullScreenType = true;

        mDeleteBitmap = BitmapFactory.decodeResource(this.mContext.getResources(), R.mipmap.sticker_ic_action_delete);
        mRotateBitmap = BitmapFactory.decodeResource(this.mContext.getResources(), R.mipmap.sticker_ic_action_rotate);
        mTopBitmap = BitmapFactory.decodeResource(this.mContext.getResources(), R.mipmap.sticker_ic_action_top);
        mDeleteRect.set(0, 0, mDeleteBitmap.getWidth(), mDeleteBitmap.getHeight());
        mRotateRect.set(0, 0, mRotateBitmap.getWidth(), mRotateBitmap.getHeight());
        mTopRect.set(0, 0, mTopBitmap.getWidth(), mTopBitmap.getHeight());
        int dp20 = SizeUtils.dp2px(20);
        mDeleteDstRect = new RectF(0, 0, dp20, dp20);
        mRotateDstRect = new RectF(0, 0, dp20, dp20);
        mZoomDstRect = new RectF(0, 0, dp20, dp20);
        mTopDstRect = new RectF(0, 0, dp20, dp20);

        //参考边框
        mHelpPaint.setColor(0xFFCCCCCC);
        mHelpPaint.setStyle(Paint.Style.STROKE);
        mHelpPaint.setAntiAlias(true);
        mHelpPaint.setStrokeWidth(2);
    }

    @Override
    public boolean isTheme() {
        return false;
    }

    @Override
    public RectF getRotateDstRect() {
        return mRotateDstRect;
    }

    @Override
    public RectF getZoomDstRect() {
        return mZoomDstRect;
    }

    @Override
    public boolean detectInDelete(float x, float y) {
        return mDeleteDstRect.contains(x, y);
    }

    @Override
    public boolean detectInSetTop(float x, float y) {
        return mTopDstRect.contains(x, y);
    }

    @Override
    public boolean detectInAddOne(float x, float y) {
        // Tests the same top-right rectangle as detectInSetTop, as does detectInLocked, so one
        // touch there reports true for all three.
        return mTopDstRect.contains(x, y);
    }

    @Override
    public boolean detectInLocked(float x, float y) {
        return mTopDstRect.contains(x, y);
    }

    @Override
    public boolean detectInRotate(float x, float y) {
        return mRotateDstRect.contains(x, y);
    }

    @Override
    public boolean detectInZoom(float x, float y) {
        // Always false: mZoomDstRect is positioned in drawContent but never drawn, and scaling
        // goes through updateRotateAndZoom instead.
        return false;
    }

    @Override
    public boolean detectInHelpBox(float x, float y) {
        Point curPoint = new Point(0, 0);
        curPoint.set((int) x, (int) y);
        //当前点绕着中心经过图形相反的角度自转一次。
        RectUtil.rotatePoint(curPoint, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), -mRotateAngle);
        // Testing the point rotated back by the sticker angle against the axis-aligned box is the
        // same as testing the original touch against the rotated box.
        return mHelpBoxRect.contains(curPoint.x, curPoint.y);
    }

    @Override
    public float getScale() {
        return mScale;
    }

    @Override
    public float getTextRectWidth() {
        return 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawContent(canvas);
    }

    public void drawContent(Canvas canvas) {
        // Must run first, because it recomputes mHelpBoxRect for the current position, scale and
        // angle that the buttons are placed from.
        drawText(canvas);
        //绘制旋转和缩放参考框
        //每次先自转，方便下次再计算坐标
        int offset = (int) mDeleteDstRect.width() >> 1; //按钮中心对齐参考框的角点
        // Buttons start on the corners of the unrotated box: delete top-left, rotate bottom-right,
        // zoom bottom-left, top top-right. With a 20px button and a box whose left is 50 and top
        // 80, delete goes to (40,70).
        mDeleteDstRect.offsetTo(mHelpBoxRect.left - offset, mHelpBoxRect.top - offset);
        mRotateDstRect.offsetTo(mHelpBoxRect.right - offset, mHelpBoxRect.bottom - offset);
        mZoomDstRect.offsetTo(mHelpBoxRect.left - offset, mHelpBoxRect.bottom - offset);
        mTopDstRect.offsetTo(mHelpBoxRect.right - offset, mHelpBoxRect.top - offset);
        // offsetTo sets an absolute position, so each draw applies the angle once to a fresh
        // corner rather than compounding it.
        RectUtil.rotateRect(mDeleteDstRect, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), mRotateAngle);
        RectUtil.rotateRect(mRotateDstRect, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), mRotateAngle);
        RectUtil.rotateRect(mZoomDstRect, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), mRotateAngle);
        RectUtil.rotateRect(mTopDstRect, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), mRotateAngle);

        // The rectangles were already updated, so the button hit tests still see current positions
        // while the box is hidden.
        if (!isShowHelpBox) {
            return;
        }
        // Only the box is drawn in the rotated canvas state; the buttons are drawn after restore
        // because their rectangles already carry the rotation.
        canvas.save();
        //绘制旋转和缩放参考框
        canvas.rotate(mRotateAngle, mHelpBoxRect.centerX(), mHelpBoxRect.centerY());
        canvas.drawRoundRect(mHelpBoxRect, STICKER_BTN_HALF_SIZE, STICKER_BTN_HALF_SIZE, mHelpPaint);
        canvas.restore();


        canvas.drawBitmap(mDeleteBitmap, mDeleteRect, mDeleteDstRect, null);
        canvas.drawBitmap(mRotateBitmap, mRotateRect, mRotateDstRect, null);
        canvas.drawBitmap(mTopBitmap, mTopRect, mTopDstRect, null);
    }

    /**
     * 更新布局位置，靠近画布中心时吸附到中心
     */
    @Override
    public void updateLayoutPos(float dx, float dy, int canvasWidth, int canvasHeight) {
        // The delta is added and truncated to int on each call, so a move under one pixel is
        // dropped.
        this.layout_x = (int) (layout_x + dx);
        //左右
        if (this.layout_x >= (canvasWidth / 2f - SizeUtils.dp2px(2))
                && layout_x <= canvasWidth / 2f + SizeUtils.dp2px(2)) {
            // Within 2dp of the canvas centre the coordinate snaps to it. If 2dp is 6px on a
            // 1080-wide canvas, any layout_x from 534 to 546 becomes 540.
            this.layout_x = canvasWidth / 2;
        }

        this.layout_y = (int) (layout_y + dy);
        if (layout_y >= (canvasHeight / 2f - SizeUtils.dp2px(2))
                && layout_y <= canvasHeight / 2f + SizeUtils.dp2px(2)) {
            this.layout_y = canvasHeight / 2;
        }
    }

    /**
     * 更新旋转缩放
     */
    @Override
    public void updateRotateAndZoom(float dx, float dy) {

        //old
        float cX = mHelpBoxRect.centerX();
        float cY = mHelpBoxRect.centerY();

        // The drag is applied to the centre of the rotate button, which drawContent placed at the
        // rotated bottom-right corner; angle and length are measured from the box centre to that
        // point.
        float pointRotateX = mRotateDstRect.centerX();
        float pointRotateY = mRotateDstRect.centerY();

        float x1 = pointRotateX - cX;
        float y1 = pointRotateY - cY;
        //new
        float x2 = pointRotateX + dx - cX;
        float y2 = pointRotateY + dy - cY;
        //新旧两个向量的长度
        float oldLen = (float) Math.sqrt(x1 * x1 + y1 * y1);
        float newLen = (float) Math.sqrt(x2 * x2 + y2 * y2);

        double cosFae2 = (x1 * x2 + y1 * y2) / (oldLen * newLen);
        // acos accepts only values in [-1, 1], so a cosine outside that range ends the update with
        // angle and scale unchanged.
        if (cosFae2 > 1 || cosFae2 < -1) {
            return;
        }

        //反余弦计算角度
        float fAe2 = (float) Math.toDegrees(Math.acos(cosFae2));
        //叉乘决定正值还是负值,即顺时针还是逆时针
        float direction = x1 * y2 - x2 * y1 > 0 ? 1 : -1;
        //对应角度
        float degrees = fAe2 * direction;
        //更新角度
        this.mRotateAngle += degrees;
        // Snap when the angle is within 2 degrees of a multiple of 90. At 89.0 the remainder is
        // 89, 89/90 rounds half-up to 1, and the angle becomes 90. At -181.5 the remainder is 1.5,
        // 2.0167 rounds to 2, and with the negative sign the angle becomes -180.
        float absAngle = Math.abs(this.mRotateAngle) % 90;
        //接近90度整数倍时吸附
        BigDecimal quarterTurns = new BigDecimal(Math.abs(this.mRotateAngle / 90));
        quarterTurns = quarterTurns.setScale(0, BigDecimal.ROUND_HALF_UP);
        int nearestQuarterTurns = Integer.parseInt(quarterTurns.toString());
        if(absAngle < 2  || absAngle > 88) {
            this.mRotateAngle = (this.mRotateAngle > 0 ? 1 : -1) * nearestQuarterTurns * 90;
        }
        //更新缩放倍数
        mScale = mScale * newLen / oldLen;
    }

    /**
     * 更新缩放的坐标
     * @param x x
     * @param y y
     * @param firstX  firstX
     * @param firstY firstY
     */
    @Override
    public void updateZoom(float x, float y, float firstX, float firstY, float textRectWidth) {

    }

    @Override
    public void setRotate(float rotate) {
        this.mRotateAngle = rotate;
    }

    @Override
    public void setLayoutPos(int x, int y) {
        // Takes effect on the next drawText; until then mHelpBoxRect and the hit tests reflect the
        // previous draw.
        this.layout_x = x;
        this.layout_y = y;
    }

    /**
     * 判断参考框中心x坐标是否位于画布水平中心附近
     */
    @Override
    public boolean detectInCenterX(int canvasWidth) {
        // Tests the helper box centre from the last draw against the same 2dp window that
        // updateLayoutPos snaps to.
        return mHelpBoxRect.centerX() >= (canvasWidth / 2f - SizeUtils.dp2px(2))
                && mHelpBoxRect.centerX() <= canvasWidth / 2f + SizeUtils.dp2px(2);
    }

    @Override
    public boolean detectInCenterY(int canvasHeight) {
        return mHelpBoxRect.centerY() >= (canvasHeight / 2f - SizeUtils.dp2px(2))
                && mHelpBoxRect.centerY() <= canvasHeight / 2f + SizeUtils.dp2px(2);
    }

    @Override
    public void setScale(float scale) {
        this.mScale = scale;
    }

    @Override
    public void showHelpBox(boolean isShow) {
        this.isShowHelpBox = isShow;
    }

    @Override
    public boolean getShowHelpBoxStatus() {
        return this.isShowHelpBox;
    }

    /**
     * 绘制贴纸
     */
    @Override
    public void drawText(Canvas canvas) {
        drawText(canvas, layout_x, layout_y, mScale, mRotateAngle);
    }

    public void drawText(Canvas canvas, int textCenterX, int textCenterY, float scale, float rotateAngle) {
        if(bitmap == null){
            return;
        }
        //按图片比例计算绘制的宽高
        int width, height;
        // Integer math multiplies before dividing. Full-screen type on a 1080-wide canvas with a
        // 400x300 image gives 540x405; otherwise a 1920-high canvas gives height 960 and width
        // 400*960/300 = 1280.
        if (mIsFullScreenType) {
            width = canvas.getWidth() / 2;
            height = bitmap.getHeight() * width / bitmap.getWidth();
        } else {
            height = canvas.getHeight() / 2;
            width = bitmap.getWidth() * height / bitmap.getHeight();
        }

        //以布局位置为中心绘制
        mTextRect.set(0, 0, width, height);
        // Integer halves shift odd sizes: width 405 centred on 540 gives left 338 and right 743.
        int offsetX = textCenterX - mTextRect.width() / 2;
        int offsetY = textCenterY - mTextRect.height() / 2;
        mTextRect.offset(offsetX, offsetY);
        //加了PADDING后的矩形
        mHelpBoxRect.set(
                (mTextRect.left - PADDING), (mTextRect.top - PADDING),
                (mTextRect.right + PADDING), (mTextRect.bottom + PADDING));
        //缩放参考框到图形
        RectUtil.scaleRect(mHelpBoxRect, scale);
        // Scaling the canvas about the box centre lets the bitmap be drawn into the unscaled
        // mTextRect while matching the already scaled helper box. save and restore keep these
        // transforms away from drawContent's later drawing.
        canvas.save();
        //基于参考框的中心缩放
        canvas.scale(scale, scale, mHelpBoxRect.centerX(), mHelpBoxRect.centerY());
        //旋转角度 按照边框的中心旋转 易于计算
        canvas.rotate(rotateAngle, mHelpBoxRect.centerX(), mHelpBoxRect.centerY());
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), mTextRect, mTextPaint);
        canvas.restore();
    }

    @Override
    public TextControllerInfo saveInfo() {
        TextControllerInfo textControllerInfo = new TextControllerInfo(TextControllerInfo.CONTROLLER_TYPE_BITMAP);
        textControllerInfo.setBitmapPath(mBitmapPath);

        textControllerInfo.setLayoutX(layout_x);
        textControllerInfo.setLayoutY(layout_y);
        textControllerInfo.setRotateAngle(mRotateAngle);
        textControllerInfo.setScale(mScale);
        textControllerInfo.setIsFullScreenType(this.mIsFullScreenType);
        // Taken from mTextRect, so this is the unscaled draw size from the last successful
        // drawText, and zero if none has run.
        textControllerInfo.setRealWidth(mTextRect.width());
        textControllerInfo.setRealHeight(mTextRect.height());

        return textControllerInfo;
    }
}
