/*
 * Declares the typed binding for the common_activity_wait layout: the guideline, loading image and
 * five text views arrive through the constructor and stay as final public fields, and a
 * WaitViewModel held in mVm is read back through getVm while storing it is left to a subclass's
 * setVm. The static inflate overloads build the views from R.layout.common_activity_wait, and bind
 * attaches to a view that is already inflated. The overloads without a component fetch
 * DataBindingUtil's default component and forward to their deprecated counterparts, so every path
 * ends in inflateInternal or the base bind with this layout id.
 */
package com.prilatia.shortdramapush.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.common.R;
import com.prilatia.shortdramapush.common.ui.WaitViewModel;

public abstract class CommonActivityWaitBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guide;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvMsgContent;

  @NonNull
  public final TextView tvMsgTitle;

  @NonNull
  public final TextView tvProgressText;

  @Bindable
  protected WaitViewModel mVm;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the view arguments arrive
   * already cast from the subclass's mapped slots.
   */
  protected CommonActivityWaitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guide, ImageView ivLoading, TextView tvBack, TextView tvHint, TextView tvMsgContent,
      TextView tvMsgTitle, TextView tvProgressText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guide = guide;
    this.ivLoading = ivLoading;
    this.tvBack = tvBack;
    this.tvHint = tvHint;
    this.tvMsgContent = tvMsgContent;
    this.tvMsgTitle = tvMsgTitle;
    this.tvProgressText = tvProgressText;
  }

  /**
   * Abstract so the implementation can mark the model dirty and request a rebind along with
   * storing it.
   */
  public abstract void setVm(@Nullable WaitViewModel vm);

  @Nullable
  public WaitViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static CommonActivityWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonActivityWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonActivityWaitBinding>inflateInternal(inflater, R.layout.common_activity_wait, root, attachToRoot, component);
  }

  @NonNull
  public static CommonActivityWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonActivityWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add getRoot() to a window or
    // container itself.
    return ViewDataBinding.<CommonActivityWaitBinding>inflateInternal(inflater, R.layout.common_activity_wait, null, false, component);
  }

  public static CommonActivityWaitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonActivityWaitBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated common_activity_wait layout, because the layout id
    // decides which binding is built.
    return (CommonActivityWaitBinding)bind(component, view, R.layout.common_activity_wait);
  }
}
