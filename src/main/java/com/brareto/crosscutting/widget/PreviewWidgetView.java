/*
 * Draws selection overlays on top of an NvsLiveWindow. For each widget the selected provider
 * reports, onDraw maps its four corner points from canonical coordinates to view pixels, outlines
 * them in the accent colour, optionally compares their centre with the view's centre lines, and
 * places delete, scale and copy icons on set corners. Nothing is drawn until both setLiveWindow
 * and setSelectedPreviewWidgetProvider have been given non-null values. Only setShowCenterLine
 * requests a redraw by itself, so changes to the window, the provider or its widget list need a
 * separate invalidate before they show.
 */
package com.brareto.crosscutting.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.meicam.sdk.NvsLiveWindow;
import com.brareto.crosscutting.R;
import com.brareto.utils_standard.util.SizeUtils;

import java.util.List;

public class PreviewWidgetView extends View {
    /**
     * Red line paint, 1dp wide, for the centre guides drawn by drawCenterLine.
     */
    private final Paint centerLinePaint = new Paint();
    /**
     * Outline paint; its stroke width of 8 is in raw pixels, unlike the dp-converted centre line.
     */
    private final Paint boundPaint;
    /**
     * The corner icons are decoded once in the constructor and reused on every draw; the getters
     * return these same instances.
     */
    private final Bitmap delete;
    private final Bitmap copy;
    private final Bitmap scale;
    /**
     * Reused for every outline so no Path is allocated per widget on each draw; drawBound resets
     * it before use.
     */
    private final Path path;
    private NvsLiveWindow liveWindow;
    private PreviewWidgetProvider selectedPreviewWidgetProvider;
    private boolean showCenterLine;

    public PreviewWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerLinePaint.setColor(Color.RED);
        centerLinePaint.setStyle(Paint.Style.FILL);
        centerLinePaint.setStrokeWidth(SizeUtils.dp2px(1));
        boundPaint = new Paint();
        boundPaint.setColor(context.getColor(R.color.crosscutting_color_accent));
        boundPaint.setAntiAlias(true);
        boundPaint.setStrokeWidth(8);
        boundPaint.setStyle(Paint.Style.STROKE);
        delete = BitmapFactory.decodeResource(getResources(), R.drawable.crosscutting_preview_delete);
        copy = BitmapFactory.decodeResource(getResources(), R.drawable.crosscutting_preview_copy);
        scale = BitmapFactory.decodeResource(getResources(), R.drawable.crosscutting_preview_scale);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without both collaborators nothing can be listed or mapped, so the overlay stays empty
        // until both setters have run.
        if (liveWindow == null) return;
        if (selectedPreviewWidgetProvider == null) return;
        List<PreviewWidget> currentPreview = selectedPreviewWidgetProvider.getCurrentPreview();
        if (currentPreview == null) return;
        for (PreviewWidget previewWidget : currentPreview) {
            List<PointF> bound = previewWidget.getBound();
            // Each corner is converted in place: the mapped point replaces the canonical one in
            // the list returned by getBound, and the three draw calls below read those view
            // coordinates.
            for (int i = 0; i < bound.size(); i++) {
                PointF pointF = bound.get(i);
                pointF = liveWindow.mapCanonicalToView(pointF);
                bound.set(i, pointF);
            }
            // Outline first, then guides, then icons, so the icons are painted over the outline.
            drawBound(canvas, bound);
            if (showCenterLine)
                drawCenterLine(canvas, bound);
            drawWidgetButton(canvas, previewWidget.getButtonSupport(), bound);
        }
    }

    /**
     * Closes a quadrilateral through corners 0, 1, 2, 3 in list order; a bound with fewer than
     * four points throws IndexOutOfBoundsException, and points past the fourth are ignored.
     */
    private void drawBound(Canvas canvas, List<PointF> bound) {
        // Clears the previous widget's outline; without this the shared path would collect every
        // shape drawn in this pass.
        path.reset();
        path.moveTo(bound.get(0).x, bound.get(0).y);
        path.lineTo(bound.get(1).x, bound.get(1).y);
        path.lineTo(bound.get(2).x, bound.get(2).y);
        path.lineTo(bound.get(3).x, bound.get(3).y);
        path.close();
        canvas.drawPath(path, boundPaint);
    }

    private void drawCenterLine(Canvas canvas, List<PointF> bound) {
        // The centre is the midpoint of the diagonal from corner 0 to corner 2; the cast applies
        // to the sum before the integer division, so x values of 100.6 and 300.2 sum to 400.8,
        // truncate to 400, and give centerX 200.
        int centerX = (int) (bound.get(0).x + bound.get(2).x) / 2;
        int centerY = (int) (bound.get(0).y + bound.get(2).y) / 2;
        int xHalf = getWidth() / 2;
        int yHalf = getHeight() / 2;
        // A guide is drawn only on exact pixel equality: in a 400-wide view xHalf is 200, so the
        // example above draws the vertical line, while a centre of 201 draws nothing.
        if (centerX == xHalf) {
            canvas.drawLine(xHalf, 0, xHalf, getHeight(), centerLinePaint);
        }
        if (centerY == yHalf) {
            canvas.drawLine(0, yHalf, getWidth(), yHalf, centerLinePaint);
        }
    }

    /**
     * Centres each enabled icon on its corner: delete on corner 0, scale on corner 2 when either
     * scale or freeScale is set, copy on corner 3; corner 1 never gets an icon.
     */
    private void drawWidgetButton(Canvas canvas, WidgetButtonSupport buttonSupport, List<PointF> bound) {
        if (buttonSupport.delete) {
            PointF pointF = bound.get(0);
            // Subtracting half the bitmap size centres the icon on the point; for example, a
            // 48-pixel-wide icon at x = 100 starts at left 76.
            float left = pointF.x - (float) delete.getWidth() / 2;
            float top = pointF.y - (float) delete.getHeight() / 2;
            canvas.drawBitmap(delete, left, top, null);
        }
        if (buttonSupport.scale || buttonSupport.freeScale) {
            PointF pointF = bound.get(2);
            float left = pointF.x - (float) scale.getWidth() / 2;
            float top = pointF.y - (float) scale.getHeight() / 2;
            canvas.drawBitmap(scale, left, top, null);
        }
        if (buttonSupport.copy) {
            PointF pointF = bound.get(3);
            float left = pointF.x - (float) copy.getWidth() / 2;
            float top = pointF.y - (float) copy.getHeight() / 2;
            canvas.drawBitmap(copy, left, top, null);
        }
    }

    /**
     * Takes effect on the next draw only; this setter does not invalidate.
     */
    public void setLiveWindow(NvsLiveWindow liveWindow) {
        this.liveWindow = liveWindow;
    }

    public void setSelectedPreviewWidgetProvider(PreviewWidgetProvider selectedPreviewWidgetProvider) {
        this.selectedPreviewWidgetProvider = selectedPreviewWidgetProvider;
    }

    public Bitmap getDelete() {
        return delete;
    }

    public Bitmap getCopy() {
        return copy;
    }

    public Bitmap getScale() {
        return scale;
    }

    /**
     * Invalidates at once, so the guides appear or disappear without waiting for another redraw.
     */
    public void setShowCenterLine(boolean showCenterLine) {
        this.showCenterLine = showCenterLine;
        invalidate();
    }

    public boolean isShowCenterLine() {
        return showCenterLine;
    }
}
