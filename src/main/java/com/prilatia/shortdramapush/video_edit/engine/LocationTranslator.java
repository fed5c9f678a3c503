/*
 * Converts points between preview-view pixels and the timeline's canonical and normalized
 * coordinate spaces, in both directions.
 */
package com.prilatia.shortdramapush.video_edit.engine;

import android.graphics.PointF;

public interface LocationTranslator {

    PointF mapViewToCanonical(PointF pointF);

    PointF mapCanonicalToView(PointF pointF);

    PointF mapNormalizedToView(PointF pointF);

    PointF mapViewToNormalized(PointF pointF);
}
