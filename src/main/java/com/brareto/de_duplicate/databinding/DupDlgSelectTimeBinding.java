/*
 * Typed handle for the select-time dialog layout: a time picker and three text views for cancel,
 * confirm and title, held as final fields set once by the constructor. The inflate and bind
 * factories all reach the library with the dup_dlg_select_time layout id. The shorter overloads
 * supply the default component.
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
import com.brareto.de_duplicate.view.picker.TimePickerView;

public abstract class DupDlgSelectTimeBinding extends ViewDataBinding {
  @NonNull
  public final TimePickerView timepicker;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * The four views arrive already resolved and cast by the subclass; this constructor only stores
   * them.
   */
  protected DupDlgSelectTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TimePickerView timepicker, TextView tvCancel, TextView tvConfirm, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timepicker = timepicker;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DupDlgSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the result is the same as the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupDlgSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgSelectTimeBinding>inflateInternal(inflater, R.layout.dup_dlg_select_time, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgSelectTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupDlgSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view; the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<DupDlgSelectTimeBinding>inflateInternal(inflater, R.layout.dup_dlg_select_time, null, false, component);
  }

  @NonNull
  public static DupDlgSelectTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupDlgSelectTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to an existing view from dup_dlg_select_time; the cast holds only when the library
    // returns a binding for this layout's type.
    return (DupDlgSelectTimeBinding)bind(component, view, R.layout.dup_dlg_select_time);
  }
}
