/*
 * Draws the selection overlay for one item on the edit preview: a closed outline through four
 * corner points, optional red centre guide lines, and a bitmap icon on chosen corners. All
 * geometry comes from an OnDrawInfoProvider given through setProvider. onDraw asks it for fresh
 * data on every pass and draws nothing until a provider exists and its point list is non-empty.
 * The points are read as left top, right top, right bottom, left bottom, which is how the outline
 * order and the icon location codes line up. The six icon bitmaps are decoded once in the
 * constructor and reused on every draw.
 */
package com.prilatia.shortdramapush.video_edit.engine.preview;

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

import com.prilatia.shortdramapush.edit.R;

import java.util.List;

public class PreviewWidgetView extends View {

    /**
     * Supplies the data for each draw. A non-empty point list must hold at least four points,
     * because the outline, the centre check and the icons index points 0 to 3.
     */
    public interface OnDrawInfoProvider {

        List<PointF> getDecorateLocation();

        List<CornerIcon> getCornerIconList();

        boolean showCenterLine();
    }

    private final Paint centerLinePaint;
    private final Paint boundPaint;

    private final Bitmap delete;
    private final Bitmap edit;
    private final Bitmap rotate;
    private final Bitmap flip;
    private final Bitmap scale;
    private final Bitmap normal;
    /**
     * A single Path that drawBound resets at the start of each call instead of creating a new one
     * per frame.
     */
    private final Path path;
    private OnDrawInfoProvider provider;

    public PreviewWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerLinePaint = new Paint();
        centerLinePaint.setColor(Color.RED);
        centerLinePaint.setStyle(Paint.Style.FILL);
        centerLinePaint.setStrokeWidth(4);

        boundPaint = new Paint();
        boundPaint.setColor(Color.parseColor("#02DFB3"));
        boundPaint.setAntiAlias(true);
        boundPaint.setStrokeWidth(6);
        boundPaint.setStyle(Paint.Style.STROKE);

        delete = BitmapFactory.decodeResource(getResources(), R.drawable.edit_box_close);
        edit = BitmapFactory.decodeResource(getResources(), R.drawable.edit_box_edit);
        rotate = BitmapFactory.decodeResource(getResources(), R.drawable.edit_box_rotate);
        flip = BitmapFactory.decodeResource(getResources(), R.drawable.edit_box_horizontal_flip);
        scale = BitmapFactory.decodeResource(getResources(), R.drawable.edit_box_scale);
        normal = BitmapFactory.decodeResource(getResources(), R.drawable.edit_box_normal);
        path = new Path();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a provider, or with an empty point list, the view stays blank: no outline,
        // guides or icons.
        if (provider == null) { return; }
        List<PointF> decorateLocation = provider.getDecorateLocation();
        if (decorateLocation.isEmpty()) { return; }
        drawBound(canvas, decorateLocation);
        if (provider.showCenterLine()) {
            drawCenterLine(canvas, decorateLocation);
        }
        // Icons are drawn last, so they sit on top of the outline and the guide lines.
        for (CornerIcon cornerIcon : provider.getCornerIconList()) {
            drawWidgetButton(canvas, cornerIcon, decorateLocation);
        }
    }

    /**
     * Joins points 0, 1, 2 and 3 in that order and closes back to 0, stroked 6px wide with
     * boundPaint.
     */
    private void drawBound(Canvas canvas, List<PointF> decorateLocation) {

        path.reset();
        path.moveTo(decorateLocation.get(0).x, decorateLocation.get(0).y);
        path.lineTo(decorateLocation.get(1).x, decorateLocation.get(1).y);
        path.lineTo(decorateLocation.get(2).x, decorateLocation.get(2).y);
        path.lineTo(decorateLocation.get(3).x, decorateLocation.get(3).y);
        path.close();
        canvas.drawPath(path, boundPaint);
    }

    /**
     * The item centre is the midpoint of diagonal points 0 and 2. For (100,200) and (300,600) it
     * is (200,400). In a 400px-wide view, half the width is 200, so a full-height vertical red
     * line is drawn. A guide appears only on an exact integer match with the view's centre, so a
     * 1px offset hides it.
     */
    private void drawCenterLine(Canvas canvas, List<PointF> decorateLocation) {
        int centerX = (int) (decorateLocation.get(0).x + decorateLocation.get(2).x) / 2;
        int centerY = (int) (decorateLocation.get(0).y + decorateLocation.get(2).y) / 2;

        int width = getWidth() / 2;
        int height = getHeight() / 2;
        if (centerX == width) {
            canvas.drawLine(width, 0, width, getHeight(), centerLinePaint);
        }
        if (centerY == height) {
            canvas.drawLine(0, height, getWidth(), height, centerLinePaint);
        }
    }

    /**
     * Maps the icon type constant to one of the preloaded bitmaps. An unmatched type leaves target
     * null, and the method returns without drawing.
     */
    private void drawWidgetButton(Canvas canvas, CornerIcon cornerIcon, List<PointF> decorateLocation) {
        Bitmap target = null;
        // icon type: 1 edit, 2 flip, 3 rotate, 4 delete, 5 scale, 6 normal
        switch (cornerIcon.type) {
            case CornerIcon.TYPE_DELETE:
                target = delete;
                break;
            case CornerIcon.TYPE_SCALE:
                target = scale;
                break;
            case CornerIcon.TYPE_ROTATE:
                target = this.rotate;
                break;
            case CornerIcon.TYPE_FLIP:
                target = this.flip;
                break;
            case CornerIcon.TYPE_NORMAL:
                target = normal;
                break;
            case CornerIcon.TYPE_EDIT:
                target = edit;
                break;
        }
        if (target == null) { return; }
        // icon location: 1 left top, 2 left bottom, 3 right top, 4 right bottom
        switch (cornerIcon.location) {
            case 1:
                PointF pointF1 = decorateLocation.get(0);
                canvas.drawBitmap(target, pointF1.x - target.getWidth() / 2f, pointF1.y - target.getHeight() / 2f, null);
                break;
            case 4:
                PointF pointF2 = decorateLocation.get(2);
                canvas.drawBitmap(target, pointF2.x - target.getWidth() / 2f, pointF2.y - target.getHeight() / 2f, null);
                break;
            case 2:
                PointF pointF3 = decorateLocation.get(3);
                canvas.drawBitmap(target, pointF3.x - target.getWidth() / 2f, pointF3.y - target.getHeight() / 2f, null);
                break;
            case 3:
                PointF pointF4 = decorateLocation.get(1);
                canvas.drawBitmap(target, pointF4.x - target.getWidth() / 2f, pointF4.y - target.getHeight() / 2f, null);
                break;
        }
    }

    /**
     * Only stores the reference and requests no redraw, so the new provider is first used on the
     * next onDraw.
     */
    public void setProvider(OnDrawInfoProvider provider) {
        this.provider = provider;
    }
}
