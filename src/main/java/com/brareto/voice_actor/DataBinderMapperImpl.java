/*
 * Maps this module's three layouts to their binding classes. A layout resource id is first turned
 * into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then
 * checked against the expected tag before a binding is built. getLayoutId goes the other way, from
 * a tag string to a resource id. collectDependencies returns the mappers of four other libraries
 * and modules, which the data binding library also consults.
 */
package com.brareto.voice_actor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.voice_actor.databinding.VoiceActorDlgVoiceActorBindingImpl;
import com.brareto.voice_actor.databinding.VoiceActorFragVoiceActorBindingImpl;
import com.brareto.voice_actor.databinding.VoiceActorTemVoiceActorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbering starts at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * stand for a layout outside this module.
   */
  private static final int LAYOUT_VOICEACTORDLGVOICEACTOR = 1;

  private static final int LAYOUT_VOICEACTORFRAGVOICEACTOR = 2;

  private static final int LAYOUT_VOICEACTORTEMVOICEACTOR = 3;

  /**
   * Keys are R.layout ids and values are the local constants above; the capacity of 3 matches the
   * three entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.voice_actor_dlg_voice_actor, LAYOUT_VOICEACTORDLGVOICEACTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.voice_actor_frag_voice_actor, LAYOUT_VOICEACTORFRAGVOICEACTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.voice_actor_tem_voice_actor, LAYOUT_VOICEACTORTEMVOICEACTOR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a foreign layout id this is 0, the check below fails, and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout known here must carry a tag, so a null tag throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VOICEACTORDLGVOICEACTOR: {
          // Only the exact tag string is accepted; any other tag throws rather than building this
          // binding over a different view tree.
          if ("layout/voice_actor_dlg_voice_actor_0".equals(tag)) {
            return new VoiceActorDlgVoiceActorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for voice_actor_dlg_voice_actor is invalid. Received: " + tag);
        }
        case  LAYOUT_VOICEACTORFRAGVOICEACTOR: {
          if ("layout/voice_actor_frag_voice_actor_0".equals(tag)) {
            return new VoiceActorFragVoiceActorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for voice_actor_frag_voice_actor is invalid. Received: " + tag);
        }
        case  LAYOUT_VOICEACTORTEMVOICEACTOR: {
          if ("layout/voice_actor_tem_voice_actor_0".equals(tag)) {
            return new VoiceActorTemVoiceActorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for voice_actor_tem_voice_actor is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null. For a known layout only the first view's tag is checked,
    // and the method still ends in null because no switch follows.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0; for example BR.bean (1) gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder, its static map is built only when the class is first used, on the first
   * convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps a tag string to its layout resource id, the inverse of the tag checks in getDataBinder;
     * only getLayoutId reads it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/voice_actor_dlg_voice_actor_0", R.layout.voice_actor_dlg_voice_actor);
      sKeys.put("layout/voice_actor_frag_voice_actor_0", R.layout.voice_actor_frag_voice_actor);
      sKeys.put("layout/voice_actor_tem_voice_actor_0", R.layout.voice_actor_tem_voice_actor);
    }
  }
}
