/*
 * A View that fills a centred circle with one colour. The colour comes from a styled attribute or
 * from setColor and defaults to 0, which is transparent.
 */
package com.brareto.caption_property.bean;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brareto.caption_property.R;

//自定义圆形颜色View

public class RoundColorView extends View {
    private Paint mPaintIn; //画圆的画笔，画内部实心的颜色
    private int COLOR_CIRCLE = 0; //定义变量，记录圆的颜色，默认为透明

    public RoundColorView(Context context) {
        super(context);
        init();
    }

    public RoundColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // If the attribute is absent, the colour falls back to 0.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.anim_video_CustomRoundColorView);
            //拿到对应自定义属性的名称后就可以去进行相应的设置了，主要用下面的get类型方法。
            COLOR_CIRCLE = typedArray.getColor(R.styleable.anim_video_CustomRoundColorView_anim_video_color, 0);
            // A TypedArray must be recycled once read, because it comes from a shared pool.
            typedArray.recycle();
        }
        init();
    }

    private void init() {
        mPaintIn = new Paint();
        mPaintIn.setAntiAlias(true);
    }

    //设置颜色
    public void setColor(int color) {
        this.COLOR_CIRCLE = color;
        // Forces onDraw to run again with the new colour.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //1.先画内部实心的颜色圆
        mPaintIn.setStyle(Paint.Style.FILL);
        mPaintIn.setColor(COLOR_CIRCLE);
        // The shorter side sets the radius. A 100×60 view gets radius 30, centred at (50, 30), so
        // the circle never overflows the bounds.
        int radius = Math.min(getWidth(), getHeight()) / 2;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaintIn);
    }
}
