/*
 * Gives typed access to the four views of dup_dlg_input_text: a title, an input field, and cancel
 * and confirm buttons, each set once in the constructor. The inflate overloads build the layout
 * through ViewDataBinding.inflateInternal, and bind wraps an existing root. The overloads without
 * a component pass the default from DataBindingUtil.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brareto.de_duplicate.R;

public abstract class DupDlgInputTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  /**
   * etInput is the only editable view in the layout.
   */
  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameters follow field-name order: cancel, confirm, etInput, tvTitle. The implementation
   * maps its slots onto this order.
   */
  protected DupDlgInputTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancel, TextView confirm, EditText etInput, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.confirm = confirm;
    this.etInput = etInput;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DupDlgInputTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgInputTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a non-null root, that parent's layout params apply even when attachToRoot is false.
    return ViewDataBinding.<DupDlgInputTextBinding>inflateInternal(inflater, R.layout.dup_dlg_input_text, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgInputTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root's layout params are not applied until the view is added to a
    // container.
    return ViewDataBinding.<DupDlgInputTextBinding>inflateInternal(inflater, R.layout.dup_dlg_input_text, null, false, component);
  }

  public static DupDlgInputTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupDlgInputTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dup_dlg_input_text for the cast to hold.
    return (DupDlgInputTextBinding)bind(component, view, R.layout.dup_dlg_input_text);
  }
}
