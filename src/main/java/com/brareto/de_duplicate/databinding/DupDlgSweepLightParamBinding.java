/*
 * Holds typed references to the views of the dup_dlg_sweep_light_param layout: five included
 * seekbar-value bindings and one included dialog title binding. Every inflate and bind overload
 * ends in ViewDataBinding's inflateInternal or bind with R.layout.dup_dlg_sweep_light_param, so
 * the data binding library picks the concrete subclass that fills these fields. The constructor
 * only stores the child bindings it is handed. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overloads marked deprecated.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

public abstract class DupDlgSweepLightParamBinding extends ViewDataBinding {
  @NonNull
  public final DupLayoutSeekbarValueBinding layout1;

  @NonNull
  public final DupLayoutSeekbarValueBinding layout2;

  @NonNull
  public final DupLayoutSeekbarValueBinding layout3;

  @NonNull
  public final DupLayoutSeekbarValueBinding layout4;

  @NonNull
  public final DupLayoutSeekbarValueBinding layout5;

  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observed local fields from
   * it; the subclass passes 6, one per included binding.
   */
  protected DupDlgSweepLightParamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DupLayoutSeekbarValueBinding layout1, DupLayoutSeekbarValueBinding layout2,
      DupLayoutSeekbarValueBinding layout3, DupLayoutSeekbarValueBinding layout4,
      DupLayoutSeekbarValueBinding layout5, DupLayoutDlgTitleBinding layoutTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.layout5 = layout5;
    this.layoutTitle = layoutTitle;
  }

  @NonNull
  public static DupDlgSweepLightParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so that a component set through
    // DataBindingUtil.setDefaultComponent is used without the caller passing it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSweepLightParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgSweepLightParamBinding>inflateInternal(inflater, R.layout.dup_dlg_sweep_light_param, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgSweepLightParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSweepLightParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root's layout params are not resolved against
    // any parent and the returned hierarchy is unattached.
    return ViewDataBinding.<DupDlgSweepLightParamBinding>inflateInternal(inflater, R.layout.dup_dlg_sweep_light_param, null, false, component);
  }

  public static DupDlgSweepLightParamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupDlgSweepLightParamBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated dup_dlg_sweep_light_param layout for this cast to hold.
    return (DupDlgSweepLightParamBinding)bind(component, view, R.layout.dup_dlg_sweep_light_param);
  }
}
