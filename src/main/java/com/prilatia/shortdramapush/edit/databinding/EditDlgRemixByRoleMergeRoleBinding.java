/*
 * Gives typed access to the merge-role dialog's views: a close icon, a content list and two text
 * actions, merge and reset. The layout carries no bindable variables, so the class offers only the
 * view fields and the static entry points. The inflate overloads without a component forward the
 * default component to the ones that take it. Those inflate edit_dlg_remix_by_role_merge_role
 * through ViewDataBinding. bind wraps a view already inflated from that layout.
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

public abstract class EditDlgRemixByRoleMergeRoleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  /**
   * RecyclerView for the dialog content; nothing here sets its adapter or layout manager, which
   * RecyclerView needs before items appear.
   */
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final BLTextView tvMergeRole;

  @NonNull
  public final BLTextView tvReset;

  /**
   * No variables to store; only the four views are kept, filled once here.
   */
  protected EditDlgRemixByRoleMergeRoleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, RecyclerView rvContent, BLTextView tvMergeRole,
      BLTextView tvReset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.rvContent = rvContent;
    this.tvMergeRole = tvMergeRole;
    this.tvReset = tvReset;
  }

  @NonNull
  public static EditDlgRemixByRoleMergeRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgRemixByRoleMergeRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding, attaching to root only if attachToRoot is true
    // and root is not null.
    return ViewDataBinding.<EditDlgRemixByRoleMergeRoleBinding>inflateInternal(inflater, R.layout.edit_dlg_remix_by_role_merge_role, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgRemixByRoleMergeRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgRemixByRoleMergeRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view is returned unattached.
    return ViewDataBinding.<EditDlgRemixByRoleMergeRoleBinding>inflateInternal(inflater, R.layout.edit_dlg_remix_by_role_merge_role, null, false, component);
  }

  public static EditDlgRemixByRoleMergeRoleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDlgRemixByRoleMergeRoleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the layout id selects this binding type.
    return (EditDlgRemixByRoleMergeRoleBinding)bind(component, view, R.layout.edit_dlg_remix_by_role_merge_role);
  }
}
