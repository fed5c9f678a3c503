/*
 * Declares the abstract data-binding class for the default subtitle-content list item layout. It
 * exposes the layout's ID'd child views as final fields and holds two bindable variables: a role
 * view model and a subtitle content item. The concrete subclass implements their setters to store
 * the value and schedule a rebind. The static inflate and bind factories all resolve to
 * ViewDataBinding with this item's layout resource. Callers therefore get an instance either by
 * inflating the layout fresh or by wrapping a view that was already inflated from it.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean;
import com.prilatia.shortdramapush.video_edit.vm.original.EditSubtitleRoleViewModel;

public abstract class EditItemDefaultSubtitleContentBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final BLLinearLayout llContent;

  @NonNull
  public final BLTextView tvRole;

  @NonNull
  public final BLView vFrame;

  /**
   * Backing field for the view model; getVm reads it directly, while the subclass setter also
   * marks it dirty so the next binding pass re-reads it.
   */
  @Bindable
  protected EditSubtitleRoleViewModel mVm;

  /**
   * Backing field for the list item whose selection state, type and text drive the row's views.
   */
  @Bindable
  protected EditSubtitleContentBean mItem;

  /**
   * Views arrive already located by the subclass; _localFieldCount tells the base class how many
   * observable slots to reserve for LiveData tracking.
   */
  protected EditItemDefaultSubtitleContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbSelect, ImageView ivEdit, BLLinearLayout llContent,
      BLTextView tvRole, BLView vFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSelect = cbSelect;
    this.ivEdit = ivEdit;
    this.llContent = llContent;
    this.tvRole = tvRole;
    this.vFrame = vFrame;
  }

  /**
   * Implementations store the model and request a rebind, so view updates happen on the next pass
   * rather than immediately.
   */
  public abstract void setVm(@Nullable EditSubtitleRoleViewModel vm);

  @Nullable
  public EditSubtitleRoleViewModel getVm() {
    return mVm;
  }

  public abstract void setItem(@Nullable EditSubtitleContentBean item);

  @Nullable
  public EditSubtitleContentBean getItem() {
    return mItem;
  }

  /**
   * Uses the process-wide default binding component; with attachToRoot true the inflated row is
   * added to root.
   */
  @NonNull
  public static EditItemDefaultSubtitleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemDefaultSubtitleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the item layout and returns its binding; this overload lets a
    // caller pass a specific binding component.
    return ViewDataBinding.<EditItemDefaultSubtitleContentBinding>inflateInternal(inflater, R.layout.edit_item_default_subtitle_content, root, attachToRoot, component);
  }

  @NonNull
  public static EditItemDefaultSubtitleContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemDefaultSubtitleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // somewhere itself.
    return ViewDataBinding.<EditItemDefaultSubtitleContentBinding>inflateInternal(inflater, R.layout.edit_item_default_subtitle_content, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; the view must come from this item layout or the cast in
   * the overload below fails.
   */
  public static EditItemDefaultSubtitleContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditItemDefaultSubtitleContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EditItemDefaultSubtitleContentBinding)bind(component, view, R.layout.edit_item_default_subtitle_content);
  }
}
