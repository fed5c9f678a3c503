/*
 * Gives typed access to the views of the edit_layout_video_preview layout: an NvsLiveWindow, a
 * preview widget and a touch view, a play/pause image, current and total time labels and a seek
 * bar. The layout declares no variables, so the binding only hands out view references, and
 * nothing here attaches listeners or sets values on them. Every inflate and bind overload passes
 * that layout id to ViewDataBinding and returns the concrete subclass.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meicam.sdk.NvsLiveWindow;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.engine.preview.NewPreviewTouchView;
import com.prilatia.shortdramapush.video_edit.engine.preview.PreviewWidgetView;

public abstract class EditLayoutVideoPreviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView currentPlaytime;

  @NonNull
  public final NvsLiveWindow liveWindow;

  @NonNull
  public final ImageView playOrPause;

  @NonNull
  public final SeekBar playSeekBar;

  @NonNull
  public final NewPreviewTouchView previewTouch;

  @NonNull
  public final PreviewWidgetView previewWidget;

  @NonNull
  public final TextView totalDuration;

  /**
   * _localFieldCount is the number of observed fields; the subclass passes 0 because nothing is
   * observed.
   */
  protected EditLayoutVideoPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView currentPlaytime, NvsLiveWindow liveWindow, ImageView playOrPause,
      SeekBar playSeekBar, NewPreviewTouchView previewTouch, PreviewWidgetView previewWidget,
      TextView totalDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentPlaytime = currentPlaytime;
    this.liveWindow = liveWindow;
    this.playOrPause = playOrPause;
    this.playSeekBar = playSeekBar;
    this.previewTouch = previewTouch;
    this.previewWidget = previewWidget;
    this.totalDuration = totalDuration;
  }

  @NonNull
  public static EditLayoutVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditLayoutVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and with attachToRoot true the new view is also added to it.
    return ViewDataBinding.<EditLayoutVideoPreviewBinding>inflateInternal(inflater, R.layout.edit_layout_video_preview, root, attachToRoot, component);
  }

  @NonNull
  public static EditLayoutVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditLayoutVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container layout params are applied.
    return ViewDataBinding.<EditLayoutVideoPreviewBinding>inflateInternal(inflater, R.layout.edit_layout_video_preview, null, false, component);
  }

  public static EditLayoutVideoPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditLayoutVideoPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from edit_layout_video_preview.
    return (EditLayoutVideoPreviewBinding)bind(component, view, R.layout.edit_layout_video_preview);
  }
}
