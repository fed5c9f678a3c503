/*
 * Declares typed references to the close ImageView and the RecyclerView of the
 * edit_dlg_edit_subtitle_role_select_role layout, set once by the subclass constructor. The static
 * inflate overloads either attach the new tree to a parent or inflate it detached. bind wraps a
 * view already inflated from this layout. The component-free versions forward DataBindingUtil's
 * default component to the deprecated ones, which name
 * R.layout.edit_dlg_edit_subtitle_role_select_role.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prilatia.shortdramapush.edit.R;

/**
 * Holds the views of edit_dlg_edit_subtitle_role_select_role.
 */
public abstract class EditDlgEditSubtitleRoleSelectRoleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * _localFieldCount is the number of observable fields the subclass will register with the base
   * class.
   */
  protected EditDlgEditSubtitleRoleSelectRoleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose,
      RecyclerView rvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final fields, so the views stay fixed for the life of the binding.
    this.ivClose = ivClose;
    this.rvContent = rvContent;
  }

  @NonNull
  public static EditDlgEditSubtitleRoleSelectRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root is used only for the root view's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgEditSubtitleRoleSelectRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditDlgEditSubtitleRoleSelectRoleBinding>inflateInternal(inflater, R.layout.edit_dlg_edit_subtitle_role_select_role, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgEditSubtitleRoleSelectRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout parameters are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgEditSubtitleRoleSelectRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditDlgEditSubtitleRoleSelectRoleBinding>inflateInternal(inflater, R.layout.edit_dlg_edit_subtitle_role_select_role, null, false, component);
  }

  public static EditDlgEditSubtitleRoleSelectRoleBinding bind(@NonNull View view) {
    // The cast in the component version only holds when view is the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDlgEditSubtitleRoleSelectRoleBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditDlgEditSubtitleRoleSelectRoleBinding)bind(component, view, R.layout.edit_dlg_edit_subtitle_role_select_role);
  }
}
