/*
 * Forwards scroll changes to one listener along with a drag flag. onTouchEvent sets the flag on
 * down or move and clears it on up or cancel. The listener also hears onTouchStatus(false) when a
 * touch starts and onTouchStatus(true) when it ends, so it can act when the finger lifts.
 */
package com.brareto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports its scrolls, and whether the finger is on it, to one listener.
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {

    private ScrollViewListener scrollViewListener;
    private boolean isDrag;

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isDrag = true;
                // Only the down reports the touch start, not each move, so onTouchStatus(false)
                // comes once per gesture.
                if (scrollViewListener != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    scrollViewListener.onTouchStatus(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDrag = false;
                if (scrollViewListener != null) {
                    scrollViewListener.onTouchStatus(true);
                }
                break;
        }
        // The event always goes on to HorizontalScrollView, so this tracking never changes how
        // scrolling behaves.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            // isDrag is read at the moment of each scroll, so scrolls that happen after the up
            // arrive with false.
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY, isDrag);
        }
    }

    public interface ScrollViewListener {
        /**
         * isDrag is true while the finger moves the view, false for scrolls made in code or by a
         * fling after the finger is up.
         */
        void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldX, int oldY, boolean isDrag);

        /**
         * The empty default lets listeners implement only onScrollChanged.
         */
        default void onTouchStatus(boolean isActionUp) {
        }
    }
}
