/*
 * Gives typed access to the three text views of dup_dlg_draft_option, each set once in the
 * constructor. The inflate overloads build the layout through ViewDataBinding.inflateInternal, and
 * bind wraps a root view that was already inflated. The overloads without a component pass the
 * default from DataBindingUtil.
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

public abstract class DupDlgDraftOptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvRename;

  /**
   * The parameters follow field-name order. The implementation passes slots 3, 2 and 1 in this
   * order, so renaming a view can change which slot goes where.
   */
  protected DupDlgDraftOptionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCancel, TextView tvDelete, TextView tvRename) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvRename = tvRename;
  }

  @NonNull
  public static DupDlgDraftOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgDraftOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a non-null root, that parent's layout params are applied to the new tree. With
    // attachToRoot true, the tree is also added to the parent.
    return ViewDataBinding.<DupDlgDraftOptionBinding>inflateInternal(inflater, R.layout.dup_dlg_draft_option, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgDraftOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgDraftOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root element's layout params are not applied until the view is added to
    // a container.
    return ViewDataBinding.<DupDlgDraftOptionBinding>inflateInternal(inflater, R.layout.dup_dlg_draft_option, null, false, component);
  }

  public static DupDlgDraftOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupDlgDraftOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dup_dlg_draft_option for the cast to hold.
    return (DupDlgDraftOptionBinding)bind(component, view, R.layout.dup_dlg_draft_option);
  }
}
