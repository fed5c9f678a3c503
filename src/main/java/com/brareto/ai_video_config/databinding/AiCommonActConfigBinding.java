/*
 * Declares typed, non-null references to the views of the ai_common_act_config layout, plus static
 * factories that create them. A caller gets an instance in one of two ways: by inflating the
 * layout through inflate, or by wrapping an already inflated root with bind. Both paths go through
 * ViewDataBinding, which builds the concrete subclass that fills the fields. The fields are final
 * and set once in the constructor, so each reference stays fixed for the life of the binding.
 * Nothing here reads or changes the views; callers work on the fields directly.
 */
package com.brareto.ai_video_config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.ai_video_config.R;

public abstract class AiCommonActConfigBinding extends ViewDataBinding {
  /**
   * Each field holds the view whose id matches its name in the layout. The declared type must
   * match that view's class, because the subclass casts each found view to it, and a mismatch
   * fails with ClassCastException when the binding is built.
   */
  @NonNull
  public final SwitchCompat addSubtitle;

  @NonNull
  public final LinearLayout addSubtitleLayout;

  @NonNull
  public final TextView bgm;

  @NonNull
  public final ImageView bgmArrow;

  @NonNull
  public final ImageView bgmChecker;

  @NonNull
  public final LinearLayout bgmLayout;

  @NonNull
  public final SwitchCompat bgmLoop;

  @NonNull
  public final LinearLayout bgmRoot;

  /**
   * The field name mirrors the layout id R.id.bgmSelelctBar letter for letter, so renaming one
   * means renaming the other.
   */
  @NonNull
  public final LinearLayout bgmSelelctBar;

  @NonNull
  public final LinearLayout bgmTitleLayout;

  @NonNull
  public final TextView bgmVolume;

  @NonNull
  public final SwitchCompat deSubtitle;

  @NonNull
  public final ImageView deSubtitleArrow;

  @NonNull
  public final ImageView deSubtitleChecker;

  @NonNull
  public final LinearLayout deSubtitleLayout;

  @NonNull
  public final LinearLayout deSubtitleRoot;

  @NonNull
  public final LinearLayout deSubtitleTitleLayout;

  @NonNull
  public final ImageView deWeightArrow;

  @NonNull
  public final ImageView deWeightChecker;

  /**
   * Unlike the neighbouring LinearLayout containers, this is a RelativeLayout. Code that needs
   * LinearLayout methods on it will not compile, and changing the view class in the layout
   * requires changing this type and the cast in the subclass.
   */
  @NonNull
  public final RelativeLayout deWeightLayout;

  @NonNull
  public final RecyclerView deWeightList;

  @NonNull
  public final LinearLayout deWeightRoot;

  @NonNull
  public final LinearLayout deWeightTitleLayout;

  @NonNull
  public final ImageView dubArrow;

  @NonNull
  public final ImageView dubAvatar;

  @NonNull
  public final LinearLayout dubLayout;

  @NonNull
  public final LinearLayout dubRoot;

  @NonNull
  public final LinearLayout dubTitleLayout;

  @NonNull
  public final TextView dubTitleText;

  @NonNull
  public final LinearLayout moreDeWeight;

  @NonNull
  public final TextView ratio;

  @NonNull
  public final ImageView ratioArrow;

  @NonNull
  public final LinearLayout ratioLayout;

  @NonNull
  public final LinearLayout ratioOptions;

  @NonNull
  public final LinearLayout ratioRoot;

  @NonNull
  public final LinearLayout ratioTitleLayout;

  @NonNull
  public final TextView ratioTitleText;

  @NonNull
  public final TextView resolution;

  @NonNull
  public final LinearLayout resolutionLayout;

  @NonNull
  public final SwitchCompat retainOriginBGM;

  @NonNull
  public final ImageView retainOriginBGMArrow;

  @NonNull
  public final ImageView retainOriginBGMChecker;

  @NonNull
  public final LinearLayout retainOriginBGMLayout;

  @NonNull
  public final LinearLayout retainOriginBGMRoot;

  @NonNull
  public final LinearLayout retainOriginBGMTitleLayout;

  @NonNull
  public final TextView selectDeSubtitleArea;

  @NonNull
  public final TextView voiceActor;

  @NonNull
  public final LinearLayout voiceActorLayout;

