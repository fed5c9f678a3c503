/*
 * Typed holder for the dup_dlg_mirror layout, exposing two seekbar-value sub-bindings and a
 * dialog-title sub-binding. The static inflate and bind methods are the only ways in. Each either
 * supplies the default binding component or takes one. The ViewDataBinding helpers then create the
 * binding and fill these fields through the protected constructor.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

public abstract class DupDlgMirrorBinding extends ViewDataBinding {
  @NonNull
  public final DupLayoutSeekbarValueBinding layout1;

  @NonNull
  public final DupLayoutSeekbarValueBinding layout2;

  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  /**
   * _localFieldCount tells the base class how many observed local fields to track; the Impl passes
   * 3, one per include.
   */
  protected DupDlgMirrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DupLayoutSeekbarValueBinding layout1, DupLayoutSeekbarValueBinding layout2,
      DupLayoutDlgTitleBinding layoutTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layoutTitle = layoutTitle;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the view is not added to it.
   */
  @NonNull
  public static DupDlgMirrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgMirrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgMirrorBinding>inflateInternal(inflater, R.layout.dup_dlg_mirror, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated root has no container layout parameters until the caller
   * adds it.
   */
  @NonNull
  public static DupDlgMirrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgMirrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupDlgMirrorBinding>inflateInternal(inflater, R.layout.dup_dlg_mirror, null, false, component);
  }

  /**
   * Reuses a view already inflated from dup_dlg_mirror instead of inflating a new one.
   */
  public static DupDlgMirrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupDlgMirrorBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupDlgMirrorBinding)bind(component, view, R.layout.dup_dlg_mirror);
  }
}
