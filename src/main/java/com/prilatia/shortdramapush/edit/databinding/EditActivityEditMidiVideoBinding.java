/*
 * Holds final references to the bound views of edit_activity_edit_midi_video, including the
 * bindings of its preview and progress includes. Static factories either inflate the layout or
 * attach to a view that already exists. setVm is left abstract for a subclass, which must store
 * the model in mVm and handle rebinding; getVm reads that field back.
 */
package com.prilatia.shortdramapush.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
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
import com.prilatia.shortdramapush.video_edit.vm.midi.MidiMakeViewModel;

/**
 * Holds the views of edit_activity_edit_midi_video and its vm variable.
 */
public abstract class EditActivityEditMidiVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final HorizontalScrollView llBottomFuncs;

  /**
   * Binding of an included layout, not a plain view; callers reach the preview's own views through
   * it.
   */
  @NonNull
  public final EditLayoutVideoPreviewBinding preview;

  /**
   * Binding of the included progress layout, held like preview.
   */
  @NonNull
  public final EditTaskOriginalProgressBinding progress;

  @NonNull
  public final RecyclerView rvSceneList;

  @NonNull
  public final TextView tvAudioVolume;

  @NonNull
  public final TextView tvBgMusic;

  @NonNull
  public final TextView tvChangeMusic;

  @NonNull
  public final TextView tvDeduplicationConfig;

  @NonNull
  public final TextView tvDelSubVideo;

  @NonNull
  public final TextView tvDubRole;

  @NonNull
  public final TextView tvEditSubtitle;

  @NonNull
  public final BLTextView tvOutput;

  @NonNull
  public final TextView tvRemoveSubtitle;

  @NonNull
  public final TextView tvSetVideoReact;

  @Bindable
  protected MidiMakeViewModel mVm;

  /**
   * _localFieldCount tells the base class how many observer slots to allocate. Each view argument
   * is stored unchanged in the final field of the same name.
   */
  protected EditActivityEditMidiVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose,
      ImageView ivDrag,
      HorizontalScrollView llBottomFuncs,
      EditLayoutVideoPreviewBinding preview,
      EditTaskOriginalProgressBinding progress,
      RecyclerView rvSceneList,
      TextView tvAudioVolume,
      TextView tvBgMusic,
      TextView tvChangeMusic,
      TextView tvDeduplicationConfig,
      TextView tvDelSubVideo,
      TextView tvDubRole,
      TextView tvEditSubtitle,
      BLTextView tvOutput,
      TextView tvRemoveSubtitle,
      TextView tvSetVideoReact) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivDrag = ivDrag;
    this.llBottomFuncs = llBottomFuncs;
    this.preview = preview;
    this.progress = progress;
    this.rvSceneList = rvSceneList;
    this.tvAudioVolume = tvAudioVolume;
    this.tvBgMusic = tvBgMusic;
    this.tvChangeMusic = tvChangeMusic;
    this.tvDeduplicationConfig = tvDeduplicationConfig;
    this.tvDelSubVideo = tvDelSubVideo;
    this.tvDubRole = tvDubRole;
    this.tvEditSubtitle = tvEditSubtitle;
    this.tvOutput = tvOutput;
    this.tvRemoveSubtitle = tvRemoveSubtitle;
    this.tvSetVideoReact = tvSetVideoReact;
  }

  /**
   * Implementations store the model in mVm and schedule a rebind.
   */
  public abstract void setVm(@Nullable MidiMakeViewModel vm);

  @Nullable
  public MidiMakeViewModel getVm() {
    // Null until setVm has been called with a model.
    return mVm;
  }

  @NonNull
  public static EditActivityEditMidiVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityEditMidiVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns its binding; root and attachToRoot have
    // their usual LayoutInflater meaning.
    return ViewDataBinding.<EditActivityEditMidiVideoBinding>inflateInternal(inflater, R.layout.edit_activity_edit_midi_video, root, attachToRoot, component);
  }

  @NonNull
  public static EditActivityEditMidiVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityEditMidiVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the root gets no layout params from a container.
    return ViewDataBinding.<EditActivityEditMidiVideoBinding>inflateInternal(inflater, R.layout.edit_activity_edit_midi_video, null, false, component);
  }

  public static EditActivityEditMidiVideoBinding bind(@NonNull View view) {
    // Binds a view that was inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditActivityEditMidiVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of edit_activity_edit_midi_video, because bind
    // looks up the binding by this layout id.
    return (EditActivityEditMidiVideoBinding)bind(component, view, R.layout.edit_activity_edit_midi_video);
  }
}
