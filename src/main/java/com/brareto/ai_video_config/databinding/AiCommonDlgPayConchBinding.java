/*
 * Gives typed access to the six views with ids in the ai_common_dlg_pay_conch layout. Each inflate
 * and bind overload ends in a ViewDataBinding call with that layout id. The framework returns the
 * concrete binding, whose constructor fills the fields. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), so they give the same result as the deprecated ones
 * called with that component.
 */
package com.brareto.ai_video_config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.ai_video_config.R;

/**
 * Binding for R.layout.ai_common_dlg_pay_conch: its views with ids, no variables.
 */
public abstract class AiCommonDlgPayConchBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox autoPayCheck;

  @NonNull
  public final TextView commit;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView needPay;

  @NonNull
  public final TextView remain;

  @NonNull
  public final TextView rule;

  /**
   * The concrete binding passes each view already cast to its type; _localFieldCount counts
   * observed fields and is 0 for this layout.
   */
  protected AiCommonDlgPayConchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox autoPayCheck, TextView commit, TextView hint, TextView needPay, TextView remain, TextView rule) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoPayCheck = autoPayCheck;
    this.commit = commit;
    this.hint = hint;
    this.needPay = needPay;
    this.remain = remain;
    this.rule = rule;
  }

  @NonNull
  public static AiCommonDlgPayConchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the caller must add the root view to root itself; root then only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiCommonDlgPayConchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AiCommonDlgPayConchBinding>inflateInternal(inflater, R.layout.ai_common_dlg_pay_conch, root, attachToRoot, component);
  }

  @NonNull
  public static AiCommonDlgPayConchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiCommonDlgPayConchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no parent layout params and stays unattached.
    return ViewDataBinding.<AiCommonDlgPayConchBinding>inflateInternal(inflater, R.layout.ai_common_dlg_pay_conch, null, false, component);
  }

  public static AiCommonDlgPayConchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AiCommonDlgPayConchBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout; the cast narrows the base type that bind
    // returns.
    return (AiCommonDlgPayConchBinding)bind(component, view, R.layout.ai_common_dlg_pay_conch);
  }
}
