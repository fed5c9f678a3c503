/*
 * Exposes a dialog layout made of a title include and four seekbar-value includes as typed binding
 * fields. It also provides static factories that inflate dup_dlg_black_line or attach to a view
 * already inflated from it, all delegating to the data binding library with that layout resource.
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

@SuppressWarnings("unchecked")
public abstract class DupDlgBlackLineBinding extends ViewDataBinding {
  /**
   * layout1 to layout4 are four separate bindings of the same included seekbar-value layout. Each
   * one owns its own views, so a change to one does not affect the others.
   */
  public final DupLayoutSeekbarValueBinding layout1;

  public final DupLayoutSeekbarValueBinding layout2;

  public final DupLayoutSeekbarValueBinding layout3;

  public final DupLayoutSeekbarValueBinding layout4;

  public final DupLayoutDlgTitleBinding layoutTitle;

  /**
   * Only stores the bindings. _localFieldCount sizes the base class's observable slots.
   */
  protected DupDlgBlackLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DupLayoutSeekbarValueBinding layout1, DupLayoutSeekbarValueBinding layout2,
      DupLayoutSeekbarValueBinding layout3, DupLayoutSeekbarValueBinding layout4,
      DupLayoutDlgTitleBinding layoutTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.layoutTitle = layoutTitle;
  }

  @NonNull
  public static DupDlgBlackLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params, and the result stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgBlackLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgBlackLineBinding>inflateInternal(inflater, R.layout.dup_dlg_black_line, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgBlackLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgBlackLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupDlgBlackLineBinding>inflateInternal(inflater, R.layout.dup_dlg_black_line, null, false, component);
  }

  public static DupDlgBlackLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupDlgBlackLineBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a dup_dlg_black_line layout for the lookup to yield this type.
    return (DupDlgBlackLineBinding)bind(component, view, R.layout.dup_dlg_black_line);
  }
}
