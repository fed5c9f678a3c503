package com.brareto.de_duplicate.engine.impl.base.mask

import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import com.brareto.de_duplicate.engine.intef.MaskType
import com.brareto.utils_standard.util.SizeUtils
import com.meicam.sdk.NvsLiveWindow
import com.meicam.sdk.NvsMaskRegionInfo
import com.meicam.sdk.NvsPosition2D
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Geometry of the mask shapes: points are built in preview (view) pixels around the mask centre,
 * then mapped into the asset's normalized space (x and y in -1..1, y up) for the mask fx.
 */
object NvMaskHelper {
    private const val REGION_POLYGON = 0

    /**
     * Size of an asset with the given width/height ratio fitted inside the box, as x = width and
     * y = height. A 1000x1000 box and ratio 2 give 1000x500.
     */
    fun assetSizeInBox(boxWidth: Float, boxHeight: Float, assetAspectRatio: Float): PointF {
        return if (boxWidth / boxHeight > assetAspectRatio) {
            PointF(boxHeight * assetAspectRatio, boxHeight)
        } else {
            PointF(boxWidth, boxWidth / assetAspectRatio)
        }
    }

    /**
     * Scales the point about center and rotates it by rotation degrees (clockwise on screen). The
     * point itself is changed and returned.
     */
    fun transformData(point: PointF, center: PointF, scale: Float, rotation: Float): PointF {
        val rad = rotation * PI / 180
        val dx = (point.x - center.x) * scale
        val dy = (point.y - center.y) * scale
        point.x = (center.x + dx * cos(rad) - dy * sin(rad)).toFloat()
        point.y = (center.y + dx * sin(rad) + dy * cos(rad)).toFloat()
        return point
    }

    // 以中心点为原点的坐标，旋转并平移到中心点
    private fun placeAround(center: PointF, rotation: Float, local: List<PointF>): List<PointF> {
        return local.map {
            transformData(PointF(center.x + it.x, center.y + it.y), center, 1f, rotation)
        }
    }

    /**
     * Line mask: everything on one side of a line through the centre, as a large quad below it.
     */
    fun buildLineMaskPoint(center: PointF, width: Int, height: Int, rotation: Float): List<PointF> {
        val far = (width + height) * 4f
        return placeAround(center, rotation, listOf(PointF(-far, 0f), PointF(far, 0f), PointF(far, far), PointF(-far, far)))
    }

    /**
     * Mirror mask: a band of the given height through the centre.
     */
    fun buildMirrorMaskPoint(width: Int, center: PointF, height: Int, rotation: Float): List<PointF> {
        val far = (width + height) * 4f
        val half = height / 2f
        return placeAround(center, rotation, listOf(PointF(-far, -half), PointF(far, -half), PointF(far, half), PointF(-far, half)))
    }

    /**
     * One polygon region from view points, in the normalized space of the asset rectangle
     * (assetSize centred in the live window).
     */
    fun buildPolygonMaskRegionInfo(points: List<PointF>, liveWindow: NvsLiveWindow, assetSize: PointF): NvsMaskRegionInfo {
        val centerX = liveWindow.width / 2f
        val centerY = liveWindow.height / 2f
        val region = NvsMaskRegionInfo.RegionInfo(REGION_POLYGON)
        region.points = points.map {
            NvsPosition2D((it.x - centerX) / (assetSize.x / 2f), (centerY - it.y) / (assetSize.y / 2f))
        }
        return NvsMaskRegionInfo().apply { addRegionInfo(region) }
    }

    /**
     * Rectangle mask; roundCornerWidthRate (0..1) rounds the corners by that share of half the
     * shorter side.
     */
    fun buildRectMaskRegionInfo(
        center: PointF, width: Int, height: Int, rotation: Float, liveWindow: NvsLiveWindow,
        roundCornerWidthRate: Float, assetSize: PointF
    ): NvsMaskRegionInfo {
        val hw = width / 2f
        val hh = height / 2f
        val r = min(hw, hh) * roundCornerWidthRate.coerceIn(0f, 1f)
        val local = mutableListOf<PointF>()
        // 四个角依次为右下、左下、左上、右上，每个圆角用8段折线
        listOf(PointF(hw - r, hh - r) to 0.0, PointF(-hw + r, hh - r) to 90.0, PointF(-hw + r, -hh + r) to 180.0, PointF(hw - r, -hh + r) to 270.0)
            .forEach { (c, start) ->
                for (i in 0..8) {
                    val a = (start + i * 90.0 / 8) * PI / 180
                    local.add(PointF((c.x + r * cos(a)).toFloat(), (c.y + r * sin(a)).toFloat()))
                }
            }
        return buildPolygonMaskRegionInfo(placeAround(center, rotation, local), liveWindow, assetSize)
    }

