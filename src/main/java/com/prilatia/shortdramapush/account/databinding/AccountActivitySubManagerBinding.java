/*
 * Binding for account_activity_sub_manager that exposes its eight id-bearing views as final fields
 * and provides static inflate and bind entry points. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and bind ends in ViewDataBinding.bind.
 * Callers therefore receive the concrete subclass that the data binding library maps to the
 * layout, not an instance built through this constructor.
 */
package com.prilatia.shortdramapush.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.account.R;

/**
 * Holds the views of account_activity_sub_manager. The layout has no variables.
 */
public abstract class AccountActivitySubManagerBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clInfo;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.LinearLayout llAttention;

  @NonNull
  public final android.widget.LinearLayout llNoSub;

  @NonNull
  public final android.widget.TextView tvAppName;

  @NonNull
  public final android.widget.TextView tvButton;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Only subclasses call this constructor. The views arrive already looked up and cast, in the
   * order of this parameter list, and they are stored without null checks.
   */
  protected AccountActivitySubManagerBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.constraintlayout.widget.ConstraintLayout clInfo
      , android.widget.ImageView ivClose
      , android.widget.LinearLayout llAttention
      , android.widget.LinearLayout llNoSub
      , android.widget.TextView tvAppName
      , android.widget.TextView tvButton
      , android.widget.TextView tvDesc
      , android.widget.TextView tvTitle) {
    // The local field count tells the base class how many observable fields it must be ready to
    // track, and the subclass of this layout passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.clInfo = clInfo;
    this.ivClose = ivClose;
    this.llAttention = llAttention;
    this.llNoSub = llNoSub;
    this.tvAppName = tvAppName;
    this.tvButton = tvButton;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  /**
   * This overload fills in the default binding component. With attachToRoot true, the inflated
   * tree is added to root; with false, root only supplies layout params.
   */
  @NonNull
  public static AccountActivitySubManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountActivitySubManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccountActivitySubManagerBinding>inflateInternal(inflater, R.layout.account_activity_sub_manager, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root view's layout params are not
   * resolved against any parent.
   */
  @NonNull
  public static AccountActivitySubManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountActivitySubManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AccountActivitySubManagerBinding>inflateInternal(inflater, R.layout.account_activity_sub_manager, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout instead of inflating a new one.
   */
  public static AccountActivitySubManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountActivitySubManagerBinding bind(@NonNull View view, @Nullable Object component) {
    return (AccountActivitySubManagerBinding)bind(component, view, R.layout.account_activity_sub_manager);
  }
}
