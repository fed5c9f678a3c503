/*
 * Gives typed access to the views of the second after-edit layout through the AndroidX data
 * binding library. Unlike the first after-edit binding, it holds two nested bindings, a bottom
 * function bar and the thumbnail strip, along with ivHistoryNext and ivHistoryPre image views. The
 * abstract class only keeps view references. The static inflate and bind helpers pass the layout
 * resource to ViewDataBinding, which creates the concrete subclass with the views already located.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meicam.sdk.NvsLiveWindow;
import com.brareto.crosscutting.timeline.touch.CustTouchView;
import com.brareto.crosscutting.widget.TitleProgressBar;

public abstract class CrosscuttingActAfterEditV2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView changePreviewSize;

  @NonNull
  public final TextView changeVideoEncoderType;

  @NonNull
  public final ImageView ivHistoryNext;

  @NonNull
  public final ImageView ivHistoryPre;

  /**
   * Holds the binding of an included layout, not a plain view, so that layout's own views are
   * reached through this object.
   */
  @NonNull
  public final CrosscuttingLayoutSubBtmFuncBinding layoutBottomFunc;

  @NonNull
  public final CrosscuttingLayoutSubThumbsBinding layoutCenter;

  @NonNull
  public final ConstraintLayout layoutPlayControl;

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

  /**
   * A touch view from the timeline touch package, unlike the PreviewTouchView used by the first
   * after-edit layout.
   */
  @NonNull
  public final CustTouchView previewTouch;

  @NonNull
  public final TitleProgressBar titleProgressBar;

  /**
   * Only stores the references passed in. The concrete subclass supplies them in exactly this
   * order from its slot array, and _localFieldCount is the number of child objects it observes.
   */
  protected CrosscuttingActAfterEditV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, ImageView changePreviewSize,
      TextView changeVideoEncoderType, ImageView ivHistoryNext, ImageView ivHistoryPre,
      CrosscuttingLayoutSubBtmFuncBinding layoutBottomFunc,
      CrosscuttingLayoutSubThumbsBinding layoutCenter, ConstraintLayout layoutPlayControl,
      NvsLiveWindow liveWindow, TextView next, ImageView playOrPause, TextView playTime,
      LinearLayout previewLayout, CustTouchView previewTouch, TitleProgressBar titleProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.changePreviewSize = changePreviewSize;
    this.changeVideoEncoderType = changeVideoEncoderType;
    this.ivHistoryNext = ivHistoryNext;
    this.ivHistoryPre = ivHistoryPre;
    this.layoutBottomFunc = layoutBottomFunc;
    this.layoutCenter = layoutCenter;
    this.layoutPlayControl = layoutPlayControl;
    this.liveWindow = liveWindow;
    this.next = next;
    this.playOrPause = playOrPause;
    this.playTime = playTime;
    this.previewLayout = previewLayout;
    this.previewTouch = previewTouch;
    this.titleProgressBar = titleProgressBar;
  }

  /**
   * Uses the default binding component from DataBindingUtil.
   */
  @NonNull
  public static CrosscuttingActAfterEditV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CrosscuttingActAfterEditV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the second after-edit layout; with attachToRoot false, root only supplies layout
    // params and the caller adds the view.
    return ViewDataBinding.<CrosscuttingActAfterEditV2Binding>inflateInternal(inflater, com.brareto.crosscutting.R.layout.crosscutting_act_after_edit_v2, root, attachToRoot, component);
  }

  /**
   * Overload with no parent that uses the default component.
   */
  @NonNull
  public static CrosscuttingActAfterEditV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CrosscuttingActAfterEditV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the returned tree is detached.
    return ViewDataBinding.<CrosscuttingActAfterEditV2Binding>inflateInternal(inflater, com.brareto.crosscutting.R.layout.crosscutting_act_after_edit_v2, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static CrosscuttingActAfterEditV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CrosscuttingActAfterEditV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The library returns the existing binding for the view, or makes one for this layout id; the
    // cast relies on that id.
    return (CrosscuttingActAfterEditV2Binding)bind(component, view, com.brareto.crosscutting.R.layout.crosscutting_act_after_edit_v2);
  }
}
