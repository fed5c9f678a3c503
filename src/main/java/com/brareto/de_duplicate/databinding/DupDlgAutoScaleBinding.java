/*
 * Exposes the auto-scale dialog's title include, scale include and tvAll text view as typed
 * fields. It also offers static factories that inflate dup_dlg_auto_scale or attach to a view
 * already inflated from it. Each factory delegates to the data binding library with that layout
 * resource, and the short overloads only pass the default binding component.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

@SuppressWarnings("unchecked")
public abstract class DupDlgAutoScaleBinding extends ViewDataBinding {
  /**
   * layoutScale and layoutTitle are bindings of included layouts, so their inner views are reached
   * through them rather than directly.
   */
  public final DupLayoutSeekbarValueBinding layoutScale;

  public final DupLayoutDlgTitleBinding layoutTitle;

  public final TextView tvAll;

  /**
   * Only stores the located views. _localFieldCount sizes the base class's observable slots.
   */
  protected DupDlgAutoScaleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DupLayoutSeekbarValueBinding layoutScale, DupLayoutDlgTitleBinding layoutTitle,
      TextView tvAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutScale = layoutScale;
    this.layoutTitle = layoutTitle;
    this.tvAll = tvAll;
  }

  @NonNull
  public static DupDlgAutoScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgAutoScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params for the inflated tree.
    return ViewDataBinding.<DupDlgAutoScaleBinding>inflateInternal(inflater, R.layout.dup_dlg_auto_scale, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgAutoScaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgAutoScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupDlgAutoScaleBinding>inflateInternal(inflater, R.layout.dup_dlg_auto_scale, null, false, component);
  }

  public static DupDlgAutoScaleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupDlgAutoScaleBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a dup_dlg_auto_scale layout, or the library's lookup will not
    // produce this type and the cast fails.
    return (DupDlgAutoScaleBinding)bind(component, view, R.layout.dup_dlg_auto_scale);
  }
}
