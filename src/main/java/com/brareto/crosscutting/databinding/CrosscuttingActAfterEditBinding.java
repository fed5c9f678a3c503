/*
 * Gives typed access to the views of the after-edit screen layout through the AndroidX data
 * binding library. The abstract class only keeps view references. The static inflate and bind
 * helpers hand the layout resource to ViewDataBinding, which builds the concrete subclass with
 * every view already located. Callers then read the public fields, such as the live window used
 * for preview playback and the nested thumbnail binding, instead of looking views up by id.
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

import com.meicam.sdk.NvsLiveWindow;
import com.brareto.crosscutting.R;
import com.brareto.crosscutting.widget.PreviewTouchView;
import com.brareto.crosscutting.widget.PreviewWidgetView;
import com.brareto.crosscutting.widget.TitleProgressBar;

public abstract class CrosscuttingActAfterEditBinding extends ViewDataBinding {
  @NonNull
  public final TextView audioDelete;

  @NonNull
  public final ImageView audioMenuBack;

  @NonNull
  public final LinearLayout audioMenuLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView changePreviewSize;

  @NonNull
  public final TextView changeVideoEncoderType;

  @NonNull
  public final LinearLayout defaultMenuLayout;

  @NonNull
  public final TextView durationMatch;

  @NonNull
  public final TextView gaussBlur;

  /**
   * Holds the binding of the included thumbnail strip layout, not a plain view, so that layout's
   * own views are reached through this object.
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
  public final PreviewTouchView previewTouch;

  @NonNull
  public final PreviewWidgetView previewWidget;

  @NonNull
  public final TextView ratio;

  @NonNull
  public final TextView showCaption;

  @NonNull
  public final TitleProgressBar titleProgressBar;

  @NonNull
  public final TextView videoDelete;

  @NonNull
  public final ImageView videoMenuBack;

  @NonNull
  public final LinearLayout videoMenuLayout;

  @NonNull
  public final TextView videoReplace;

  @NonNull
  public final TextView videoSplit;

  @NonNull
  public final TextView volume;

  /**
   * Only stores the references it is given. The concrete subclass passes them in exactly this
   * argument order from its slot array, so adding or reordering a parameter means changing that
   * caller too. _localFieldCount tells the base class how many child objects the subclass
   * observes.
   */
  protected CrosscuttingActAfterEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView audioDelete, ImageView audioMenuBack,
      LinearLayout audioMenuLayout, ImageView back, ImageView changePreviewSize,
      TextView changeVideoEncoderType, LinearLayout defaultMenuLayout, TextView durationMatch,
      TextView gaussBlur, CrosscuttingLayoutSubThumbsBinding layoutCenter, NvsLiveWindow liveWindow,
      TextView next, ImageView playOrPause, TextView playTime, LinearLayout previewLayout,
      PreviewTouchView previewTouch, PreviewWidgetView previewWidget, TextView ratio,
      TextView showCaption, TitleProgressBar titleProgressBar, TextView videoDelete,
      ImageView videoMenuBack, LinearLayout videoMenuLayout, TextView videoReplace,
      TextView videoSplit, TextView volume) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioDelete = audioDelete;
    this.audioMenuBack = audioMenuBack;
    this.audioMenuLayout = audioMenuLayout;
    this.back = back;
    this.changePreviewSize = changePreviewSize;
    this.changeVideoEncoderType = changeVideoEncoderType;
    this.defaultMenuLayout = defaultMenuLayout;
    this.durationMatch = durationMatch;
    this.gaussBlur = gaussBlur;
    this.layoutCenter = layoutCenter;
    this.liveWindow = liveWindow;
    this.next = next;
    this.playOrPause = playOrPause;
    this.playTime = playTime;
    this.previewLayout = previewLayout;
    this.previewTouch = previewTouch;
    this.previewWidget = previewWidget;
    this.ratio = ratio;
    this.showCaption = showCaption;
    this.titleProgressBar = titleProgressBar;
    this.videoDelete = videoDelete;
    this.videoMenuBack = videoMenuBack;
    this.videoMenuLayout = videoMenuLayout;
    this.videoReplace = videoReplace;
    this.videoSplit = videoSplit;
    this.volume = volume;
  }

  /**
   * Convenience overload that uses the default binding component from DataBindingUtil.
   */
  @NonNull
  public static CrosscuttingActAfterEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CrosscuttingActAfterEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the after-edit layout; when attachToRoot is false, root only supplies layout params
    // and the caller must add the view itself.
    return ViewDataBinding.<CrosscuttingActAfterEditBinding>inflateInternal(inflater, R.layout.crosscutting_act_after_edit, root, attachToRoot, component);
  }

  /**
   * Same as the three-argument form but with no parent, so the root view gets no layout params
   * from a container.
   */
  @NonNull
  public static CrosscuttingActAfterEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CrosscuttingActAfterEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached view tree.
    return ViewDataBinding.<CrosscuttingActAfterEditBinding>inflateInternal(inflater, R.layout.crosscutting_act_after_edit, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static CrosscuttingActAfterEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CrosscuttingActAfterEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The library finds the existing binding for this view, or creates one for this layout id; the
    // id ties the result to this class, which is why the cast holds.
    return (CrosscuttingActAfterEditBinding)bind(component, view, R.layout.crosscutting_act_after_edit);
  }
}
