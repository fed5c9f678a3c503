/*
 * Declares typed, non-null references to the close icon, the RecyclerView and the confirm
 * BLTextView of the edit_dlg_edit_subtitle_role_edit_role layout. The implementation class fills
 * these fields from its mapped view array. Each inflate overload without a component argument
 * passes DataBindingUtil's default component to a component-taking version, which calls
 * inflateInternal with the layout id. bind follows the same path for a view that is already
 * inflated.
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

import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.edit.R;

/**
 * Holds the views of edit_dlg_edit_subtitle_role_edit_role.
 */
public abstract class EditDlgEditSubtitleRoleEditRoleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final BLTextView tvConfirmUpdateRoleInfo;

  /**
   * _localFieldCount tells the base class how many observable fields a subclass registers.
   */
  protected EditDlgEditSubtitleRoleEditRoleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose,
      RecyclerView rvContent,
      BLTextView tvConfirmUpdateRoleInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is stored once here and never reassigned, since the fields are final.
    this.ivClose = ivClose;
    this.rvContent = rvContent;
    this.tvConfirmUpdateRoleInfo = tvConfirmUpdateRoleInfo;
  }

  @NonNull
  public static EditDlgEditSubtitleRoleEditRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root; with false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgEditSubtitleRoleEditRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditDlgEditSubtitleRoleEditRoleBinding>inflateInternal(inflater, R.layout.edit_dlg_edit_subtitle_role_edit_role, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgEditSubtitleRoleEditRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters until the caller
    // adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgEditSubtitleRoleEditRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditDlgEditSubtitleRoleEditRoleBinding>inflateInternal(inflater, R.layout.edit_dlg_edit_subtitle_role_edit_role, null, false, component);
  }

  public static EditDlgEditSubtitleRoleEditRoleBinding bind(@NonNull View view) {
    // The cast in the component version only holds when view is the root of
    // edit_dlg_edit_subtitle_role_edit_role.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDlgEditSubtitleRoleEditRoleBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditDlgEditSubtitleRoleEditRoleBinding)bind(component, view, R.layout.edit_dlg_edit_subtitle_role_edit_role);
  }
}
