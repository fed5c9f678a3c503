/*
 * Holds a base touch listener that follows one gesture from down, through moves, to up or cancel.
 * A VelocityTracker is fed every event and freed at stop. down records the start and last points.
 * move fixes the direction once the slop is passed and reports step and total deltas. stop reports
 * the totals and the fling velocity, then resets the direction. Subclasses supply the three
 * callbacks.
 */
package com.brareto.utils_standard.util;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

public class TouchUtils {

    /**
     * Turns a view's touches into down, move and stop calls. Positions are raw screen pixels; a
     * move is reported only once the finger has gone past the touch slop, and its direction
     * (1 left, 2 up, 4 right, 8 down) is fixed by that first step. Whatever a call returns is
     * what the touch listener returns.
     */
    public abstract static class OnTouchUtilsListener implements View.OnTouchListener {

        /**
         * UNKNOWN means no move has passed the slop since the last down; stop then receives it, as
         * for a tap.
         */
        private static final int UNKNOWN = 0;
        private static final int LEFT = 1;
        private static final int UP = 2;
        private static final int RIGHT = 4;
        private static final int DOWN = 8;

        /**
         * downX and downY anchor the totals; lastX and lastY are the last reported move, for the
         * step deltas.
         */
        private int downX;
        private int downY;
        private int lastX;
        private int lastY;
        private int direction;
        private VelocityTracker velocityTracker;

        public abstract boolean onDown(View view, int x, int y, MotionEvent event);

        public abstract boolean onMove(View view, int direction, int x, int y, int dx, int dy, int totalX, int totalY, MotionEvent event);

        public abstract boolean onStop(View view, int direction, int x, int y, int totalX, int totalY, int vx, int vy, MotionEvent event);

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Obtained lazily, so the first event after a stop gets a fresh tracker.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            // Every event is added before dispatch, the down included, so the velocity at stop
            // covers the whole gesture.
            velocityTracker.addMovement(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    return down(v, event);
                case MotionEvent.ACTION_MOVE:
                    return move(v, event);
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    return stop(v, event);
                // Other actions, such as a second pointer going down, are not consumed.
                default:
                    return false;
            }
        }

        private boolean down(View view, MotionEvent event) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            downX = lastX = x;
            downY = lastY = y;
            direction = UNKNOWN;
            return onDown(view, x, y, event);
        }

        private boolean move(View view, MotionEvent event) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            if (direction == UNKNOWN) {
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                int totalX = x - downX;
                int totalY = y - downY;
                // Inside the slop the move is consumed but onMove is not called, and lastX is not
                // updated. With a slop of 8, a finger at 5 px right and then at 10 px right gives
                // a first dx of 10.
                if (Math.abs(totalX) < slop && Math.abs(totalY) < slop) {
                    return true;
                }
                // Ties go horizontal: totalX 10 with totalY -10 gives RIGHT.
                if (Math.abs(totalX) >= Math.abs(totalY)) {
                    direction = totalX < 0 ? LEFT : RIGHT;
                } else {
                    direction = totalY < 0 ? UP : DOWN;
                }
            }
            // dx and dy run from the last reported point; the totals run from the down point.
            boolean result = onMove(view, direction, x, y, x - lastX, y - lastY, x - downX, y - downY, event);
            lastX = x;
            lastY = y;
            return result;
        }

        private boolean stop(View view, MotionEvent event) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            int vx = 0;
            int vy = 0;
            if (velocityTracker != null) {
                // Velocity is in pixels per second (1000 ms units), capped at the system's maximum
                // fling velocity.
                velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.get(view.getContext()).getScaledMaximumFlingVelocity());
                vx = (int) velocityTracker.getXVelocity();
                vy = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
            }
            boolean result = onStop(view, direction, x, y, x - downX, y - downY, vx, vy, event);
            // Cleared so that the next gesture starts undecided.
            direction = UNKNOWN;
            return result;
        }
    }
}
