/*
 * Declares typed view handles and two bindable float values for the edit_dlg_add_blur_box layout.
 * Static inflate and bind helpers return the concrete subclass through the data binding library.
 * Callers inflate or bind, then call setStrengthPercent and setFeatherPercent. The subclass turns
 * each fraction into seek bar progress and value text on the next binding pass. Overloads without
 * a component pass DataBindingUtil's default component.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding;
import com.prilatia.shortdramapush.edit.R;

public abstract class EditDlgAddBlurBoxBinding extends ViewDataBinding {
  /**
   * Strength slider; its progress is written from mStrengthPercent times 100 when bindings run,
   * and sbProgress2 gets mFeatherPercent the same way.
   */
  @NonNull
  public final SeekBar sbProgress1;

  @NonNull
  public final SeekBar sbProgress2;

  /**
   * Binding of the included title bar layout, registered as a child binding so it rebinds along
   * with this one.
   */
  @NonNull
  public final CommonLayoutDlgTitlebarBinding titleBar;

  @NonNull
  public final TextView tvAddBox;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  /**
   * Shows the strength value as a whole-number percent; tvValue2 does the same for feather.
   */
  @NonNull
  public final TextView tvValue1;

  @NonNull
  public final TextView tvValue2;

  /**
   * Fraction read during binding; change it only through setStrengthPercent so the change is
   * flagged for a rebind.
   */
  @Bindable
  protected float mStrengthPercent;

  @Bindable
  protected float mFeatherPercent;

  protected EditDlgAddBlurBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar sbProgress1, SeekBar sbProgress2, CommonLayoutDlgTitlebarBinding titleBar,
      TextView tvAddBox, TextView tvLabel1, TextView tvLabel2, TextView tvValue1,
      TextView tvValue2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sbProgress1 = sbProgress1;
    this.sbProgress2 = sbProgress2;
    this.titleBar = titleBar;
    this.tvAddBox = tvAddBox;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvValue1 = tvValue1;
    this.tvValue2 = tvValue2;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind rather than updating
   * views at once.
   */
  public abstract void setStrengthPercent(float strengthPercent);

  public float getStrengthPercent() {
    return mStrengthPercent;
  }

  public abstract void setFeatherPercent(float featherPercent);

  public float getFeatherPercent() {
    return mFeatherPercent;
  }

  @NonNull
  public static EditDlgAddBlurBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgAddBlurBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so no parent layout params are applied.
    return (EditDlgAddBlurBoxBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.edit_dlg_add_blur_box, null, false, component);
  }

  @NonNull
  public static EditDlgAddBlurBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgAddBlurBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root.
    return (EditDlgAddBlurBoxBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.edit_dlg_add_blur_box, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgAddBlurBoxBinding bind(@NonNull View view) {
    // Binds an existing view that was inflated from edit_dlg_add_blur_box.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgAddBlurBoxBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EditDlgAddBlurBoxBinding)bind(component, view, R.layout.edit_dlg_add_blur_box);
  }
}
