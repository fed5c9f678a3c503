/*
 * Typed handle for the MIDI template dialog layout. It holds five non-null view fields (a bottom
 * button, a close icon, the template list, a mode-switch text and a title-or-back text) and a
 * bindable MidiTemplateViewModel. setVm is left to a concrete subclass. The static inflate and
 * bind helpers all go through ViewDataBinding using edit_dialog_midi_template.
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
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLTextView;
import com.prilatia.shortdramapush.edit.R;
import com.prilatia.shortdramapush.video_edit.midi.vm.MidiTemplateViewModel;

public abstract class EditDialogMidiTemplateBinding extends ViewDataBinding {
  @NonNull
  public final BLTextView btnBottom;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RecyclerView rvTemplate;

  @NonNull
  public final TextView switchMode;

  @NonNull
  public final TextView tvTitleOrBack;

  @Bindable
  protected MidiTemplateViewModel mVm;

  /**
   * _localFieldCount is the number of observed slots the subclass uses; the view arguments are
   * stored as given.
   */
  protected EditDialogMidiTemplateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BLTextView btnBottom, ImageView btnClose, RecyclerView rvTemplate,
      TextView switchMode, TextView tvTitleOrBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBottom = btnBottom;
    this.btnClose = btnClose;
    this.rvTemplate = rvTemplate;
    this.switchMode = switchMode;
    this.tvTitleOrBack = tvTitleOrBack;
  }

  public abstract void setVm(@Nullable MidiTemplateViewModel vm);

  /**
   * Returns null until a subclass's setVm has stored a model.
   */
  @Nullable
  public MidiTemplateViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EditDialogMidiTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDialogMidiTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component overloads are deprecated; the non-deprecated ones call into them with the
    // default component.
    return ViewDataBinding.<EditDialogMidiTemplateBinding>inflateInternal(inflater, R.layout.edit_dialog_midi_template, root, attachToRoot, component);
  }

  @NonNull
  public static EditDialogMidiTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDialogMidiTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the returned root gets no container layout params and is not attached anywhere.
    return ViewDataBinding.<EditDialogMidiTemplateBinding>inflateInternal(inflater, R.layout.edit_dialog_midi_template, null, false, component);
  }

  @NonNull
  public static EditDialogMidiTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDialogMidiTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by this layout id for a view already inflated from it.
    return (EditDialogMidiTemplateBinding)bind(component, view, R.layout.edit_dialog_midi_template);
  }
}
