/*
 * Exposes the key-extract screen's id-bearing views as public final fields. Among them are an
 * NvsLiveWindow, play and time controls, a TitleProgressBar and the nested binding of an included
 * thumbs layout. Factories inflate R.layout.crosscutting_act_key_extract or bind a view built from
 * it, and the overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * component-taking ones. The concrete subclass supplies every field through the constructor, in
 * the parameter order below, from the slots that mapBindings filled.
 */
package com.brareto.crosscutting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.crosscutting.widget.TitleProgressBar;
import com.meicam.sdk.NvsLiveWindow;
import com.brareto.crosscutting.R;

/**
 * Holds the id-bearing views of crosscutting_act_key_extract.
 */
public abstract class CrosscuttingActKeyExtractBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView changePreviewSize;

  @NonNull
  public final TextView changeVideoEncoderType;

  @NonNull
  public final ImageView closeHint;

  @NonNull
  public final TextView gapDuration;

  @NonNull
  public final LinearLayout hintLayout;

  /**
   * A nested binding, not a view. The included layout keeps its own views and rebinds, and the
   * subclass forwards invalidation, pending checks and the lifecycle owner to it.
   */
  @NonNull
  public final CrosscuttingLayoutSubThumbsBinding layoutCenter;

  @NonNull
  public final NvsLiveWindow liveWindow;

  @NonNull
  public final TextView next;

  @NonNull
  public final ImageView playOrPause;

  @NonNull
  public final TextView playTime;

  @NonNull
  public final LinearLayout previewLayout;

  @NonNull
  public final TitleProgressBar titleProgressBar;

  protected CrosscuttingActKeyExtractBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, ImageView changePreviewSize, TextView changeVideoEncoderType, ImageView closeHint, TextView gapDuration, LinearLayout hintLayout, CrosscuttingLayoutSubThumbsBinding layoutCenter, NvsLiveWindow liveWindow, TextView next, ImageView playOrPause, TextView playTime, LinearLayout previewLayout, TitleProgressBar titleProgressBar) {
    // The subclass passes 1 here, which reserves local field 0 for layoutCenter.
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.changePreviewSize = changePreviewSize;
    this.changeVideoEncoderType = changeVideoEncoderType;
    this.closeHint = closeHint;
    this.gapDuration = gapDuration;
    this.hintLayout = hintLayout;
    this.layoutCenter = layoutCenter;
    this.liveWindow = liveWindow;
    this.next = next;
    this.playOrPause = playOrPause;
    this.playTime = playTime;
    this.previewLayout = previewLayout;
    this.titleProgressBar = titleProgressBar;
  }

  @NonNull
  public static CrosscuttingActKeyExtractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the screen is added to root; when it is false, root is used only
    // to resolve the root view's layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingActKeyExtractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CrosscuttingActKeyExtractBinding>inflateInternal(inflater, R.layout.crosscutting_act_key_extract, root, attachToRoot, component);
  }

  @NonNull
  public static CrosscuttingActKeyExtractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingActKeyExtractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the layout_ attributes on the layout's root view are not resolved until
    // the view is attached.
    return ViewDataBinding.<CrosscuttingActKeyExtractBinding>inflateInternal(inflater, R.layout.crosscutting_act_key_extract, null, false, component);
  }

  public static CrosscuttingActKeyExtractBinding bind(@NonNull View view) {
    // For a view already inflated from this layout by other code.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static CrosscuttingActKeyExtractBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast presumes the view came from crosscutting_act_key_extract.
    return (CrosscuttingActKeyExtractBinding)bind(component, view, R.layout.crosscutting_act_key_extract);
  }
}
