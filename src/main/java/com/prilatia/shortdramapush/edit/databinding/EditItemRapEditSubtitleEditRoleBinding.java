/*
 * Typed binding for the edit_item_rap_edit_subtitle_edit_role layout. It exposes the role-name
 * edit field, the item container and the current-role-scene text view as final fields, and holds a
 * speaker item and a role view model as bindable variables. Each static inflate and bind method
 * ends in a ViewDataBinding call, which builds the binding object for this layout id. Callers then
 * set item and vm on the returned object, and its subclass turns the item into view text.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLLinearLayout;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX;
import com.prilatia.shortdramapush.video_edit.vm.rap.RapEditSubtitleRoleViewModel;

public abstract class EditItemRapEditSubtitleEditRoleBinding extends ViewDataBinding {
  @NonNull
  public final EditText etRoleName;

  @NonNull
  public final BLLinearLayout llItem;

  @NonNull
  public final TextView tvCheckCurRoleScene;

  /**
   * Holds the view model last passed to setVm. Subclasses write it, and getVm returns it
   * unchanged, possibly null.
   */
  @Bindable
  protected RapEditSubtitleRoleViewModel mVm;

  /**
   * Holds the speaker last passed to setItem. It is null until an item is set.
   */
  @Bindable
  protected SpeakerXX mItem;

  /**
   * The views arrive already located and cast by the subclass. _localFieldCount tells the base
   * class how many observable fields the binding can watch.
   */
  protected EditItemRapEditSubtitleEditRoleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etRoleName, BLLinearLayout llItem,
      TextView tvCheckCurRoleScene) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etRoleName = etRoleName;
    this.llItem = llItem;
    this.tvCheckCurRoleScene = tvCheckCurRoleScene;
  }

  public abstract void setVm(@Nullable RapEditSubtitleRoleViewModel vm);

  @Nullable
  public RapEditSubtitleRoleViewModel getVm() {
    return mVm;
  }

  public abstract void setItem(@Nullable SpeakerXX item);

  @Nullable
  public SpeakerXX getItem() {
    return mItem;
  }

  @NonNull
  public static EditItemRapEditSubtitleEditRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. When attachToRoot is true, the inflated view is also
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemRapEditSubtitleEditRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditItemRapEditSubtitleEditRoleBinding>inflateInternal(inflater, R.layout.edit_item_rap_edit_subtitle_edit_role, root, attachToRoot, component);
  }

  @NonNull
  public static EditItemRapEditSubtitleEditRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemRapEditSubtitleEditRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent view, so the root gets no layout parameters from a container until
    // it is added somewhere.
    return ViewDataBinding.<EditItemRapEditSubtitleEditRoleBinding>inflateInternal(inflater, R.layout.edit_item_rap_edit_subtitle_edit_role, null, false, component);
  }

  public static EditItemRapEditSubtitleEditRoleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditItemRapEditSubtitleEditRoleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that has already been inflated. The cast assumes the view came from the
    // edit_item_rap_edit_subtitle_edit_role layout.
    return (EditItemRapEditSubtitleEditRoleBinding)bind(component, view, R.layout.edit_item_rap_edit_subtitle_edit_role);
  }
}
