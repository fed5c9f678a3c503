/*
 * Declares the typed handle for the multi-split dialog layout. Its fields hold three included
 * seekbar bindings (mirror, scale, time), two LinearLayout groups and the OK image, all set once
 * by the subclass constructor. Every inflate and bind overload resolves to
 * R.layout.dup_dlg_spilt_multi. The short forms supply DataBindingUtil's default component and
 * delegate to the deprecated forms that take it explicitly. bind casts the binding the library
 * finds or creates for an existing view, so the view must come from this layout.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brareto.de_duplicate.R;

public abstract class DupDlgSpiltMultiBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivOk;

  /**
   * layoutMirror and layoutScale share one binding type, since both come from
   * dup_layout_seekbar_value_s2. Only their field name tells them apart.
   */
  @NonNull
  public final DupLayoutSeekbarValueS2Binding layoutMirror;

  @NonNull
  public final LinearLayout layoutRandom;

  @NonNull
  public final DupLayoutSeekbarValueS2Binding layoutScale;

  @NonNull
  public final LinearLayout layoutScnene;

  /**
   * This field uses a separate range seekbar binding type, unlike the two single-value ones above.
   */
  @NonNull
  public final DupLayoutSeekbarRangeBinding layoutTime;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the arguments arrive
   * already cast from the mapped slots.
   */
  protected DupDlgSpiltMultiBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivOk, DupLayoutSeekbarValueS2Binding layoutMirror, LinearLayout layoutRandom, DupLayoutSeekbarValueS2Binding layoutScale, LinearLayout layoutScnene, DupLayoutSeekbarRangeBinding layoutTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOk = ivOk;
    this.layoutMirror = layoutMirror;
    this.layoutRandom = layoutRandom;
    this.layoutScale = layoutScale;
    this.layoutScnene = layoutScnene;
    this.layoutTime = layoutTime;
  }

  @NonNull
  public static DupDlgSpiltMultiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSpiltMultiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgSpiltMultiBinding>inflateInternal(inflater, R.layout.dup_dlg_spilt_multi, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgSpiltMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSpiltMultiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation: null parent, attachToRoot false.
    return ViewDataBinding.<DupDlgSpiltMultiBinding>inflateInternal(inflater, R.layout.dup_dlg_spilt_multi, null, false, component);
  }

  public static DupDlgSpiltMultiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupDlgSpiltMultiBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects this layout's binding type before the cast.
    return (DupDlgSpiltMultiBinding)bind(component, view, R.layout.dup_dlg_spilt_multi);
  }
}
