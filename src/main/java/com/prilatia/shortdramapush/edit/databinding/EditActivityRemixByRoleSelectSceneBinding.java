/*
 * Declares the typed view handles and the bindable view model for the select-scene layout,
 * together with the static factories that create them. Each inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with edit_activity_remix_by_role_select_scene. The
 * non-deprecated overloads pass DataBindingUtil.getDefaultComponent() as the component. A subclass
 * fills the view fields through this constructor and implements setVm to store the model and
 * schedule a rebind.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleSelectSceneViewModel;

public abstract class EditActivityRemixByRoleSelectSceneBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clConfig;

  @NonNull
  public final ConstraintLayout clPreviewContent;

  @NonNull
  public final LinearLayout llSelectedDuration;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RecyclerView rvSpeaker;

  @NonNull
  public final RecyclerView rvSubtitleList;

  @NonNull
  public final BLTextView tvSettingOffset;

  @NonNull
  public final BLTextView tvSettingRole;

  @NonNull
  public final TextView tvTip;

  @Bindable
  protected RemixByRoleSelectSceneViewModel mVm;

  /**
   * _localFieldCount passes straight to ViewDataBinding and sets how many observable slots the
   * subclass may register. Each view argument is stored once in a final field.
   */
  protected EditActivityRemixByRoleSelectSceneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clConfig, ConstraintLayout clPreviewContent,
      LinearLayout llSelectedDuration, PlayerView playerView, RecyclerView rvSpeaker,
      RecyclerView rvSubtitleList, BLTextView tvSettingOffset, BLTextView tvSettingRole,
      TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clConfig = clConfig;
    this.clPreviewContent = clPreviewContent;
    this.llSelectedDuration = llSelectedDuration;
    this.playerView = playerView;
    this.rvSpeaker = rvSpeaker;
    this.rvSubtitleList = rvSubtitleList;
    this.tvSettingOffset = tvSettingOffset;
    this.tvSettingRole = tvSettingRole;
    this.tvTip = tvTip;
  }

  public abstract void setVm(@Nullable RemixByRoleSelectSceneViewModel vm);

  @Nullable
  public RemixByRoleSelectSceneViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EditActivityRemixByRoleSelectSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters, and the inflated tree is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityRemixByRoleSelectSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditActivityRemixByRoleSelectSceneBinding>inflateInternal(inflater, R.layout.edit_activity_remix_by_role_select_scene, root, attachToRoot, component);
  }

  @NonNull
  public static EditActivityRemixByRoleSelectSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityRemixByRoleSelectSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so LayoutInflater ignores the layout_ attributes on the layout's root
    // until the caller adds the view to a container.
    return ViewDataBinding.<EditActivityRemixByRoleSelectSceneBinding>inflateInternal(inflater, R.layout.edit_activity_remix_by_role_select_scene, null, false, component);
  }

  @NonNull
  public static EditActivityRemixByRoleSelectSceneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityRemixByRoleSelectSceneBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast requires that view came from this layout.
    return (EditActivityRemixByRoleSelectSceneBinding)bind(component, view, R.layout.edit_activity_remix_by_role_select_scene);
  }
}
