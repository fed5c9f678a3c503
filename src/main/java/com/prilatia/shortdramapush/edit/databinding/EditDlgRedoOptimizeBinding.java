/*
 * Holds typed references to the redo dialog's views, including the included title bar binding. It
 * also holds two bindable float values, volume and volumeDub, with getters here and setters
 * implemented by the subclass. The inflate overloads without a component pass the default one
 * along, and all of them inflate edit_dlg_redo_optimize. bind attaches to a view already inflated
 * from that layout.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding;
import com.prilatia.shortdramapush.edit.R;

public abstract class EditDlgRedoOptimizeBinding extends ViewDataBinding {
  @NonNull
  public final BLLinearLayout llRedo;

  /**
   * Binding for the included title bar layout; its views are reached through this object.
   */
  @NonNull
  public final CommonLayoutDlgTitlebarBinding titleBar;

  @NonNull
  public final BLTextView tvLastTask;

  @NonNull
  public final BLTextView tvNextTask;

  /**
   * Plain TextView, unlike the other views here, which use the BL background types.
   */
  @NonNull
  public final TextView tvRedoPrice;

  /**
   * Primitive float that stays 0 until setVolume is called; it cannot hold null.
   */
  @Bindable
  protected float mVolume;

  /**
   * Follows the same rules as mVolume and is set through setVolumeDub.
   */
  @Bindable
  protected float mVolumeDub;

  /**
   * The fields are final and filled only here; the subclass passes the views in slot order from
   * the inflated tree.
   */
  protected EditDlgRedoOptimizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLLinearLayout llRedo, CommonLayoutDlgTitlebarBinding titleBar, BLTextView tvLastTask,
      BLTextView tvNextTask, TextView tvRedoPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llRedo = llRedo;
    this.titleBar = titleBar;
    this.tvLastTask = tvLastTask;
    this.tvNextTask = tvNextTask;
    this.tvRedoPrice = tvRedoPrice;
  }

  /**
   * Implemented by the subclass, which stores the value.
   */
  public abstract void setVolume(float volume);

  public float getVolume() {
    return mVolume;
  }

  public abstract void setVolumeDub(float volumeDub);

  public float getVolumeDub() {
    return mVolumeDub;
  }

  @NonNull
  public static EditDlgRedoOptimizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgRedoOptimizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and returns this binding; root may be null, in which case attachToRoot has no
    // effect.
    return ViewDataBinding.<EditDlgRedoOptimizeBinding>inflateInternal(inflater, R.layout.edit_dlg_redo_optimize, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgRedoOptimizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgRedoOptimizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the root view itself.
    return ViewDataBinding.<EditDlgRedoOptimizeBinding>inflateInternal(inflater, R.layout.edit_dlg_redo_optimize, null, false, component);
  }

  public static EditDlgRedoOptimizeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDlgRedoOptimizeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id maps to this binding type.
    return (EditDlgRedoOptimizeBinding)bind(component, view, R.layout.edit_dlg_redo_optimize);
  }
}