  /**
   * Parameters follow the alphabetical order of the fields, and the subclass passes casts of its
   * bindings array in exactly this order. For example, addSubtitle comes first and receives
   * bindings[10], the slot that R.id.addSubtitle maps to. Reordering parameters without matching
   * the subclass call would hand views to the wrong fields whenever their types agree.
   */
  protected AiCommonActConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat addSubtitle, LinearLayout addSubtitleLayout, TextView bgm, ImageView bgmArrow,
      ImageView bgmChecker, LinearLayout bgmLayout, SwitchCompat bgmLoop, LinearLayout bgmRoot,
      LinearLayout bgmSelelctBar, LinearLayout bgmTitleLayout, TextView bgmVolume,
      SwitchCompat deSubtitle, ImageView deSubtitleArrow, ImageView deSubtitleChecker,
      LinearLayout deSubtitleLayout, LinearLayout deSubtitleRoot, LinearLayout deSubtitleTitleLayout,
      ImageView deWeightArrow, ImageView deWeightChecker, RelativeLayout deWeightLayout,
      RecyclerView deWeightList, LinearLayout deWeightRoot, LinearLayout deWeightTitleLayout,
      ImageView dubArrow, ImageView dubAvatar, LinearLayout dubLayout, LinearLayout dubRoot,
      LinearLayout dubTitleLayout, TextView dubTitleText, LinearLayout moreDeWeight, TextView ratio,
      ImageView ratioArrow, LinearLayout ratioLayout, LinearLayout ratioOptions,
      LinearLayout ratioRoot, LinearLayout ratioTitleLayout, TextView ratioTitleText,
      TextView resolution, LinearLayout resolutionLayout, SwitchCompat retainOriginBGM,
      ImageView retainOriginBGMArrow, ImageView retainOriginBGMChecker,
      LinearLayout retainOriginBGMLayout, LinearLayout retainOriginBGMRoot,
      LinearLayout retainOriginBGMTitleLayout, TextView selectDeSubtitleArea, TextView voiceActor,
      LinearLayout voiceActorLayout) {
    // _localFieldCount tells ViewDataBinding how many observable fields to watch; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.addSubtitle = addSubtitle;
    this.addSubtitleLayout = addSubtitleLayout;
    this.bgm = bgm;
    this.bgmArrow = bgmArrow;
    this.bgmChecker = bgmChecker;
    this.bgmLayout = bgmLayout;
    this.bgmLoop = bgmLoop;
    this.bgmRoot = bgmRoot;
    this.bgmSelelctBar = bgmSelelctBar;
    this.bgmTitleLayout = bgmTitleLayout;
    this.bgmVolume = bgmVolume;
    this.deSubtitle = deSubtitle;
    this.deSubtitleArrow = deSubtitleArrow;
    this.deSubtitleChecker = deSubtitleChecker;
    this.deSubtitleLayout = deSubtitleLayout;
    this.deSubtitleRoot = deSubtitleRoot;
    this.deSubtitleTitleLayout = deSubtitleTitleLayout;
    this.deWeightArrow = deWeightArrow;
    this.deWeightChecker = deWeightChecker;
    this.deWeightLayout = deWeightLayout;
    this.deWeightList = deWeightList;
    this.deWeightRoot = deWeightRoot;
    this.deWeightTitleLayout = deWeightTitleLayout;
    this.dubArrow = dubArrow;
    this.dubAvatar = dubAvatar;
    this.dubLayout = dubLayout;
    this.dubRoot = dubRoot;
    this.dubTitleLayout = dubTitleLayout;
    this.dubTitleText = dubTitleText;
    this.moreDeWeight = moreDeWeight;
    this.ratio = ratio;
    this.ratioArrow = ratioArrow;
    this.ratioLayout = ratioLayout;
    this.ratioOptions = ratioOptions;
    this.ratioRoot = ratioRoot;
    this.ratioTitleLayout = ratioTitleLayout;
    this.ratioTitleText = ratioTitleText;
    this.resolution = resolution;
    this.resolutionLayout = resolutionLayout;
    this.retainOriginBGM = retainOriginBGM;
    this.retainOriginBGMArrow = retainOriginBGMArrow;
    this.retainOriginBGMChecker = retainOriginBGMChecker;
    this.retainOriginBGMLayout = retainOriginBGMLayout;
    this.retainOriginBGMRoot = retainOriginBGMRoot;
    this.retainOriginBGMTitleLayout = retainOriginBGMTitleLayout;
    this.selectDeSubtitleArea = selectDeSubtitleArea;
    this.voiceActor = voiceActor;
    this.voiceActorLayout = voiceActorLayout;
  }

  @NonNull
  public static AiCommonActConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which stays null unless the app has set
    // one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AiCommonActConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates ai_common_act_config under root. When attachToRoot is false, root only supplies
    // layout parameters, and the caller must add getRoot() to a parent itself.
    return ViewDataBinding.<AiCommonActConfigBinding>inflateInternal(inflater, R.layout.ai_common_act_config, root, attachToRoot, component);
  }

  @NonNull
  public static AiCommonActConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root view gets no parent-derived
    // layout parameters until it is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AiCommonActConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AiCommonActConfigBinding>inflateInternal(inflater, R.layout.ai_common_act_config, null, false, component);
  }

  public static AiCommonActConfigBinding bind(@NonNull View view) {
    // The view must be the root of an inflated ai_common_act_config layout, because the lookup is
    // keyed by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AiCommonActConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general ViewDataBinding type for the layout id, hence the
    // cast to this class.
    return (AiCommonActConfigBinding)bind(component, view, R.layout.ai_common_act_config);
  }
}
