/*
 * Geometry helpers for touch handling in screen coordinates: hit tests against a four-corner shape
 * or a centered box, point distance, and rotation of one point about another.
 */
package com.brareto.de_duplicate.util;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import java.util.List;

/**
 * 区域计算工具
 */
public class AreaUtils {

    //检查点是否在元素内
    public static boolean checkPointInElement(List<PointF> elementArea, float x, float y) {
        // Only the first four points are used, and a list with fewer than four throws
        // IndexOutOfBoundsException.
        RectF rectF = new RectF();
        Path path = new Path();
        //构建路径
        path.moveTo(elementArea.get(0).x, elementArea.get(0).y);
        path.lineTo(elementArea.get(1).x, elementArea.get(1).y);
        path.lineTo(elementArea.get(2).x, elementArea.get(2).y);
        path.lineTo(elementArea.get(3).x, elementArea.get(3).y);
        path.close();
        //取边界值
        path.computeBounds(rectF, true);
        //构建区域
        Region region = new Region();
        // The clip is the path's bounds cast to int, which truncates, so the region and the
        // int-cast test point both work in whole pixels.
        region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        //检查点是否包含在区域中
        return region.contains((int) x, (int) y);
    }

    //判断点是否在以某点为中心的矩形之内
    public static boolean downInRect(float downX, float downY, PointF point, int width, int height) {
        // width / 2 is integer division: point.x 100 and width 5 give left 98 and right 103, and
        // the strict comparisons exclude the edges.
        float left = (point.x - width / 2);
        float top = (point.y - height / 2);
        return downX > left && downX < (left + width) && downY > top && downY < (top + height);
    }

    //求距离
    public static double calculateDistance(float x, float y, float x1, float y1) {
        double dx = x1 - x;
        double dy = y1 - y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    //根据参照点的角度,求目标变化后，目标点相对自己的位置
    //参考点, 目标点, 参考点的角度,最后目标相对参考点的角度
    public static PointF getRotatePoint(float px, float py, float dx, float dy, float rotate) {
        // Flips y to point upward, rotates counterclockwise, then flips back, so positive angles
        // turn counterclockwise on screen: pivot (0,0), point (10,0) and 90 give (0,-10).
        float radians = (float) Math.toRadians(rotate);
        // 获取点相对参照点的位置
        double d = ((dx - px)) * Math.cos(radians) - (-(dy - py)) * Math.sin(radians);
        float rotatedX = (float) d;
        d = ((dx - px)) * Math.sin(radians) + (-(dy - py)) * Math.cos(radians);
        float rotatedY = (float) d;
        return new PointF(rotatedX + px, -rotatedY + py);
    }

    /**
     * Rotates directly in y-down coordinates, so positive angles turn clockwise on screen: (10,0)
     * about (0,0) by 90 gives (0,10).
     */
    private static PointF pointTrans(PointF basePoint, PointF point, double angle) {
        float x1 = point.x;
        float y1 = point.y;
        float transX;
        float transY;
        //该点绕着基础点旋转angle度
        float sin = (float) Math.sin(Math.toRadians(angle));
        float cos = (float) Math.cos(Math.toRadians(angle));
        //化简后的精简式如下
        transX = basePoint.x + (x1 - basePoint.x) * cos - (y1 - basePoint.y) * sin;
        transY = basePoint.y + (y1 - basePoint.y) * cos + (x1 - basePoint.x) * sin;
        return new PointF(transX, transY);
    }
}
