/*
 * Turns touches on a video preview into edits of the widgets drawn over it: one finger drags a
 * widget, two fingers rotate and scale it, and small button boxes at its corners rotate-and-scale,
 * free-scale, copy or delete it. Each hit test rebuilds the widget list from the
 * PreviewWidgetProvider and adds fresh InnerPreviewWidget buttons for the current widgets.
 * ACTION_DOWN picks the target, ACTION_MOVE goes to widgetMove or to actionRotate and actionScale,
 * and ACTION_UP goes to actionUp for buttons and double taps. Points move between view and
 * canonical coordinates through the NvsLiveWindow, and moves, scales and button actions call
 * EnginePreview.refresh.
 */
package com.brareto.crosscutting.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meicam.sdk.NvsLiveWindow;
import com.brareto.crosscutting.utils.AreaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览触摸事件处理
 */
public class PreviewTouchView extends View {

    /**
     * Ids reserved for the corner button widgets; any widget whose id equals one of them is
     * handled as a button by the touch code.
     */
    public static final String INTERNAL_WIDGET_EDIT = "0";
    public static final String INTERNAL_WIDGET_FLIP = "1";
    public static final String INTERNAL_WIDGET_ROTATE_AND_SCALE = "2";
    public static final String INTERNAL_WIDGET_DELETE = "3";
    public static final String INTERNAL_WIDGET_FREE_SCALE = "4";
    public static final String INTERNAL_WIDGET_COPY = "5";
    /**
     * Empty id meaning the touch started on no widget; ACTION_MOVE does nothing while it is set.
     */
    public static final String SELECT_WIDGET_NONE = "";
    /**
     * Snap radius in canonical units: while the unsnapped center is within 60 of zero on an axis,
     * that axis of the translation is pinned to zero.
     */
    public static final int AUTO_TO_CENTER_DISTANCE = 10 * 6;
    /**
     * Distance the unsnapped center must move from its down position before an aligning widget
     * starts to move, so small jitter after a press does nothing.
     */
    public static final int START_TRANSFORM = 10;
    /**
     * Degrees past a multiple of 90 within which rotation snaps to that multiple.
     */
    public static final int AUTO_TO_RIGHT_ROTATE = 6;
    public static final String[] INTERNAL_PREVIEW_WIDGET_TYPE = {
        INTERNAL_WIDGET_EDIT,
        INTERNAL_WIDGET_FLIP,
        INTERNAL_WIDGET_ROTATE_AND_SCALE,
        INTERNAL_WIDGET_DELETE,
        INTERNAL_WIDGET_FREE_SCALE,
        INTERNAL_WIDGET_COPY
    };

    /**
     * Reused scratch point for view-to-canonical mapping, avoiding an allocation per move event.
     */
    private final PointF cachePoint = new PointF();

    /**
     * Last view position of pointer 0, updated at the end of each ACTION_MOVE.
     */
    private float lastX;
    private float lastY;

    /**
     * Last view position of the second pointer; -1 in both means no second finger is tracked,
     * which ACTION_MOVE checks before it rotates and scales.
     */
    private float lastX2;
    private float lastY2;
    /**
     * Set by a second finger and cleared only at ACTION_UP or ACTION_CANCEL, so a gesture that
     * ever had two fingers never counts as a tap.
     */
    private boolean doubleFinger;
    /**
     * Canonical distance dragged in this gesture; actionUp counts the touch as a tap only while it
     * stays below the touch slop.
     */
    private float oneActionDistance = 0F;

    private NvsLiveWindow liveWindow;
    private PreviewWidget downWidget;
    /**
     * Widget and time of the previous tap, which actionUp uses to detect a double tap.
     */
    private PreviewWidget lastClickWidget;
    private long lastWidgetTime = 0L;

    /**
     * Translation of the pressed widget at ACTION_DOWN, the origin for the START_TRANSFORM
     * threshold.
     */
    private float downWidgetCenterX;
    private float downWidgetCenterY;
    private String downWidgetId = SELECT_WIDGET_NONE ;
    private PreviewWidgetProvider previewWidgetProvider;
    private PreviewWidgetView previewWidgetView;
    private EnginePreview enginePreview;
    /**
     * Rotation the gesture asks for before snapping; it accumulates across move events so a
     * snapped widget can be dragged out of the snap.
     */
    private double expectAngle;
    /**
     * Unsnapped center, shifted by every drag delta, so the snap test follows the finger rather
     * than the pinned widget.
     */
    private float expectWidgetCenterX;
    private float expectWidgetCenterY;
    /**
     * Cleared in actionUp and at ACTION_CANCEL; once set, it stays set for the rest of the
     * gesture.
     */
    private boolean startTransform;

