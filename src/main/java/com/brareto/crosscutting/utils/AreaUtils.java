package com.brareto.crosscutting.utils;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import java.util.List;

/**
 * @Description 区域判断 工具类
 */
public class AreaUtils {
    private AreaUtils() {

    }

    /**
     * 计算两个点之间的距离
     *
     * @param x1 第一个点的x坐标
     * @param y1 第一个点的y坐标
     * @param x2 第二个点的x坐标
     * @param y2 第二个点的y坐标
     * @return double
     */
    public static double calculateDistance(float x1, float y1, float x2, float y2) {
        double minusX = x2 - x1;
        double minusY = y2 - y1;
        return Math.sqrt(minusX * minusX + minusY * minusY);
    }

    /**
     * 判断某个点是否在该元素内（采用坐标系方式判断）
     *
     * @param targetLocation 元素的顶点坐标
     * @param x              要检测的X坐标
     * @param y              要检测的Y坐标
     * @return boolean true:点在元素内.false:点不在元素内
     */
    public static boolean checkPointInElement(List<PointF> targetLocation, float x, float y) {

        // Only the first four vertices are used, taken in order as a closed shape. A list shorter
        // than four throws IndexOutOfBoundsException.
        RectF rectF = new RectF();
        Path path = new Path();
        path.moveTo(targetLocation.get(0).x, targetLocation.get(0).y);
        path.lineTo(targetLocation.get(1).x, targetLocation.get(1).y);
        path.lineTo(targetLocation.get(2).x, targetLocation.get(2).y);
        path.lineTo(targetLocation.get(3).x, targetLocation.get(3).y);
        path.close();
        path.computeBounds(rectF, true);

        Region region = new Region();
        // The clip region is the path bounds truncated to int, and the test point is truncated the
        // same way.
        region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        return region.contains((int) x, (int) y);
    }

    /**
     * 判断手指是否按在指定的矩形上
     *
     * @param touchX      触摸点X
     * @param touchY      触摸点Y
     * @param centerPoint 元素中心点
     * @param hitWidth    点击区域宽度
     * @param hitHeight   点击区域高度
     * @return boolean true:点在元素内.false:点不在元素内
     */
    public static boolean downInRect(float touchX, float touchY, PointF centerPoint, int hitWidth, int hitHeight) {
        // hitWidth / 2 is integer division, so an odd size is lopsided: a width of 5 gives left =
        // x - 2 and right = x + 3.
        float left = centerPoint.x - hitWidth / 2;
        float top = centerPoint.y - hitHeight / 2;

        // The bounds are strict, so a touch exactly on an edge counts as outside.
        if ((touchX > left && touchX < left + hitWidth) && (touchY > top && touchY < top + hitHeight)) {
            //在矩形区域内
            return true;
        }
        return false;
    }

    /**
     * 根据元素的四个顶点坐标获取元素的中心点
     *
     * @param mPointList 四个顶点
     * @return PointF
     */
    public static PointF getBoundCenter(List<PointF> mPointList) {
        return new PointF((mPointList.get(2).x + mPointList.get(0).x) / 2, (mPointList.get(2).y + mPointList.get(0).y) / 2);
    }

    /**
     * 旋转指定坐标到新坐标
     *
     * @param pivotX  旋转始点x
     * @param pivotY  旋转始点y
     * @param mPointX 需要旋转的x
     * @param mPointY 需要旋转的y
     * @param degree  角度
     * @return 返回新的坐标
     */
    public static PointF getRotatePoint(float pivotX, float pivotY, float mPointX, float mPointY, float degree) {
        float radians = (float) Math.toRadians(degree);
        // Y is flipped before rotating and flipped back on return, so a positive degree turns
        // counterclockwise on a y-down screen. For example, pivot (0,0), point (1,0) and 90 give
        // (0,-1).
        float resultX = (float) ((mPointX - pivotX) * Math.cos(radians) - (pivotY - mPointY) * Math.sin(radians));
        float resultY = (float) ((mPointX - pivotX) * Math.sin(radians) + (pivotY - mPointY) * Math.cos(radians));
        return new PointF(pivotX + resultX, pivotY - resultY);
    }


}
