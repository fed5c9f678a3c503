/*
 * Declares typed handles for the filter-adjust dialog layout: five FrameLayout/ProgressTextView
 * pairs (brightness, saturation, contrast, vignetting, sharpen), a RuleProgressView, a confirm
 * image, a RecyclerView, two text views, two LinearLayouts, and three child bindings (one title
 * and two seekbar-value). Each handle is final and is set once in the protected constructor, which
 * the implementing subclass calls after mapping the layout's views into slots. Every static
 * inflate and bind method resolves to the same layout resource, dup_dlg_filter_adjust. They differ
 * only in parent, attach flag and binding component.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;
import com.brareto.de_duplicate.widget.ProgressTextView;
import com.brareto.de_duplicate.widget.RuleProgressView;

public abstract class DupDlgFilterAdjustBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout brightness;

  @NonNull
  public final ProgressTextView brightnessValue;

  @NonNull
  public final FrameLayout contrast;

  @NonNull
  public final ProgressTextView contrastValue;

  @NonNull
  public final ConstraintLayout layoutCenter;

  /**
   * A child binding for an included layout rather than a plain view; the subclass registers it as
   * contained and forwards invalidation and lifecycle to it.
   */
  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  @NonNull
  public final RuleProgressView progress;

  @NonNull
  public final FrameLayout saturation;

  @NonNull
  public final ProgressTextView saturationValue;

  @NonNull
  public final FrameLayout sharpen;

  @NonNull
  public final ProgressTextView sharpenValue;

  @NonNull
  public final FrameLayout vignetting;

  @NonNull
  public final ProgressTextView vignettingValue;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * layout1 and layout2 are two instances of the same seekbar-value include, told apart only by
   * their position in the layout.
   */
  @NonNull
  public final DupLayoutSeekbarValueBinding layout1;

  @NonNull
  public final DupLayoutSeekbarValueBinding layout2;

  @NonNull
  public final TextView tvSingle;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final LinearLayout layoutColor;

  @NonNull
  public final LinearLayout layoutNoise;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the implementing
   * class passes 3, one for each child binding.
   */
  protected DupDlgFilterAdjustBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout brightness, ProgressTextView brightnessValue, FrameLayout contrast,
      ProgressTextView contrastValue, ConstraintLayout layoutCenter,
      DupLayoutDlgTitleBinding layoutTitle, RuleProgressView progress, FrameLayout saturation,
      ProgressTextView saturationValue, FrameLayout sharpen, ProgressTextView sharpenValue,
      FrameLayout vignetting, ProgressTextView vignettingValue, ImageView ivOk, RecyclerView rvContent,
      DupLayoutSeekbarValueBinding layout1, DupLayoutSeekbarValueBinding layout2, TextView tvSingle,
      TextView tvColor, LinearLayout layoutColor, LinearLayout layoutNoise) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brightness = brightness;
    this.brightnessValue = brightnessValue;
    this.contrast = contrast;
    this.contrastValue = contrastValue;
    this.layoutCenter = layoutCenter;
    this.layoutTitle = layoutTitle;
    this.progress = progress;
    this.saturation = saturation;
    this.saturationValue = saturationValue;
    this.sharpen = sharpen;
    this.sharpenValue = sharpenValue;
    this.vignetting = vignetting;
    this.vignettingValue = vignettingValue;
    this.ivOk = ivOk;
    this.rvContent = rvContent;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.tvSingle = tvSingle;
    this.tvColor = tvColor;
    this.layoutColor = layoutColor;
    this.layoutNoise = layoutNoise;
  }

  /**
   * Uses the default component from DataBindingUtil. When a parent is given with attachToRoot
   * false, the parent only supplies layout params.
   */
  @NonNull
  public static DupDlgFilterAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload with an explicit component; inflateInternal inflates the layout and returns the
   * binding created for its root.
   */
  @NonNull
  @Deprecated
  public static DupDlgFilterAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgFilterAdjustBinding>inflateInternal(inflater, R.layout.dup_dlg_filter_adjust, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and detached, by passing null and false through the component
   * overload.
   */
  @NonNull
  public static DupDlgFilterAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgFilterAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupDlgFilterAdjustBinding>inflateInternal(inflater, R.layout.dup_dlg_filter_adjust, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  @NonNull
  public static DupDlgFilterAdjustBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupDlgFilterAdjustBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding that the base class creates for this layout id is of this type.
    return (DupDlgFilterAdjustBinding)bind(component, view, R.layout.dup_dlg_filter_adjust);
  }
}
