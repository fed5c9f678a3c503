/*
 * Exposes the subtitle edit dialog's text field and confirm button as typed fields, and holds a
 * nullable contentStr string that is bound into the layout. Static inflate and bind methods create
 * an instance from the edit_dlg_original_subtitle_edit_text layout. The shorter overloads pass the
 * default component to the longer ones. The subclass supplies setContentStr, which pushes the
 * string into the text field on the next binding pass.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.edit.R;

public abstract class EditDlgOriginalSubtitleEditTextBinding extends ViewDataBinding {
  /**
   * Text field that receives contentStr when bindings run; user edits are not written back into
   * mContentStr.
   */
  @NonNull
  public final EditText etSubtitle;

  @NonNull
  public final BLTextView tvConfirm;

  /**
   * Last string given to setContentStr; null is allowed and is passed on to the text field as is.
   */
  @Bindable
  protected String mContentStr;

  /**
   * Views come from the inflated tree in the order the subclass casts them.
   */
  protected EditDlgOriginalSubtitleEditTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etSubtitle, BLTextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSubtitle = etSubtitle;
    this.tvConfirm = tvConfirm;
  }

  public abstract void setContentStr(@Nullable String contentStr);

  @Nullable
  public String getContentStr() {
    return mContentStr;
  }

  @NonNull
  public static EditDlgOriginalSubtitleEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgOriginalSubtitleEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root as a child.
    return ViewDataBinding.<EditDlgOriginalSubtitleEditTextBinding>inflateInternal(inflater, R.layout.edit_dlg_original_subtitle_edit_text, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgOriginalSubtitleEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgOriginalSubtitleEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, leaving the caller to attach the root view.
    return ViewDataBinding.<EditDlgOriginalSubtitleEditTextBinding>inflateInternal(inflater, R.layout.edit_dlg_original_subtitle_edit_text, null, false, component);
  }

  public static EditDlgOriginalSubtitleEditTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDlgOriginalSubtitleEditTextBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view inflated from this layout; the layout id chooses this binding type.
    return (EditDlgOriginalSubtitleEditTextBinding)bind(component, view, R.layout.edit_dlg_original_subtitle_edit_text);
  }
}
