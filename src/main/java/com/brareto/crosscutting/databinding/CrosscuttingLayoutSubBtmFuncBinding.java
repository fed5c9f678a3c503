/*
 * Gives typed access to four views of crosscutting_layout_sub_btm_func: a back image, an items
 * container and two RecyclerViews. All entry points are tied to
 * R.layout.crosscutting_layout_sub_btm_func: inflate goes through ViewDataBinding.inflateInternal
 * and bind through the superclass bind. Overloads without a component use DataBindingUtil's
 * default component. The two RecyclerViews are handed over as views only, so adapters and layout
 * managers must be set by the caller.
 */
package com.brareto.crosscutting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.crosscutting.R;

/**
 * Holds the id-bearing views of crosscutting_layout_sub_btm_func.
 */
public abstract class CrosscuttingLayoutSubBtmFuncBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutItems;

  /**
   * Filled from the view with id rv_first; the subclass converts the underscored id to this field
   * by argument position.
   */
  @NonNull
  public final RecyclerView rvFirst;

  @NonNull
  public final RecyclerView rvSecond;

  /**
   * Every view argument is kept as is and must be non-null to match the field annotations.
   */
  protected CrosscuttingLayoutSubBtmFuncBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, LinearLayout layoutItems, RecyclerView rvFirst, RecyclerView rvSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.layoutItems = layoutItems;
    this.rvFirst = rvFirst;
    this.rvSecond = rvSecond;
  }

  /**
   * If attachToRoot is true, the inflated view becomes a child of root; if false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static CrosscuttingLayoutSubBtmFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingLayoutSubBtmFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CrosscuttingLayoutSubBtmFuncBinding>inflateInternal(inflater, R.layout.crosscutting_layout_sub_btm_func, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and without attaching.
   */
  @NonNull
  public static CrosscuttingLayoutSubBtmFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingLayoutSubBtmFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CrosscuttingLayoutSubBtmFuncBinding>inflateInternal(inflater, R.layout.crosscutting_layout_sub_btm_func, null, false, component);
  }

  public static CrosscuttingLayoutSubBtmFuncBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static CrosscuttingLayoutSubBtmFuncBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only on the root of a tree inflated from crosscutting_item_sub_btm_func's layout id
    // above; other views make the cast fail.
    return (CrosscuttingLayoutSubBtmFuncBinding)bind(component, view, R.layout.crosscutting_layout_sub_btm_func);
  }
}
