/*
 * An EditText that draws needCont short red underline segments just past the end of its text, for
 * example as blanks to be filled in. Lines are drawn before super.onDraw, so the text paints over
 * them.
 */
package com.prilatia.shortdramapush.video_edit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.brareto.utils_standard.util.SizeUtils;

public class LinedEditText extends AppCompatEditText {
    private Paint linePaint;
    private int paperColor;
    private float margin;
    private float letterSpacing = SizeUtils.dp2px(2);
    /**
     * Number of blank segments to draw. With the default of 0 the loop draws no lines.
     */
    private int needCont = 0;


    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        linePaint = new Paint();
        linePaint.setColor(Color.RED);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(SizeUtils.dp2px(2));
    }

    public int getNeedCont() {
        return needCont;
    }

    public void setNeedCont(int needCont) {
        this.needCont = needCont;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(paperColor); //Set background color

        int actualHeight = getHeight(); //获取控件的高度
        int textHeight = getLineHeight(); //获取行高
        // For example, a 300px-high view with 40px lines fits 300 / 40 + 1 = 8 rows. The larger of
        // this and the real line count is used.
        int fitLineNum = actualHeight / textHeight + 1; //理论上能够放得下的行数
        int lineCount = getLineCount();
        int lineNum = lineCount < fitLineNum ? fitLineNum : lineCount;// 取大值
        int top0 = getCompoundPaddingTop(); // 获取顶部的距离
        Editable text = getText();
        int len = 0;
        if (text != null) {
            len = text.length();
        }
        float textSize = getTextSize();
        for (int i = 0; i < lineNum; i++) {
            int y = top0 + textHeight;
            canvas.save();
            for (int j = 0; j < needCont; j++) {
                // Segment j runs from (len + j) * textSize plus the gap to (len + 1 + j) *
                // textSize. With 3 characters and a 40px text size, the first segment spans 120 +
                // gap to 160. x does not depend on the row, so each row repeats the same
                // positions.
                float x = (len + j) * textSize + letterSpacing;
                float x3 = (len + 1 + j) * textSize;
                canvas.drawLine(x, y, x3, y, linePaint); //画线
            }
            top0 = y;

        }

        super.onDraw(canvas);
        canvas.restore();
    }
}
