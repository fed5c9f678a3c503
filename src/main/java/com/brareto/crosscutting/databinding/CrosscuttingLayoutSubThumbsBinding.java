/*
 * Gives typed access to nine views of crosscutting_layout_sub_thumbs, several of them custom
 * classes from the timeline and widget packages and a horizontal scroll view from the shared UI
 * package. The layout's root is also one of these fields, because
 * CrosscuttingLayoutSubThumbsBindingImpl passes slot 0 as layoutCenter. All inflate overloads
 * reach ViewDataBinding.inflateInternal with R.layout.crosscutting_layout_sub_thumbs, and bind
 * reaches the superclass bind with the same id. Overloads without a component forward
 * DataBindingUtil's default component. The layout holds two BarGroupView fields of the same type,
 * told apart only by their ids.
 */
package com.brareto.crosscutting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.crosscutting.timeline.BarDrawView;
import com.brareto.crosscutting.timeline.BarGroupView;
import com.brareto.crosscutting.timeline.SwapItemView;
import com.brareto.crosscutting.widget.DragFrameLayout;
import com.brareto.ui.widget.ObservableHorizontalScrollView;
import com.brareto.crosscutting.R;

/**
 * Holds the id-bearing views of crosscutting_layout_sub_thumbs.
 */
public abstract class CrosscuttingLayoutSubThumbsBinding extends ViewDataBinding {
  @NonNull
  public final BarDrawView barTimeline;

  /**
   * This is the layout's root view itself, so getRoot() and this field refer to the same object.
   */
  @NonNull
  public final DragFrameLayout layoutCenter;

  @NonNull
  public final LinearLayout layoutItems;

  /**
   * Same type as layoutVideoBlock; the subclass fills it from slot 4, while layoutVideoBlock comes
   * from slot 5.
   */
  @NonNull
  public final BarGroupView layoutMainVideo;

  @NonNull
  public final FrameLayout layoutThumbs;

  @NonNull
  public final BarGroupView layoutVideoBlock;

  /**
   * Filled from the view with id scrollThumb.
   */
  @NonNull
  public final ObservableHorizontalScrollView scrollThumb;

  @NonNull
  public final ScrollView scrollVertical;

  @NonNull
  public final SwapItemView swapView;

  protected CrosscuttingLayoutSubThumbsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BarDrawView barTimeline, DragFrameLayout layoutCenter, LinearLayout layoutItems, BarGroupView layoutMainVideo, FrameLayout layoutThumbs, BarGroupView layoutVideoBlock, ObservableHorizontalScrollView scrollThumb, ScrollView scrollVertical, SwapItemView swapView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barTimeline = barTimeline;
    this.layoutCenter = layoutCenter;
    this.layoutItems = layoutItems;
    this.layoutMainVideo = layoutMainVideo;
    this.layoutThumbs = layoutThumbs;
    this.layoutVideoBlock = layoutVideoBlock;
    this.scrollThumb = scrollThumb;
    this.scrollVertical = scrollVertical;
    this.swapView = swapView;
  }

  /**
   * When attachToRoot is false, root is used only for layout parameters.
   */
  @NonNull
  public static CrosscuttingLayoutSubThumbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingLayoutSubThumbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CrosscuttingLayoutSubThumbsBinding>inflateInternal(inflater, R.layout.crosscutting_layout_sub_thumbs, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root DragFrameLayout is not attached anywhere yet.
   */
  @NonNull
  public static CrosscuttingLayoutSubThumbsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingLayoutSubThumbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CrosscuttingLayoutSubThumbsBinding>inflateInternal(inflater, R.layout.crosscutting_layout_sub_thumbs, null, false, component);
  }

  public static CrosscuttingLayoutSubThumbsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static CrosscuttingLayoutSubThumbsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a tree inflated from crosscutting_layout_sub_thumbs, which is
    // also the view stored in layoutCenter.
    return (CrosscuttingLayoutSubThumbsBinding)bind(component, view, R.layout.crosscutting_layout_sub_thumbs);
  }
}