    /**
     * Ellipse mask of the given width and height.
     */
    fun buildCircleMaskRegionInfo(
        center: PointF, width: Int, height: Int, rotation: Float, liveWindow: NvsLiveWindow, assetSize: PointF
    ): NvsMaskRegionInfo {
        val local = (0 until 72).map {
            val a = it * 5 * PI / 180
            PointF((width / 2f * cos(a)).toFloat(), (height / 2f * sin(a)).toFloat())
        }
        return buildPolygonMaskRegionInfo(placeAround(center, rotation, local), liveWindow, assetSize)
    }

    /**
     * Heart mask about width wide (the classic 16 sin³t heart curve).
     */
    fun buildHeartMaskRegionInfo(
        center: PointF, width: Int, rotation: Float, liveWindow: NvsLiveWindow, assetSize: PointF
    ): NvsMaskRegionInfo {
        val unit = width / 32f
        val local = (0 until 72).map {
            val t = it * 5 * PI / 180
            val x = 16 * sin(t) * sin(t) * sin(t)
            val y = 13 * cos(t) - 5 * cos(2 * t) - 2 * cos(3 * t) - cos(4 * t)
            PointF((x * unit).toFloat(), (-y * unit).toFloat())
        }
        return buildPolygonMaskRegionInfo(placeAround(center, rotation, local), liveWindow, assetSize)
    }

    /**
     * Five-pointed star mask, width across its outer points.
     */
    fun buildStarMaskRegionInfo(
        center: PointF, width: Int, rotation: Float, liveWindow: NvsLiveWindow, assetSize: PointF
    ): NvsMaskRegionInfo {
        val outer = width / 2f
        val inner = outer * 0.382f
        val local = (0 until 10).map {
            val a = (-90 + it * 36) * PI / 180
            val r = if (it % 2 == 0) outer else inner
            PointF((r * cos(a)).toFloat(), (r * sin(a)).toFloat())
        }
        return buildPolygonMaskRegionInfo(placeAround(center, rotation, local), liveWindow, assetSize)
    }
    /**
     * Width change for a drag of (moveX, moveY) on a mask turned by mRotation degrees: the part of
     * the drag along the mask's own x axis, by quarter turns.
     */
    fun buildChangeValueForWidth(mRotation: Float, moveX: Int, moveY: Int): Int {
        val r = ((mRotation % 360) + 360) % 360
        return when {
            r < 45 || r >= 315 -> moveX
            r < 135 -> moveY
            r < 225 -> -moveX
            else -> -moveY
        }
    }

    // 触摸热区的半边长
    private fun touchHalf(): Float = SizeUtils.dp2px(20f).toFloat()

    // 以中心点为原点的点连成闭合路径，旋转后平移到中心点
    private fun polygonPath(center: PointF, rotation: Float, local: List<PointF>, path: Path = Path()): Path {
        placeAround(center, rotation, local).forEachIndexed { i, p ->
            if (i == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y)
        }
        path.close()
        return path
    }

    // 以(x, y)为中心、半边长为half的方块
    private fun square(x: Float, y: Float, half: Float): List<PointF> =
        listOf(PointF(x - half, y - half), PointF(x + half, y - half), PointF(x + half, y + half), PointF(x - half, y + half))

    /**
     * Touch area of the feather handle, below the centre as DrawMaskTouch draws it: LINE one handle
     * distance down, HEART the full height plus it, other types half the height plus it.
     */
    fun buildFeatherPath(
        maskType: MaskType, center: PointF, rotation: Float, maskHeight: Int,
        screenWidth: Int, previewHeight: Int, featherIconDis: Int
    ): Path {
        val dy = when (maskType) {
            MaskType.LINE -> featherIconDis
            MaskType.HEART -> maskHeight + featherIconDis
            else -> maskHeight / 2 + featherIconDis
        }
        val half = touchHalf()
        return polygonPath(center, rotation, square(0f, dy + half, half))
    }

    /**
     * Touch area of the width handle, right of the right edge by iconDis.
     */
    fun buildMaskWidthPath(center: PointF, rotation: Float, maskWidth: Int, maskHeight: Int, screenWidth: Int, iconDis: Int): Path {
        val half = touchHalf()
        return polygonPath(center, rotation, square(maskWidth / 2f + iconDis + half, 0f, half))
    }

    /**
     * Touch area of the height handle, above the top edge by iconDis.
     */
    fun buildMaskHeightPath(center: PointF, rotation: Float, maskWidth: Int, maskHeight: Int, screenWidth: Int, iconDis: Int): Path {
        val half = touchHalf()
        return polygonPath(center, rotation, square(0f, -(maskHeight / 2f + iconDis + half), half))
    }

