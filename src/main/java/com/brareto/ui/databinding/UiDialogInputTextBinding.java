/*
 * Abstract binding for ui_dialog_input_text that holds the layout's four id'd views as public
 * final fields. Every inflate and bind factory ends in a ViewDataBinding helper with
 * R.layout.ui_dialog_input_text; the plain overloads just supply DataBindingUtil's default
 * component to the deprecated ones. The object returned is built as UiDialogInputTextBindingImpl
 * by the module's DataBinderMapperImpl.
 */
package com.brareto.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.ui.R;

/**
 * Exposes the views with ids in ui_dialog_input_text: title, etInput, cancel, confirm.
 */
public abstract class UiDialogInputTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView title;

  /**
   * Views arrive already found by the subclass; _localFieldCount is the number of observed fields,
   * 0 for this layout.
   */
  protected UiDialogInputTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel, TextView confirm, EditText etInput, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.confirm = confirm;
    this.etInput = etInput;
    this.title = title;
  }

  @NonNull
  public static UiDialogInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UiDialogInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; false only uses root for layout
    // params.
    return ViewDataBinding.<UiDialogInputTextBinding>inflateInternal(inflater, R.layout.ui_dialog_input_text, root, attachToRoot, component);
  }

  @NonNull
  public static UiDialogInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UiDialogInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UiDialogInputTextBinding>inflateInternal(inflater, R.layout.ui_dialog_input_text, null, false, component);
  }

  public static UiDialogInputTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UiDialogInputTextBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated; the cast holds because the mapper returns the Impl only for a
    // view tagged layout/ui_dialog_input_text_0 and throws on another tag.
    return (UiDialogInputTextBinding)bind(component, view, R.layout.ui_dialog_input_text);
  }
}
