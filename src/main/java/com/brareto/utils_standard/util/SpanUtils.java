package com.brareto.utils_standard.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Builds styled text for a TextView: each setter styles the text of the last {@link #append}.
 * {@link #create()} puts the text on the view.
 */
public class SpanUtils {

    private final TextView mTextView;
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private int mStart;
    private boolean mHasClick;

    private SpanUtils(TextView textView) {
        mTextView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        mStart = mBuilder.length();
        mBuilder.append(text);
        return this;
    }

    /**
     * 设置字体尺寸（单位：px）
     */
    public SpanUtils setFontSize(int size) {
        return span(new AbsoluteSizeSpan(size, false));
    }

    public SpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    /**
     * 设置点击事件: the text takes {@code color}, is underlined when {@code underlineText}, and
     * the view is made to pass clicks to it.
     */
    public SpanUtils setClickSpan(final int color, final boolean underlineText, final View.OnClickListener listener) {
        mHasClick = true;
        return span(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(color);
                paint.setUnderlineText(underlineText);
            }

            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }
        });
    }

    public SpannableStringBuilder create() {
        if (mHasClick) {
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        mTextView.setText(mBuilder);
        return mBuilder;
    }

    private SpanUtils span(Object what) {
        mBuilder.setSpan(what, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
