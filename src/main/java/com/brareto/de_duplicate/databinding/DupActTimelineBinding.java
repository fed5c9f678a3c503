/*
 * Exposes the views of the dup_act_timeline layout as typed final fields and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * factory ends in the data binding library's inflateInternal or bind with the same layout
 * resource, so the object returned is the concrete binding the library registers for that layout.
 * The overloads without a component argument only supply the default binding component and
 * forward.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;
import com.brareto.de_duplicate.touch.CustTouchView;
import com.noober.background.view.BLTextView;

@SuppressWarnings("unchecked")
public abstract class DupActTimelineBinding extends ViewDataBinding {
  public final BLTextView btnRight;

  public final ImageView ivLeft;

  /**
   * layoutCenter, layoutFunc and layoutPlayControl are bindings of included layouts rather than
   * plain views, so their inner views are reached through their own fields.
   */
  public final DupLayoutSubThumbsBinding layoutCenter;

  public final FrameLayout layoutFree;

  public final DupLayoutSubBtmFuncBinding layoutFunc;

  public final DupLayoutSubPlayTimeBinding layoutPlayControl;

  public final FrameLayout layoutPreview;

  public final ConstraintLayout layoutTitle;

  public final CustTouchView paintView;

  public final BLTextView tvReport;

  public final TextView tvHeadTitle;

  /**
   * The concrete binding calls this after locating each view. The arguments are only stored here.
   * _localFieldCount tells the base class how many observable slots to reserve.
   */
  protected DupActTimelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLTextView btnRight, ImageView ivLeft, DupLayoutSubThumbsBinding layoutCenter,
      FrameLayout layoutFree, DupLayoutSubBtmFuncBinding layoutFunc,
      DupLayoutSubPlayTimeBinding layoutPlayControl, FrameLayout layoutPreview,
      ConstraintLayout layoutTitle, CustTouchView paintView, BLTextView tvReport, TextView tvHeadTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRight = btnRight;
    this.ivLeft = ivLeft;
    this.layoutCenter = layoutCenter;
    this.layoutFree = layoutFree;
    this.layoutFunc = layoutFunc;
    this.layoutPlayControl = layoutPlayControl;
    this.layoutPreview = layoutPreview;
    this.layoutTitle = layoutTitle;
    this.paintView = paintView;
    this.tvReport = tvReport;
    this.tvHeadTitle = tvHeadTitle;
  }

  @NonNull
  public static DupActTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params, and the returned binding's root
    // is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupActTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupActTimelineBinding>inflateInternal(inflater, R.layout.dup_act_timeline, root, attachToRoot, component);
  }

  @NonNull
  public static DupActTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupActTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the inflated tree detached and without parent-derived layout
    // params.
    return ViewDataBinding.<DupActTimelineBinding>inflateInternal(inflater, R.layout.dup_act_timeline, null, false, component);
  }

  public static DupActTimelineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupActTimelineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated dup_act_timeline layout, because
    // the library picks the binding class by that layout id.
    return (DupActTimelineBinding)bind(component, view, R.layout.dup_act_timeline);
  }
}
