/*
 * Gives typed access to the views of the dup_act_depth layout, so callers reach the title row, the
 * preview frame, two lists, and the bottom panel with an intensity bar and a begin/end range bar
 * without looking views up by id. Every static inflate and bind overload ends in a ViewDataBinding
 * helper that builds the concrete subclass for this layout. The non-deprecated overloads only add
 * the default binding component.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.de_duplicate.R;
import com.brareto.ui.widget.DoubleSeekBar;
import com.noober.background.view.BLTextView;

public abstract class DupActDepthBinding extends ViewDataBinding {
  @NonNull
  public final BLTextView btnRight;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ScrollView layoutBottom;

  @NonNull
  public final LinearLayout layoutIntensity;

  /**
   * This field holds the binding object of the included play-control layout, not a View, so its
   * inner views are reached through that binding's own fields.
   */
  @NonNull
  public final DupLayoutSubPlayFullBinding layoutPlayControl;

  @NonNull
  public final FrameLayout layoutPreview;

  @NonNull
  public final LinearLayout layoutTimeBeginEnd;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvTitle;

  @NonNull
  public final SeekBar sbIntensity;

  @NonNull
  public final DoubleSeekBar sbTimeBeginEnd;

  @NonNull
  public final TextView tvHeadTitle;

  /**
   * The views arrive already located by the subclass. _localFieldCount tells the base class how
   * many observed fields it tracks, and DupActDepthBindingImpl passes 1, for layoutPlayControl.
   */
  protected DupActDepthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLTextView btnRight, ImageView ivLeft, ScrollView layoutBottom, LinearLayout layoutIntensity,
      DupLayoutSubPlayFullBinding layoutPlayControl, FrameLayout layoutPreview,
      LinearLayout layoutTimeBeginEnd, ConstraintLayout layoutTitle, RecyclerView rvContent,
      RecyclerView rvTitle, SeekBar sbIntensity, DoubleSeekBar sbTimeBeginEnd,
      TextView tvHeadTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRight = btnRight;
    this.ivLeft = ivLeft;
    this.layoutBottom = layoutBottom;
    this.layoutIntensity = layoutIntensity;
    this.layoutPlayControl = layoutPlayControl;
    this.layoutPreview = layoutPreview;
    this.layoutTimeBeginEnd = layoutTimeBeginEnd;
    this.layoutTitle = layoutTitle;
    this.rvContent = rvContent;
    this.rvTitle = rvTitle;
    this.sbIntensity = sbIntensity;
    this.sbTimeBeginEnd = sbTimeBeginEnd;
    this.tvHeadTitle = tvHeadTitle;
  }

  @NonNull
  public static DupActDepthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil holds at call time, which may be null if
    // none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DupActDepthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root. Otherwise root only supplies
    // layout params, as with LayoutInflater.inflate.
    return ViewDataBinding.<DupActDepthBinding>inflateInternal(inflater, R.layout.dup_act_depth, root, attachToRoot, component);
  }

  @NonNull
  public static DupActDepthBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload forwards to the two-argument inflate below, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DupActDepthBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null root and false flag leave the new tree detached and without parent layout params,
    // so the caller must add binding.getRoot() to a container.
    return ViewDataBinding.<DupActDepthBinding>inflateInternal(inflater, R.layout.dup_act_depth, null, false, component);
  }

  @NonNull
  public static DupActDepthBinding bind(@NonNull View view) {
    // Binds to a view tree that already exists, for example one inflated earlier by
    // setContentView, instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DupActDepthBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from R.layout.dup_act_depth, because the
    // lookup is keyed by that layout id.
    return (DupActDepthBinding)bind(component, view, R.layout.dup_act_depth);
  }
}
