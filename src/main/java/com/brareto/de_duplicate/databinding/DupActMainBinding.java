/*
 * Typed holder for the views of the dup_act_main layout: a play button, a progress SeekBar, a
 * total-time label, four RecyclerView lists with their BLTextView headings, several container
 * layouts, and an included title bar. Every field is public, final and assigned once by the
 * protected constructor, whose arguments a subclass pulls out of the inflated tree. The static
 * inflate and bind overloads differ only in whether a parent, an attach flag or a binding
 * component is given. The overloads without a component use DataBindingUtil.getDefaultComponent(),
 * and all of them resolve through ViewDataBinding with the dup_act_main layout id.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.de_duplicate.R;
import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLTextView;

public abstract class DupActMainBinding extends ViewDataBinding {
  /**
   * Fields and constructor parameters follow name order rather than their position in the layout;
   * the implementation maps each to its own slot.
   */
  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final BLFrameLayout layoutAdd;

  @NonNull
  public final FrameLayout layoutCenter;

  @NonNull
  public final FrameLayout layoutEngineParent;

  @NonNull
  public final LinearLayout layoutPlayControl;

  @NonNull
  public final DupLayoutTitlebarBinding layoutTitle;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final SeekBar playProgress;

  @NonNull
  public final RecyclerView rvGanRaoChuLi;

  @NonNull
  public final RecyclerView rvOpenAni;

  @NonNull
  public final RecyclerView rvProspectEffect;

  @NonNull
  public final RecyclerView rvShowMode;

  @NonNull
  public final BLTextView tvCompose;

  @NonNull
  public final BLTextView tvGanRaoChuLi;

  @NonNull
  public final BLTextView tvOpenAni;

  @NonNull
  public final BLTextView tvProspectEffect;

  @NonNull
  public final BLTextView tvShowModeSample;

  @NonNull
  public final TextView tvTotalTime;

  protected DupActMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPlay, BLFrameLayout layoutAdd, FrameLayout layoutCenter,
      FrameLayout layoutEngineParent, LinearLayout layoutPlayControl,
      DupLayoutTitlebarBinding layoutTitle, ConstraintLayout layoutTop, SeekBar playProgress,
      RecyclerView rvGanRaoChuLi, RecyclerView rvOpenAni, RecyclerView rvProspectEffect,
      RecyclerView rvShowMode, BLTextView tvCompose, BLTextView tvGanRaoChuLi,
      BLTextView tvOpenAni, BLTextView tvProspectEffect, BLTextView tvShowModeSample,
      TextView tvTotalTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlay = ivPlay;
    this.layoutAdd = layoutAdd;
    this.layoutCenter = layoutCenter;
    this.layoutEngineParent = layoutEngineParent;
    this.layoutPlayControl = layoutPlayControl;
    this.layoutTitle = layoutTitle;
    // Registers the included title bar as a contained binding immediately after assignment; the
    // implementation later forwards invalidation, lifecycle owner and execution to it.
    setContainedBinding(this.layoutTitle);
    this.layoutTop = layoutTop;
    this.playProgress = playProgress;
    this.rvGanRaoChuLi = rvGanRaoChuLi;
    this.rvOpenAni = rvOpenAni;
    this.rvProspectEffect = rvProspectEffect;
    this.rvShowMode = rvShowMode;
    this.tvCompose = tvCompose;
    this.tvGanRaoChuLi = tvGanRaoChuLi;
    this.tvOpenAni = tvOpenAni;
    this.tvProspectEffect = tvProspectEffect;
    this.tvShowModeSample = tvShowModeSample;
    this.tvTotalTime = tvTotalTime;
  }

  /**
   * Uses the given parent's layout parameters for the root and attaches the root to it only when
   * attachToRoot is true.
   */
  @NonNull
  public static DupActMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupActMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupActMainBinding>inflateInternal(inflater, R.layout.dup_act_main, root, attachToRoot, component);
  }

  /**
   * With no parent, the root gets no parent layout parameters and stays detached until the caller
   * adds it somewhere.
   */
  @NonNull
  public static DupActMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupActMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupActMainBinding>inflateInternal(inflater, R.layout.dup_act_main, null, false, component);
  }

  /**
   * Binds to an existing view tree, which has to be the root of dup_act_main, since that layout id
   * is passed with it.
   */
  public static DupActMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupActMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupActMainBinding)bind(component, view, R.layout.dup_act_main);
  }
}
