package com.brareto.del.subtitle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.del.subtitle.R;

public abstract class VmDialogPayConchBinding extends ViewDataBinding {
  @NonNull
  public final com.noober.background.view.BLTextView commit;

  @NonNull
  public final android.widget.TextView needPay;

  @NonNull
  public final android.widget.TextView priceDescription;

  @NonNull
  public final android.widget.TextView remain;

  protected VmDialogPayConchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.noober.background.view.BLTextView commit, android.widget.TextView needPay, android.widget.TextView priceDescription, android.widget.TextView remain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commit = commit;
    this.needPay = needPay;
    this.priceDescription = priceDescription;
    this.remain = remain;
  }

  @NonNull
  public static VmDialogPayConchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmDialogPayConchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VmDialogPayConchBinding>inflateInternal(inflater, R.layout.vm_dialog_pay_conch, root, attachToRoot, component);
  }

  @NonNull
  public static VmDialogPayConchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmDialogPayConchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VmDialogPayConchBinding>inflateInternal(inflater, R.layout.vm_dialog_pay_conch, null, false, component);
  }

  public static VmDialogPayConchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmDialogPayConchBinding bind(@NonNull View view, @Nullable Object component) {
    return (VmDialogPayConchBinding)bind(component, view, R.layout.vm_dialog_pay_conch);
  }
}
