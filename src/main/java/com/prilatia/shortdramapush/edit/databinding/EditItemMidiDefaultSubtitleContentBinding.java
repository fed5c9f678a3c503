/*
 * Declares the binding for a midi subtitle content row. It exposes the row's checkbox, edit icon,
 * content layout, role label and frame view as final fields, holds the bound subtitle item and
 * role view model, and provides static inflate and bind entry points for that layout. The setters
 * are abstract: the concrete binding stores the value, marks it dirty and schedules a rebind,
 * while the getters only return what was last stored.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

@SuppressWarnings("unchecked")
public abstract class EditItemMidiDefaultSubtitleContentBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Each view field is assigned once in the constructor, from views the concrete binding finds
     * in the inflated layout.
     */
    @NonNull
    public final android.widget.CheckBox cbSelect;
    @NonNull
    public final android.widget.ImageView ivEdit;
    @NonNull
    public final com.noober.background.view.BLLinearLayout llContent;
    @NonNull
    public final com.noober.background.view.BLTextView tvRole;
    @NonNull
    public final com.noober.background.view.BLView vFrame;
  /**
   * mItem and mVm are written by the concrete setters and stay null until set.
   */
  @Bindable
  protected com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean mItem;
  @Bindable
  protected com.prilatia.shortdramapush.video_edit.vm.midi.MidiEditSubtitleRoleViewModel mVm;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the five views follow in
   * the order the subclass passes them.
   */
  protected EditItemMidiDefaultSubtitleContentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox cbSelect, android.widget.ImageView ivEdit, com.noober.background.view.BLLinearLayout llContent, com.noober.background.view.BLTextView tvRole, com.noober.background.view.BLView vFrame) {
        super(_bindingComponent, _root, _localFieldCount);
            this.cbSelect = cbSelect;
            this.ivEdit = ivEdit;
            this.llContent = llContent;
            this.tvRole = tvRole;
            this.vFrame = vFrame;
    }
    public abstract void setItem(@Nullable com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean Item);
    public abstract void setVm(@Nullable com.prilatia.shortdramapush.video_edit.vm.midi.MidiEditSubtitleRoleViewModel Vm);

    @Nullable
    public com.prilatia.shortdramapush.video_edit.vm.midi.MidiEditSubtitleRoleViewModel getVm() {
      return mVm;
    }

    @Nullable
    public com.prilatia.shortdramapush.video_edit.bean.EditSubtitleContentBean getItem() {
      return mItem;
    }

  @NonNull
  public static EditItemMidiDefaultSubtitleContentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToParent) {
    // Delegates to the four-argument form, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static EditItemMidiDefaultSubtitleContentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the midi subtitle content layout and adds it to root when
    // attachToParent is true.
    return androidx.databinding.ViewDataBinding.<EditItemMidiDefaultSubtitleContentBinding>inflateInternal(inflater, com.prilatia.shortdramapush.edit.R.layout.edit_item_midi_default_subtitle_content, root, attachToParent, component);
  }
  @NonNull
  public static EditItemMidiDefaultSubtitleContentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static EditItemMidiDefaultSubtitleContentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment, so the caller must place the root view.
    return androidx.databinding.ViewDataBinding.<EditItemMidiDefaultSubtitleContentBinding>inflateInternal(inflater, com.prilatia.shortdramapush.edit.R.layout.edit_item_midi_default_subtitle_content, null, false, component);
  }
  public static EditItemMidiDefaultSubtitleContentBinding bind(@NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static EditItemMidiDefaultSubtitleContentBinding bind(@NonNull android.view.View view, @Nullable Object component) {
    // Binds a view already inflated from this layout and casts the result.
    return (EditItemMidiDefaultSubtitleContentBinding)bind(component, view, com.prilatia.shortdramapush.edit.R.layout.edit_item_midi_default_subtitle_content);
  }
}
