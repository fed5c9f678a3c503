/*
 * Declares the typed handle for the speed dialog layout: public final fields for the included
 * title binding, the speed bar and the two time labels, set once by the subclass constructor.
 * Every inflate and bind overload resolves to R.layout.dup_dlg_speed. The short forms pass
 * DataBindingUtil's default component and delegate to the deprecated forms that take one
 * explicitly. bind casts whatever binding the library finds or creates for an existing view, so
 * the cast only holds for a view inflated from this layout.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brareto.de_duplicate.R;
import com.brareto.de_duplicate.widget.SpeedBarLine;

public abstract class DupDlgSpeedBinding extends ViewDataBinding {
  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  @NonNull
  public final SpeedBarLine speedBar;

  @NonNull
  public final TextView tvAfterTime;

  @NonNull
  public final TextView tvOrginTime;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. The view arguments
   * arrive already cast from the mapped slot array.
   */
  protected DupDlgSpeedBinding(Object _bindingComponent, View _root, int _localFieldCount, DupLayoutDlgTitleBinding layoutTitle, SpeedBarLine speedBar, TextView tvAfterTime, TextView tvOrginTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.speedBar = speedBar;
    this.tvAfterTime = tvAfterTime;
    this.tvOrginTime = tvOrginTime;
  }

  @NonNull
  public static DupDlgSpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgSpeedBinding>inflateInternal(inflater, R.layout.dup_dlg_speed, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the tree is created detached, exactly like inflate(inflater, null,
    // false, component).
    return ViewDataBinding.<DupDlgSpeedBinding>inflateInternal(inflater, R.layout.dup_dlg_speed, null, false, component);
  }

  public static DupDlgSpeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupDlgSpeedBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick this layout's binding type before the cast.
    return (DupDlgSpeedBinding)bind(component, view, R.layout.dup_dlg_speed);
  }
}
