/*
 * Base binding for the edit_activity_edit_all_text screen. It exposes a RecyclerView and the
 * included title bar as a nested binding, with a MakeViewModel as its one variable. Its
 * constructor only stores views a subclass has resolved. The static inflate and bind overloads
 * route to ViewDataBinding with this layout id, passing DataBindingUtil.getDefaultComponent()
 * where no component is given.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prilatia.shortdramapush.common.databinding.CommonLayoutTitlebarBinding;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.vm.MakeViewModel;

public abstract class EditActivityEditAllTextBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvContent;

  /**
   * The included title bar as its own binding; its views are reached through it.
   */
  @NonNull
  public final CommonLayoutTitlebarBinding titlebar;

  /**
   * Typed as MakeViewModel here, not as the RemixMultiMediaViewModel used by the video screens.
   */
  @Bindable
  protected MakeViewModel mVm;

  /**
   * Views arrive already resolved; this class looks nothing up itself.
   */
  protected EditActivityEditAllTextBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final RecyclerView rvContent,
      final CommonLayoutTitlebarBinding titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
    this.titlebar = titlebar;
  }

  /**
   * Abstract, so the subclass decides what storing vm also triggers.
   */
  public abstract void setVm(@Nullable MakeViewModel vm);

  public MakeViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EditActivityEditAllTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityEditAllTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // When attachToRoot is false and root is non-null, the tree is inflated detached but with
    // root's layout params.
    return ViewDataBinding.<EditActivityEditAllTextBinding>inflateInternal(inflater, R.layout.edit_activity_edit_all_text, root, attachToRoot, component);
  }

  @NonNull
  public static EditActivityEditAllTextBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityEditAllTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // No parent, so the root comes back detached and the caller must attach it.
    return ViewDataBinding.<EditActivityEditAllTextBinding>inflateInternal(inflater, R.layout.edit_activity_edit_all_text, null, false, component);
  }

  public static EditActivityEditAllTextBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditActivityEditAllTextBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The view must be the root of this layout, or the lookup or cast fails.
    return (EditActivityEditAllTextBinding)bind(component, view, R.layout.edit_activity_edit_all_text);
  }
}
