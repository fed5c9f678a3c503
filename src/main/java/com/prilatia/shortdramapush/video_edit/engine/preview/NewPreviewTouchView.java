/*
 * Reads raw touches and reports them as a gesture stream: a down, then per-move single-finger
 * steps or two-finger angle and scale changes, then a click if the finger stayed within the touch
 * slop, then an up. lastX/lastY hold the first finger's previous position and lastX2/lastY2 the
 * second's, with -1 meaning no second finger. Each move updates them, so every reported change is
 * incremental. A second finger always ends click status for the gesture.
 */
package com.prilatia.shortdramapush.video_edit.engine.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class NewPreviewTouchView extends View {
    private OnPreviewTouchAction action;
    private boolean doubleFinger;

    /**
     * Set once the gesture leaves click range, either by movement past the touch slop or by a
     * second finger.
     */
    private boolean moveOutClick;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private float lastX2;
    private float lastY2;

    public NewPreviewTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float nowX = event.getX();
        float nowY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                moveOutClick = false;
                lastX = nowX;
                downX = nowX;
                lastY = nowY;
                downY = nowY;
                // -1 marks that no second finger is tracked.
                lastX2 = -1;
                lastY2 = -1;
                if (action != null) {
                    action.onDown(event.getX(), event.getY());
                }
            }
            break;

            case MotionEvent.ACTION_POINTER_DOWN: //第二个手指进入
                doubleFinger = true;
                moveOutClick = true;
                // If the new finger took index 0, the finger already tracked becomes the second
                // one, and the new finger is read from index 0.
                if (event.getActionIndex() == 0) {
                    lastX2 = lastX;
                    lastY2 = lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                } else {
                    lastX2 = event.getX(1);
                    lastY2 = event.getY(1);
                }

                break;

            case MotionEvent.ACTION_POINTER_UP: //第二根手指抬起
                // The remaining finger becomes the only tracked one, and -1 switches moves back to
                // single-finger mode. moveOutClick stays set, so no click follows.
                if (event.getActionIndex() == 0) { //第一个手指抬起
                    lastX = lastX2;
                    lastY = lastY2;
                    lastX2 = -1;
                    lastY2 = -1;
                } else { //第二个手指抬起
                    lastX = event.getX();
                    lastY = event.getY();
                    lastX2 = -1;
                    lastY2 = -1;
                }
                break;

            case MotionEvent.ACTION_MOVE: {

                // Each step compares the line between the two fingers before and after: the angle
                // change gives rotation and the length ratio gives scale. For example, fingers 100
                // px apart moving to 150 px give 1.5.
                if (lastX2 != -1 && lastY2 != -1 && event.getPointerCount() >= 2) { //第二指尖进入，双指缩放旋转
                    float nowX2 = event.getX(1);
                    float nowY2 = event.getY(1);
                    float angel = calculateAngleBetweenLines(lastX, lastY, lastX2, lastY2, nowX, nowY, nowX2, nowY2);


                    double originDis = Math.hypot(lastX2 - lastX, lastY2 - lastY);
                    double currentDis = Math.hypot(nowX2 - nowX, nowY2 - nowY);

                    double scale = currentDis / originDis;
                    if (action != null) {
                        action.onDoubleFingerEvent(angel, (float) scale);
                    }
                    lastX2 = nowX2;
                    lastY2 = nowY2;

                } else { //单指移动
                    if (action != null) {
                        // Reported on every move, even before the slop is crossed, so a small drag
                        // still moves the widget yet can still end as a click.
                        action.onSingleFingerTranslate(lastX, lastY, nowX, nowY);
                    }
                    if (!moveOutClick) {
                        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                        double dis = Math.hypot(nowY - downY, nowX - downX);
                        if (dis > touchSlop) {
                            moveOutClick = true;
                        }
                    }
                }

                lastX = nowX;
                lastY = nowY;


            }
            break;

            case MotionEvent.ACTION_UP: {
                if (action != null) {
                    // onClick runs before onUp; the controller reads its down state in onClick and
                    // clears it in onUp.
                    if (!moveOutClick) {
                        action.onClick(downX, downY, nowX, nowY);
                    }
                    action.onUp();
                }
                doubleFinger = false;

            }
            break;

            case MotionEvent.ACTION_CANCEL:

                if (action != null) {
                    action.onCancel();
                }
                break;
        }
        // Consuming every event, including the down, keeps Android delivering the rest of the
        // gesture to this view.
        return true;
    }


    /**
     * 计算两条线段的旋转角度
     *
     * @return 旋转角度（-180到180度之间）
     */
    private float calculateAngleBetweenLines(
            float line1StartX, float line1StartY, float line1EndX, float line1EndY,
            float line2StartX, float line2StartY, float line2EndX, float line2EndY) {

        // 计算第一条线段的角度
        float angle1 = (float) Math.atan2(line1StartY - line1EndY, line1StartX - line1EndX);
        // In degrees each line angle lies in -180..180, measured along the direction from the
        // line's end to its start, which here runs from the second finger to the first.
        angle1 = (float) Math.toDegrees(angle1);

        // 计算第二条线段的角度
        float angle2 = (float) Math.atan2(line2StartY - line2EndY, line2StartX - line2EndX);
        angle2 = (float) Math.toDegrees(angle2);

        // 计算两条线段角度差
        return calculateAngleDelta(angle1, angle2);
    }

    /**
     * 计算两个角度之间的差值
     *
     * @param startAngle 第一条线段角度
     * @param endAngle   第二条线段角度
     * @return 标准化后的角度差（-180到180度之间）
     */
    private float calculateAngleDelta(float startAngle, float endAngle) {
        // 对 360 取余
        startAngle %= 360;
        endAngle %= 360;

        // 计算角度差
        float delta = endAngle - startAngle;

        // 标准化到-180到180度范围
        if (delta < -180) {
            // Example: start 170 and end -170 give delta -340, which folds to 20, the short way
            // round.
            delta += 360;
        } else if (delta > 180) {
            delta -= 360;
        }

        return delta;
    }

    /**
     * With no action set, events are still consumed but nothing is reported.
     */
    public void setAction(OnPreviewTouchAction action) {
        this.action = action;
    }

    /**
     * Callbacks arrive in gesture order: onDown first, then moves, then onClick if the gesture is
     * still a click, then onUp. onCancel replaces the up when the system cancels the gesture.
     */
    public interface OnPreviewTouchAction {
        void onCancel();

        void onDown(float x, float y);

        void onUp();

        void onClick(float downX, float downY, float upX, float upY);

        void onSingleFingerTranslate(float lastX, float lastY, float nowX, float nowY);

        void onDoubleFingerEvent(float deltaAngel, float deltaScale);
    }
}
