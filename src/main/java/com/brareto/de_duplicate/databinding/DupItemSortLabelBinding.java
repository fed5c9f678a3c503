/*
 * Provides typed access to the two text views of the dup_item_sort_label layout, a name and a
 * number, through bindings made by inflating the layout or by wrapping an already inflated view.
 * The overloads without a component use DataBindingUtil's default component and forward to the
 * component-taking forms, which pass R.layout.dup_item_sort_label to the base class and return the
 * result typed as this class.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brareto.de_duplicate.R;

public abstract class DupItemSortLabelBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  /**
   * Both TextViews arrive resolved; the fields stay fixed after construction.
   */
  protected DupItemSortLabelBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName, TextView tvNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvNum = tvNum;
  }

  @NonNull
  public static DupItemSortLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Parent and attach flag are forwarded unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupItemSortLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding as this type.
    return ViewDataBinding.<DupItemSortLabelBinding>inflateInternal(inflater, R.layout.dup_item_sort_label, root, attachToRoot, component);
  }

  @NonNull
  public static DupItemSortLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupItemSortLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root to a hierarchy.
    return ViewDataBinding.<DupItemSortLabelBinding>inflateInternal(inflater, R.layout.dup_item_sort_label, null, false, component);
  }

  public static DupItemSortLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupItemSortLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind's result is cast to this class.
    return (DupItemSortLabelBinding)bind(component, view, R.layout.dup_item_sort_label);
  }
}
