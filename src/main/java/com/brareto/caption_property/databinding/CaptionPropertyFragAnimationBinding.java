/*
 * Typed holder for the views of the caption_property_frag_animation layout. It exposes nine final
 * references: a RecyclerView, two LinearLayout rows, a DoubleSeekBar and a NumberSeekBar, and four
 * TextView titles. The static inflate overloads inflate that layout, either attached to or laid
 * out against a parent, or standalone. bind wraps a root view that has already been inflated from
 * it. The non-deprecated variants pass DataBindingUtil's default component, and the deprecated
 * ones take it as an argument.
 */
package com.brareto.caption_property.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.caption_property.R;
import com.brareto.ui.widget.DoubleSeekBar;
import com.brareto.ui.widget.NumberSeekBar;

public abstract class CaptionPropertyFragAnimationBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llCycle;

  @NonNull
  public final LinearLayout llDoubleCycle;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final DoubleSeekBar sbDouble;

  @NonNull
  public final TextView tvDoubleTitleLeft;

  @NonNull
  public final TextView tvDoubleTitleRight;

  @NonNull
  public final TextView tvTitleLeft;

  @NonNull
  public final TextView tvTitleRight;

  @NonNull
  public final NumberSeekBar widthSeekBar;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track. The subclass
   * passes 0.
   */
  protected CaptionPropertyFragAnimationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llCycle, LinearLayout llDoubleCycle,
      RecyclerView recycle, DoubleSeekBar sbDouble, TextView tvDoubleTitleLeft,
      TextView tvDoubleTitleRight, TextView tvTitleLeft, TextView tvTitleRight,
      NumberSeekBar widthSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCycle = llCycle;
    this.llDoubleCycle = llDoubleCycle;
    this.recycle = recycle;
    this.sbDouble = sbDouble;
    this.tvDoubleTitleLeft = tvDoubleTitleLeft;
    this.tvDoubleTitleRight = tvDoubleTitleRight;
    this.tvTitleLeft = tvTitleLeft;
    this.tvTitleRight = tvTitleRight;
    this.widthSeekBar = widthSeekBar;
  }

  @NonNull
  public static CaptionPropertyFragAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CaptionPropertyFragAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout resource and returns the binding object attached to its
    // root.
    return ViewDataBinding.<CaptionPropertyFragAnimationBinding>inflateInternal(inflater, R.layout.caption_property_frag_animation, root, attachToRoot, component);
  }

  @NonNull
  public static CaptionPropertyFragAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the view is created detached and without parent-derived layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CaptionPropertyFragAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach flag keep the inflated tree detached.
    return ViewDataBinding.<CaptionPropertyFragAnimationBinding>inflateInternal(inflater, R.layout.caption_property_frag_animation, null, false, component);
  }

  public static CaptionPropertyFragAnimationBinding bind(@NonNull View view) {
    // The view must be this layout's root, because the lookup uses this layout's resource id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CaptionPropertyFragAnimationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind returns a general ViewDataBinding, hence the cast.
    return (CaptionPropertyFragAnimationBinding)bind(component, view, R.layout.caption_property_frag_animation);
  }
}
