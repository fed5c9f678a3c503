package com.brareto.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.media3.ui.PlayerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brareto.guide.R;

/**
 * Exposes the views with ids in guide_frag_guide: content, videoView.
 */
public abstract class GuideFragGuideBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @NonNull
  public final PlayerView videoView;

  protected GuideFragGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView content, PlayerView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.videoView = videoView;
  }

  @NonNull
  public static GuideFragGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuideFragGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuideFragGuideBinding>inflateInternal(inflater, R.layout.guide_frag_guide, root, attachToRoot, component);
  }

  @NonNull
  public static GuideFragGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuideFragGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GuideFragGuideBinding>inflateInternal(inflater, R.layout.guide_frag_guide, null, false, component);
  }

  public static GuideFragGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuideFragGuideBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuideFragGuideBinding)bind(component, view, R.layout.guide_frag_guide);
  }
}
