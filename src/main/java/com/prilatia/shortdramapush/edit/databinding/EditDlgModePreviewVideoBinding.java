/*
 * Gives typed access to the views of the edit_dlg_mode_preview_video layout and holds a
 * MakeViewModel variable. It also supplies the static inflate and bind entry points that return an
 * instance of it. The inflate overloads without a component fetch the default component and pass
 * it to the overloads that take one, which inflate the layout through ViewDataBinding. bind wraps
 * a view that is already inflated, in the same way. The concrete subclass fills the final view
 * fields once in its constructor and implements setVm.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.vm.MakeViewModel;

public abstract class EditDlgModePreviewVideoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clPreviewContent;

  @NonNull
  public final PlayerView playerView;

  /**
   * Binding of the included title bar layout rather than a plain view, so the title bar's own
   * views and bindings are reached through it.
   */
  @NonNull
  public final CommonLayoutDlgTitlebarBinding titleBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Bindable model variable that may be null; a subclass writes it through setVm and getVm reads
   * it back.
   */
  @Bindable
  protected MakeViewModel mVm;

  /**
   * Receives views already looked up from the inflated tree; _localFieldCount is the number of
   * observable slots the base class reserves for change tracking.
   */
  protected EditDlgModePreviewVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clPreviewContent, PlayerView playerView,
      CommonLayoutDlgTitlebarBinding titleBar, TextView tvDesc, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clPreviewContent = clPreviewContent;
    this.playerView = playerView;
    this.titleBar = titleBar;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  public abstract void setVm(@Nullable MakeViewModel vm);

  @Nullable
  public MakeViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EditDlgModePreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgModePreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding; with attachToRoot false, root only supplies
    // layout parameters and the view is not added to it.
    return ViewDataBinding.<EditDlgModePreviewVideoBinding>inflateInternal(inflater, R.layout.edit_dlg_mode_preview_video, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgModePreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgModePreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach, so the returned root gets no layout parameters from a parent
    // until the caller adds it somewhere.
    return ViewDataBinding.<EditDlgModePreviewVideoBinding>inflateInternal(inflater, R.layout.edit_dlg_mode_preview_video, null, false, component);
  }

  public static EditDlgModePreviewVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDlgModePreviewVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from this layout; the cast holds
    // because the layout id selects this binding type.
    return (EditDlgModePreviewVideoBinding)bind(component, view, R.layout.edit_dlg_mode_preview_video);
  }
}
