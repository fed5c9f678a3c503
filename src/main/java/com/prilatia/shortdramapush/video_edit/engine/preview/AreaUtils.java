/*
 * Tests whether a point lies inside the quadrilateral formed by the first four points of a list.
 * The points become a closed Path, the Path is turned into a Region clipped to its own bounds, and
 * the point is then checked against that Region.
 */
package com.prilatia.shortdramapush.video_edit.engine.preview;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import java.util.List;

/**
 * 区域计算工具
 */
public class AreaUtils {

    //检查点是否在元素内（前四个点围成的四边形）
    public static boolean checkPointInElement(List<PointF> elementArea, float x, float y) {
        RectF rectF = new RectF();
        Path path = new Path();
        // Fewer than four points throw at get; points after the fourth are ignored.
        path.moveTo(elementArea.get(0).x, elementArea.get(0).y);
        path.lineTo(elementArea.get(1).x, elementArea.get(1).y);
        path.lineTo(elementArea.get(2).x, elementArea.get(2).y);
        path.lineTo(elementArea.get(3).x, elementArea.get(3).y);
        path.close();
        path.computeBounds(rectF, true);
        Region region = new Region();
        // Region.setPath needs a clip region, so the path's bounds, truncated to ints, serve as
        // the clip.
        region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        // The coordinates are truncated, so (10.9, 5.2) is tested as (10, 5).
        return region.contains((int) x, (int) y);
    }
}
