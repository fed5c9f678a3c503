/*
 * Exposes the views of the edit_activity_edit_subtitle_role layout as typed final fields, together
 * with an EditSubtitleRoleViewModel variable. The static inflate and bind methods pass this
 * layout's resource id to ViewDataBinding and return a subclass instance that implements setVm and
 * the binding logic. Overloads without a component argument supply DataBindingUtil's default
 * component, and the deprecated overloads take one explicitly.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.vm.original.EditSubtitleRoleViewModel;

/**
 * Holds the views of edit_activity_edit_subtitle_role and its vm variable.
 */
public abstract class EditActivityEditSubtitleRoleBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBottomLayout;

  @NonNull
  public final ConstraintLayout clPreviewContent;

  @NonNull
  public final PlayerView playerView;

  /**
   * Binding of an included progress layout rather than a view; its own views are reached through
   * it.
   */
  @NonNull
  public final EditTaskOriginalProgressBinding progress;

  @NonNull
  public final RecyclerView rvSubtitleList;

  @NonNull
  public final BLTextView tvCloseSelectedMode;

  @NonNull
  public final BLTextView tvSelectedRoleName;

  @NonNull
  public final BLTextView tvSettingAllRole;

  @NonNull
  public final BLTextView tvSettingRoleName;

  /**
   * Null until setVm runs, so getVm may return null; because it is bindable, changes to it are
   * announced under BR.vm.
   */
  @Bindable
  protected EditSubtitleRoleViewModel mVm;

  /**
   * Receives views the subclass has already resolved from the inflated tree, in exactly this
   * parameter order; _localFieldCount is how many observable slots the subclass tracks.
   */
  protected EditActivityEditSubtitleRoleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBottomLayout,
      ConstraintLayout clPreviewContent,
      PlayerView playerView,
      EditTaskOriginalProgressBinding progress,
      RecyclerView rvSubtitleList,
      BLTextView tvCloseSelectedMode,
      BLTextView tvSelectedRoleName,
      BLTextView tvSettingAllRole,
      BLTextView tvSettingRoleName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBottomLayout = clBottomLayout;
    this.clPreviewContent = clPreviewContent;
    this.playerView = playerView;
    this.progress = progress;
    this.rvSubtitleList = rvSubtitleList;
    this.tvCloseSelectedMode = tvCloseSelectedMode;
    this.tvSelectedRoleName = tvSelectedRoleName;
    this.tvSettingAllRole = tvSettingAllRole;
    this.tvSettingRoleName = tvSettingRoleName;
  }

  public abstract void setVm(@Nullable EditSubtitleRoleViewModel vm);

  @Nullable
  public EditSubtitleRoleViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EditActivityEditSubtitleRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityEditSubtitleRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditActivityEditSubtitleRoleBinding>inflateInternal(inflater, R.layout.edit_activity_edit_subtitle_role, root, attachToRoot, component);
  }

  @NonNull
  public static EditActivityEditSubtitleRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the tree is detached and has no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityEditSubtitleRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditActivityEditSubtitleRoleBinding>inflateInternal(inflater, R.layout.edit_activity_edit_subtitle_role, null, false, component);
  }

  public static EditActivityEditSubtitleRoleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditActivityEditSubtitleRoleBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for an existing view; the cast holds only when the view is
    // the root of this layout.
    return (EditActivityEditSubtitleRoleBinding)bind(component, view, R.layout.edit_activity_edit_subtitle_role);
  }
}
