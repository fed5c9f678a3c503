/*
 * Draws one image sticker, either an animated GIF played through Movie or a still bitmap, centred
 * at layout_x/layout_y and scaled and rotated about the centre of a padded frame. The constructor
 * decodes the file once and records its pixel size. Each drawText call recomputes the fitted image
 * rectangle and the frame mHelpBoxRect; drawContent then uses that frame to place the corner
 * button rectangles, and the hit tests read it. Because those rectangles are only refreshed while
 * drawing, hit tests reflect the last drawn frame. Touch handlers change position, scale and angle
 * through updateLayoutPos, updateRotateAndZoom, setRotate and setScale, and saveInfo records that
 * state.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextPaint;

import com.brareto.sticker_controller.util.RectUtil;
import com.brareto.utils_standard.util.SizeUtils;

public class GifBitmapController extends TextBaseController {

    /**
     * Pixel size of the decoded image. It stays 10 by 10 when decoding fails, and for non-GIF
     * files it holds the size after subsampling rather than the file's own size.
     */
    public int picRealHeight = 10;
    public int picRealWidth = 10;
    /**
     * 横坐标默认在中心点
     */
    public int layout_x = 0;
    /**
     * 纵坐标默认在中心点
     */
    public int layout_y = 0;
    /**
     * Fitted image rectangle in canvas coordinates, rebuilt on every drawText call; the still
     * bitmap is drawn into it.
     */
    private final Rect mTextRect = new Rect();

    /**
     * mTextRect grown by PADDING on each side and then scaled by mScale. Its centre is the pivot
     * for scaling, rotation and button placement, and the hit tests read it.
     */
    private final RectF mHelpBoxRect = new RectF();
    /**
     * Also used as the corner radius of the frame; PADDING puts 16 px of margin around the image.
     */
    public static final int STICKER_BTN_HALF_SIZE = 10;
    public static final int PADDING = STICKER_BTN_HALF_SIZE + 6;
    private final Paint mTextPaint;
    private final Bitmap mRotateBitmap;

    /**
     * 20 dp button squares, replaced in the constructor and moved each frame onto the frame's
     * bottom-right (rotate) and bottom-left (zoom) corners.
     */
    private RectF mRotateDstRect = new RectF();
    private RectF mZoomDstRect = new RectF();
    private final Rect mRotateRect = new Rect();
    /**
     * Multiplied into the frame size and the canvas scale in drawText; 1.0 draws at the fitted
     * size.
     */
    public float mScale;//拉伸的比例
    private final Context mContext;
    private final String mBitmapPath;
    private Bitmap bitmap;
    private Movie movie;
    /**
     * Degrees, as Canvas.rotate takes them; positive values turn clockwise on screen.
     */
    public float mRotateAngle = 0;
    private boolean isShowHelpBox = true;
    private final Paint mHelpPaint;
    private final int mCanvasWidth;
    /**
     * Chooses which canvas side limits the fit in drawText.
     */
    private boolean mIsFullScreenType = false;//是否是全幅作品类型


    public GifBitmapController(Context context, int canvasWidth, String bitmapPath, boolean fullScreenType) {
        mTextPaint = new TextPaint();
        mScale = 1.0f;
        mContext = context;
        mCanvasWidth = canvasWidth;
        mBitmapPath = bitmapPath;
        // The decode path is chosen by the extension after the last dot, compared ignoring case.
        // GIFs go to Movie on API 23 and up, and to a single bitmap below that. Every other format
        // is subsampled below.
        if (".gif".equalsIgnoreCase(bitmapPath.substring(bitmapPath.lastIndexOf(".")))) {
            isGif = true;
            if (isSupportMovie()) {
                movie = Movie.decodeFile(bitmapPath);
                if (movie != null) {
                    picRealWidth = movie.width();
                    picRealHeight = movie.height();
                }
            } else {
                bitmap = BitmapFactory.decodeFile(bitmapPath);
                if (bitmap != null) {
                    picRealWidth = bitmap.getWidth();
                    picRealHeight = bitmap.getHeight();
                }
            }
        } else {
            isGif = false;
            // The first pass decodes bounds only, so the size is learned without loading the
            // pixels.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(bitmapPath, options);
            int preWidth = options.outWidth;
            int preHeight = options.outHeight;
            options.inSampleSize = 1;
            // The sample size is four times the longer side over the canvas width, floored by
            // integer division. For example, a 4000 px side on a 1080 canvas gives 16000 / 1080 =
            // 14, and BitmapFactory then uses a power of two at or below that value.
            if (preWidth > preHeight) {
                options.inSampleSize = preWidth * 4 / canvasWidth;
            } else {
                options.inSampleSize = preHeight * 4 / canvasWidth;
            }
            // Images whose longer side is under a quarter of the canvas width give 0 here, which
            // is raised to 1 (no subsampling).
            if (options.inSampleSize < 1) {
                options.inSampleSize = 1;
            }
            // ARGB_8888 keeps the alpha channel, so transparent pixels are kept.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(bitmapPath, options);
            if (bitmap != null) {
                picRealWidth = bitmap.getWidth();
                picRealHeight = bitmap.getHeight();
            }
        }
        // Both coordinates start at half the canvas width, so the sticker centre begins on the
        // horizontal middle.
        layout_x = layout_y = canvasWidth / 2;


        mIsFullScreenType = fullScreenType;//是否是全幅类型作品
        // This is the one corner icon drawn by drawContent; mRotateRect covers its full source
        // area.
        mRotateBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sticker_ic_set_width_and_height);
        mRotateRect.set(0, 0, mRotateBitmap.getWidth(), mRotateBitmap.getHeight());
        int btnSize = SizeUtils.dp2px(20);
        mRotateDstRect = new RectF(0, 0, btnSize, btnSize);
        mZoomDstRect = new RectF(0, 0, btnSize, btnSize);

        mHelpPaint = new Paint();
        mHelpPaint.setColor(0xffcccccc);
        mHelpPaint.setStyle(Paint.Style.STROKE);
        mHelpPaint.setAntiAlias(true);
        mHelpPaint.setStrokeWidth(2.0f);
    }

    /**
     * Movie is only used from API 23 (M); below that, GIFs are shown as a still bitmap.
     */
    private boolean isSupportMovie() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    public boolean isTheme() {
        return false;
    }

    public RectF getRotateDstRect() {
        return mRotateDstRect;
    }


    /**
     * Returns null even though mZoomDstRect is repositioned each frame, so callers get no zoom
     * target from here.
     */
    @Override
    public RectF getZoomDstRect() {
        return null;
    }

    public float getTextRectWidth() {
        return 0;
    }

    /**
     * 检测是否在旋转把手的方框内
     */
    public boolean detectInRotate(float x, float y) {
        // mRotateDstRect is last set by drawContent, so this test follows the previously drawn
        // frame.
        return mRotateDstRect.contains(x, y);
    }

    /**
     * Zoom, lock, add-one, set-top and delete hits all report false for this sticker. Among the
     * hit tests, only the frame, the rotate button and the centre-line checks can return true.
     */
    public boolean detectInZoom(float x, float y) {
        return false;
    }


    /**
     * 检测是否在周围矩形的框内
     */
    public boolean detectInHelpBox(float x, float y) {
        // The touch point is truncated to int and passed to RectUtil.rotatePoint with the negated
        // angle about the frame centre, before the axis-aligned contains test.
        Point point = new Point(0, 0);
        point.set((int) x, (int) y);
        RectUtil.rotatePoint(point, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), -mRotateAngle);
        return mHelpBoxRect.contains(point.x, point.y);
    }

    public float getScale() {
        return mScale;
    }

    @Override
    public boolean detectInLocked(float x, float y) {
        return false;
    }

    @Override
    public boolean detectInAddOne(float x, float y) {
        return false;
    }

    @Override
    public boolean detectInSetTop(float x, float y) {
        return false;
    }

    public boolean detectInCenterX(int screenWidth) {
        // True when the frame centre lies within dp2px(2) of the screen middle on either side. For
        // example, on a 1080 wide screen where 2 dp is 6 px, this means 534 to 546.
        if (mHelpBoxRect.centerX() >= screenWidth / 2f - SizeUtils.dp2px(2) && mHelpBoxRect.centerX() <= screenWidth / 2f + SizeUtils.dp2px(2)) {
            return true;
        }
        return false;
    }

    public boolean detectInCenterY(int screenHeight) {
        if (mHelpBoxRect.centerY() >= screenHeight / 2f - SizeUtils.dp2px(2) && mHelpBoxRect.centerY() <= screenHeight / 2f + SizeUtils.dp2px(2)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean detectInDelete(float x, float y) {
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawContent(canvas);
    }

    public void drawContent(Canvas canvas) {
        drawText(canvas);
        // Half the button width, so each button is centred on its corner. drawText must run first,
        // since it refreshes mHelpBoxRect.
        int offset = (int) mRotateDstRect.width() >> 1;//按钮的一半
        mRotateDstRect.offsetTo(mHelpBoxRect.right - offset, mHelpBoxRect.bottom - offset);
        mZoomDstRect.offsetTo(mHelpBoxRect.left - offset, mHelpBoxRect.bottom - offset);
        // Button positions are updated before the help-box check, so they keep following the frame
        // even while it is hidden.
        RectUtil.rotateRect(mRotateDstRect, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), mRotateAngle);//旋转的rectF随着矩形更改而而更改。
        RectUtil.rotateRect(mZoomDstRect, mHelpBoxRect.centerX(), mHelpBoxRect.centerY(), mRotateAngle);

        if (!isShowHelpBox)
            return;

        // The frame is rotated with the canvas, while the button bitmap is drawn unrotated at its
        // already rotated position.
        canvas.save();
        canvas.rotate(mRotateAngle, mHelpBoxRect.centerX(), mHelpBoxRect.centerY());
        canvas.drawRoundRect(mHelpBoxRect, STICKER_BTN_HALF_SIZE, STICKER_BTN_HALF_SIZE, mHelpPaint);//绘制图片周围的矩形框
        canvas.restore();

        //绘制旋转缩放按钮
        canvas.drawBitmap(mRotateBitmap, mRotateRect, mRotateDstRect, null);
    }

    public void updateZoom(float x, float y, float firstX, float firstY, float textRectWidth) {


    }

    public void updateLayoutPos(float dx, float dy, int screenWidth, int screenHeight) {
        // The int += float compound assignment drops the fraction of each move. A centre that
        // lands within dp2px(2) of the screen middle snaps to it, on each axis separately.
        layout_x += dx;
        if (layout_x >= screenWidth / 2f - SizeUtils.dp2px(2) && layout_x <= screenWidth / 2f + SizeUtils.dp2px(2))
            layout_x = screenWidth / 2;
        layout_y += dy;
        if (layout_y >= screenHeight / 2f - SizeUtils.dp2px(2) && layout_y <= screenHeight / 2f + SizeUtils.dp2px(2))
            layout_y = screenHeight / 2;
    }

    public void updateRotateAndZoom(float dx, float dy) {

        // Scale follows the drag of the rotate button: it is multiplied by the button's distance
        // from the frame centre after the move divided by its distance before. For example, a
        // button 100 px from the centre dragged to 150 px multiplies mScale by 1.5. Only mScale
        // changes here; the angle comes through setRotate.
        float centerX = mHelpBoxRect.centerX();
        float centerY = mHelpBoxRect.centerY();

        float x = mRotateDstRect.centerX();
        float y = mRotateDstRect.centerY();

        //旋转按钮中心相对图片中心的偏移，移动前后的距离之比即缩放值
        float xa = x - centerX;
        float ya = y - centerY;

        float xb = dx + mRotateDstRect.centerX() - centerX;
        float yb = dy + mRotateDstRect.centerY() - centerY;

        float srcLen = (float) Math.sqrt(xa * xa + ya * ya);
        float curLen = (float) Math.sqrt(xb * xb + yb * yb);
        mScale = mScale * curLen / srcLen;

    }

    public void setRotate(float rotateAngle) {
        this.mRotateAngle = rotateAngle;
    }

    public void setLayoutPos(int x, int y) {
        this.layout_x = x;
        this.layout_y = y;
    }

    public void setScale(float scale) {
        this.mScale = scale;
    }

    /**
     * Hides only the frame and button drawing; the button rectangles are still repositioned in
     * drawContent.
     */
    public void showHelpBox(boolean isShow) {
        isShowHelpBox = isShow;
    }

    public boolean getShowHelpBoxStatus() {
        return isShowHelpBox;
    }

    /**
     * Draws with the stored position, scale and angle.
     */
    public void drawText(Canvas canvas) {
        drawText(canvas, layout_x, layout_y, mScale, mRotateAngle);
    }

    /**
     * Set in the constructor from the file extension; drawText combines it with isSupportMovie to
     * pick the Movie or the bitmap path.
     */
    private boolean isGif = true;

    /**
     * uptimeMillis of the first Movie frame; 0 until a frame has been drawn.
     */
    private long movieStart = 0;

    public void drawText(Canvas canvas, int x, int y, float scale, float rotateAngle) {
        // When the decoder for the chosen path produced nothing, nothing is drawn and mTextRect
        // and mHelpBoxRect keep their old values.
        if (isGif && isSupportMovie() && movie == null) {
            return;
        }
        if (isGif && !isSupportMovie() && bitmap == null) {
            return;
        }
        if (!isGif && bitmap == null) {
            return;
        }
        int targetDstWidth = picRealWidth;
        int targetDstHeight = picRealHeight;
        // If either side exceeds half the canvas, the image is fitted into half the canvas.
        // Full-screen type takes half the canvas width unless the height would then exceed half
        // the canvas height, the other type half the canvas height unless the width would exceed
        // half the canvas width. On 1080 x 1920 both give 540 x 270 for 800 x 400, and 320 x 960
        // for 400 x 1200.
        if (picRealWidth > canvas.getWidth() / 2 || picRealHeight > canvas.getHeight() / 2) {
            if (mIsFullScreenType) {//指定宽，高度自适应
                targetDstWidth = Math.min(canvas.getWidth() / 2, (picRealWidth * (canvas.getHeight() / 2)) / picRealHeight);
                targetDstHeight = (picRealHeight * targetDstWidth) / picRealWidth;
            } else {//指定高，宽度自适应
                targetDstHeight = Math.min(canvas.getHeight() / 2, (picRealHeight * (canvas.getWidth() / 2)) / picRealWidth);
                targetDstWidth = (picRealWidth * targetDstHeight) / picRealHeight;
            }
        }
        // The fitted rect starts at the origin and is then shifted so its centre sits on (x, y).
        // With odd sizes the extra pixel falls to the right or bottom: a width of 5 at x = 100
        // spans 98 to 103.
        mTextRect.set(0, 0, targetDstWidth, targetDstHeight);

        //根据中心点调整图片粘贴的位置 让中心点在指定的坐标点
        x = x - mTextRect.width() / 2;
        y = y - mTextRect.height() / 2;
        mTextRect.offset(x, y);

        // Padding is added before scaling, so the 16 px margin grows with mScale too.
        mHelpBoxRect.set(mTextRect.left - PADDING, mTextRect.top - PADDING,
                mTextRect.right + PADDING, mTextRect.bottom + PADDING);
        RectUtil.scaleRect(mHelpBoxRect, scale);//按比例缩放rect
        // The canvas is scaled, then rotated, about the scaled frame's centre; restore at the end
        // undoes both so later drawing is unaffected.
        canvas.save();
        //按照中心点缩放
        canvas.scale(scale, scale, mHelpBoxRect.centerX(), mHelpBoxRect.centerY());
        canvas.rotate(rotateAngle, mHelpBoxRect.centerX(), mHelpBoxRect.centerY());
        if (isGif && isSupportMovie()) {
            //gif的动画播放
            long now = SystemClock.uptimeMillis();
            // 0 means no frame has been drawn yet. The clock here is the time since boot in ms,
            // not counting deep sleep.
            if (movieStart == 0) {
                movieStart = now;
            }
            if (movie != null) {
                // Movie draws at its real pixel size, so this extra scale shrinks it to
                // mTextRect's size. The offsets below centre the unscaled movie on the same pivot.
                canvas.scale(targetDstWidth / (float) picRealWidth, targetDstHeight / (float) picRealHeight,
                        mHelpBoxRect.centerX(), mHelpBoxRect.centerY());
                int duration = movie.duration();
                // Frame time loops over the duration: for example, 3000 ms after the first frame
                // with a 1200 ms movie gives 600. A zero duration would make the modulo divide by
                // zero, so frame 0 is shown instead.
                if (duration > 0) {
                    int realTime = (int) ((now - movieStart) % duration);
                    movie.setTime(realTime);
                    // The movie is centred on the box and scaled above to the size of mTextRect.
                    movie.draw(canvas, mHelpBoxRect.centerX() - picRealWidth / 2, mHelpBoxRect.centerY() - picRealHeight / 2);
                } else {
                    movie.setTime(0);
                    movie.draw(canvas, mHelpBoxRect.centerX() - picRealWidth / 2, mHelpBoxRect.centerY() - picRealHeight / 2);
                }
            }
        } else {
            // On the still path, the whole bitmap is stretched into mTextRect under the canvas
            // scale and rotation; a new source Rect is allocated on each draw.
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), mTextRect, mTextPaint);
        }
        canvas.restore();
    }

    @Override
    public TextControllerInfo saveInfo() {
        // Stores the real size as decoded, so for subsampled images the saved width and height are
        // the reduced ones.
        TextControllerInfo result = new TextControllerInfo(TextControllerInfo.CONTROLLER_TYPE_GIF);
        result.setBitmapPath(mBitmapPath);
        result.setLayoutX(layout_x);
        result.setLayoutY(layout_y);
        result.setRealWidth(picRealWidth);
        result.setRealHeight(picRealHeight);
        result.setRotateAngle(mRotateAngle);
        result.setScale(mScale);
        result.setIsFullScreenType(mIsFullScreenType);
        return result;
    }
}
