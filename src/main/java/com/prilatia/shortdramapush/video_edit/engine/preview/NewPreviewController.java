/*
 * Turns touch callbacks from NewPreviewTouchView into edits on the Engine's caption and blur
 * widgets, and tells PreviewWidgetView where to draw the selected widget's outline and corner
 * icons. A tap selects a widget, a drag inside it moves it, a drag from a corner reshapes it, two
 * fingers scale and rotate it, and a tap on a delete or flip corner acts on it. onDown records
 * whether the touch hit the selection and which corner, and the later move, click and up callbacks
 * read that state. Blur bounds are normalized and caption bounds canonical, so each is mapped to
 * view pixels before drawing or hit testing.
 */
package com.prilatia.shortdramapush.video_edit.engine.preview;

import android.graphics.PointF;

import com.prilatia.shortdramapush.video_edit.engine.Engine;
import com.prilatia.shortdramapush.video_edit.engine.LocationTranslator;
import com.prilatia.shortdramapush.video_edit.engine.PreviewWidget;
import com.prilatia.shortdramapush.video_edit.engine.blur.Blur;
import com.prilatia.shortdramapush.video_edit.engine.caption.Caption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewPreviewController {
    private final Engine engine;
    private final PreviewWidgetView drawView;
    private final NewPreviewTouchView touchView;
    private final CornerStore cornerStore;
    /**
     * True while the latest down fell inside the selected widget's outline; cleared on up and
     * cancel. It gates dragging, and keeping the selection on a tap.
     */
    private boolean downSelectWidget;
    /**
     * Corner type under the latest down, or -1 when the down was not within 50 view pixels of any
     * corner or that corner carries -1.
     */
    private int downloadCornerType = -1;


    /**
     * Current selection with its corner layout, or null when nothing is selected; the draw
     * provider and every touch handler read it.
     */
    private PreviewWidgetPacket selectedWidget;

    public NewPreviewController(Engine engine, PreviewWidgetView drawView, NewPreviewTouchView touchView) {
        this.engine = engine;
        this.drawView = drawView;
        this.touchView = touchView;
        this.cornerStore = new CornerStore();
        // Registers the draw provider and the touch callbacks once; both close over this
        // controller's fields.
        bindAction();
    }

    private void bindAction() {
        drawView.setProvider(new PreviewWidgetView.OnDrawInfoProvider() {
            @Override
            public List<PointF> getDecorateLocation() {
                if (selectedWidget == null || selectedWidget.previewWidget == null) {
                    return Collections.emptyList();
                }
                // Returns the outline in view pixels, one point per bound point in the same order,
                // so the draw view can pair the points with cornerIconList by index.
                LocationTranslator locationTranslator = engine.getLocationTranslator();
                List<PointF> pointList = new ArrayList<>();
                List<PointF> bound = selectedWidget.previewWidget.getBound();
                // 类型 1 为模糊（归一化坐标），其余为字幕（canonical 坐标）
                if (selectedWidget.previewWidget.getType() == PreviewWidget.TypeBlur) {
                    for (int i = 0; i < bound.size(); i++) {
                        pointList.add(locationTranslator.mapNormalizedToView(bound.get(i)));
                    }
                } else {
                    for (PointF canonicalPoint : bound) {
                        pointList.add(locationTranslator.mapCanonicalToView(canonicalPoint));
                    }
                }
                return pointList;
            }

            @Override
            public boolean showCenterLine() {
                return false;
            }

            @Override
            public List<CornerIcon> getCornerIconList() {
                // Empty list when nothing is selected, so no icons are drawn.
                if (selectedWidget == null) {
                    return Collections.emptyList();
                }
                return selectedWidget.cornerIconList;
            }
        });

        touchView.setAction(new NewPreviewTouchView.OnPreviewTouchAction() {
            @Override
            public void onCancel() {
                downSelectWidget = false;
            }

            @Override
            public void onDown(float x, float y) {
                // Reset before the early returns so a corner hit from an earlier gesture cannot
                // carry into this one.
                downloadCornerType = -1;

                if (selectedWidget == null) {
                    return;
                }
                if (selectedWidget.previewWidget == null) {
                    return;
                }

                List<PointF> pointList = new ArrayList<>();

                List<PointF> bound = selectedWidget.previewWidget.getBound();
                if (bound == null || bound.isEmpty()) {
                    return;
                }

                LocationTranslator locationTranslator = engine.getLocationTranslator();
                for (PointF canonicalPoint : bound) {
                    if (selectedWidget.previewWidget.getType() == PreviewWidget.TypeBlur) {
                        pointList.add(locationTranslator.mapNormalizedToView(canonicalPoint));
                    } else {
                        pointList.add(locationTranslator.mapCanonicalToView(canonicalPoint));
                    }
                }

                //判断是否满足范围
                downSelectWidget = AreaUtils.checkPointInElement(pointList, x, y);

                //判断down在哪个小角落里面
                for (int i = 0; i < pointList.size(); i++) {
                    // The first bound point within 50 view pixels wins, and point index i maps to
                    // cornerIconList entry i. For example, a down at (110,100) with point 0 at
                    // (100,100) is at distance 10, so it takes corner 0's type. For a caption,
                    // that type is -1.
                    PointF cornerPoint = pointList.get(i);
                    double dis = Math.hypot(x - cornerPoint.x, y - cornerPoint.y);
                    //50 是小角落的大小
                    if (dis < 50) {
                        downloadCornerType = selectedWidget.cornerIconList.get(i).type;
                        break;
                    }

                }

            }

            @Override
            public void onUp() {
                downSelectWidget = false;
            }

            @Override
            public void onClick(float downX, float downY, float upX, float upY) { //点击删除操作
                // Delete and flip run on any tap whose down hit that corner, before the selection
                // logic below.
                if (selectedWidget != null) {
                    switch (downloadCornerType) {
                        case CornerIcon.TYPE_DELETE:
                            deleteSelectedWidget();
                            // Cleared after deletion so no outline is drawn around the removed
                            // widget.
                            selectedWidget = null;
                            engine.refresh();
                            drawView.invalidate();
                            break;
                        case CornerIcon.TYPE_FLIP:
                            selectedWidget.previewWidget.horizontalMirror();
                            engine.refresh();
                            drawView.invalidate();
                            break;
                    }
                    // A tap inside the current widget, or on one of its corners, keeps the
                    // selection. This reads downSelectWidget before onUp clears it, which holds
                    // because the touch view calls onClick before onUp.
                    if (downSelectWidget) {
                        return;
                    }

                    if (downloadCornerType != -1) {
                        return;
                    }
                }


                // Otherwise selects the widget that contains both the down and up points, or null
                // to deselect.
                selectedWidget = checkClickWidget(downX, downY, upX, upY);
                if (selectedWidget == null) {
                    drawView.invalidate();
                    return;
                }
                drawView.invalidate();
            }


            @Override
            public void onSingleFingerTranslate(float fromX, float fromY, float toX, float toY) {
                if (selectedWidget == null) {
                    return;
                }

                // Corner drags reshape the widget; any other drag moves it, but only if the down
                // was inside its outline.
                switch (downloadCornerType) {
                    case CornerIcon.TYPE_ROTATE:
                    case CornerIcon.TYPE_SCALE:
                    case CornerIcon.TYPE_NORMAL:


                        // from and to are the previous and current finger positions, so each call
                        // applies only the change since the last move event.
                        LocationTranslator locationTranslator = engine.getLocationTranslator();

                        List<PointF> pointList = new ArrayList<>();
                        List<PointF> bound = selectedWidget.previewWidget.getBound();
                        for (PointF canonicalPoint : bound) {

                            if (selectedWidget.previewWidget.getType() == PreviewWidget.TypeBlur) {
                                pointList.add(locationTranslator.mapNormalizedToView(canonicalPoint));
                            } else {
                                pointList.add(locationTranslator.mapCanonicalToView(canonicalPoint));
                            }
                        }
                        // Captions scale and rotate about their center; blurs stretch along x and
                        // y separately.
                        if (selectedWidget.previewWidget.getType() == PreviewWidget.TypeCaption) {
                            scaleAndRotate(fromX, fromY, toX, toY, pointList);
                        } else if (selectedWidget.previewWidget.getType() == PreviewWidget.TypeBlur) {
                            scaleXAndY(fromX, fromY, toX, toY, pointList);
                        }

                        engine.refresh();
                        drawView.invalidate();
                        break;

                    default:
                        if (downSelectWidget) { //事件选中内才可以移动
                            float deltaX = toX - fromX;
                            float deltaY = toY - fromY;
                            // Caption moves go through the whole caption group with the y change
                            // negated. Blur moves shift each corner in view pixels and map it back
                            // to normalized coordinates.
                            if(selectedWidget.previewWidget.getType() == PreviewWidget.TypeCaption){
                                engine.getCaptionGroup().translate(deltaX, -deltaY);
                            }else if(selectedWidget.previewWidget.getType() == PreviewWidget.TypeBlur){
                                LocationTranslator clocationTranslator = engine.getLocationTranslator();

                                List<PointF> cpointList = new ArrayList<>();

                                List<PointF> boundl = selectedWidget.previewWidget.getBound();
                                for (PointF canonicalPoint : boundl) {
                                    PointF viewPoint = clocationTranslator.mapNormalizedToView(canonicalPoint);
                                    viewPoint.x = viewPoint.x + deltaX;
                                    viewPoint.y = viewPoint.y + deltaY;
                                    cpointList.add(clocationTranslator.mapViewToNormalized(viewPoint));
                                }
                                selectedWidget.previewWidget.setBound(cpointList);
                            }
                            engine.refresh();
                            drawView.invalidate();
                        }


                        break;
                }
            }

            @Override
            public void onDoubleFingerEvent(float deltaAngel, float deltaScale) {
                if (selectedWidget != null) {
                    // Two fingers on a caption scale the caption group and ignore the angle; on
                    // any other widget both angle and scale apply to the widget itself.
                    if (selectedWidget.previewWidget.getType() == PreviewWidget.TypeCaption){
                        engine.getCaptionGroup().scale(deltaScale);
                    }else{
                        selectedWidget.previewWidget.rotate(deltaAngel);
                        selectedWidget.previewWidget.scale(deltaScale);
                    }

                    engine.refresh();
                    drawView.invalidate();
                }
            }
        });
    }


    /**
     * Takes the outline in view pixels, ordered left-top, left-bottom, right-bottom, right-top. It
     * rewrites the widget's normalized bound as an axis-aligned rectangle about the same center,
     * scaled on each axis by how far the finger moved from the center. Since both hypot arguments
     * are equal, each ratio reduces to |toX - cx| / |fromX - cx| (likewise for y); a start level
     * with the center gives a zero divisor. Example: center x 100, width 80, finger from x 140 to
     * 160 gives scaleX 60/40 = 1.5, width 120, left 40, right 160.
     */
    private void scaleXAndY(float fromX, float fromY, float toX, float toY, List<PointF> bound) {
        // 1. 获取矩形中心点
        PointF center = new PointF((bound.get(0).x + bound.get(2).x) / 2f, (bound.get(0).y + bound.get(2).y) / 2f);

        // 2. 计算初始距离（用于计算缩放比例）
        double startDistX = Math.hypot(fromX - center.x, fromX - center.x);
        double startDistY = Math.hypot(fromY - center.y, fromY - center.y);

        // 3. 计算当前距离
        double currentDistX = Math.hypot(toX - center.x, toX - center.x);
        double currentDistY = Math.hypot(toY - center.y, toY - center.y);

        // 4. 计算各轴的缩放比例
        float scaleX = (float) (currentDistX / startDistX);
        float scaleY = (float) (currentDistY / startDistY);

        // 5. 获取原始矩形尺寸
        float currentWidth = Math.abs(bound.get(0).x - bound.get(3).x);
        float currentHeight = Math.abs(bound.get(0).y - bound.get(1).y);

        // 6. 计算新坐标（保持中心点对称）
        float newLeft = center.x - (currentWidth / 2f) * scaleX;
        float newRight = center.x + (currentWidth / 2f) * scaleX;
        float newTop = center.y - (currentHeight / 2f) * scaleY;
        float newBottom = center.y + (currentHeight / 2f) * scaleY;
        List<PointF> viewPointList = new ArrayList<>();

        // Same corner order as the input, so the corner icons stay on their corners.
        viewPointList.add(new PointF(newLeft, newTop));
        viewPointList.add(new PointF(newLeft, newBottom));
        viewPointList.add(new PointF(newRight, newBottom));
        viewPointList.add(new PointF(newRight, newTop));

        List<PointF> pointList = new ArrayList<>();
        LocationTranslator locationTranslator = engine.getLocationTranslator();
        for (PointF viewPoint : viewPointList) {
            pointList.add(locationTranslator.mapViewToNormalized(viewPoint));
        }
        selectedWidget.previewWidget.setBound(pointList);

    }


    /**
     * Treats one finger step as a pinch about the caption's center. The ratio of distances from
     * the center scales the whole caption group, and the change in the finger's angle about the
     * center rotates the selected widget in degrees. Example: center (100,100), finger from
     * (150,100) to (100,150) gives distances 50 and 50, so scale 1, and atan2 angles 90 minus 0,
     * so a 90 degree rotation.
     */
    private void scaleAndRotate(float fromX, float fromY, float toX, float toY, List<PointF> bound) {
        //计算出中心点
        PointF centerPoint = new PointF((bound.get(0).x + bound.get(2).x) / 2, (bound.get(0).y + bound.get(2).y) / 2);
        double startDelta = Math.hypot(fromX - centerPoint.x, fromY - centerPoint.y);
        double currentDelta = Math.hypot(toX - centerPoint.x, toY - centerPoint.y);
        float scale = (float) (currentDelta / startDelta);
        engine.getCaptionGroup().scale(scale);

        // 计算初始向量（起始点到中心点）
        float startVectorX = fromX - centerPoint.x;
        float startVectorY = fromY - centerPoint.y;

        // 计算当前向量（当前点到中心点）
        float currentVectorX = toX - centerPoint.x;
        float currentVectorY = toY - centerPoint.y;

        // 计算两个向量之间的夹角（弧度）
        double angleRad = Math.atan2(currentVectorY, currentVectorX)
                - Math.atan2(startVectorY, startVectorX);

        // 将弧度转换为度
        float rotateAngel = (float) ((float) angleRad * 180 / Math.PI);

        selectedWidget.previewWidget.rotate(rotateAngel);

    }




    /**
     * Picks a widget for an outside selection. Type 1 takes the last blur in the list; type 0
     * takes the first caption whose in point is at or before the play time and whose out point is
     * after it. Any other type, or no match, gives null.
     */
    private PreviewWidgetPacket getSelectedWidget(int selectElementType) {
        if (selectElementType == 1) { //拿到最后一个
            List<Blur> blurList = engine.getBlurGroup().getBlurList();
            if (!blurList.isEmpty()) {
                PreviewWidget previewWidget = blurList.get(blurList.size() - 1).getPreviewWidget();
                return new PreviewWidgetPacket(previewWidget, cornerStore.getCornerMap().get(CornerStore.TYPE_BLUR));
            }
        } else if (selectElementType == 0) {
            List<Caption> captionList = engine.getCaptionGroup().getCaptionList();
            for (Caption caption : captionList) {
                if (caption.getInPoint() <= engine.getPlayTime() && engine.getPlayTime() < caption.getOutPoint()) {
                    return new PreviewWidgetPacket(caption.getPreviewWidget(), cornerStore.getCornerMap().get(CornerStore.TYPE_CAPTION));
                }
            }
        }
        return null;
    }

    /**
     * Finds a widget containing both the down and up points of a tap. Captions are checked first,
     * and only those showing now (in their time range with alpha above zero, which also skips
     * NaN), so a caption wins over a blur under it. Blurs are checked regardless of play time.
     * Within each kind the first match in list order wins.
     */
    private PreviewWidgetPacket checkClickWidget(float x1, float y1, float x2, float y2) {
        List<Caption> captionList = engine.getCaptionGroup().getCaptionList();
        for (Caption caption : captionList) {

            if (caption.getInPoint() <= engine.getPlayTime() && engine.getPlayTime() < caption.getOutPoint()) {

                if (!(caption.getAlpha() > 0f)) {
                    continue;
                }

                PreviewWidget previewWidget = caption.getPreviewWidget();
                List<PointF> bound = previewWidget.getBound();

                if (bound.isEmpty()) {
                    continue;
                }
                //变换成view中的点
                LocationTranslator locationTranslator = engine.getLocationTranslator();
                List<PointF> pointList = new ArrayList<>(bound.size());
                for (PointF canonicalPoint : bound) {
                    pointList.add(locationTranslator.mapCanonicalToView(canonicalPoint));
                }


                if (AreaUtils.checkPointInElement(pointList, x1, y1) && AreaUtils.checkPointInElement(pointList, x2, y2)) {
                    return new PreviewWidgetPacket(previewWidget, cornerStore.getCornerMap().get(CornerStore.TYPE_CAPTION));
                }
            }
        }

        List<Blur> blurList = engine.getBlurGroup().getBlurList();
        for (Blur blur : blurList) {
            PreviewWidget previewWidget = blur.getPreviewWidget();
            List<PointF> bound = previewWidget.getBound(); //归一化中的点
            if (bound.isEmpty()) {
                continue;
            }
            //变换成view中的点
            LocationTranslator locationTranslator = engine.getLocationTranslator();

            List<PointF> pointList = new ArrayList<>(bound.size());
            for (PointF normalizedPoint : bound) {
                pointList.add(locationTranslator.mapNormalizedToView(normalizedPoint));
            }
            if (AreaUtils.checkPointInElement(pointList, x1, y1) &&
                    AreaUtils.checkPointInElement(pointList, x2, y2)) {
                return new PreviewWidgetPacket(previewWidget, cornerStore.getCornerMap().get(CornerStore.TYPE_BLUR));
            }

        }
        return null;
    }

    /**
     * Removes only blur widgets, matched by identity; for a caption selection nothing is removed.
     */
    private void deleteSelectedWidget() {
        if (selectedWidget == null) {
            return;
        }

        if (selectedWidget.previewWidget.getType() == PreviewWidget.TypeBlur) {
            List<Blur> blurList = engine.getBlurGroup().getBlurList();
            for (Blur blur : blurList) {
                if (selectedWidget.previewWidget == blur.getPreviewWidget()) {
                    blur.delete();
                    break;
                }
            }
        }
    }

    public boolean hasSelectEle() {
        return selectedWidget != null;
    }

    /**
     * Deselects and redraws so the outline disappears at once.
     */
    public void clearSelectEle() {
        selectedWidget = null;
        drawView.invalidate();
    }

    /**
     * Replaces the selection with the widget getSelectedWidget picks for this type and redraws; an
     * unmatched type clears it.
     */
    public void onSelectElementChanged(int selectElementType) {

        selectedWidget = getSelectedWidget(selectElementType);
        drawView.invalidate();
    }
}
