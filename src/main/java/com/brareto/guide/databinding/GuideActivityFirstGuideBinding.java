package com.brareto.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.brareto.guide.R;

/**
 * Exposes the views with ids in guide_activity_first_guide: ivClose, tvDir, rvContent, btnCreate, llDirs, rvDirs.
 */
public abstract class GuideActivityFirstGuideBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCreate;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llDirs;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvDirs;

  @NonNull
  public final TextView tvDir;

  protected GuideActivityFirstGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnCreate, ImageView ivClose, LinearLayout llDirs, RecyclerView rvContent, RecyclerView rvDirs, TextView tvDir) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreate = btnCreate;
    this.ivClose = ivClose;
    this.llDirs = llDirs;
    this.rvContent = rvContent;
    this.rvDirs = rvDirs;
    this.tvDir = tvDir;
  }

  @NonNull
  public static GuideActivityFirstGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuideActivityFirstGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuideActivityFirstGuideBinding>inflateInternal(inflater, R.layout.guide_activity_first_guide, root, attachToRoot, component);
  }

  @NonNull
  public static GuideActivityFirstGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuideActivityFirstGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GuideActivityFirstGuideBinding>inflateInternal(inflater, R.layout.guide_activity_first_guide, null, false, component);
  }

  public static GuideActivityFirstGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuideActivityFirstGuideBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuideActivityFirstGuideBinding)bind(component, view, R.layout.guide_activity_first_guide);
  }
}
