/*
 * Gives typed access to dup_dlg_effect_param, whose fields are themselves bindings: three seek-bar
 * value rows and a title. Their views are reached through those nested bindings, for example
 * through layoutAlpha's own fields. The inflate overloads build the layout through
 * ViewDataBinding.inflateInternal, and bind wraps a root view that was already inflated.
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

public abstract class DupDlgEffectParamBinding extends ViewDataBinding {
  /**
   * layoutAlpha, layoutDuration and layoutInterval share one binding type, so each row has the
   * same set of views.
   */
  @NonNull
  public final DupLayoutSeekbarValueBinding layoutAlpha;

  @NonNull
  public final DupLayoutSeekbarValueBinding layoutDuration;

  @NonNull
  public final DupLayoutSeekbarValueBinding layoutInterval;

  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  /**
   * The parameter order is alpha, duration, interval, then title. A caller must pass the nested
   * bindings in this order.
   */
  protected DupDlgEffectParamBinding(Object _bindingComponent, View _root, int _localFieldCount, DupLayoutSeekbarValueBinding layoutAlpha, DupLayoutSeekbarValueBinding layoutDuration, DupLayoutSeekbarValueBinding layoutInterval, DupLayoutDlgTitleBinding layoutTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAlpha = layoutAlpha;
    this.layoutDuration = layoutDuration;
    this.layoutInterval = layoutInterval;
    this.layoutTitle = layoutTitle;
  }

  @NonNull
  public static DupDlgEffectParamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which stays null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgEffectParamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a non-null root, that parent's layout params apply. With attachToRoot true, the tree is
    // also added to the parent at once.
    return ViewDataBinding.<DupDlgEffectParamBinding>inflateInternal(inflater, R.layout.dup_dlg_effect_param, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgEffectParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgEffectParamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root's layout params wait until the view is added to a container.
    return ViewDataBinding.<DupDlgEffectParamBinding>inflateInternal(inflater, R.layout.dup_dlg_effect_param, null, false, component);
  }

  public static DupDlgEffectParamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupDlgEffectParamBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dup_dlg_effect_param for the cast to hold.
    return (DupDlgEffectParamBinding)bind(component, view, R.layout.dup_dlg_effect_param);
  }
}
