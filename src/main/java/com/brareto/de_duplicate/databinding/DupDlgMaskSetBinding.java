/*
 * Typed holder for the dup_dlg_mask_set layout: one seekbar-value sub-binding, a dialog-title
 * sub-binding and a RecyclerView. Callers get instances only through the static inflate and bind
 * methods. These either use the default binding component or take one explicitly. The
 * ViewDataBinding helpers then create the binding and fill these fields through the protected
 * constructor.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.de_duplicate.R;

public abstract class DupDlgMaskSetBinding extends ViewDataBinding {
  @NonNull
  public final DupLayoutSeekbarValueBinding layout1;

  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * _localFieldCount goes to the base class; the Impl passes 2, one per included sub-binding it
   * observes.
   */
  protected DupDlgMaskSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DupLayoutSeekbarValueBinding layout1, DupLayoutDlgTitleBinding layoutTitle,
      RecyclerView rvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout1 = layout1;
    this.layoutTitle = layoutTitle;
    this.rvContent = rvContent;
  }

  /**
   * attachToRoot decides whether the inflated root is added to root or only sized by its layout
   * parameters.
   */
  @NonNull
  public static DupDlgMaskSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgMaskSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgMaskSetBinding>inflateInternal(inflater, R.layout.dup_dlg_mask_set, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must attach the root view.
   */
  @NonNull
  public static DupDlgMaskSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgMaskSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupDlgMaskSetBinding>inflateInternal(inflater, R.layout.dup_dlg_mask_set, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating one; the view must come from dup_dlg_mask_set.
   */
  public static DupDlgMaskSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupDlgMaskSetBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupDlgMaskSetBinding)bind(component, view, R.layout.dup_dlg_mask_set);
  }
}
