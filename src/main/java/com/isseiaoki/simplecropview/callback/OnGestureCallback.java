package com.isseiaoki.simplecropview.callback;

/**
 * Receives drag, fling and pinch-scale events, passing each gesture's raw values.
 */
public interface OnGestureCallback {
  /**
   * Fired while the user drags the image.
   */
  void onDrag(float dx, float dy);

  /**
   * Fired when the user flings the image.
   */
  void onFling(float startX, float startY, float velocityX, float velocityY);

  /**
   * Fired when the user scales the image with a pinch gesture.
   */
  void onScale(float scaleFactor, float focusX, float focusY);
}