    public PreviewTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Without a provider there is nothing to hit, so the event is left unconsumed.
        if (previewWidgetProvider == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                // A new gesture starts with no second finger.
                lastX2 = -1;
                lastY2 = -1;
                // Topmost hit, buttons included; downWidget keeps this result even if downWidgetId
                // is changed below.
                PreviewWidget checkPreviewWidget = checkPositionWidget(x, y);
                downWidgetId = checkPreviewWidget == null ? "" : checkPreviewWidget.getId();
                downWidget = checkPreviewWidget;
                List<PreviewWidget> previewWidgets = previewWidgetProvider.getCurrentPreview();
                // For a normal hit, the id becomes that of the last current preview containing the
                // point, so downWidgetId and downWidget may name different widgets.
                if (!isInnerPreviewWidget(downWidgetId) ) {
                    for (PreviewWidget previewWidget : previewWidgets) {
                        if (checkPositionDown(previewWidget.getBound(), x, y)) {
                            downWidgetId = previewWidget.getId();
                        }
                    }
                }
                previewWidgetView.setShowCenterLine(downWidget != null && downWidget.autoAlignGuideLines());
                // Pressing the rotate-and-scale handle rotates the host, so the start angle is
                // taken from the host.
                PreviewWidget angleWidget = downWidget != null && TextUtils.equals(downWidgetId, INTERNAL_WIDGET_ROTATE_AND_SCALE)
                        ? downWidget.getHostPreviewWidget() : downWidget;
                expectAngle = angleWidget == null ? 0 : angleWidget.getRotation();
                downWidgetCenterX = downWidget == null ? 0F : (float) downWidget.getTranslateX();
                downWidgetCenterY = downWidget == null ? 0F : (float) downWidget.getTranslateY();
                expectWidgetCenterX = downWidgetCenterX;
                expectWidgetCenterY = downWidgetCenterY;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger cancels any pending double tap.
                lastClickWidget = null;
                doubleFinger = true;
                // If the new finger took index 0, the previous primary finger becomes the second
                // one; otherwise the new finger is read as pointer 1.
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
            case MotionEvent.ACTION_POINTER_UP:
                // When pointer 0 lifts, the second finger's last position becomes the primary one,
                // so the next move delta starts from it.
                if (event.getActionIndex() == 0) {
                    lastX = lastX2;
                    lastY = lastY2;
                } else {
                    lastX = event.getX();
                    lastY = event.getY();
                }
                lastX2 = -1;
                lastY2 = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!TextUtils.equals(downWidgetId, "")) {
                    // With two tracked fingers, the change in angle of the line between them
                    // rotates the widget and the ratio of their spans scales it. Example: spans of
                    // 100 then 120 give a scale of 1.2.
                    if (lastX2 != -1 && lastY2 != -1 && event.getPointerCount() >= 2) {
                        float newX1 = event.getX();
                        float newY1 = event.getY();
                        float newX2 = event.getX(1);
                        float newY2 = event.getY(1);
                        float rotate = calculateAngleBetweenLines(lastX, lastY, lastX2, lastY2, newX1, newY1, newX2, newY2);
                        actionRotate(rotate);
                        double lastDistance = Math.hypot(lastX2 - lastX, lastY2 - lastY);
                        double newDistance = Math.hypot(newX2 - newX1, newY2 - newY1);
                        actionScale((float) (newDistance / lastDistance));
                        lastX2 = newX2;
                        lastY2 = newY2;
                    } else {
                        widgetMove(downWidgetId, lastX, lastY, x, y);
                    }
                }
                // Pointer 0 is recorded even when no widget is pressed, so each delta covers
                // exactly one event.
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
                previewWidgetView.setShowCenterLine(false);
                oneActionDistance = 0F;
                doubleFinger = false;
                startTransform = false;
                break;
            case MotionEvent.ACTION_UP:
                // Gestures that ever used two fingers skip tap and button handling.
                if (!doubleFinger) {
                    PreviewWidget clickWidget = checkPositionWidget(event.getX(), event.getY());
                    // A widget that is not selectable counts as a release on empty space.
                    if (clickWidget != null && !clickWidget.previewSelectable()) {
                        clickWidget = null;
                    }
                    String clickWidgetId = clickWidget == null ? "" : clickWidget.getId();
                    actionUp(downWidgetId, clickWidgetId);
                }
                previewWidgetView.setShowCenterLine(false);
                oneActionDistance = 0F;
                doubleFinger = false;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * True when the id is one of the six reserved button ids.
     */
    private boolean isInnerPreviewWidget(String currentDownWidgetId) {
        for (String widgetType : INTERNAL_PREVIEW_WIDGET_TYPE) {
            if (TextUtils.equals(currentDownWidgetId, widgetType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the copy or delete button's action on its host, then decides between a single and a
     * double tap. A press on no widget returns before any of this and leaves the previous tap
     * record in place.
     */
    public void actionUp(String downWidgetId, String upWidgetId) {
        if (this.downWidget == null) {
            return;
        }
        switch (downWidgetId) {
            case INTERNAL_WIDGET_COPY:
                PreviewWidget copy = this.downWidget.getHostPreviewWidget();
                if (copy != null) {
                    copy.copy();
                    enginePreview.refresh();
                }
                break;
            case INTERNAL_WIDGET_DELETE:
                PreviewWidget delete = this.downWidget.getHostPreviewWidget();
                if (delete != null) {
                    delete.delete();
                    enginePreview.refresh();
                }
                break;
            default:
                break;
        }
        // A release on any button rules out a double tap.
        boolean isInnerPreview = false;
        for (String widgetType : INTERNAL_PREVIEW_WIDGET_TYPE) {
            if (TextUtils.equals(upWidgetId, widgetType)) {
                isInnerPreview = true;
                break;
            }
        }
        startTransform = false;
        // A double tap needs the same widget object as the last tap. Button widgets are new
        // objects on every hit test, so a button never matches an earlier one.
        if (this.lastClickWidget == downWidget
                && !isInnerPreview
                && oneActionDistance < ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && System.currentTimeMillis() - lastWidgetTime < ViewConfiguration.getDoubleTapTimeout()) {
            this.downWidget.doubleClicked();
            lastClickWidget = null;
        } else {
            lastClickWidget = downWidget;
            lastWidgetTime = System.currentTimeMillis();
        }
    }

    /**
     * Applies one drag step from (lastX, lastY) to (x, y), both in view coordinates. Depending on
     * what was pressed, the step is a rotate-and-scale, a free scale or a move.
     */
    public void widgetMove(String downWidgetId, float lastX, float lastY, float x, float y) {
        boolean isInnerPreviewWidget =
            TextUtils.equals(downWidgetId, INTERNAL_WIDGET_ROTATE_AND_SCALE)
                || TextUtils.equals(downWidgetId, INTERNAL_WIDGET_FREE_SCALE);
        // Other button ids, such as edit, flip, copy or delete, do not drag anything.
        if (!isInnerPreviewWidget) {
            for (String widgetType : INTERNAL_PREVIEW_WIDGET_TYPE) {
                if (TextUtils.equals(widgetType, downWidgetId)) {
                    return;
                }
            }
        }
        PreviewWidget previewWidget = null;
        // Handle drags edit the host; otherwise the widget found at ACTION_DOWN is changed.
        if (isInnerPreviewWidget && downWidget != null) {
            previewWidget = downWidget.getHostPreviewWidget();
        } else {
            previewWidget = downWidget;
        }
        if (previewWidget == null) {
            return;
        }
        float scale;
        cachePoint.set(lastX, lastY);
        PointF lastPoint = liveWindow.mapViewToCanonical(cachePoint);
        cachePoint.set(x, y);
        PointF pressPoint = liveWindow.mapViewToCanonical(cachePoint);
        // The delta is taken in canonical coordinates and passed to the widget unchanged.
        float dx = pressPoint.x - lastPoint.x;
        float dy = pressPoint.y - lastPoint.y;
        List<PointF> bound = previewWidget.getBound();
        // Bound points 0 and 2 are opposite corners, so their midpoint is the center.
        float centerX = (bound.get(0).x + bound.get(2).x) / 2;
        float centerY = (bound.get(0).y + bound.get(2).y) / 2;
        if (TextUtils.equals(downWidgetId, INTERNAL_WIDGET_ROTATE_AND_SCALE)) {
            // Setting the distance to the slop means a handle drag never counts as a tap.
            oneActionDistance = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            double distance = Math.hypot(bound.get(2).x - centerX, bound.get(2).y - centerY);  //中心点到原对角点的距离
            // Scale is the ratio of the center-to-corner distance after and before the drag.
            // Example: a corner 100 right of center with dx 10 gives 110 / 100 = 1.1.
            double newDistance = Math.hypot(bound.get(2).x - centerX + dx, bound.get(2).y - centerY + dy);
            scale = (float) (newDistance / distance);
            // Below a scale of 0.15 only growth is applied, so the widget cannot shrink away.
            if (Math.abs(previewWidget.getScaleX()) > 0.15F || newDistance / distance > 1) {
                previewWidget.scale(scale);
            }
            // Rotation is the change in the corner's angle around the center, in degrees.
            double rotate = Math.toDegrees(Math.atan2(bound.get(2).y - centerY + dy, bound.get(2).x - centerX + dx) - Math.atan2(bound.get(2).y - centerY, bound.get(2).x - centerX));
            expectAngle += rotate;
            // Snaps when within 6 degrees past a multiple of 90. Example: 93.7 truncates to 93,
            // and 93 % 90 = 3 < 6, so rotate(90); 88 is not snapped. While snapped, expectAngle
            // keeps its unsnapped value.
            if (previewWidget.autoAlignGuideLines() && Math.abs((int) expectAngle) % 90 < AUTO_TO_RIGHT_ROTATE) {
                previewWidget.rotate((int) expectAngle / 90 * 90);
            } else {
                previewWidget.rotate((float) expectAngle);
                // Resyncs with the rotation the widget actually took.
                expectAngle = previewWidget.getRotation();
            }
        } else if (TextUtils.equals(downWidgetId, INTERNAL_WIDGET_FREE_SCALE)) {
            oneActionDistance = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // The handle's delta counts twice in the new width. Example: width 100 and dx 10 give
            // (100 + 20) / 100 = 1.2. The y factor uses bound 0 minus bound 2, and minus dy.
            double scaleX = (bound.get(2).x - bound.get(0).x + dx * 2.0) / (bound.get(2).x - bound.get(0).x);
            double scaleY = (bound.get(0).y - bound.get(2).y - dy * 2.0) / (bound.get(0).y - bound.get(2).y);
            // Below 0.15 on an axis, a shrinking factor is replaced by 1 for that axis.
            if (Math.abs(previewWidget.getScaleX()) < 0.15F && scaleX < 1) {
                scaleX = 1;
            }
            if (Math.abs(previewWidget.getScaleY()) < 0.15F && scaleY < 1) {
                scaleY = 1;
            }
            previewWidget.setScale(previewWidget.getScaleX() * scaleX, previewWidget.getScaleY() * scaleY);
        } else {
            // Plain drags add their length so actionUp can tell a drag from a tap.
            oneActionDistance += (float) Math.hypot(dx, dy);
            cachePoint.set(previewWidgetView.getWidth(), previewWidgetView.getHeight());
            expectWidgetCenterX = expectWidgetCenterX + dx;
            expectWidgetCenterY = expectWidgetCenterY + dy;
            if (!previewWidget.autoAlignGuideLines()) {
                previewWidget.translate(dx, dy);
            } else {
                float translateX = (float) (previewWidget.getTranslateX() + dx);
                float translateY = (float) (previewWidget.getTranslateY() + dy);
                // Each axis sticks to zero while the unsnapped center is within
                // AUTO_TO_CENTER_DISTANCE of it. Example: an expected x of 45 pins translateX to
                // 0, and 75 releases it.
                if (Math.abs(expectWidgetCenterX) < AUTO_TO_CENTER_DISTANCE) {
                    translateX = 0;
                }
                if (Math.abs(expectWidgetCenterY) < AUTO_TO_CENTER_DISTANCE) {
                    translateY = 0;
                }
                // Once the unsnapped center is more than 10 from its down position, moves apply
                // for the rest of the gesture. Example: 8 units away changes nothing, 12 starts
                // it.
                if (!startTransform) {
                    double hypot = Math.hypot(expectWidgetCenterX - downWidgetCenterX, expectWidgetCenterY - downWidgetCenterY);
                    startTransform = hypot > START_TRANSFORM;
                }
                if (startTransform) {
                    previewWidget.setTranslate(translateX, translateY);
                }
            }
        }
        enginePreview.refresh();
        previewWidgetView.invalidate();
    }

    /**
     * Scales the pressed widget itself by a two-finger ratio, with the same 0.15 floor on
     * shrinking as the handle drag.
     */
    public void actionScale(float scale) {
        if (this.downWidget == null) {
            return;
        }
        if (Math.abs(downWidget.getScaleX()) > 0.15F || scale > 1) {
            downWidget.scale(scale);
        }
        enginePreview.refresh();
        previewWidgetView.invalidate();
    }

    /**
     * Rotates the pressed widget by a two-finger angle change, which is subtracted from
     * expectAngle.
     */
    public void actionRotate(float rotate) {
        if (this.downWidget == null) {
            return;
        }
        expectAngle += -rotate;
        Log.e("angle", "angle = " + rotate + " ， expectAngle = " + expectAngle);
        // Same 6-degree snap as the handle, taken on the signed remainder. Example: -92 gives -2,
        // whose absolute value 2 is below 6, so rotate(-90).
        if (downWidget.autoAlignGuideLines() && Math.abs((int) expectAngle % 90) < AUTO_TO_RIGHT_ROTATE) {
            downWidget.rotate((int) expectAngle / 90 * 90);
        } else {
            downWidget.rotate((float) expectAngle);
            expectAngle = downWidget.getRotation();
        }
    }

    /**
     * Angle change, in degrees, of the line from point 2 to point 1 compared with the line from
     * point 4 to point 3.
     */
    private float calculateAngleBetweenLines(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        float startAngle = (float) Math.toDegrees((float) Math.atan2(y1 - y2, x1 - x2));
        float endAngle = (float) Math.toDegrees((float) Math.atan2(y3 - y4, x3 - x4));
        return calculateAngleDelta(startAngle, endAngle);
    }

    /**
     * Returns the first widget in the provider's full list with a corner exactly at the point, or
     * null.
     */
    private PreviewWidget getPreviewWidgetByCornerPoint(PointF cornerPoint) {
        List<PreviewWidget> previewWidget = previewWidgetProvider.getAllPreview();
        for (PreviewWidget cur : previewWidget) {
            for (PointF point : cur.getBound()) {
                if (point.equals(cornerPoint.x, cornerPoint.y)) {
                    return cur;
                }
            }
        }
        return null;
    }

    /**
     * Builds the hit-test list from the provider's full list followed by button widgets for each
     * current preview. The bound points of current previews are replaced in place by their view
     * positions. Buttons come last and checkPositionWidget scans backwards, so buttons win over
     * the widgets under them.
     */
    private List<PreviewWidget> getAllPreview() {
        List<PreviewWidget> ret = new ArrayList<>(previewWidgetProvider.getAllPreview());
        List<PreviewWidget> currentPreviewWidgets = previewWidgetProvider.getCurrentPreview();
        for (PreviewWidget previewWidget : currentPreviewWidgets) {
            List<PointF> bounds = previewWidget.getBound();
            for (int i = 0; i < bounds.size(); i++) {
                PointF pointF = bounds.get(i);
                bounds.set(i, liveWindow.mapCanonicalToView(pointF));
            }

            // Delete sits on corner 0, copy on corner 3 and the scale handle on corner 2;
            // rotate-and-scale takes priority over free scale.
            WidgetButtonSupport buttonSupport = previewWidget.getButtonSupport();
            if (buttonSupport.delete) {
                PreviewWidget deleteWidget = new InnerPreviewWidget(INTERNAL_WIDGET_DELETE, previewWidget);
                List<PointF> deleteBound = deleteWidget.getBound();
                Bitmap delete = previewWidgetView.getDelete();
                changeBoundOnCenter(delete.getWidth(), delete.getHeight(), bounds.get(0), deleteBound);
                ret.add(deleteWidget);
            }
            if (buttonSupport.copy) {
                PreviewWidget copyWidget = new InnerPreviewWidget(INTERNAL_WIDGET_COPY, previewWidget);
                List<PointF> copyBound = copyWidget.getBound();
                Bitmap copy = previewWidgetView.getCopy();
                changeBoundOnCenter(copy.getWidth(), copy.getHeight(), bounds.get(3), copyBound);
                ret.add(copyWidget);
            }
            if (buttonSupport.scale) {
                PreviewWidget scaleWidget = new InnerPreviewWidget(INTERNAL_WIDGET_ROTATE_AND_SCALE, previewWidget);
                List<PointF> scaleBound = scaleWidget.getBound();
                Bitmap scale = previewWidgetView.getScale();
                changeBoundOnCenter(scale.getWidth(), scale.getHeight(), bounds.get(2), scaleBound);
                ret.add(scaleWidget);
            } else if (buttonSupport.freeScale) {
                PreviewWidget scaleWidget = new InnerPreviewWidget(INTERNAL_WIDGET_FREE_SCALE, previewWidget);
                List<PointF> scaleBound = scaleWidget.getBound();
                Bitmap scale = previewWidgetView.getScale();
                changeBoundOnCenter(scale.getWidth(), scale.getHeight(), bounds.get(2), scaleBound);
                ret.add(scaleWidget);
            }
        }
        return ret;
    }

    /**
     * Sets a box reaching width and height out on every side of the corner, so twice the bitmap
     * size, then stores it in canonical coordinates. Example: corner (100, 200) with a 20 by 10
     * bitmap gives points (80, 190), (80, 210), (120, 210) and (120, 190).
     */
    private void changeBoundOnCenter(int width, int height, PointF centerPoint, List<PointF> targetBound) {
        targetBound.get(0).set(centerPoint.x - width, centerPoint.y - height);
        targetBound.get(2).set(centerPoint.x + width, centerPoint.y + height);
        targetBound.get(1).set(targetBound.get(0).x, targetBound.get(2).y);
        targetBound.get(3).set(targetBound.get(2).x, targetBound.get(0).y);
        for (int i = 0; i < targetBound.size(); i++) {
            PointF pointF = targetBound.get(i);
            targetBound.set(i, liveWindow.mapViewToCanonical(pointF));
        }
    }

    /**
     * Returns the last widget in getAllPreview whose box holds the view point, or null.
     */
    private PreviewWidget checkPositionWidget(float x, float y) {
        List<PreviewWidget> previewWidget = getAllPreview();
        for (int i = previewWidget.size() - 1; i >= 0; i--) {
            PreviewWidget widget = previewWidget.get(i);
            if (checkPositionDown(widget.getBound(), x, y)) {
                return widget;
            }
        }
        return null;
    }

    /**
     * Replaces each bound point in place with its mapCanonicalToView result, then leaves the
     * containment test to AreaUtils.
     */
    private boolean checkPositionDown(List<PointF> bounds, float x, float y) {
        for (int i = 0; i < bounds.size(); i++) {
            PointF point = bounds.get(i);
            bounds.set(i, liveWindow.mapCanonicalToView(point));
        }
        return AreaUtils.checkPointInElement(bounds, x, y);
    }

    private float calculateAngleDelta(float start, float end) {
        start %= 360;
        end %= 360;
        float delta = end - start;

        if (delta < -180) {
            delta += 360;
        } else if (delta > 180) {
            delta -= 360;
        }

        return delta;
    }

    /**
     * Only the provider is null-checked in onTouchEvent; the view, live window and engine preview
     * are used unchecked, so set all four before touches arrive.
     */
    public void setPreviewWidgetProvider(PreviewWidgetProvider previewWidgetProvider) {
        this.previewWidgetProvider = previewWidgetProvider;
    }

    public void setPreviewWidgetView(PreviewWidgetView previewWidgetView) {
        this.previewWidgetView = previewWidgetView;
    }

    public void setLiveWindow(NvsLiveWindow liveWindow) {
        this.liveWindow = liveWindow;
    }

    public void setEnginePreview(EnginePreview enginePreview) {
        this.enginePreview = enginePreview;
    }
}
