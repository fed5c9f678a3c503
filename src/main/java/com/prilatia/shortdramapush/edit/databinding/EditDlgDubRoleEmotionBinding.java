/*
 * Binding class for the edit_dlg_dub_role_emotion layout that exposes a cancel label, a confirm
 * label and a WheelView from the contrarywind picker library, with no bindable variables. Callers
 * inflate or bind it through the static factories, all of which resolve to ViewDataBinding with
 * this layout id. The three final fields are the only access this class gives to those views.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.contrarywind.view.WheelView;
import com.prilatia.shortdramapush.edit.R;

public abstract class EditDlgDubRoleEmotionBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final WheelView wvEmotion;

  /**
   * Views are assigned in parameter order; tvCancel and tvConfirm are both TextViews, so passing
   * them swapped would still compile.
   */
  protected EditDlgDubRoleEmotionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvCancel, TextView tvConfirm, WheelView wvEmotion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.wvEmotion = wvEmotion;
  }

  @NonNull
  public static EditDlgDubRoleEmotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which stays null unless one was registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgDubRoleEmotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditDlgDubRoleEmotionBinding>inflateInternal(inflater, R.layout.edit_dlg_dub_role_emotion, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgDubRoleEmotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgDubRoleEmotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns an unattached root, and no parent layout parameters are applied.
    return ViewDataBinding.<EditDlgDubRoleEmotionBinding>inflateInternal(inflater, R.layout.edit_dlg_dub_role_emotion, null, false, component);
  }

  public static EditDlgDubRoleEmotionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDlgDubRoleEmotionBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditDlgDubRoleEmotionBinding)bind(component, view, R.layout.edit_dlg_dub_role_emotion);
  }
}
