/*
 * Declares the view references for the edit_dlg_replace_or_reset_video_clip layout: a cancel
 * TextView and two BLTextView actions, plus the static factories that build them. Overloads
 * without a component fall back to DataBindingUtil's default component. The component-taking
 * overloads inflate the layout through inflateInternal, and bind attaches a binding to a view
 * inflated earlier from that layout.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.edit.R;

/**
 * Holds the views of edit_dlg_replace_or_reset_video_clip.
 */
public abstract class EditDlgReplaceOrResetVideoClipBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final BLTextView tvReplace;

  @NonNull
  public final BLTextView tvReset;

  /**
   * The three views arrive already looked up by the subclass constructor; they are stored in final
   * fields and never reassigned.
   */
  protected EditDlgReplaceOrResetVideoClipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel,
      BLTextView tvReplace,
      BLTextView tvReset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvReplace = tvReplace;
    this.tvReset = tvReset;
  }

  @NonNull
  public static EditDlgReplaceOrResetVideoClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root; with a null root the view
    // is returned unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgReplaceOrResetVideoClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditDlgReplaceOrResetVideoClipBinding>inflateInternal(inflater, R.layout.edit_dlg_replace_or_reset_video_clip, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgReplaceOrResetVideoClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgReplaceOrResetVideoClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root
    // itself.
    return ViewDataBinding.<EditDlgReplaceOrResetVideoClipBinding>inflateInternal(inflater, R.layout.edit_dlg_replace_or_reset_video_clip, null, false, component);
  }

  public static EditDlgReplaceOrResetVideoClipBinding bind(@NonNull View view) {
    // Used when the view already exists, so nothing is inflated here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDlgReplaceOrResetVideoClipBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditDlgReplaceOrResetVideoClipBinding)bind(component, view, R.layout.edit_dlg_replace_or_reset_video_clip);
  }
}
