/*
 * Provides the typed binding for the rap default subtitle item: it holds the selection checkbox,
 * edit icon, content layout, role label and frame view, plus the bindable view model and content
 * item. The static inflate and bind methods resolve the layout resource through ViewDataBinding
 * and cast the result to this type. The setters are abstract, so the concrete subclass stores each
 * value and schedules a rebind, and the getters read the protected fields it writes.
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
import com.prilatia.shortdramapush.video_edit.vm.rap.RapEditSubtitleRoleViewModel;

/**
 * The views are exposed as public final fields so adapters and click handlers can reach them
 * directly after inflation.
 */
public abstract class EditItemRapDefaultSubtitleContentBinding extends ViewDataBinding {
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
   * Supplies the select-mode and current-scene LiveData that the concrete binding observes, and
   * stays null until setVm is called.
   */
  @Bindable
  protected RapEditSubtitleRoleViewModel mVm;

  /**
   * The row's data, whose item type, text and selection LiveData drive visibility and the
   * checkbox; the checkbox writes back into it.
   */
  @Bindable
  protected EditSubtitleContentBean mItem;

  /**
   * The views arrive already resolved by the subclass, together with its count of observed
   * LiveData fields; this constructor only keeps references.
   */
  protected EditItemRapDefaultSubtitleContentBinding(Object _bindingComponent, View _root,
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
   * Abstract because setting the value must also mark dirty bits and request a rebind in the
   * subclass.
   */
  public abstract void setVm(@Nullable RapEditSubtitleRoleViewModel vm);

  @Nullable
  public RapEditSubtitleRoleViewModel getVm() {
    return mVm;
  }

  /**
   * Abstract for the same reason as setVm, since changing the item has to trigger a rebind.
   */
  public abstract void setItem(@Nullable EditSubtitleContentBean item);

  @Nullable
  public EditSubtitleContentBean getItem() {
    return mItem;
  }

  /**
   * Uses the default binding component and delegates to the deprecated overload, which does the
   * inflation.
   */
  @NonNull
  public static EditItemRapDefaultSubtitleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return EditItemRapDefaultSubtitleContentBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemRapDefaultSubtitleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding ViewDataBinding builds; the cast relies on that
    // layout mapping to this type.
    return ViewDataBinding.<EditItemRapDefaultSubtitleContentBinding>inflateInternal(inflater, R.layout.edit_item_rap_default_subtitle_content, root, attachToRoot, component);
  }

  @NonNull
  public static EditItemRapDefaultSubtitleContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemRapDefaultSubtitleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attachment, so the caller is responsible for placing the root
    // view.
    return ViewDataBinding.<EditItemRapDefaultSubtitleContentBinding>inflateInternal(inflater, R.layout.edit_item_rap_default_subtitle_content, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout with the default component rather than inflating
   * a new one.
   */
  @NonNull
  public static EditItemRapDefaultSubtitleContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemRapDefaultSubtitleContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // A view from any other layout makes the cast fail.
    return (EditItemRapDefaultSubtitleContentBinding)bind(component, view, R.layout.edit_item_rap_default_subtitle_content);
  }
}
