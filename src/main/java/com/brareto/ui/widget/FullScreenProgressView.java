/*
 * Draws a circular progress ring: a translucent grey full circle, a gradient arc over it that
 * sweeps clockwise from twelve o'clock in proportion to mProgress / mMaxProgress, and an optional
 * centered percentage label. The geometry is recomputed from the measured size on every draw, and
 * the setters only store values, so callers must invalidate the view to see a change.
 */
package com.brareto.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.brareto.ui.R;
import com.brareto.utils_standard.util.SizeUtils;

public class FullScreenProgressView extends View {
    private final RectF mRectF;
    private final Paint mPaint;
    private final Paint mTxtPaint;
    private final Context mContext;
    /**
     * Gradient stops for the progress arc, running from the top of the view to the bottom.
     */
    private int[] RATE_COLORS = {0xFF3992FF, 0xFF68DFFF};
    private int mCircleLineStrokeWidth = 16;
    private int mTxtStrokeWidth = 10;
    private int mRectFPadding = 100;
    private float mProgress;
    private float mMaxProgress;
    private float mWidth, mHeight;
    private boolean mIfDrawText = true;

    public FullScreenProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the CircleProgressView attributes: ui_progress_line_width defaults to 4 dp, and
        // any nonzero ui_progress_text_visibility hides the label.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        float lineWidth = array.getDimension(R.styleable.CircleProgressView_ui_progress_line_width, SizeUtils.dp2px(4));
        int textVisibility = array.getInt(R.styleable.CircleProgressView_ui_progress_text_visibility, 0);
        if (textVisibility != 0) {
            mIfDrawText = false;
        }
        array.recycle();

        this.mContext = context;
        mRectF = new RectF();
        mPaint = new Paint();
        mTxtPaint = new Paint();
        this.mCircleLineStrokeWidth = (int) lineWidth;
        this.mTxtStrokeWidth = SizeUtils.dp2px(10);
        // The padding replaces the field default of 100 with 20 dp.
        this.mRectFPadding = SizeUtils.dp2px(20);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Insets the arc's box by the padding plus half the stroke so the outer edge of the stroke
        // stays inside the view.
        mRectF.left = mCircleLineStrokeWidth / 2 + mRectFPadding; // 左上角x
        mRectF.top = mCircleLineStrokeWidth / 2 + mRectFPadding; // 左上角y
        mRectF.right = mWidth - mCircleLineStrokeWidth / 2 - mRectFPadding; // 右下角x
        mRectF.bottom = mHeight - mCircleLineStrokeWidth / 2 - mRectFPadding; // 右下角y

        if (mIfDrawText) {
            // 普通写字
            mTxtPaint.setAntiAlias(true);
            mTxtPaint.setStrokeWidth(mTxtStrokeWidth);
            String txt = (int) mProgress + "%";
            // The label size is a quarter of the view height, and a baseline at half height plus a
            // third of the text size roughly centers the glyphs. The label shows mProgress itself
            // truncated to an int, so progress 50 of max 200 reads 50% while the arc sweeps 90
            // degrees.
            float textSize = mHeight / 4;
            mTxtPaint.setTextSize(textSize);
            int txtWidth = (int) mTxtPaint.measureText(txt, 0, txt.length());
            mTxtPaint.setStyle(Paint.Style.FILL);
            mTxtPaint.setColor(Color.WHITE);
            canvas.drawText(txt, mWidth / 2 - txtWidth / 2, mHeight / 2 + textSize / 3, mTxtPaint);
        }

        // 画灰色完整的圆形，在底层
        mPaint.setAntiAlias(true);
        // 设置画笔的颜色为灰色
        mPaint.setColor(Color.parseColor("#45979797"));
        mPaint.setStrokeWidth(mCircleLineStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // mPaint is reused across draws and still holds the gradient shader from the previous
        // progress arc, so the shader is cleared before the grey ring is drawn.
        mPaint.setMaskFilter(null);
        mPaint.setShader(null);
        canvas.drawArc(mRectF, -90, 360, false, mPaint);
        // 画剩余的进度条
        float allLength = 360;
        // A fraction, not an angle: a max of 0 or less draws no arc, and 30 of 120 gives 0.25, a
        // 90 degree sweep.
        float currentAngle = mMaxProgress > 0 ? (mProgress / mMaxProgress) : 0;
        // 设置画笔的颜色为红色,那就画完整的进度0，其实，这里画不画都行
        mPaint.setColor(Color.RED);
        Shader mShader = new LinearGradient(mWidth / 2, 0, mWidth / 2, mHeight, RATE_COLORS, null, Shader.TileMode.REPEAT);
        mPaint.setShader(mShader);
        // 画出进度条
        canvas.drawArc(mRectF, -90, allLength * currentAngle, false, mPaint);
    }

    public float getProgress() {
        return mProgress;
    }

    /**
     * Stores the value only; the view is not redrawn until invalidate is called.
     */
    public void setProgress(float progress) {
        this.mProgress = progress;
    }

    public float getMaxProgress() {
        return mMaxProgress;
    }

    public void setMaxProgress(float maxProgress) {
        this.mMaxProgress = maxProgress;
    }
}
