/*
 * Gives typed access to the views of R.layout.crosscutting_act_select_video that carry ids, as one
 * final field per view, and creates that access either by inflating the layout or by attaching to
 * a root that already exists. Every static factory funnels into a ViewDataBinding helper,
 * inflateInternal or bind, together with the layout id, so the object returned is whatever that
 * helper builds for the layout and is only cast here. Overloads without a component argument fill
 * it in from DataBindingUtil.getDefaultComponent().
 */
package com.brareto.crosscutting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.crosscutting.widget.TitleProgressBar;
import com.brareto.crosscutting.R;

/**
 * Holds the id-bearing views of crosscutting_act_select_video.
 */
public abstract class CrosscuttingActSelectVideoBinding extends ViewDataBinding {
  /**
   * Each of these fourteen fields is assigned exactly once, in the constructor below, and the
   * annotation promises callers a non-null view; the subclass that calls that constructor must
   * look up and cast each view before passing it in.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView commit;

  @NonNull
  public final LinearLayout courseLayout;

  @NonNull
  public final TextView endsTrim;

  @NonNull
  public final LinearLayout endsTrimLayout;

  @NonNull
  public final TextView freeHint;

  @NonNull
  public final TextView history;

  @NonNull
  public final LinearLayout noVideoLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView showPriceInfo;

  @NonNull
  public final TitleProgressBar titleProgressBar;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final TextView videoListHint;

  /**
   * Stores the views in the order given, so the caller must keep this exact parameter order:
   * several parameters share a type, and a swap would still compile yet point a field at the wrong
   * view. _localFieldCount goes to the base class, which sizes its per-field observer storage from
   * it.
   */
  protected CrosscuttingActSelectVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, TextView commit, LinearLayout courseLayout, TextView endsTrim, LinearLayout endsTrimLayout, TextView freeHint, TextView history, LinearLayout noVideoLayout, TextView price, TextView showPriceInfo, TitleProgressBar titleProgressBar, TextView videoDuration, RecyclerView videoList, TextView videoListHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.commit = commit;
    this.courseLayout = courseLayout;
    this.endsTrim = endsTrim;
    this.endsTrimLayout = endsTrimLayout;
    this.freeHint = freeHint;
    this.history = history;
    this.noVideoLayout = noVideoLayout;
    this.price = price;
    this.showPriceInfo = showPriceInfo;
    this.titleProgressBar = titleProgressBar;
    this.videoDuration = videoDuration;
    this.videoList = videoList;
    this.videoListHint = videoListHint;
  }

  @NonNull
  public static CrosscuttingActSelectVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null and attachToRoot is false, the inflater uses root only to build layout
    // params for the new view; with attachToRoot true the new view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingActSelectVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CrosscuttingActSelectVideoBinding>inflateInternal(inflater, R.layout.crosscutting_act_select_video, root, attachToRoot, component);
  }

  @NonNull
  public static CrosscuttingActSelectVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToRoot false, so the root view's layout_ attributes
    // have no parent to be resolved against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CrosscuttingActSelectVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CrosscuttingActSelectVideoBinding>inflateInternal(inflater, R.layout.crosscutting_act_select_video, null, false, component);
  }

  /**
   * view is expected to be the root of crosscutting_act_select_video, since that layout id is what
   * the lookup is given.
   */
  public static CrosscuttingActSelectVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static CrosscuttingActSelectVideoBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CrosscuttingActSelectVideoBinding)bind(component, view, R.layout.crosscutting_act_select_video);
  }
}
