/*
 * Exposes the three views of edit_dlg_remix_by_role_merge_role_edit_new_name as final fields: an
 * EditText, a TextView and a BLTextView. It also offers static entry points that inflate that
 * layout or bind to it. The overloads without a component fill in DataBindingUtil's default
 * component. The inflate paths end in inflateInternal with this layout's id, which creates the
 * concrete subclass, and bind casts the binding made for an existing root view.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.edit.R;

/**
 * Holds the views of edit_dlg_remix_by_role_merge_role_edit_new_name.
 */
public abstract class EditDlgRemixByRoleMergeRoleEditNewNameBinding extends ViewDataBinding {
  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final BLTextView tvConfirm;

  /**
   * The subclass supplies the views already found and cast, in the order etInput, tvCancel,
   * tvConfirm, along with 0 observed fields.
   */
  protected EditDlgRemixByRoleMergeRoleEditNewNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etInput,
      TextView tvCancel,
      BLTextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etInput = etInput;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @NonNull
  public static EditDlgRemixByRoleMergeRoleEditNewNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers that do not need a custom
    // DataBindingComponent can use this form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgRemixByRoleMergeRoleEditNewNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, nothing is attached; with a non-null root, attachToRoot decides whether
    // the tree is added to it or root only supplies layout params.
    return ViewDataBinding.<EditDlgRemixByRoleMergeRoleEditNewNameBinding>inflateInternal(inflater, R.layout.edit_dlg_remix_by_role_merge_role_edit_new_name, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgRemixByRoleMergeRoleEditNewNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgRemixByRoleMergeRoleEditNewNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the returned root view has no parent until the
    // caller adds it.
    return ViewDataBinding.<EditDlgRemixByRoleMergeRoleEditNewNameBinding>inflateInternal(inflater, R.layout.edit_dlg_remix_by_role_merge_role_edit_new_name, null, false, component);
  }

  public static EditDlgRemixByRoleMergeRoleEditNewNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDlgRemixByRoleMergeRoleEditNewNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of this layout; the layout id selects which binding
    // class is built for it.
    return (EditDlgRemixByRoleMergeRoleEditNewNameBinding)bind(component, view, R.layout.edit_dlg_remix_by_role_merge_role_edit_new_name);
  }
}
