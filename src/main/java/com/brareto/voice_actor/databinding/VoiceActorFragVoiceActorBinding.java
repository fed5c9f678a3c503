/*
 * Base binding type for the voice actor fragment layout, holding its RecyclerView as a public
 * final field. The static inflate overloads all end in inflateInternal with this layout's id, and
 * the bind overloads end in the superclass bind. Those without a component argument pass
 * DataBindingUtil's default component.
 */
package com.brareto.voice_actor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brareto.voice_actor.R;

/**
 * Exposes the view with an id in voice_actor_frag_voice_actor: list.
 */
public abstract class VoiceActorFragVoiceActorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * The constructor only stores the list view given by the concrete subclass and passes the local
   * field count up unchanged.
   */
  protected VoiceActorFragVoiceActorBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  @NonNull
  public static VoiceActorFragVoiceActorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root at once; with false, root is only
    // used for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VoiceActorFragVoiceActorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VoiceActorFragVoiceActorBinding>inflateInternal(inflater, R.layout.voice_actor_frag_voice_actor, root, attachToRoot, component);
  }

  @NonNull
  public static VoiceActorFragVoiceActorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VoiceActorFragVoiceActorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false means the returned view is detached and has no layout
    // parameters taken from a parent.
    return ViewDataBinding.<VoiceActorFragVoiceActorBinding>inflateInternal(inflater, R.layout.voice_actor_frag_voice_actor, null, false, component);
  }

  public static VoiceActorFragVoiceActorBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VoiceActorFragVoiceActorBinding bind(@NonNull View view, @Nullable Object component) {
    return (VoiceActorFragVoiceActorBinding)bind(component, view, R.layout.voice_actor_frag_voice_actor);
  }
}
