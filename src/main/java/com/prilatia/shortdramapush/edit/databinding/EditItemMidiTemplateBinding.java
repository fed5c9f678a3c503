/*
 * Declares the abstract binding for the MIDI template item layout, exposing its eight views as
 * public final fields along with vm and bean variables of the template types. The static inflate
 * and bind overloads all resolve through ViewDataBinding with R.layout.edit_item_midi_template,
 * using DataBindingUtil's default component unless one is given. A concrete subclass implements
 * setVm and setBean and keeps the views in sync.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLView;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean;
import com.prilatia.shortdramapush.video_edit.midi.vm.MidiTemplateViewModel;

public abstract class EditItemMidiTemplateBinding extends ViewDataBinding {

  @NonNull
  public final TextView date;
  @NonNull
  public final Guideline guideline;
  @NonNull
  public final BLView ivCover;
  @NonNull
  public final ImageView ivIdle;
  @NonNull
  public final ImageView ivPlaying;
  @NonNull
  public final TextView name;
  @NonNull
  public final ConstraintLayout tvDeleteSelect;
  @NonNull
  public final TextView tvSelect;
  /**
   * Holds the template view model. Read by getVm and by the subclass's binding pass.
   */
  @Bindable
  protected MidiTemplateViewModel mVm;
  /**
   * Holds the template bean. Read by getBean and by the subclass's binding pass.
   */
  @Bindable
  protected MidiTemplateBean mBean;

  /**
   * The subclass passes views in this fixed order, together with the count of fields it observes.
   */
  protected EditItemMidiTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView date
      , Guideline guideline
      , BLView ivCover
      , ImageView ivIdle
      , ImageView ivPlaying
      , TextView name
      , ConstraintLayout tvDeleteSelect
      , TextView tvSelect
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.guideline = guideline;
    this.ivCover = ivCover;
    this.ivIdle = ivIdle;
    this.ivPlaying = ivPlaying;
    this.name = name;
    this.tvDeleteSelect = tvDeleteSelect;
    this.tvSelect = tvSelect;
  }

  @Nullable
  public MidiTemplateViewModel getVm() {
    return mVm;
  }

  public abstract void setVm(@Nullable MidiTemplateViewModel VM);

  @Nullable
  public MidiTemplateBean getBean() {
    return mBean;
  }

  public abstract void setBean(@Nullable MidiTemplateBean Bean);

  @NonNull
  public static EditItemMidiTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditItemMidiTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes inflateInternal returns a binding for this layout.
    return (EditItemMidiTemplateBinding) ViewDataBinding
        .<EditItemMidiTemplateBinding>inflateInternal(inflater,
            R.layout.edit_item_midi_template, root, attachToRoot, component);
  }

  @NonNull
  public static EditItemMidiTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditItemMidiTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is not attached anywhere.
    return (EditItemMidiTemplateBinding) ViewDataBinding
        .<EditItemMidiTemplateBinding>inflateInternal(inflater, R.layout.edit_item_midi_template,
            null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static EditItemMidiTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditItemMidiTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    // A view from a different layout would fail the cast or the lookup inside bind.
    return (EditItemMidiTemplateBinding) bind(component, view, R.layout.edit_item_midi_template);
  }
}
