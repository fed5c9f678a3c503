/*
 * Typed handle for the select-transition dialog layout. It exposes a duration seekbar include, a
 * title include, a RecyclerView for the content and an "all" text view, each a final field set
 * once by the constructor. Its inflate and bind overloads all reach the library with the
 * dup_dlg_select_transition layout id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.de_duplicate.R;

public abstract class DupDlgSelectTransitionBinding extends ViewDataBinding {
  /**
   * The duration control is a nested binding, not a bare view, so its own fields are reached
   * through it.
   */
  @NonNull
  public final DupLayoutSeekbarValueBinding layoutDuration;

  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvAll;

  /**
   * _localFieldCount is forwarded unchanged; the subclass passes 2, one per include.
   */
  protected DupDlgSelectTransitionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DupLayoutSeekbarValueBinding layoutDuration,
      DupLayoutDlgTitleBinding layoutTitle, RecyclerView rvContent, TextView tvAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutDuration = layoutDuration;
    this.layoutTitle = layoutTitle;
    this.rvContent = rvContent;
    this.tvAll = tvAll;
  }

  @NonNull
  public static DupDlgSelectTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupDlgSelectTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgSelectTransitionBinding>inflateInternal(inflater, R.layout.dup_dlg_select_transition, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgSelectTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupDlgSelectTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the caller must place the returned root in a hierarchy.
    return ViewDataBinding.<DupDlgSelectTransitionBinding>inflateInternal(inflater, R.layout.dup_dlg_select_transition, null, false, component);
  }

  @NonNull
  public static DupDlgSelectTransitionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupDlgSelectTransitionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the library returns a binding for dup_dlg_select_transition's type.
    return (DupDlgSelectTransitionBinding)bind(component, view, R.layout.dup_dlg_select_transition);
  }
}
