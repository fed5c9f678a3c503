/*
 * Exposes the caption_property_frag_text_stroke layout's two NumberSeekBars, RecyclerView and
 * LinearLayout as final typed fields. It offers static factories to inflate the layout or wrap an
 * existing root of it. Inflation always routes through ViewDataBinding.inflateInternal with
 * R.layout.caption_property_frag_text_stroke, and wrapping routes through the base bind lookup for
 * the same id. The overloads without a component supply DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated ones.
 */
package com.brareto.caption_property.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.brareto.caption_property.R;
import com.brareto.ui.widget.NumberSeekBar;

/**
 * Binding for caption_property_frag_text_stroke.
 */
public abstract class CaptionPropertyFragTextStrokeBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor. It is a different instance from widthSeekBar even though
   * both are NumberSeekBars.
   */
  @NonNull
  public final NumberSeekBar alphaSeekBar;

  /**
   * RecyclerView from the layout. Its adapter comes from callers.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * LinearLayout with an id, set from its own slot.
   */
  @NonNull
  public final LinearLayout llWidth;

  /**
   * Second NumberSeekBar, declared last, so it is the last constructor argument.
   */
  @NonNull
  public final NumberSeekBar widthSeekBar;

  /**
   * Arguments come in field order, which is alphabetical, whatever slot each view occupies.
   */
  protected CaptionPropertyFragTextStrokeBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      NumberSeekBar alphaSeekBar,
      RecyclerView list,
      LinearLayout llWidth,
      NumberSeekBar widthSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alphaSeekBar = alphaSeekBar;
    this.list = list;
    this.llWidth = llWidth;
    this.widthSeekBar = widthSeekBar;
  }

  /**
   * A null root means no parent layout params are generated.
   */
  @NonNull
  public static CaptionPropertyFragTextStrokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking a caller-supplied binding component.
   */
  @NonNull
  @Deprecated
  public static CaptionPropertyFragTextStrokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CaptionPropertyFragTextStrokeBinding>inflateInternal(inflater, R.layout.caption_property_frag_text_stroke, root, attachToRoot, component);
  }

  /**
   * Produces a parentless binding through the component overload below.
   */
  @NonNull
  public static CaptionPropertyFragTextStrokeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with null root and false, so the result is never attached.
   */
  @NonNull
  @Deprecated
  public static CaptionPropertyFragTextStrokeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CaptionPropertyFragTextStrokeBinding>inflateInternal(inflater, R.layout.caption_property_frag_text_stroke, null, false, component);
  }

  /**
   * Wraps an already inflated root of this layout with the default component.
   */
  public static CaptionPropertyFragTextStrokeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base lookup's result for this layout id.
   */
  @Deprecated
  public static CaptionPropertyFragTextStrokeBinding bind(@NonNull View view, @Nullable Object component) {
    return (CaptionPropertyFragTextStrokeBinding)bind(component, view, R.layout.caption_property_frag_text_stroke);
  }
}
