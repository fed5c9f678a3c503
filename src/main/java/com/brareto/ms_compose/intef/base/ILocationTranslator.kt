package com.brareto.ms_compose.intef.base

import android.graphics.PointF
import android.graphics.RectF

/**
 * 一套统一体系，四批坐标映射：
 * <pre>
 * ① 归一化  Normalized  xy ∈ [0, 1]，源点 = 视频源画面左上角，右下角 = (1, 1)
 * ② 规范画布 Canonical  y ∈ [-0.5, 0.5]，坐标系原点 = 画布中心，左下=(-0.5,-0.5)，右下=(0.5,-0.5)，左上=(-0.5, 0.5)，右上=(0.5, 0.5)
 *                   编码规则：X' = 归一化X - 0.5；Y' = 0.5 - 归一化Y
 * ③ 引擎画布 Engine y ∈ [-0.5, 0.5]，画布高度 = canvasSize.height 作为“基准宽度”参与缩放，即公式基本一致，只不过*canvasSize.heigth/canvasSize.width
 * ④ View坐标系（px），中心在画板的左上
 * </pre>
 * ②③ ④之间互转，因为视频缩小缩放均围绕中心因此可做此映射，其他场景，如
 * ① 之于 {②③ ④} 涉及源视频和显示画面长宽比差异，因此不可转，只能通过特定方法映射，因此提供 [mapNormalizedToView] 和对应逆向方法
 * <p>NOTE: 归一化坐标系(Normalized)使用规则为:
 * 开发者将mask按照同比例缩放得到正确的位置和大小后，再将平移距离X归一化为transX=X/width读入，
 * 将平移距离Y归一化为(height/width)*transY=Y/height读入。
 * 其中transX为水平方向向右移动为正值，transY为竖直方向向下移动为正值。
 * 其中（width，height）是指的视频源的长宽，而非当前屏幕所显示的画面的长宽，
 * width、height为大于零的整数。
 */
interface ILocationTranslator {
    /**
     * 输入归一化源点xy，输出 View 点
     */
    fun mapNormalizedToView(src: PointF): PointF

    /**
     * 输入 View 点，输出归一化源点
     */
    fun mapViewToNormalized(src: PointF): PointF

    /**
     * 输入 View 点，输出规范画布点
     */
    fun mapViewToCanonical(src: PointF): PointF

    /**
     * 输入规范画布点，输出 View 点（和 [mapViewToCanonical] 功能相反）
     */
    fun mapCanonicalToView(src: PointF): PointF

    /**
     * 输入归一化区域，输出 View 区域
     */
    fun mapNormalizedToViewArea(region: FloatArray): RectF

    /**
     * 输入引擎画布区域，输出 View 区域
     */
    fun mapCanvasAreaToView(src: RectF, engineCanvasHeight: Float): RectF

    /**
     * 输入引擎画布点，输出 View 点
     */
    fun mapCanvasPointToView(src: PointF, engineCanvasHeight: Float): PointF

    /**
     * The result is in the Normalized system above, where (0,0) is the top-left and (1,1) the
     * bottom-right of the source video, not the view. By X' = X - 0.5 and Y' = 0.5 - Y, normalized
     * (0.25, 0.25) is canonical (-0.25, 0.25).
     */
    fun mapViewAreaToNormalized(area: RectF): FloatArray

    /**
     * Maps a whole list of view points to Normalized coordinates in one call and returns them as a
     * single FloatArray.
     */
    fun mapViewPointsToNormalized(srcList: List<PointF>): FloatArray

    /**
     * 返回VideoView当前宽度
     */
    fun getPreviewWidth(): Int

    /**
     * 返回VideoView当前高度
     */
    fun getPreviewHeight(): Int

    /**
     * 返回VideoView中视频窗口区域
     */
    fun getPreviewCenterArea(): RectF
}
