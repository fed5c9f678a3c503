package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;
import com.brareto.ms_tl.bar.BarDrawView;
import com.brareto.ui.widget.ClipFrameLayout;

/**
 * Holds the five id-bearing views of dup_bar_item_model. Each field is set once in the
 * constructor and is never null afterwards.
 */
public abstract class DupBarItemModelBinding extends ViewDataBinding {
  @NonNull
  public final BarDrawView barMaskView;

  @NonNull
  public final BarDrawView barThumbView;

  @NonNull
  public final ImageView ivDragLast;

  @NonNull
  public final ImageView ivDragPre;

  @NonNull
  public final ClipFrameLayout layoutEleCenter;

  /**
   * Parameters follow field-name order (barMask, barThumb, ivDragLast, ivDragPre,
   * layoutEleCenter). Renaming or adding a view can shift positions, so callers must change with
   * it.
   */
  protected DupBarItemModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BarDrawView barMaskView, BarDrawView barThumbView, ImageView ivDragLast, ImageView ivDragPre,
      ClipFrameLayout layoutEleCenter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barMaskView = barMaskView;
    this.barThumbView = barThumbView;
    this.ivDragLast = ivDragLast;
    this.ivDragPre = ivDragPre;
    this.layoutEleCenter = layoutEleCenter;
  }

  @NonNull
  public static DupBarItemModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which stays null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DupBarItemModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params even when attachToRoot is false. With true, the tree
    // is added to root at once.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dup_bar_item_model, root, attachToRoot, component);
  }

  @NonNull
  public static DupBarItemModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DupBarItemModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout params are not applied until the view is added to
    // a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dup_bar_item_model, null, false, component);
  }

  public static DupBarItemModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static DupBarItemModelBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dup_bar_item_model.
    return (DupBarItemModelBinding)bind(component, view, R.layout.dup_bar_item_model);
  }
}
