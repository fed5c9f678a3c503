/*
 * Typed holder for the dup_dlg_mirror_caption_param layout, exposing a seekbar-value sub-binding,
 * a dialog-title sub-binding, a Switch and a TextView. Instances come only from the static inflate
 * and bind methods. These either use the default binding component or take one. They then rely on
 * the ViewDataBinding helpers to build the binding and fill these fields through the protected
 * constructor.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

public abstract class DupDlgMirrorCaptionParamBinding extends ViewDataBinding {
  @NonNull
  public final DupLayoutSeekbarValueBinding layout1;

  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  @NonNull
  public final Switch switchMirror;

  @NonNull
  public final TextView tv1;

  /**
   * _localFieldCount is handed to the base class as the number of observed local fields the
   * concrete subclass tracks. The views and sub-bindings are stored as given.
   */
  protected DupDlgMirrorCaptionParamBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DupLayoutSeekbarValueBinding layout1,
      DupLayoutDlgTitleBinding layoutTitle, Switch switchMirror, TextView tv1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout1 = layout1;
    this.layoutTitle = layoutTitle;
    this.switchMirror = switchMirror;
    this.tv1 = tv1;
  }

  /**
   * attachToRoot decides whether the inflated root is added to root or root only supplies its
   * layout parameters.
   */
  @NonNull
  public static DupDlgMirrorCaptionParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is passed through unchanged, and it may be null.
   */
  @NonNull
  @Deprecated
  public static DupDlgMirrorCaptionParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgMirrorCaptionParamBinding>inflateInternal(inflater, R.layout.dup_dlg_mirror_caption_param, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root.
   */
  @NonNull
  public static DupDlgMirrorCaptionParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgMirrorCaptionParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupDlgMirrorCaptionParamBinding>inflateInternal(inflater, R.layout.dup_dlg_mirror_caption_param, null, false, component);
  }

  /**
   * Wraps a view already inflated from dup_dlg_mirror_caption_param instead of inflating a new
   * one.
   */
  public static DupDlgMirrorCaptionParamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the base bind returns the binding registered for this layout.
   */
  @Deprecated
  public static DupDlgMirrorCaptionParamBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DupDlgMirrorCaptionParamBinding)bind(component, view, R.layout.dup_dlg_mirror_caption_param);
  }
}
