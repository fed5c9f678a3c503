/*
 * Holds the view handles and bindable inputs for one editable role row: an EditText for the role
 * name, a BLLinearLayout item container and a TextView for checking the role's current scene. The
 * two inputs are a MidiEditSubtitleRoleViewModel and a SpeakerXX item. setVm and setItem are
 * abstract, so the subclass decides how a new value reaches the views; the getters only return the
 * stored field, which is null until set. Callers get an instance from inflate or bind. Each
 * resolves the edit-role layout resource and uses the default binding component when none is
 * passed.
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
import com.prilatia.shortdramapush.video_edit.vm.midi.MidiEditSubtitleRoleViewModel;

public abstract class EditItemMidiEditSubtitleEditRoleBinding extends ViewDataBinding {
  @NonNull
  public final EditText etRoleName;

  @NonNull
  public final BLLinearLayout llItem;

  @NonNull
  public final TextView tvCheckCurRoleScene;

  /**
   * Protected so the subclass setter can assign it; getVm returns the same reference that was last
   * assigned.
   */
  @Bindable
  protected MidiEditSubtitleRoleViewModel mVm;

  @Bindable
  protected SpeakerXX mItem;

  protected EditItemMidiEditSubtitleEditRoleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etRoleName, BLLinearLayout llItem,
      TextView tvCheckCurRoleScene) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etRoleName = etRoleName;
    this.llItem = llItem;
    this.tvCheckCurRoleScene = tvCheckCurRoleScene;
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
   * With attachToRoot false, root only supplies layout parameters and the caller adds the row to a
   * parent itself.
   */
  @NonNull
  public static EditItemMidiEditSubtitleEditRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemMidiEditSubtitleEditRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditItemMidiEditSubtitleEditRoleBinding>inflateInternal(inflater, R.layout.edit_item_midi_edit_subtitle_edit_role, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters until it is added to a
   * container.
   */
  @NonNull
  public static EditItemMidiEditSubtitleEditRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemMidiEditSubtitleEditRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditItemMidiEditSubtitleEditRoleBinding>inflateInternal(inflater, R.layout.edit_item_midi_edit_subtitle_edit_role, null, false, component);
  }

  /**
   * The view must have been inflated from the edit-role layout, because the result is cast to this
   * type.
   */
  public static EditItemMidiEditSubtitleEditRoleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditItemMidiEditSubtitleEditRoleBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EditItemMidiEditSubtitleEditRoleBinding)bind(component, view, R.layout.edit_item_midi_edit_subtitle_edit_role);
  }
}
