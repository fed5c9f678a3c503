/*
 * Supplies the binding type for the role-edit footer layout, which has no variables and no view
 * fields, only its root. The inflate and bind overloads resolve through the ViewDataBinding
 * helpers for edit_item_edit_subtitle_edit_role_footer. The shorter overloads fill in the default
 * component.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.R;

public abstract class EditItemEditSubtitleEditRoleFooterBinding extends ViewDataBinding {
  protected EditItemEditSubtitleEditRoleFooterBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static EditItemEditSubtitleEditRoleFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup container, boolean attachToParent) {
    return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditItemEditSubtitleEditRoleFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup container, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the footer is added to the container; with false the container only
    // supplies layout parameters.
    return ViewDataBinding.<EditItemEditSubtitleEditRoleFooterBinding>inflateInternal(inflater, R.layout.edit_item_edit_subtitle_edit_role_footer, container, attachToParent, component);
  }

  @NonNull
  public static EditItemEditSubtitleEditRoleFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditItemEditSubtitleEditRoleFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the footer root is returned detached.
    return ViewDataBinding.<EditItemEditSubtitleEditRoleFooterBinding>inflateInternal(inflater, R.layout.edit_item_edit_subtitle_edit_role_footer, null, false, component);
  }

  public static EditItemEditSubtitleEditRoleFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditItemEditSubtitleEditRoleFooterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from the footer layout instead of inflating a new one.
    return (EditItemEditSubtitleEditRoleFooterBinding)bind(component, view, R.layout.edit_item_edit_subtitle_edit_role_footer);
  }
}
