/*
 * Abstract binding for the vm_activity_del_subtitle_ai layout that holds twelve non-null view
 * references and offers static factories to inflate or bind that layout. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated ones. Those call
 * ViewDataBinding.inflateInternal or bind with this layout's id, and a concrete subclass hands the
 * found views to the protected constructor.
 */
package com.brareto.del.subtitle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.del.subtitle.R;
import com.brareto.del.subtitle.view.ThumbFixView;
import com.brareto.ui.widget.MCCropView;

public abstract class VmActivityDelSubtitleAiBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MCCropView ivCrop;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final FrameLayout layoutCenter;

  @NonNull
  public final FrameLayout layoutTop;

  @NonNull
  public final ConstraintLayout mVideoCover;

  @NonNull
  public final ConstraintLayout rlMenuTop;

  @NonNull
  public final ThumbFixView thumbnailScrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Each view is stored in a final field, so the references stay fixed for the life of the
   * binding; the base class receives the root and the count of observed local fields.
   */
  protected VmActivityDelSubtitleAiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnNext, ImageView ivClose, MCCropView ivCrop, ImageView ivPlay,
      FrameLayout layoutCenter, FrameLayout layoutTop, ConstraintLayout mVideoCover,
      ConstraintLayout rlMenuTop, ThumbFixView thumbnailScrollView, TextView title, TextView tvTime,
      TextView tvTotalTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.ivClose = ivClose;
    this.ivCrop = ivCrop;
    this.ivPlay = ivPlay;
    this.layoutCenter = layoutCenter;
    this.layoutTop = layoutTop;
    this.mVideoCover = mVideoCover;
    this.rlMenuTop = rlMenuTop;
    this.thumbnailScrollView = thumbnailScrollView;
    this.title = title;
    this.tvTime = tvTime;
    this.tvTotalTime = tvTotalTime;
  }

  @NonNull
  public static VmActivityDelSubtitleAiBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmActivityDelSubtitleAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<VmActivityDelSubtitleAiBinding>inflateInternal(inflater, R.layout.vm_activity_del_subtitle_ai, null, false, component);
  }

  @NonNull
  public static VmActivityDelSubtitleAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmActivityDelSubtitleAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a non-null root with attachToRoot true adds the inflated views to that root,
    // following LayoutInflater rules.
    return ViewDataBinding.<VmActivityDelSubtitleAiBinding>inflateInternal(inflater, R.layout.vm_activity_del_subtitle_ai, root, attachToRoot, component);
  }

  @NonNull
  public static VmActivityDelSubtitleAiBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VmActivityDelSubtitleAiBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general binding, so it is cast to this layout's type.
    return (VmActivityDelSubtitleAiBinding)bind(component, view, R.layout.vm_activity_del_subtitle_ai);
  }
}
