/*
 * Declares the view references for the edit_dlg_select_role layout, a RecyclerView named rvContent
 * and a cancel TextView, and the static factories that create the binding. Overloads without a
 * component delegate to the ones taking DataBindingUtil's default component, and those inflate the
 * layout through inflateInternal. bind wraps an existing view of that layout.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prilatia.shortdramapush.edit.R;

/**
 * Holds the views of edit_dlg_select_role.
 */
public abstract class EditDlgSelectRoleBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvCancel;

  /**
   * Both views come from the subclass after it has located them in the inflated tree.
   */
  protected EditDlgSelectRoleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvContent,
      TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static EditDlgSelectRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgSelectRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false lets the root's layout parameters be applied without
    // adding the view.
    return ViewDataBinding.<EditDlgSelectRoleBinding>inflateInternal(inflater, R.layout.edit_dlg_select_role, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgSelectRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgSelectRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditDlgSelectRoleBinding>inflateInternal(inflater, R.layout.edit_dlg_select_role, null, false, component);
  }

  public static EditDlgSelectRoleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDlgSelectRoleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is to this abstract type; the concrete object is whichever class the binder
    // associates with the layout id.
    return (EditDlgSelectRoleBinding)bind(component, view, R.layout.edit_dlg_select_role);
  }
}
