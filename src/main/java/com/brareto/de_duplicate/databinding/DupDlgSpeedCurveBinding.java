/*
 * Declares the typed handle for the speed-curve dialog layout: public final fields for the Bezier
 * speed view, the included title binding and the add label, set once by the subclass constructor.
 * Every inflate and bind overload resolves to R.layout.dup_dlg_speed_curve. The short forms pass
 * DataBindingUtil's default component and delegate to the deprecated forms that take it
 * explicitly. bind casts the binding the library finds or creates for an existing view, so it only
 * suits views from this layout.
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
import com.brareto.de_duplicate.widget.NvBezierSpeedView;

public abstract class DupDlgSpeedCurveBinding extends ViewDataBinding {
  @NonNull
  public final NvBezierSpeedView bezierView;

  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  @NonNull
  public final TextView tvAdd;

  /**
   * _localFieldCount tells the parent how many observed fields the subclass tracks. The views
   * arrive already cast from the mapped slots.
   */
  protected DupDlgSpeedCurveBinding(Object _bindingComponent, View _root, int _localFieldCount, NvBezierSpeedView bezierView, DupLayoutDlgTitleBinding layoutTitle, TextView tvAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bezierView = bezierView;
    this.layoutTitle = layoutTitle;
    this.tvAdd = tvAdd;
  }

  @NonNull
  public static DupDlgSpeedCurveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSpeedCurveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgSpeedCurveBinding>inflateInternal(inflater, R.layout.dup_dlg_speed_curve, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgSpeedCurveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSpeedCurveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Creates the tree detached, with a null parent and attachToRoot false.
    return ViewDataBinding.<DupDlgSpeedCurveBinding>inflateInternal(inflater, R.layout.dup_dlg_speed_curve, null, false, component);
  }

  public static DupDlgSpeedCurveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupDlgSpeedCurveBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects this layout's binding type before the cast.
    return (DupDlgSpeedCurveBinding)bind(component, view, R.layout.dup_dlg_speed_curve);
  }
}
