/*
 * Maps Android layout resource ids and root-view tags to the binding classes for this module's
 * seventeen layouts, under the DataBinderMapper contract. A call to getDataBinder first turns the
 * resource id into a private index through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root
 * view's tag against the one string expected for that layout, and only then constructs the
 * matching binding with the given component and view. getLayoutId goes the other way, from a tag
 * string to a resource id through InnerLayoutIdLookup, and convertBrIdToString resolves variable
 * ids through InnerBrLookup. collectDependencies lists mapper instances from three other packages.
 */
package com.brareto.caption_property;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.caption_property.databinding.CaptionPropertyDialogChangeCaptionBindingImpl;
import com.brareto.caption_property.databinding.CaptionPropertyFragAnimationBindingImpl;
import com.brareto.caption_property.databinding.CaptionPropertyFragCaptionRichWordBindingImpl;
import com.brareto.caption_property.databinding.CaptionPropertyFragFontStyleTagBindingImpl;
import com.brareto.caption_property.databinding.CaptionPropertyFragTextAlignBindingImpl;
import com.brareto.caption_property.databinding.CaptionPropertyFragTextAnimBindingImpl;
import com.brareto.caption_property.databinding.CaptionPropertyFragTextBgColorBindingImpl;
import com.brareto.caption_property.databinding.CaptionPropertyFragTextBubbleBindingImpl;
import com.brareto.caption_property.databinding.CaptionPropertyFragTextColorBindingImpl;
import com.brareto.caption_property.databinding.CaptionPropertyFragTextFontStyleTagBindingImpl;
import com.brareto.caption_property.databinding.CaptionPropertyFragTextShadowColorBindingImpl;
import com.brareto.caption_property.databinding.CaptionPropertyFragTextSpacingBindingImpl;
import com.brareto.caption_property.databinding.CaptionPropertyFragTextStrokeBindingImpl;
import com.brareto.caption_property.databinding.CaptionPropertyFragmentFontStyleBindingImpl;
import com.brareto.caption_property.databinding.CaptionPropertyLayoutTextfontItemLabelBindingImpl;
import com.brareto.caption_property.databinding.CaptionPropertyPartCheckboxTextEffectAllBindingImpl;
import com.brareto.caption_property.databinding.CaptionPropertyViewEmptyLayoutLabelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private indexes 1 to 17, one per layout. They start at 1 because SparseIntArray.get returns 0
   * for a missing key, and getDataBinder treats 0 as a layout outside this module. A new layout
   * therefore needs the next unused positive value.
   */
  private static final int LAYOUT_CAPTIONPROPERTYDIALOGCHANGECAPTION = 1;

  private static final int LAYOUT_CAPTIONPROPERTYFRAGANIMATION = 2;

  private static final int LAYOUT_CAPTIONPROPERTYFRAGCAPTIONRICHWORD = 3;

  private static final int LAYOUT_CAPTIONPROPERTYFRAGFONTSTYLETAG = 4;

  private static final int LAYOUT_CAPTIONPROPERTYFRAGTEXTALIGN = 5;

  private static final int LAYOUT_CAPTIONPROPERTYFRAGTEXTANIM = 6;

  private static final int LAYOUT_CAPTIONPROPERTYFRAGTEXTBGCOLOR = 7;

  private static final int LAYOUT_CAPTIONPROPERTYFRAGTEXTBUBBLE = 8;

  private static final int LAYOUT_CAPTIONPROPERTYFRAGTEXTCOLOR = 9;

  private static final int LAYOUT_CAPTIONPROPERTYFRAGTEXTFONTSTYLETAG = 10;

  private static final int LAYOUT_CAPTIONPROPERTYFRAGTEXTSHADOWCOLOR = 11;

  private static final int LAYOUT_CAPTIONPROPERTYFRAGTEXTSPACING = 12;

  private static final int LAYOUT_CAPTIONPROPERTYFRAGTEXTSTROKE = 13;

  private static final int LAYOUT_CAPTIONPROPERTYFRAGMENTFONTSTYLE = 14;

  private static final int LAYOUT_CAPTIONPROPERTYLAYOUTTEXTFONTITEMLABEL = 15;

  private static final int LAYOUT_CAPTIONPROPERTYPARTCHECKBOXTEXTEFFECTALL = 16;

  private static final int LAYOUT_CAPTIONPROPERTYVIEWEMPTYLAYOUTLABEL = 17;

  /**
   * Keyed by R.layout resource id and valued by the private index above. The initial capacity of
   * 17 matches the entries put in the static block, which runs once when the class is first
   * loaded.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // A layout must appear here, in a switch case of getDataBinder and in InnerLayoutIdLookup.
    // Leaving it out here or from the switch makes getDataBinder return null for it, and leaving
    // it out of InnerLayoutIdLookup makes getLayoutId return 0 for its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.caption_property_dialog_change_caption, LAYOUT_CAPTIONPROPERTYDIALOGCHANGECAPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.caption_property_frag_animation, LAYOUT_CAPTIONPROPERTYFRAGANIMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.caption_property_frag_caption_rich_word, LAYOUT_CAPTIONPROPERTYFRAGCAPTIONRICHWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.caption_property_frag_font_style_tag, LAYOUT_CAPTIONPROPERTYFRAGFONTSTYLETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.caption_property_frag_text_align, LAYOUT_CAPTIONPROPERTYFRAGTEXTALIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.caption_property_frag_text_anim, LAYOUT_CAPTIONPROPERTYFRAGTEXTANIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.caption_property_frag_text_bg_color, LAYOUT_CAPTIONPROPERTYFRAGTEXTBGCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.caption_property_frag_text_bubble, LAYOUT_CAPTIONPROPERTYFRAGTEXTBUBBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.caption_property_frag_text_color, LAYOUT_CAPTIONPROPERTYFRAGTEXTCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.caption_property_frag_text_font_style_tag, LAYOUT_CAPTIONPROPERTYFRAGTEXTFONTSTYLETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.caption_property_frag_text_shadow_color, LAYOUT_CAPTIONPROPERTYFRAGTEXTSHADOWCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.caption_property_frag_text_spacing, LAYOUT_CAPTIONPROPERTYFRAGTEXTSPACING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.caption_property_frag_text_stroke, LAYOUT_CAPTIONPROPERTYFRAGTEXTSTROKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.caption_property_fragment_font_style, LAYOUT_CAPTIONPROPERTYFRAGMENTFONTSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.caption_property_layout_textfont_item_label, LAYOUT_CAPTIONPROPERTYLAYOUTTEXTFONTITEMLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.caption_property_part_checkbox_text_effect_all, LAYOUT_CAPTIONPROPERTYPARTCHECKBOXTEXTEFFECTALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.caption_property_view_empty_layout_label, LAYOUT_CAPTIONPROPERTYVIEWEMPTYLAYOUTLABEL);
  }

  /**
   * Builds the binding for a single root view. Example: layoutId
   * R.layout.caption_property_frag_text_align maps to index 5, and the switch picks that case.
   * Only the tag "layout/caption_property_frag_text_align_0" then yields a new
   * CaptionPropertyFragTextAlignBindingImpl; any other non-null tag throws
   * IllegalArgumentException naming the layout and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id from outside this module is absent from the table, so get yields 0. The method
    // then returns null without ever reading the view's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to belong here. A null tag on such a view
      // raises a RuntimeException instead of producing a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CAPTIONPROPERTYDIALOGCHANGECAPTION: {
          // The expected string is the same one stored under this layout's resource id in
          // InnerLayoutIdLookup. Calling equals on the literal means a tag of another type simply
          // fails the match and reaches the throw below.
          if("layout/caption_property_dialog_change_caption_0".equals(tag)) {
            return new CaptionPropertyDialogChangeCaptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for caption_property_dialog_change_caption is invalid. Received: " + tag);
        }
        case  LAYOUT_CAPTIONPROPERTYFRAGANIMATION: {
          if("layout/caption_property_frag_animation_0".equals(tag)) {
            return new CaptionPropertyFragAnimationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for caption_property_frag_animation is invalid. Received: " + tag);
        }
        case  LAYOUT_CAPTIONPROPERTYFRAGCAPTIONRICHWORD: {
          if("layout/caption_property_frag_caption_rich_word_0".equals(tag)) {
            return new CaptionPropertyFragCaptionRichWordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for caption_property_frag_caption_rich_word is invalid. Received: " + tag);
        }
        case  LAYOUT_CAPTIONPROPERTYFRAGFONTSTYLETAG: {
          if("layout/caption_property_frag_font_style_tag_0".equals(tag)) {
            return new CaptionPropertyFragFontStyleTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for caption_property_frag_font_style_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_CAPTIONPROPERTYFRAGTEXTALIGN: {
          if("layout/caption_property_frag_text_align_0".equals(tag)) {
            return new CaptionPropertyFragTextAlignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for caption_property_frag_text_align is invalid. Received: " + tag);
        }
        case  LAYOUT_CAPTIONPROPERTYFRAGTEXTANIM: {
          if("layout/caption_property_frag_text_anim_0".equals(tag)) {
            return new CaptionPropertyFragTextAnimBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for caption_property_frag_text_anim is invalid. Received: " + tag);
        }
        case  LAYOUT_CAPTIONPROPERTYFRAGTEXTBGCOLOR: {
          if("layout/caption_property_frag_text_bg_color_0".equals(tag)) {
            return new CaptionPropertyFragTextBgColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for caption_property_frag_text_bg_color is invalid. Received: " + tag);
        }
        case  LAYOUT_CAPTIONPROPERTYFRAGTEXTBUBBLE: {
          if("layout/caption_property_frag_text_bubble_0".equals(tag)) {
            return new CaptionPropertyFragTextBubbleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for caption_property_frag_text_bubble is invalid. Received: " + tag);
        }
        case  LAYOUT_CAPTIONPROPERTYFRAGTEXTCOLOR: {
          if("layout/caption_property_frag_text_color_0".equals(tag)) {
            return new CaptionPropertyFragTextColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for caption_property_frag_text_color is invalid. Received: " + tag);
        }
        case  LAYOUT_CAPTIONPROPERTYFRAGTEXTFONTSTYLETAG: {
          if("layout/caption_property_frag_text_font_style_tag_0".equals(tag)) {
            return new CaptionPropertyFragTextFontStyleTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for caption_property_frag_text_font_style_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_CAPTIONPROPERTYFRAGTEXTSHADOWCOLOR: {
          if("layout/caption_property_frag_text_shadow_color_0".equals(tag)) {
            return new CaptionPropertyFragTextShadowColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for caption_property_frag_text_shadow_color is invalid. Received: " + tag);
        }
        case  LAYOUT_CAPTIONPROPERTYFRAGTEXTSPACING: {
          if("layout/caption_property_frag_text_spacing_0".equals(tag)) {
            return new CaptionPropertyFragTextSpacingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for caption_property_frag_text_spacing is invalid. Received: " + tag);
        }
        case  LAYOUT_CAPTIONPROPERTYFRAGTEXTSTROKE: {
          if("layout/caption_property_frag_text_stroke_0".equals(tag)) {
            return new CaptionPropertyFragTextStrokeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for caption_property_frag_text_stroke is invalid. Received: " + tag);
        }
        case  LAYOUT_CAPTIONPROPERTYFRAGMENTFONTSTYLE: {
          if("layout/caption_property_fragment_font_style_0".equals(tag)) {
            return new CaptionPropertyFragmentFontStyleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for caption_property_fragment_font_style is invalid. Received: " + tag);
        }
        case  LAYOUT_CAPTIONPROPERTYLAYOUTTEXTFONTITEMLABEL: {
          if("layout/caption_property_layout_textfont_item_label_0".equals(tag)) {
            return new CaptionPropertyLayoutTextfontItemLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for caption_property_layout_textfont_item_label is invalid. Received: " + tag);
        }
        case  LAYOUT_CAPTIONPROPERTYPARTCHECKBOXTEXTEFFECTALL: {
          if("layout/caption_property_part_checkbox_text_effect_all_0".equals(tag)) {
            return new CaptionPropertyPartCheckboxTextEffectAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for caption_property_part_checkbox_text_effect_all is invalid. Received: " + tag);
        }
        case  LAYOUT_CAPTIONPROPERTYVIEWEMPTYLAYOUTLABEL: {
          if("layout/caption_property_view_empty_layout_label_0".equals(tag)) {
            return new CaptionPropertyViewEmptyLayoutLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for caption_property_view_empty_layout_label is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every switch case
    // above either returns or throws.
    return null;
  }

  /**
   * Variant for a layout given as several root views; it reads the tag from the first view only. A
   * null or empty array returns null before any lookup. A known layout whose first view has no tag
   * still throws, and because the switch lists no cases, every other path returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its R.layout id. For example,
   * "layout/caption_property_frag_text_color_0" gives R.layout.caption_property_frag_text_color. A
   * null or unknown tag gives 0, so callers never receive null from this method.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A missing key makes HashMap.get return null, so the next line tests for null before unboxing
    // to int.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 resolves, to "_all". SparseArray.get returns null for any other id, and that null
    // is returned to the caller unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Every call builds a new list with three mappers, in the order they are added. The capacity
    // of 3 matches the three adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the variable-id names in a nested class, so its table is built on the first call to
   * convertBrIdToString rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Tag-to-resource-id table for getLayoutId, built lazily the same way when first used. Its
     * keys must match the literals tested in getDataBinder, and the capacity of 17 matches its
     * entries.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/caption_property_dialog_change_caption_0", R.layout.caption_property_dialog_change_caption);
      sKeys.put("layout/caption_property_frag_animation_0", R.layout.caption_property_frag_animation);
      sKeys.put("layout/caption_property_frag_caption_rich_word_0", R.layout.caption_property_frag_caption_rich_word);
      sKeys.put("layout/caption_property_frag_font_style_tag_0", R.layout.caption_property_frag_font_style_tag);
      sKeys.put("layout/caption_property_frag_text_align_0", R.layout.caption_property_frag_text_align);
      sKeys.put("layout/caption_property_frag_text_anim_0", R.layout.caption_property_frag_text_anim);
      sKeys.put("layout/caption_property_frag_text_bg_color_0", R.layout.caption_property_frag_text_bg_color);
      sKeys.put("layout/caption_property_frag_text_bubble_0", R.layout.caption_property_frag_text_bubble);
      sKeys.put("layout/caption_property_frag_text_color_0", R.layout.caption_property_frag_text_color);
      sKeys.put("layout/caption_property_frag_text_font_style_tag_0", R.layout.caption_property_frag_text_font_style_tag);
      sKeys.put("layout/caption_property_frag_text_shadow_color_0", R.layout.caption_property_frag_text_shadow_color);
      sKeys.put("layout/caption_property_frag_text_spacing_0", R.layout.caption_property_frag_text_spacing);
      sKeys.put("layout/caption_property_frag_text_stroke_0", R.layout.caption_property_frag_text_stroke);
      sKeys.put("layout/caption_property_fragment_font_style_0", R.layout.caption_property_fragment_font_style);
      sKeys.put("layout/caption_property_layout_textfont_item_label_0", R.layout.caption_property_layout_textfont_item_label);
      sKeys.put("layout/caption_property_part_checkbox_text_effect_all_0", R.layout.caption_property_part_checkbox_text_effect_all);
      sKeys.put("layout/caption_property_view_empty_layout_label_0", R.layout.caption_property_view_empty_layout_label);
    }
  }
}