    /**
     * Touch area of the round-corner handle, outside the top-left corner by iconDis.
     */
    fun buildMaskCornerPath(center: PointF, rotation: Float, maskWidth: Int, maskHeight: Int, screenWidth: Int, iconDis: Int): Path {
        val half = touchHalf()
        return polygonPath(center, rotation, square(-(maskWidth / 2f + iconDis + half), -(maskHeight / 2f + iconDis + half), half))
    }

    /**
     * Whether (x, y) falls inside the filled area of path; a null or empty path holds no point.
     */
    fun isTouchPointInPath(x: Int, y: Int, path: Path?): Boolean {
        if (path == null) return false
        val bounds = RectF()
        path.computeBounds(bounds, true)
        val region = Region()
        region.setPath(path, Region(Rect(bounds.left.toInt() - 1, bounds.top.toInt() - 1, bounds.right.toInt() + 1, bounds.bottom.toInt() + 1)))
        return region.contains(x, y)
    }

    // 中心点的小圆
    private fun addCenterCircle(path: Path, center: PointF, radius: Int): Path {
        path.addCircle(center.x, center.y, radius.toFloat(), Path.Direction.CW)
        return path
    }

    /**
     * Outline of the rectangle mask (corners rounded by roundCornerWidthRate of half the shorter
     * side) with the centre circle.
     */
    fun rectRegionInfoPath(width: Int, height: Int, center: PointF, radius: Int, roundCornerWidthRate: Float): Path {
        val path = Path()
        val r = min(width, height) / 2f * roundCornerWidthRate.coerceIn(0f, 1f)
        path.addRoundRect(RectF(center.x - width / 2f, center.y - height / 2f, center.x + width / 2f, center.y + height / 2f), r, r, Path.Direction.CW)
        return addCenterCircle(path, center, radius)
    }

    /**
     * The mirror band: width wide, height high about the centre, with the centre circle.
     */
    fun mirrorRegionInfoPath(width: Int, height: Int, center: PointF, radius: Int, rotation: Int): Path {
        val hw = width / 2f
        val hh = height / 2f
        val path = polygonPath(center, rotation.toFloat(), listOf(PointF(-hw, -hh), PointF(hw, -hh), PointF(hw, hh), PointF(-hw, hh)))
        return addCenterCircle(path, center, radius)
    }

    /**
     * Ellipse of the given width and height with the centre circle.
     */
    fun circleRegionInfoPath(width: Int, height: Int, center: PointF, radius: Int, rotation: Int): Path {
        val local = (0 until 72).map {
            val a = it * 5 * PI / 180
            PointF((width / 2f * cos(a)).toFloat(), (height / 2f * sin(a)).toFloat())
        }
        return addCenterCircle(polygonPath(center, rotation.toFloat(), local), center, radius)
    }

    /**
     * The line across width through the centre, with the centre circle.
     */
    fun lineRegionInfoPath(width: Int, center: PointF, radius: Int, rotation: Int): Path {
        val path = Path()
        val ends = placeAround(center, rotation.toFloat(), listOf(PointF(-width / 2f, 0f), PointF(width / 2f, 0f)))
        path.moveTo(ends[0].x, ends[0].y)
        path.lineTo(ends[1].x, ends[1].y)
        return addCenterCircle(path, center, radius)
    }

    /**
     * Touch area of the line mask: a band width wide and one touch size high about the line.
     */
    fun lineRegionTouchBuild(width: Int, center: PointF, radius: Int, rotation: Int): Path {
        val hw = width / 2f
        val hh = touchHalf()
        val path = polygonPath(center, rotation.toFloat(), listOf(PointF(-hw, -hh), PointF(hw, -hh), PointF(hw, hh), PointF(-hw, hh)))
        return addCenterCircle(path, center, radius)
    }

    /**
     * Heart outline about width wide (same curve as the heart mask), with the centre circle.
     */
    fun heartRegionInfoPath(width: Int, center: PointF, radius: Int, rotation: Int): Path {
        val unit = width / 32f
        val local = (0 until 72).map {
            val t = it * 5 * PI / 180
            val x = 16 * sin(t) * sin(t) * sin(t)
            val y = 13 * cos(t) - 5 * cos(2 * t) - 2 * cos(3 * t) - cos(4 * t)
            PointF((x * unit).toFloat(), (-y * unit).toFloat())
        }
        return addCenterCircle(polygonPath(center, rotation.toFloat(), local), center, radius)
    }

    /**
     * Five-pointed star outline, width across its outer points, with the centre circle.
     */
    fun starRegionInfoPath(width: Int, center: PointF, radius: Int, rotation: Int): Path {
        val outer = width / 2f
        val inner = outer * 0.382f
        val local = (0 until 10).map {
            val a = (-90 + it * 36) * PI / 180
            val r = if (it % 2 == 0) outer else inner
            PointF((r * cos(a)).toFloat(), (r * sin(a)).toFloat())
        }
        return addCenterCircle(polygonPath(center, rotation.toFloat(), local), center, radius)
    }
}
