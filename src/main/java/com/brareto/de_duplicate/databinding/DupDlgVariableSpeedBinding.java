/*
 * Gives typed access to the dup_dlg_variable_speed layout: two included seekbar-value bindings, an
 * included title binding, a DoubleSeekBarRect range bar and two TextViews. Every inflate and bind
 * overload resolves through ViewDataBinding with R.layout.dup_dlg_variable_speed. The constructor
 * only stores the references it receives, and the subclass that maps the inflated tree does the
 * view lookup.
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
import com.brareto.de_duplicate.widget.DoubleSeekBarRect;

public abstract class DupDlgVariableSpeedBinding extends ViewDataBinding {
  @NonNull
  public final DupLayoutSeekbarValueBinding layout1;

  @NonNull
  public final DupLayoutSeekbarValueBinding layout2;

  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  @NonNull
  public final DoubleSeekBarRect sbRange;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvRangeValue;

  /**
   * Plain views are passed in alongside the includes, but the subclass counts only the three
   * includes in _localFieldCount.
   */
  protected DupDlgVariableSpeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DupLayoutSeekbarValueBinding layout1, DupLayoutSeekbarValueBinding layout2,
      DupLayoutDlgTitleBinding layoutTitle, DoubleSeekBarRect sbRange, TextView tv1,
      TextView tvRangeValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layoutTitle = layoutTitle;
    this.sbRange = sbRange;
    this.tv1 = tv1;
    this.tvRangeValue = tvRangeValue;
  }

  @NonNull
  public static DupDlgVariableSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so that callers do not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgVariableSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgVariableSpeedBinding>inflateInternal(inflater, R.layout.dup_dlg_variable_speed, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgVariableSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgVariableSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the layout unattached, and its root layout
    // params are not resolved against any parent.
    return ViewDataBinding.<DupDlgVariableSpeedBinding>inflateInternal(inflater, R.layout.dup_dlg_variable_speed, null, false, component);
  }

  public static DupDlgVariableSpeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupDlgVariableSpeedBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated dup_dlg_variable_speed layout, or the cast does not
    // hold.
    return (DupDlgVariableSpeedBinding)bind(component, view, R.layout.dup_dlg_variable_speed);
  }
}
