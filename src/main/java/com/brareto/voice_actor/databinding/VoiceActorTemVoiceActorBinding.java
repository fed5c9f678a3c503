/*
 * Declares the views of one voice actor item row and the static ways to get a binding for that
 * row. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.voice_actor_tem_voice_actor, using either the default component or the one passed in.
 * bind wraps a view of that layout that is already inflated. The subclass constructor supplies the
 * five views, which stay fixed for the life of the binding.
 */
package com.brareto.voice_actor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brareto.voice_actor.R;

/**
 * Exposes the views with ids in voice_actor_tem_voice_actor: avatar, name, favor, playOrPause, use.
 */
public abstract class VoiceActorTemVoiceActorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView favor;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView playOrPause;

  @NonNull
  public final TextView use;

  /**
   * Views arrive in the order avatar, favor, name, playOrPause, use, which differs from the order
   * of their indexes in the layout map, so a caller must match them by type and name.
   */
  protected VoiceActorTemVoiceActorBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatar, ImageView favor, TextView name, ImageView playOrPause, TextView use) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.favor = favor;
    this.name = name;
    this.playOrPause = playOrPause;
    this.use = use;
  }

  @NonNull
  public static VoiceActorTemVoiceActorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VoiceActorTemVoiceActorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VoiceActorTemVoiceActorBinding>inflateInternal(inflater, R.layout.voice_actor_tem_voice_actor, root, attachToRoot, component);
  }

  @NonNull
  public static VoiceActorTemVoiceActorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row gets no layout parameters from a container and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VoiceActorTemVoiceActorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached row.
    return ViewDataBinding.<VoiceActorTemVoiceActorBinding>inflateInternal(inflater, R.layout.voice_actor_tem_voice_actor, null, false, component);
  }

  public static VoiceActorTemVoiceActorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VoiceActorTemVoiceActorBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binder mapper which binding class to build for this view.
    return (VoiceActorTemVoiceActorBinding)bind(component, view, R.layout.voice_actor_tem_voice_actor);
  }
}
