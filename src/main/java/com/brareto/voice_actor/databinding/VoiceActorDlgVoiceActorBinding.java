/*
 * Base binding type for the voice actor dialog layout, holding the four views as public final
 * fields and offering static factories. Each inflate overload ends in inflateInternal with the
 * layout id, and each bind overload ends in the superclass bind. The variants without a component
 * argument pass DataBindingUtil's default component.
 */
package com.brareto.voice_actor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brareto.voice_actor.R;

/**
 * Exposes the views with ids in voice_actor_dlg_voice_actor: cancel, confirm, tabLayout, viewPager.
 */
public abstract class VoiceActorDlgVoiceActorBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The views arrive already found and cast by the concrete subclass's constructor. This class
   * only stores them, and _localFieldCount goes straight to ViewDataBinding.
   */
  protected VoiceActorDlgVoiceActorBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancel, TextView confirm, TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.confirm = confirm;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static VoiceActorDlgVoiceActorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot behave as in LayoutInflater: with attachToRoot false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VoiceActorDlgVoiceActorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VoiceActorDlgVoiceActorBinding>inflateInternal(inflater, R.layout.voice_actor_dlg_voice_actor, root, attachToRoot, component);
  }

  @NonNull
  public static VoiceActorDlgVoiceActorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is not attached and gets no layout parameters from
    // a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VoiceActorDlgVoiceActorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VoiceActorDlgVoiceActorBinding>inflateInternal(inflater, R.layout.voice_actor_dlg_voice_actor, null, false, component);
  }

  public static VoiceActorDlgVoiceActorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VoiceActorDlgVoiceActorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout; the layout id is passed so the
    // matching binding is looked up.
    return (VoiceActorDlgVoiceActorBinding)bind(component, view, R.layout.voice_actor_dlg_voice_actor);
  }
}
