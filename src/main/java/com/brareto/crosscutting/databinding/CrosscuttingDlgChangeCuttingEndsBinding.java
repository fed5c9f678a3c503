/*
 * Gives typed access to fourteen views of the crosscutting_dlg_change_cutting_ends layout: text
 * views for a title and content, a header LinearLayout, an InterceptorLinearLayout, a start and an
 * end group each with a title, a value and decrease and increase controls, and cancel and confirm
 * controls. The inflate overloads go to ViewDataBinding.inflateInternal and the bind overloads go
 * to ViewDataBinding.bind, all with R.layout.crosscutting_dlg_change_cutting_ends. The overloads
 * without a component add DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * overload that takes it as Object.
 */
package com.brareto.crosscutting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.crosscutting.R;
import com.brareto.crosscutting.widget.InterceptorLinearLayout;

/**
 * Abstract; callers reach it only through the factories, and the concrete subclass supplies the
 * fourteen views.
 */
public abstract class CrosscuttingDlgChangeCuttingEndsBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView endDecrease;

  @NonNull
  public final TextView endIncrease;

  @NonNull
  public final TextView endTitle;

  @NonNull
  public final TextView endValue;

  @NonNull
  public final LinearLayout headLayout;

  @NonNull
  public final InterceptorLinearLayout interceptorLayout;

  @NonNull
  public final TextView startDecrease;

  @NonNull
  public final TextView startIncrease;

  @NonNull
  public final TextView startTitle;

  @NonNull
  public final TextView startValue;

  @NonNull
  public final TextView title;

  /**
   * Eleven parameters share the TextView type, so the compiler cannot catch a swapped argument; a
   * subclass must follow this order exactly, which is alphabetical by field name.
   */
  protected CrosscuttingDlgChangeCuttingEndsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancel, TextView confirm, TextView content,
      TextView endDecrease, TextView endIncrease, TextView endTitle, TextView endValue,
      LinearLayout headLayout, InterceptorLinearLayout interceptorLayout, TextView startDecrease,
      TextView startIncrease, TextView startTitle, TextView startValue, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.confirm = confirm;
    this.content = content;
    this.endDecrease = endDecrease;
    this.endIncrease = endIncrease;
    this.endTitle = endTitle;
    this.endValue = endValue;
    this.headLayout = headLayout;
    this.interceptorLayout = interceptorLayout;
    this.startDecrease = startDecrease;
    this.startIncrease = startIncrease;
    this.startTitle = startTitle;
    this.startValue = startValue;
    this.title = title;
  }

  /**
   * attachToRoot false means root lends only layout parameters and the caller adds the returned
   * view later.
   */
  @NonNull
  public static CrosscuttingDlgChangeCuttingEndsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingDlgChangeCuttingEndsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.crosscutting_dlg_change_cutting_ends, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the returned root view is detached and must be added to a hierarchy by
   * the caller.
   */
  @NonNull
  public static CrosscuttingDlgChangeCuttingEndsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingDlgChangeCuttingEndsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.crosscutting_dlg_change_cutting_ends, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout instead of inflating a new one.
   */
  public static CrosscuttingDlgChangeCuttingEndsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static CrosscuttingDlgChangeCuttingEndsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the library maps this layout id to a subclass of this type.
    return (CrosscuttingDlgChangeCuttingEndsBinding)bind(component, view, R.layout.crosscutting_dlg_change_cutting_ends);
  }
}
