/*
 * Typed handle for the over-scale dialog layout. It holds four final references, three
 * seekbar-value includes and one title include, all assigned once in the constructor. Static
 * factories either inflate dup_dlg_over_scale or attach to a view already inflated from it.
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

public abstract class DupDlgOverScaleBinding extends ViewDataBinding {
  @NonNull
  public final DupLayoutSeekbarValueBinding layout1;

  @NonNull
  public final DupLayoutSeekbarValueBinding layout2;

  @NonNull
  public final DupLayoutSeekbarValueBinding layout3;

  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  /**
   * _localFieldCount is forwarded unchanged; the subclass passes one field per include it tracks.
   */
  protected DupDlgOverScaleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DupLayoutSeekbarValueBinding layout1, DupLayoutSeekbarValueBinding layout2,
      DupLayoutSeekbarValueBinding layout3, DupLayoutDlgTitleBinding layoutTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layoutTitle = layoutTitle;
  }

  @NonNull
  public static DupDlgOverScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates, so both overloads reach inflateInternal with
    // the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupDlgOverScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgOverScaleBinding>inflateInternal(inflater, R.layout.dup_dlg_over_scale, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgOverScaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupDlgOverScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false creates the view without a parent; the caller must add
    // it to a hierarchy.
    return ViewDataBinding.<DupDlgOverScaleBinding>inflateInternal(inflater, R.layout.dup_dlg_over_scale, null, false, component);
  }

  @NonNull
  public static DupDlgOverScaleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupDlgOverScaleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the library returns a binding for this layout's type.
    return (DupDlgOverScaleBinding)bind(component, view, R.layout.dup_dlg_over_scale);
  }
}
