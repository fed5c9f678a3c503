/*
 * Holds a final, typed reference to each id-tagged view of the dup_layout_sub_thumbs layout,
 * assigned once by a subclass constructor. The static inflate and bind methods all pass that
 * layout id to ViewDataBinding, whose mapper builds the matching implementation. The overloads
 * without a component fill in DataBindingUtil.getDefaultComponent().
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;
import com.brareto.de_duplicate.widget.DragFrameLayout;
import com.brareto.de_duplicate.widget.ObservalLinearLayout;
import com.brareto.ms_tl.bar.BarDrawView;
import com.brareto.ms_tl.bar.BarGroupView;
import com.brareto.ms_tl.bar.SwapItemView;
import com.brareto.ui.widget.ObservableHorizontalScrollView;

public abstract class DupLayoutSubThumbsBinding extends ViewDataBinding {
  @NonNull
  public final BarDrawView barTimeline;

  @NonNull
  public final ImageView ivAdd;

  /**
   * DupLayoutSubThumbsBindingImpl fills this from slot 0 of its bindings array, so it is the
   * layout's root view.
   */
  @NonNull
  public final DragFrameLayout layoutCenter;

  @NonNull
  public final ObservalLinearLayout layoutItems;

  @NonNull
  public final BarGroupView layoutMainVideo;

  @NonNull
  public final FrameLayout layoutThumbs;

  @NonNull
  public final ObservableHorizontalScrollView scrollThumb;

  @NonNull
  public final ScrollView scrollVertical;

  @NonNull
  public final Space space;

  @NonNull
  public final SwapItemView swapView;

  /**
   * _localFieldCount is the number of observed fields the base class tracks; each view argument
   * goes straight into the field of the same name, so a subclass must pass them in exactly this
   * parameter order.
   */
  protected DupLayoutSubThumbsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BarDrawView barTimeline, ImageView ivAdd, DragFrameLayout layoutCenter,
      ObservalLinearLayout layoutItems, BarGroupView layoutMainVideo, FrameLayout layoutThumbs,
      ObservableHorizontalScrollView scrollThumb, ScrollView scrollVertical, Space space,
      SwapItemView swapView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barTimeline = barTimeline;
    this.ivAdd = ivAdd;
    this.layoutCenter = layoutCenter;
    this.layoutItems = layoutItems;
    this.layoutMainVideo = layoutMainVideo;
    this.layoutThumbs = layoutThumbs;
    this.scrollThumb = scrollThumb;
    this.scrollVertical = scrollVertical;
    this.space = space;
    this.swapView = swapView;
  }

  /**
   * Passes root through, so even with attachToRoot false the inflated root gets layout params
   * built from root.
   */
  @NonNull
  public static DupLayoutSubThumbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSubThumbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupLayoutSubThumbsBinding>inflateInternal(inflater, R.layout.dup_layout_sub_thumbs, root, attachToRoot, component);
  }

  /**
   * With a null parent, the layout's root attributes have no parent to build layout params from,
   * and the view is returned detached.
   */
  @NonNull
  public static DupLayoutSubThumbsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSubThumbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupLayoutSubThumbsBinding>inflateInternal(inflater, R.layout.dup_layout_sub_thumbs, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static DupLayoutSubThumbsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupLayoutSubThumbsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning this layout's binding type for
    // R.layout.dup_layout_sub_thumbs.
    return (DupLayoutSubThumbsBinding)bind(component, view, R.layout.dup_layout_sub_thumbs);
  }
}
