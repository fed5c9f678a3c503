/*
 * Holds one editable text sticker (its text, style, alignment, centre position, rotation and
 * scale) and draws it on a canvas with a selection frame, a hint label and four corner buttons.
 * onDraw splits the text into rows only when it has changed, then drawText measures the rows,
 * centres them on layout_x/layout_y and rebuilds mHelpBoxRect. drawContent places and rotates the
 * button rects from that box. The detect methods read those rects, so hit tests reflect the most
 * recent draw. Gesture methods move the centre, rewrap the text to a new width, or change angle
 * and scale, and saveInfo copies the current state out.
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
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.android.anima.model.ShotImageTextStyle;
import com.syrira.common.utils.util.SizeUtils;
import com.brareto.sticker_controller.util.ListUtil;
import com.brareto.sticker_controller.util.RectUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TextController extends TextBaseController {
    /**
     * Rows of mText split on newlines by parseText; drawText and saveInfo read only this list, not
     * mText.
     */
    private final List<String> mTextContents = new ArrayList<>();
    private final Paint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new TextPaint();
    private String mText;
    private ShotImageTextStyle mTextStyle;
    private Paint.Align mTextAlign;
    public int layout_x = 0;
    public int layout_y = 0;
    private final Rect mTextRect = new Rect();
    /**
     * Frame around the text, padded and scaled; rebuilt by every drawText call and used as the
     * pivot for rotation and button placement.
     */
    private final RectF mHelpBoxRect = new RectF();
    public static final int PADDING = 16;
    public static final int STICKER_BTN_HALF_SIZE = 10;
    //标记点
    private final Bitmap mDeleteBitmap;
    private final Bitmap mRotateBitmap;
    private final Bitmap mZoomBitmap;
    private final Bitmap mTopBitmap;
    private final Context mContext;
    private final int mCanvasWidth;
    private final String editTitle = "双击编辑文字";
    /**
     * 选中边框绘制
     */
    private RectF mDeleteDstRect = new RectF();
    private RectF mRotateDstRect = new RectF();
    private RectF mZoomDstRect = new RectF();
    private RectF mTopDstRect = new RectF();
    private RectF mHintDestRect = new RectF();
    /**
     * 旋转角度
     */
    public float mRotateAngle = 0;
    /**
     * 放大倍数
     */
    public float mScale = 1.0f;
    //标记点
    private final Rect mDeleteRect = new Rect();
    private final Rect mRotateRect = new Rect();
    private final Rect mZoomRect = new Rect();
    private final Rect mTopRect = new Rect();
    private boolean isShowHelpBox = true;
    private final Paint mHelpPaint = new Paint();
    private final Paint mHintPaint = new TextPaint();
    //屏幕比例
    private final int mScreenSize;
    /**
     * The mText value that mTextContents was last built from, so parseText can skip re-splitting
     * unchanged text.
     */
    private String hasSpiltTxt;

    public TextController(Context context, int canvasWidth, String text, ShotImageTextStyle textStyle, int screenSize,
                          Paint.Align align) {
        mContext = context;
        mCanvasWidth = canvasWidth;
        mScreenSize = screenSize;
        mText = text;
        // Stores a fresh ShotImageTextStyle built from the argument's fields rather than the
        // argument itself.
        mTextStyle = copyTextStyle(textStyle);
        mTextAlign = align;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // The outline paint starts fully transparent with zero stroke until setTextPaint applies a
        // border colour and width.
        mBorderPaint.setColor(Color.parseColor("#00000000"));
        mBorderPaint.setStrokeWidth(0);
        setTextPaint(canvasWidth, mTextStyle, align);
        // Both coordinates start at half the canvas width, because only the width is passed in.
        layout_x = canvasWidth / 2;
        layout_y = canvasWidth / 2;
        mDeleteBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sticker_ic_action_delete);
        mRotateBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sticker_ic_action_rotate);
        mZoomBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sticker_ic_action_newline);
        mTopBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sticker_ic_action_top);
        // Source rects cover each whole bitmap, so drawBitmap scales the full icon into the 20 dp
        // destination squares set below.
        mDeleteRect.set(0, 0, mDeleteBitmap.getWidth(), mDeleteBitmap.getHeight());
        mRotateRect.set(0, 0, mRotateBitmap.getWidth(), mRotateBitmap.getHeight());
        mZoomRect.set(0, 0, mZoomBitmap.getWidth(), mZoomBitmap.getHeight());
        mTopRect.set(0, 0, mTopBitmap.getWidth(), mTopBitmap.getHeight());
        int boxBounds = SizeUtils.dp2px(20);
        mDeleteDstRect = new RectF(0, 0, boxBounds, boxBounds);
        mRotateDstRect = new RectF(0, 0, boxBounds, boxBounds);
        mZoomDstRect = new RectF(0, 0, boxBounds, boxBounds);
        mTopDstRect = new RectF(0, 0, boxBounds, boxBounds);
        mHelpPaint.setColor(Color.LTGRAY);
        mHelpPaint.setStyle(Paint.Style.STROKE);
        mHelpPaint.setAntiAlias(true);
        mHelpPaint.setStrokeWidth(2);
        mHintPaint.setTextSize(SizeUtils.sp2px(12));
        mHintPaint.setColor(Color.WHITE);
        Rect rect = new Rect();
        mHintPaint.getTextBounds(editTitle, 0, editTitle.length(), rect);
        // Hint box is the hint string's measured bounds plus PADDING on every side; only its size
        // matters here, as drawContent moves it above the frame.
        mHintDestRect = new RectF(0, 0, rect.width() + PADDING * 2, rect.height() + PADDING * 2);
    }

    private ShotImageTextStyle copyTextStyle(ShotImageTextStyle textStyle) {
        ShotImageTextStyle mTextStyle = new ShotImageTextStyle();
        mTextStyle.setSize(textStyle.getSize());
        mTextStyle.setColor(textStyle.getColor());
        mTextStyle.setBorderColor(textStyle.getBorderColor());
        mTextStyle.setBorderWidth(textStyle.getBorderWidth());
        mTextStyle.setFontName(textStyle.getFontName());
        mTextStyle.setTypeface(textStyle.getTypeface());
        mTextStyle.setTypeFaceFilePath(textStyle.getTypeFaceFilePath());
        return mTextStyle;
    }

    public void edit(String text, ShotImageTextStyle textStyle, Paint.Align align) {
        mText = text;
        mTextStyle = copyTextStyle(textStyle);
        mTextAlign = align;
        setTextPaint(mCanvasWidth, mTextStyle, align);
    }

    public void changeTextStyle(ShotImageTextStyle textStyle, Paint.Align align) {
        mTextStyle = copyTextStyle(textStyle);
        mTextAlign = align;
        setTextPaint(mCanvasWidth, mTextStyle, align);
    }

    public String getText() {
        return mText;
    }

    public ShotImageTextStyle getTextStyle() {
        return mTextStyle;
    }

    public Paint.Align getmTextAlign() {
        return mTextAlign;
    }

    @Override
    public RectF getRotateDstRect() {
        return mRotateDstRect;
    }

    @Override
    public RectF getZoomDstRect() {
        return mZoomDstRect;
    }

    /**
     * 是否在删除按钮范围
     *
     * @param x
     * @param y
     * @return
     */
    @Override
    public boolean detectInDelete(float x, float y) {
        return mDeleteDstRect.contains(x, y);
    }

    /**
     * 是否在置顶范围内
     *
     * @param x
     * @param y
     * @return
     */
    @Override
    public boolean detectInSetTop(float x, float y) {
        return mTopDstRect.contains(x, y);
    }

    /**
     * 是否在添加按钮范围内
     *
     * @param x
     * @param y
     * @return
     */
    @Override
    public boolean detectInAddOne(float x, float y) {
        // Hit-tests mTopDstRect, the same top-right area as detectInSetTop.
        return mTopDstRect.contains(x, y);
    }

    /**
     * 是否在锁定按钮范围内
     *
     * @param x
     * @param y
     * @return
     */
    @Override
    public boolean detectInLocked(float x, float y) {
        return mTopDstRect.contains(x, y);
    }

    /**
     * 是否在旋转按钮范围
     *
     * @param x
     * @param y
     * @return 是否在旋转按钮范围
     */
    @Override
    public boolean detectInRotate(float x, float y) {
        return mRotateDstRect.contains(x, y);
    }

    /**
     * 是否在放大按钮范围
     *
     * @param x
     * @param y
     * @return
     */
    @Override
    public boolean detectInZoom(float x, float y) {
        return mZoomDstRect.contains(x, y);
    }

    /**
     * 判断是否在边框内
     *
     * @param x
     * @param y
     * @return
     */
    @Override
    public boolean detectInHelpBox(float x, float y) {
        Point point = new Point(0, 0);
        point.set((int) x, (int) y);
        // Turns the touch point back by the sticker angle about the frame centre, so an unrotated
        // rectangle test can be used; coordinates are truncated to int first.
        RectUtil.rotatePoint(point, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), -mRotateAngle);
        return mHelpBoxRect.contains(point.x, point.y);
    }

    /**
     * 绘制分图层文字
     *
     * @param canvas 画布
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        //处理拆分text
        parseText();
        //绘制
        drawContent(canvas);
    }

    private void drawContent(Canvas canvas) {
        // Must come first: drawText rebuilds mHelpBoxRect, which every button position below is
        // derived from.
        drawText(canvas);
        //按钮偏移
        int offsetSize = (int) (mDeleteDstRect.width()) >> 1;
        mDeleteDstRect.offsetTo(mHelpBoxRect.left - offsetSize, mHelpBoxRect.top - offsetSize);
        mRotateDstRect.offsetTo(mHelpBoxRect.right - offsetSize, mHelpBoxRect.bottom - offsetSize);
        mZoomDstRect.offsetTo(mHelpBoxRect.left - offsetSize, mHelpBoxRect.bottom - offsetSize);
        mTopDstRect.offsetTo(mHelpBoxRect.right - offsetSize, mHelpBoxRect.top - offsetSize);
        // Centres the hint box horizontally on the frame and sits its bottom edge on the frame's
        // top edge.
        mHintDestRect.offsetTo((mHelpBoxRect.left + mHelpBoxRect.right - mHintDestRect.width()) / 2, mHelpBoxRect.top - mHintDestRect.height());
        //旋转
        RectUtil.rotateRect(mDeleteDstRect, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), mRotateAngle);
        RectUtil.rotateRect(mRotateDstRect, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), mRotateAngle);
        RectUtil.rotateRect(mZoomDstRect, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), mRotateAngle);
        RectUtil.rotateRect(mTopDstRect, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), mRotateAngle);
        if (!isShowHelpBox) {
            return;
        }
        // Frame and hint are drawn in a rotated canvas; the buttons are drawn after restore
        // because their rects were already rotated above.
        canvas.save();
        canvas.rotate(mRotateAngle, mHelpBoxRect.centerX(), mHelpBoxRect.centerY());
        //绘制线条边框
        canvas.drawRoundRect(mHelpBoxRect, STICKER_BTN_HALF_SIZE, STICKER_BTN_HALF_SIZE, mHelpPaint);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#000000"));
        canvas.drawRect(mHintDestRect, paint);
        drawTextCenter(canvas, mHintPaint, editTitle, (int) mHintDestRect.centerX(), (int) mHintDestRect.centerY());
        canvas.restore();
        //绘制四边的按钮
        canvas.drawBitmap(mDeleteBitmap, mDeleteRect, mDeleteDstRect, null);
        canvas.drawBitmap(mRotateBitmap, mRotateRect, mRotateDstRect, null);
        canvas.drawBitmap(mZoomBitmap, mZoomRect, mZoomDstRect, null);
        canvas.drawBitmap(mTopBitmap, mTopRect, mTopDstRect, null);
    }

    /**
     * 设置水印框中心坐标
     *
     * @param x 屏幕上的X坐标
     * @param y 屏幕上的Y坐标
     */
    @Override
    public void setLayoutPos(int x, int y) {
        layout_x = x;
        layout_y = y;
    }

    //判断在中线
    @Override
    public boolean detectInCenterX(int halfWidth) {
        // True when the frame centre lies within 2 dp of half the given value.
        return mHelpBoxRect.centerX() >= halfWidth / 2f - SizeUtils.dp2px(2)
                && mHelpBoxRect.centerX() <= halfWidth / 2f + SizeUtils.dp2px(2);
    }

    @Override
    public boolean detectInCenterY(int halfHeight) {
        return mHelpBoxRect.centerY() >= halfHeight / 2f - SizeUtils.dp2px(2)
                && mHelpBoxRect.centerY() <= halfHeight / 2f + SizeUtils.dp2px(2);
    }

    @Override
    public void updateLayoutPos(float dx, float dy, int width, int height) {
        // Compound assignment on an int truncates the result; 100 + 1.7 becomes 101.
        layout_x += dx;
        // Snaps to the centre line when within 2 dp of it, giving a magnetic guide during drags.
        if (layout_x >= width / 2f - SizeUtils.dp2px(2)
                && layout_x <= width / 2f + SizeUtils.dp2px(2)) {
            layout_x = width / 2;
        }
        layout_y += dy;
        if (layout_y >= height / 2f - SizeUtils.dp2px(2)
                && layout_y <= height / 2f + SizeUtils.dp2px(2)) {
            layout_y = height / 2;
        }
    }


    @Override
    public float getTextRectWidth() {
        return mTextRect.width();
    }


    @Override
    public float getScale() {
        return mScale;
    }

    /**
     * 根据手指偏移量重新设置选择框
     *
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @param temWidth
     */
    @Override
    public void updateZoom(float x1, float y1, float x2, float y2, float temWidth) {
        //左右计算量
        float textWidth = temWidth + (float) ((x2 - x1) * Math.cos(Math.toRadians(mRotateAngle))
                + (y2 - y1) * Math.sin(Math.toRadians(mRotateAngle))) * 2 / mScale;
        // Existing line breaks are removed first so the whole text is rewrapped greedily to the
        // new width.
        String[] spiltStr = autoSplit(mText.replace("\n", ""), mTextPaint, textWidth);
        // Rebuilds mText from the wrapped lines with newline separators; parseText sees the new
        // string and re-splits it on the next draw.
        mText = "";
        for (int i = 0; i < spiltStr.length; i++) {
            String line = spiltStr[i];
            if (line != null) {
                mText += line;
                if (i < spiltStr.length - 1) mText += "\n";
            }
        }
    }

    //字符串分割
    private String[] autoSplit(String content, Paint p, float width) {
        ArrayList<String> strList = new ArrayList<>();
        if (p.measureText(content) > width) {
            int start = 0;
            for (int i = 0; i < content.length(); i++) {
                if (p.measureText(content.substring(start, i + 1)) > width) {
                    // When the first character of a line already overflows, the slice is empty and
                    // is not added, and start stays put.
                    if (!TextUtils.isEmpty(content.substring(start, i))) {
                        strList.add(content.substring(start, i));
                    }
                    start = i;
                }
            }
            // Adds the final partial line left after the loop.
            if (start < content.length() && !TextUtils.isEmpty(content.substring(start))) {
                strList.add(content.substring(start));
            }
        } else if (!TextUtils.isEmpty(content)) {
            strList.add(content);
        }
        String[] lines = new String[strList.size()];
        strList.toArray(lines);
        return lines;

    }

    /**
     * 更新旋转角度和放大比例
     *
     * @param dx
     * @param dy
     */
    @Override
    public void updateRotateAndZoom(float dx, float dy) {
        // Treats the drag as moving the rotate button around the frame centre: the angle between
        // the old and new centre-to-button vectors becomes the rotation, and their length ratio
        // becomes the zoom.
        float c_x = mHelpBoxRect.centerX();
        float c_y = mHelpBoxRect.centerY();
        float x = mRotateDstRect.centerX();
        float y = mRotateDstRect.centerY();
        float n_x = x + dx;
        float n_y = y + dy;
        float xa = x - c_x;
        float ya = y - c_y;
        float xb = n_x - c_x;
        float yb = n_y - c_y;

        float srcLen = (float) Math.sqrt(xa * xa + ya * ya);
        float curLen = (float) Math.sqrt(xb * xb + yb * yb);
        // Dot product over the product of lengths gives the cosine of the turned angle.
        float cos_b = (xa * xb + ya * yb) / (srcLen * curLen);
        // Float rounding can push the cosine just past ±1, where acos would return NaN, so such a
        // move is ignored.
        if (cos_b > 1 || cos_b < -1) {
            return;
        }
        float angle = (float) Math.toDegrees(Math.acos(cos_b));

        //B点的方向
        float calMatrix = xa * yb - xb * ya;// 行列式计算 确定转动方向
        int flag = calMatrix > 0 ? 1 : -1;
        angle = angle * flag;
        mRotateAngle = mRotateAngle + angle;
        float remainderAngle = Math.abs(mRotateAngle) % 90;
        // Rounds |angle|/90 half-up to get the nearest multiple of 90.
        int n = Integer.parseInt(new BigDecimal(Math.abs(mRotateAngle / 90)).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
        // Snaps to that multiple when within 2 degrees of it: 91.5 has remainder 1.5 and becomes
        // 90, 178.5 has remainder 88.5 and becomes 180, and -89 becomes -90.
        if (remainderAngle < 2 || remainderAngle > 88) {
            mRotateAngle = mRotateAngle > 0 ? n * 90 : -n * 90;
        }
        // Scale follows the button's distance from the centre: moving it from 100 px to 120 px
        // multiplies mScale by 1.2.
        mScale = mScale * curLen / srcLen;

    }

    @Override
    public void setRotate(float newRotate) {
        mRotateAngle = newRotate;
    }

    @Override
    public void setScale(float scale) {
        mScale = scale;
    }

    @Override
    public void showHelpBox(boolean show) {
        isShowHelpBox = show;
    }

    @Override
    public boolean getShowHelpBoxStatus() {
        return isShowHelpBox;
    }

    @Override
    public void drawText(Canvas canvas) {
        drawText(canvas, layout_x, layout_y, mScale, mRotateAngle);
    }

    private Rect drawTextCenter(Canvas canvas, Paint paint, String text, int cx, int cy) {
        paint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // FontMetrics top is negative, so this centres the glyph box on cy; top -40 and bottom 10
        // put the baseline at cy + 15.
        int baseline = cy - (fontMetrics.bottom + fontMetrics.top) / 2;
        canvas.drawText(text, cx, baseline, paint);
        return bounds;
    }

    /**
     * 绘制txt
     */
    public void drawText(Canvas canvas, int x, int y, float scale, float rotate) {
        // Nothing is measured or drawn, and mHelpBoxRect keeps its previous value, until parseText
        // has filled the rows.
        if (ListUtil.isEmpty(mTextContents)) {
            return;
        }
        mTextRect.set(0, 0, 0, 0);
        Rect rect = new Rect();
        Paint.FontMetricsInt fontMetrics = mTextPaint.getFontMetricsInt();
        // Row height comes from the font metrics, so every row gets the same step whatever glyphs
        // it contains.
        int textHeight = Math.abs(fontMetrics.top) + Math.abs(fontMetrics.bottom);
        int lineHeight = textHeight;
        for (int i = 0; i < mTextContents.size(); i++) {
            String textRow = mTextContents.get(i);
            mTextPaint.getTextBounds(textRow, 0, textRow.length(), rect);
            lineHeight = Math.max(textHeight, rect.height());
            // Empty rows measure zero height; giving them lineHeight keeps blank lines taking up
            // vertical space.
            if (rect.height() <= 0) {rect.set(0, 0 , 0, lineHeight);}
            RectUtil.rectAddV(mTextRect, rect, 0 , textHeight);
        }

        // Centres the measured text block on the given point, then pads it by PADDING on each side
        // to form the frame before scaling.
        int hLeft = x - mTextRect.width() / 2;
        int hTop = y - mTextRect.height() / 2;

        mTextRect.offset(hLeft, hTop);
        mHelpBoxRect.set(mTextRect.left - PADDING, mTextRect.top - PADDING, mTextRect.right + PADDING, mTextRect.bottom + PADDING);
        RectUtil.scaleRect(mHelpBoxRect,  scale);

        //旋转
        canvas.save();
        // Scale and rotation share the frame centre as pivot, so the text transforms in place
        // rather than drifting.
        canvas.scale(scale, scale, mHelpBoxRect.centerX(), mHelpBoxRect.centerY());
        canvas.rotate(rotate, mHelpBoxRect.centerX(), mHelpBoxRect.centerY());
        // Places the first row's vertical middle at lineHeight/2 below the text top; lineHeight
        // keeps the value computed for the last row and is also used as the row step.
        int baseline = mTextRect.top + lineHeight / 2 - (fontMetrics.bottom + fontMetrics.top) / 2;
        int anchorX = mTextRect.left;

        // Both paints carry the same alignment as mTextAlign, so the x anchor has to be the
        // matching left, centre or right edge of the block.
        if (mTextAlign == Paint.Align.LEFT) {
            anchorX = mTextRect.left;
        } else if (mTextAlign == Paint.Align.CENTER) {
            anchorX = mTextRect.centerX();
        } else if (mTextAlign == Paint.Align.RIGHT) {
            anchorX = mTextRect.right;
        }

        for (int i = 0; i < mTextContents.size(); i++) {
            String textRow = mTextContents.get(i);
            // Outline is drawn first so the filled text covers its inner half.
            canvas.drawText(textRow, anchorX, baseline, mBorderPaint);
            canvas.drawText(mTextContents.get(i), anchorX, baseline, mTextPaint);
            baseline = baseline + lineHeight;
        }
        canvas.restore();
    }

    private void parseText() {
        // Only re-splits when mText differs from the last split string, so repeated draws reuse
        // the rows.
        if (TextUtils.isEmpty(mText) || mText.equals(hasSpiltTxt)) {
            return;
        }
        hasSpiltTxt = mText;
        mTextContents.clear();
        // String.split drops trailing empty strings, so "a\n\n" gives just one row, "a".
        String[] txt = mText.split("\n");
        for (String aTxt : txt) {
            mTextContents.add(aTxt);
        }
    }

    /**
     * 计算实际文字大小
     *
     * @param width 画布宽度
     * @return 文字大小
     */
    private float getRealTxtSize(float size, float width) {
        // Unlisted screen size codes keep the 0.7 default.
        float scale = 0.7f;
        switch (mScreenSize) {
            case 0:
            case 2:
            case 4:
            case 7:
                scale = 0.7f;
                break;
            case 3:
            case 5:
                scale = 0.36f;
                break;
            case 1:
            case 6:
                scale = 0.28f;
                break;
            case 9:
            case 8:
                scale = 0.44f;
                break;
        }

        // Scales size relative to a 1080-pixel-wide canvas; size 26 with code 3 on a 540-pixel
        // canvas gives 26 × 0.36 × 540 / 1080 = 4.68.
        return size * scale * width / 1080.0f;

    }

    /**
     * 初始化文字画笔
     */
    public void setTextPaint(int width, ShotImageTextStyle textStyle, Paint.Align align) {
        if (textStyle != null) {
            // The style size is enlarged by 1.3 here, but the null-style branch below passes 12
            // without that factor.
            float textSize = getRealTxtSize(textStyle.getSize() * 1.3f, width);
            if (!TextUtils.isEmpty(textStyle.getColor())) {
                try {
                    // Colours are accepted with or without a leading '#'; a string that fails to
                    // parse leaves the previous colour on the paint.
                    if (!textStyle.getColor().contains("#")) {
                        mTextPaint.setColor(Color.parseColor("#" + textStyle.getColor()));
                    } else {
                        mTextPaint.setColor(Color.parseColor(textStyle.getColor()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(textStyle.getBorderColor())) {
                try {
                    if (!textStyle.getBorderColor().contains("#")) {
                        mBorderPaint.setColor(Color.parseColor("#" + textStyle.getBorderColor()));
                    } else {
                        mBorderPaint.setColor(Color.parseColor(textStyle.getBorderColor()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only a null border colour resets the outline to transparent; an empty string keeps
            // whatever colour the paint already had.
            if (textStyle.getBorderColor() == null) {
                mBorderPaint.setColor(Color.parseColor("#00000000"));
            }
            // Half the border width, since the stroke straddles the glyph edge and the fill drawn
            // afterwards covers its inner half.
            mBorderPaint.setStrokeWidth(textStyle.getBorderWidth() / 2f);
            mTextPaint.setTextSize(textSize);
            mBorderPaint.setTextSize(textSize);
            mTextPaint.setTextAlign(align);
            mBorderPaint.setTextAlign(align);
            try {
                // A custom font is used only when its file exists; otherwise both paints fall back
                // to the default typeface.
                if (!TextUtils.isEmpty(textStyle.getTypeFaceFilePath()) && new File(textStyle.getTypeFaceFilePath()).exists()) {
                    final Typeface typeface = Typeface.createFromFile(textStyle.getTypeFaceFilePath());
                    mTextPaint.setTypeface(typeface);
                    mBorderPaint.setTypeface(typeface);
                } else {
                    mTextPaint.setTypeface(Typeface.DEFAULT);
                    mBorderPaint.setTypeface(Typeface.DEFAULT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            float textSize = getRealTxtSize(12, width);
            mTextPaint.setTextSize(textSize);
            mBorderPaint.setTextSize(textSize);
            mTextPaint.setColor(Color.parseColor("#000000"));
            mBorderPaint.setColor(Color.parseColor("#00000000"));

        }
    }

    @Override
    public boolean isTheme() {
        return false;
    }

    @Override
    public TextControllerInfo saveInfo() {
        TextControllerInfo textInfo = new TextControllerInfo(TextControllerInfo.CONTROLLER_TYPE_TEXT);
        // parse text
        StringBuilder textBuilder = new StringBuilder();
        int size = this.mTextContents.size();
        for (int i = 0; i < size; i++) {
            String textRow = this.mTextContents.get(i);
            if (!TextUtils.isEmpty(textRow)) {
                textBuilder.append(textRow);
                if (i < size - 1) {
                    textBuilder.append("\n");
                }
            }
        }
        String text = textBuilder.toString();
        textInfo.setText(text);
        //textStyle
        textInfo.setTextStyle(mTextStyle);
        textInfo.setTextAlign(mTextAlign);
        //matrix
        textInfo.setLayoutX(layout_x);
        textInfo.setLayoutY(layout_y);
        textInfo.setRotateAngle(mRotateAngle);
        textInfo.setScale(mScale);
        textInfo.setScreenSize(mScreenSize);
        return textInfo;
    }


}
