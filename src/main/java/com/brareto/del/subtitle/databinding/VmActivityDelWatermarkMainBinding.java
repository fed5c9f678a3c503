/*
 * Abstract binding for the vm_activity_del_watermark_main layout that holds nineteen non-null view
 * references, among them two SeekBars with their LinearLayouts and TextViews, a crop view, a
 * thumbnail strip and a BLTextView. Static factories inflate the layout or bind an existing view.
 * The overloads without a component pass DataBindingUtil's default component to the deprecated
 * ones. Those call ViewDataBinding.inflateInternal or bind with this layout's id, and a concrete
 * subclass hands the found views to the protected constructor in this exact order.
 */
package com.brareto.del.subtitle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.del.subtitle.R;
import com.brareto.del.subtitle.view.ThumbFixView;
import com.brareto.ui.widget.MCCropView;
import com.noober.background.view.BLTextView;

public abstract class VmActivityDelWatermarkMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MCCropView ivCrop;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout layoutBlur;

  @NonNull
  public final FrameLayout layoutCenter;

  @NonNull
  public final LinearLayout layoutFeather;

  @NonNull
  public final FrameLayout layoutTop;

  @NonNull
  public final ConstraintLayout mVideoCover;

  @NonNull
  public final ConstraintLayout rlMenuTop;

  @NonNull
  public final SeekBar sbBlur;

  @NonNull
  public final SeekBar sbFeather;

  @NonNull
  public final ThumbFixView thumbnailScrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvBlur;

  @NonNull
  public final TextView tvFeather;

  @NonNull
  public final BLTextView tvHistory;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * The parameter order must match what the concrete subclass passes, because the views are
   * matched by position and not by type alone. Swapping two same-typed arguments, such as sbBlur
   * and sbFeather, would compile but wire the wrong views.
   */
  protected VmActivityDelWatermarkMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnNext, ImageView ivClose, MCCropView ivCrop, ImageView ivPlay,
      LinearLayout layoutBlur, FrameLayout layoutCenter, LinearLayout layoutFeather,
      FrameLayout layoutTop, ConstraintLayout mVideoCover, ConstraintLayout rlMenuTop, SeekBar sbBlur,
      SeekBar sbFeather, ThumbFixView thumbnailScrollView, TextView title, TextView tvBlur,
      TextView tvFeather, BLTextView tvHistory, TextView tvTime, TextView tvTotalTime) {
    // The base class keeps the root view and the count of observed local fields; the fields below
    // are then fixed for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.ivClose = ivClose;
    this.ivCrop = ivCrop;
    this.ivPlay = ivPlay;
    this.layoutBlur = layoutBlur;
    this.layoutCenter = layoutCenter;
    this.layoutFeather = layoutFeather;
    this.layoutTop = layoutTop;
    this.mVideoCover = mVideoCover;
    this.rlMenuTop = rlMenuTop;
    this.sbBlur = sbBlur;
    this.sbFeather = sbFeather;
    this.thumbnailScrollView = thumbnailScrollView;
    this.title = title;
    this.tvBlur = tvBlur;
    this.tvFeather = tvFeather;
    this.tvHistory = tvHistory;
    this.tvTime = tvTime;
    this.tvTotalTime = tvTotalTime;
  }

  @NonNull
  public static VmActivityDelWatermarkMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmActivityDelWatermarkMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<VmActivityDelWatermarkMainBinding>inflateInternal(inflater, R.layout.vm_activity_del_watermark_main, null, false, component);
  }

  @NonNull
  public static VmActivityDelWatermarkMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmActivityDelWatermarkMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a non-null root with attachToRoot true adds the inflated views to that root,
    // following LayoutInflater rules.
    return ViewDataBinding.<VmActivityDelWatermarkMainBinding>inflateInternal(inflater, R.layout.vm_activity_del_watermark_main, root, attachToRoot, component);
  }

  @NonNull
  public static VmActivityDelWatermarkMainBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmActivityDelWatermarkMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general binding, so it is cast to this layout's type.
    return (VmActivityDelWatermarkMainBinding)bind(component, view, R.layout.vm_activity_del_watermark_main);
  }
}
