/*
 * Declares the abstract binding for the scene narration item layout, holding its subtitle TextView
 * and edit ImageView plus the vm and bean variables. Its static inflate and bind methods resolve
 * the binding for R.layout.edit_item_midi_scene_narration through ViewDataBinding. The concrete
 * subclass supplies setVm and setBean and performs the actual view updates.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo;
import com.prilatia.shortdramapush.video_edit.vm.midi.MidiMakeViewModel;

public abstract class EditItemMidiSceneNarrationBinding extends ViewDataBinding {

  @NonNull
  public final TextView etSubtitle;
  @NonNull
  public final ImageView ivEdit;
  /**
   * Written by the subclass setters and read back by getVm and during executeBindings.
   */
  @Bindable
  protected MidiMakeViewModel mVm;
  @Bindable
  protected OriginalSceneInfo mBean;

  /**
   * The subclass passes the views it looked up, plus how many fields it observes.
   */
  protected EditItemMidiSceneNarrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount
      , TextView etSubtitle
      , ImageView ivEdit
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSubtitle = etSubtitle;
    this.ivEdit = ivEdit;
  }

  @Nullable
  public MidiMakeViewModel getVm() {
    return mVm;
  }

  public abstract void setVm(@Nullable MidiMakeViewModel VM);

  @Nullable
  public OriginalSceneInfo getBean() {
    return mBean;
  }

  public abstract void setBean(@Nullable OriginalSceneInfo Bean);

  @NonNull
  public static EditItemMidiSceneNarrationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form uses the default component from DataBindingUtil and delegates to the
    // component-taking overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditItemMidiSceneNarrationBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. The cast assumes the layout
    // maps to this class.
    return (EditItemMidiSceneNarrationBinding) ViewDataBinding
        .<EditItemMidiSceneNarrationBinding>inflateInternal(inflater,
            R.layout.edit_item_midi_scene_narration, root,
            attachToRoot, component);
  }

  @NonNull
  public static EditItemMidiSceneNarrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditItemMidiSceneNarrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return (EditItemMidiSceneNarrationBinding) ViewDataBinding
        .<EditItemMidiSceneNarrationBinding>inflateInternal(inflater,
            R.layout.edit_item_midi_scene_narration, null, false,
            component);
  }

  public static EditItemMidiSceneNarrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditItemMidiSceneNarrationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that already exists rather than inflating. The view is expected to come from
    // this same layout.
    return (EditItemMidiSceneNarrationBinding) bind(component, view,
        R.layout.edit_item_midi_scene_narration);
  }
}
