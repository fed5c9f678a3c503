/*
 * Holds the view handles and bindable inputs for a selectable role row: an ImageView for editing
 * the role name and a BLLinearLayout container. The inputs are a MidiEditSubtitleRoleViewModel and
 * a SpeakerXX item. The subclass implements both setters, and the getters return the last value
 * set, which is null until then. inflate and bind resolve the select-role layout and use the
 * default binding component unless one is passed in.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLLinearLayout;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX;
import com.prilatia.shortdramapush.video_edit.vm.midi.MidiEditSubtitleRoleViewModel;

public abstract class EditItemMidiEditSubtitleSelectRoleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEditRoleName;

  @NonNull
  public final BLLinearLayout llItem;

  @Bindable
  protected MidiEditSubtitleRoleViewModel mVm;

  @Bindable
  protected SpeakerXX mItem;

  /**
   * _localFieldCount tells the base class how many observable sources to track.
   */
  protected EditItemMidiEditSubtitleSelectRoleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivEditRoleName, BLLinearLayout llItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEditRoleName = ivEditRoleName;
    this.llItem = llItem;
  }

  public abstract void setVm(@Nullable MidiEditSubtitleRoleViewModel vm);

  @Nullable
  public MidiEditSubtitleRoleViewModel getVm() {
    return mVm;
  }

  public abstract void setItem(@Nullable SpeakerXX item);

  @Nullable
  public SpeakerXX getItem() {
    return mItem;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the row
   * itself.
   */
  @NonNull
  public static EditItemMidiEditSubtitleSelectRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemMidiEditSubtitleSelectRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditItemMidiEditSubtitleSelectRoleBinding>inflateInternal(inflater, R.layout.edit_item_midi_edit_subtitle_select_role, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no container layout parameters apply yet.
   */
  @NonNull
  public static EditItemMidiEditSubtitleSelectRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemMidiEditSubtitleSelectRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditItemMidiEditSubtitleSelectRoleBinding>inflateInternal(inflater, R.layout.edit_item_midi_edit_subtitle_select_role, null, false, component);
  }

  /**
   * The view must come from the select-role layout, because the result is cast to this type.
   */
  public static EditItemMidiEditSubtitleSelectRoleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditItemMidiEditSubtitleSelectRoleBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EditItemMidiEditSubtitleSelectRoleBinding)bind(component, view, R.layout.edit_item_midi_edit_subtitle_select_role);
  }
}
