/*
 * Gives typed access to the views of the dup_dlg_ma_sai_ke_way layout: two seekbar-value
 * sub-bindings, two BLFrameLayout containers and a dialog-title sub-binding. The static inflate
 * and bind methods are the only ways to get an instance. Each overload either supplies the default
 * binding component or passes the caller's one to the ViewDataBinding helpers. Those helpers build
 * the binding and fill these fields through the protected constructor.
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
import com.noober.background.view.BLFrameLayout;

public abstract class DupDlgMaSaiKeWayBinding extends ViewDataBinding {
  @NonNull
  public final DupLayoutSeekbarValueBinding layout1;

  @NonNull
  public final DupLayoutSeekbarValueBinding layout2;

  @NonNull
  public final BLFrameLayout layoutBlur;

  @NonNull
  public final BLFrameLayout layoutMaSaiKe;

  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  /**
   * Stores views and sub-bindings that were already found. _localFieldCount goes to the base class
   * as the number of observed local fields; the Impl passes 3, one slot per included sub-binding
   * it watches.
   */
  protected DupDlgMaSaiKeWayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DupLayoutSeekbarValueBinding layout1, DupLayoutSeekbarValueBinding layout2,
      BLFrameLayout layoutBlur, BLFrameLayout layoutMaSaiKe,
      DupLayoutDlgTitleBinding layoutTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layoutBlur = layoutBlur;
    this.layoutMaSaiKe = layoutMaSaiKe;
    this.layoutTitle = layoutTitle;
  }

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout
   * parameters and the caller must add the view itself.
   */
  @NonNull
  public static DupDlgMaSaiKeWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgMaSaiKeWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgMaSaiKeWayBinding>inflateInternal(inflater, R.layout.dup_dlg_ma_sai_ke_way, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view gets no container layout
   * parameters until the caller adds it.
   */
  @NonNull
  public static DupDlgMaSaiKeWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgMaSaiKeWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupDlgMaSaiKeWayBinding>inflateInternal(inflater, R.layout.dup_dlg_ma_sai_ke_way, null, false, component);
  }

  /**
   * Binds a view that is already inflated instead of inflating a new one; the view is expected to
   * come from the dup_dlg_ma_sai_ke_way layout.
   */
  public static DupDlgMaSaiKeWayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the base bind returning the binding registered for this layout.
   */
  @Deprecated
  public static DupDlgMaSaiKeWayBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupDlgMaSaiKeWayBinding)bind(component, view, R.layout.dup_dlg_ma_sai_ke_way);
  }
}
