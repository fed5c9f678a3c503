/*
 * Binding class for the edit_dlg_dub_role layout, exposing preview, redo and submit controls, a
 * media3 PlayerView, a content RecyclerView, two price labels and an included title bar. The title
 * bar is held as its own CommonLayoutDlgTitlebarBinding rather than as a view, so its views are
 * reached through that nested binding. The static factories all resolve to ViewDataBinding with
 * this layout id, and no bindable variables are declared.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding;
import com.prilatia.shortdramapush.edit.R;

public abstract class EditDlgDubRoleBinding extends ViewDataBinding {
  @NonNull
  public final BLLinearLayout btPreview;

  @NonNull
  public final BLLinearLayout btRedo;

  @NonNull
  public final BLTextView btSubmit;

  @NonNull
  public final PlayerView player;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * Nested binding for the included title bar; the subclass registers it as a contained binding,
   * so invalidation, pending checks and the lifecycle owner reach it as well.
   */
  @NonNull
  public final CommonLayoutDlgTitlebarBinding titleBar;

  @NonNull
  public final TextView tvPreviewPrice;

  @NonNull
  public final TextView tvRedoPrice;

  /**
   * Parameters must arrive in this order; the two BLLinearLayouts and the two price TextViews
   * share types, so a swap would still compile.
   */
  protected EditDlgDubRoleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLLinearLayout btPreview, BLLinearLayout btRedo, BLTextView btSubmit, PlayerView player,
      RecyclerView rvContent, CommonLayoutDlgTitlebarBinding titleBar, TextView tvPreviewPrice,
      TextView tvRedoPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btPreview = btPreview;
    this.btRedo = btRedo;
    this.btSubmit = btSubmit;
    this.player = player;
    this.rvContent = rvContent;
    this.titleBar = titleBar;
    this.tvPreviewPrice = tvPreviewPrice;
    this.tvRedoPrice = tvRedoPrice;
  }

  @NonNull
  public static EditDlgDubRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgDubRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through ViewDataBinding, which looks up the concrete binding class registered for
    // this layout id.
    return ViewDataBinding.<EditDlgDubRoleBinding>inflateInternal(inflater, R.layout.edit_dlg_dub_role, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgDubRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgDubRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a root that is not yet attached to any
    // container.
    return ViewDataBinding.<EditDlgDubRoleBinding>inflateInternal(inflater, R.layout.edit_dlg_dub_role, null, false, component);
  }

  public static EditDlgDubRoleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDlgDubRoleBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditDlgDubRoleBinding)bind(component, view, R.layout.edit_dlg_dub_role);
  }
}
