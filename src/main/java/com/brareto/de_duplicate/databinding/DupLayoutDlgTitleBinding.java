/*
 * Exposes the three views of the dup_layout_dlg_title layout, ivOk, tvLeft and tvTitle, as final
 * fields. Static helpers either inflate the layout or wrap an existing view. Each helper without a
 * component argument adds the default component from DataBindingUtil, and the deprecated helpers
 * call inflateInternal or bind with R.layout.dup_layout_dlg_title. The subclass looks up the views
 * and passes them to the protected constructor in the order ivOk, tvLeft, tvTitle.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

public abstract class DupLayoutDlgTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow ivOk, tvLeft, tvTitle, which is not the order of their slots in the lookup
   * array, so callers must match views by position carefully.
   */
  protected DupLayoutDlgTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivOk, TextView tvLeft, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOk = ivOk;
    this.tvLeft = tvLeft;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DupLayoutDlgTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the caller adds the returned root to root or to another parent
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupLayoutDlgTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupLayoutDlgTitleBinding>inflateInternal(inflater, R.layout.dup_layout_dlg_title, root, attachToRoot, component);
  }

  @NonNull
  public static DupLayoutDlgTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the root's layout params unset.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupLayoutDlgTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupLayoutDlgTitleBinding>inflateInternal(inflater, R.layout.dup_layout_dlg_title, null, false, component);
  }

  @NonNull
  public static DupLayoutDlgTitleBinding bind(@NonNull View view) {
    // The view must be the root of a dup_layout_dlg_title layout for the cast to this class to
    // hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DupLayoutDlgTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupLayoutDlgTitleBinding)bind(component, view, R.layout.dup_layout_dlg_title);
  }
}
