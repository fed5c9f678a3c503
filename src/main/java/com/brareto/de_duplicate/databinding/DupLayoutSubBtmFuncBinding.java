/*
 * Gives typed access to the back image, the item container and the three recycler views of
 * R.layout.dup_layout_sub_btm_func. Inflating the layout or binding an already-inflated view both
 * go through this class. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the @Deprecated overloads that accept one. The
 * concrete subclass resolves the five views and hands them to the protected constructor, which
 * assigns each public field exactly once.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.brareto.de_duplicate.R;

public abstract class DupLayoutSubBtmFuncBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutItems;

  @NonNull
  public final RecyclerView rvFirst;

  @NonNull
  public final RecyclerView rvSecond;

  @NonNull
  public final RecyclerView rvThird;

  protected DupLayoutSubBtmFuncBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, LinearLayout layoutItems, RecyclerView rvFirst, RecyclerView rvSecond, RecyclerView rvThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.layoutItems = layoutItems;
    this.rvFirst = rvFirst;
    this.rvSecond = rvSecond;
    this.rvThird = rvThird;
  }

  @NonNull
  public static DupLayoutSubBtmFuncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root is used as parent only when attachToRoot is true; otherwise it may still supply layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSubBtmFuncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupLayoutSubBtmFuncBinding>inflateInternal(inflater, R.layout.dup_layout_sub_btm_func, root, attachToRoot, component);
  }

  @NonNull
  public static DupLayoutSubBtmFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSubBtmFuncBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent and not attached, so getRoot() still has to be added to a hierarchy.
    return ViewDataBinding.<DupLayoutSubBtmFuncBinding>inflateInternal(inflater, R.layout.dup_layout_sub_btm_func, null, false, component);
  }

  public static DupLayoutSubBtmFuncBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupLayoutSubBtmFuncBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds view against this layout's id and casts the result to this type.
    return (DupLayoutSubBtmFuncBinding)bind(component, view, R.layout.dup_layout_sub_btm_func);
  }
}
