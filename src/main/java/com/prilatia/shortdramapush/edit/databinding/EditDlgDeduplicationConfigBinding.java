/*
 * Binding class for the edit_dlg_deduplication_config layout that declares no data variables and
 * only hands out typed references to the layout's views: fold and unfold buttons, a close icon, a
 * type container, three RecyclerViews, a blur-background switch and three labels. The static
 * inflate and bind factories all end in ViewDataBinding with this one layout id, and the concrete
 * subclass supplies the views in constructor order. Any list adapters, switch listeners or text
 * changes are applied by whoever holds the binding.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLLinearLayout;
import com.prilatia.shortdramapush.edit.R;

public abstract class EditDlgDeduplicationConfigBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flFoldBtn;

  @NonNull
  public final FrameLayout flUnfoldBtn;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final BLLinearLayout llDeduplicationType;

  @NonNull
  public final RecyclerView rvDeduplicationEffect;

  @NonNull
  public final RecyclerView rvDeduplicationType;

  @NonNull
  public final RecyclerView rvSize;

  @NonNull
  public final Switch swBlurBg;

  @NonNull
  public final TextView tvPreviewVideo;

  @NonNull
  public final TextView tvSizeTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Fields are assigned from the parameters in the order given, so the subclass must pass each
   * view in the matching position. A swap would still compile where types agree, for example
   * between the two FrameLayouts or among the three RecyclerViews.
   */
  protected EditDlgDeduplicationConfigBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flFoldBtn, FrameLayout flUnfoldBtn, ImageView ivClose,
      BLLinearLayout llDeduplicationType, RecyclerView rvDeduplicationEffect,
      RecyclerView rvDeduplicationType, RecyclerView rvSize, Switch swBlurBg,
      TextView tvPreviewVideo, TextView tvSizeTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flFoldBtn = flFoldBtn;
    this.flUnfoldBtn = flUnfoldBtn;
    this.ivClose = ivClose;
    this.llDeduplicationType = llDeduplicationType;
    this.rvDeduplicationEffect = rvDeduplicationEffect;
    this.rvDeduplicationType = rvDeduplicationType;
    this.rvSize = rvSize;
    this.swBlurBg = swBlurBg;
    this.tvPreviewVideo = tvPreviewVideo;
    this.tvSizeTitle = tvSizeTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static EditDlgDeduplicationConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so both overloads produce
    // the same kind of binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgDeduplicationConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditDlgDeduplicationConfigBinding>inflateInternal(inflater, R.layout.edit_dlg_deduplication_config, root, attachToRoot, component);
  }

  @NonNull
  public static EditDlgDeduplicationConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDlgDeduplicationConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, leaving the root detached and with no parent layout params
    // applied.
    return ViewDataBinding.<EditDlgDeduplicationConfigBinding>inflateInternal(inflater, R.layout.edit_dlg_deduplication_config, null, false, component);
  }

  public static EditDlgDeduplicationConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDlgDeduplicationConfigBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EditDlgDeduplicationConfigBinding)bind(component, view, R.layout.edit_dlg_deduplication_config);
  }
}
