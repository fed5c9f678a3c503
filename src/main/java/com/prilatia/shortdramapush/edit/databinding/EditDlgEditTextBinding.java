/*
 * Declares the views of the edit_dlg_edit_text layout, an EditText and two BLTextViews, plus the
 * bindable MakeViewModel that the layout's expressions read. The implementation assigns the view
 * fields in its constructor and supplies setVm, which stores mVm and schedules a refresh. getVm
 * only returns the stored value. The static inflate and bind overloads pass DataBindingUtil's
 * default component to the component-taking versions, which inflate or bind
 * R.layout.edit_dlg_edit_text.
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
import com.prilatia.shortdramapush.video_edit.vm.MakeViewModel;

/**
 * Holds the views of edit_dlg_edit_text and its vm variable.
 */
public abstract class EditDlgEditTextBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSubtitle;

  @NonNull
  public final BLTextView tvConfirm;

  @NonNull
  public final BLTextView tvDifferentLabel;

  @Bindable
  protected MakeViewModel mVm;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks.
   */
  protected EditDlgEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSubtitle,
      BLTextView tvConfirm,
      BLTextView tvDifferentLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSubtitle = etSubtitle;
    this.tvConfirm = tvConfirm;
    this.tvDifferentLabel = tvDifferentLabel;
  }

  /**
   * Implementations store the value in mVm and request a rebind so the layout re-reads it.
   */
  public abstract void setVm(@Nullable MakeViewModel vm);

  @Nullable
  public MakeViewModel getVm() {
    // May be null before setVm has been called.
    return mVm;
  }

  @NonNull
  public static EditDlgEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root joins root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditDlgEditTextBinding>inflateInternal(inflater, R.layout.edit_dlg_edit_text, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditDlgEditTextBinding>inflateInternal(inflater, R.layout.edit_dlg_edit_text, null, false, component);
  }

  public static EditDlgEditTextBinding bind(@NonNull View view) {
    // The cast only holds when view is the root of edit_dlg_edit_text.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDlgEditTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditDlgEditTextBinding)bind(component, view, R.layout.edit_dlg_edit_text);
  }
}
