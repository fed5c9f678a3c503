package com.brareto.del.subtitle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.del.subtitle.R;

public abstract class VmDlgConchPayBinding extends ViewDataBinding {
  @NonNull
  public final com.noober.background.view.BLTextView confirm;

  @NonNull
  public final android.widget.TextView description;

  protected VmDlgConchPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.noober.background.view.BLTextView confirm, android.widget.TextView description) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.description = description;
  }

  @NonNull
  public static VmDlgConchPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmDlgConchPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VmDlgConchPayBinding>inflateInternal(inflater, R.layout.vm_dlg_conch_pay, root, attachToRoot, component);
  }

  @NonNull
  public static VmDlgConchPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmDlgConchPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VmDlgConchPayBinding>inflateInternal(inflater, R.layout.vm_dlg_conch_pay, null, false, component);
  }

  public static VmDlgConchPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmDlgConchPayBinding bind(@NonNull View view, @Nullable Object component) {
    return (VmDlgConchPayBinding)bind(component, view, R.layout.vm_dlg_conch_pay);
  }
}
