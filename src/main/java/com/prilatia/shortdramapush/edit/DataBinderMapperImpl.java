/*
 * Maps this module's layout resource ids to their data binding classes, so that binding a view
 * inflated from one of these layouts yields the matching binding object. A SparseIntArray turns
 * each R.layout id into a dense internal id from 1 to 96. getDataBinder uses that id to pick one
 * of two switch methods. Each switch checks the root view's tag against one expected string, then
 * builds the binding or throws. getLayoutId and convertBrIdToString read two further tables,
 * filled on first use by nested classes, to turn tag strings back into layout ids and binding
 * variable ids into names. collectDependencies lists the mappers of other modules for layouts this
 * one does not know.
 */
package com.prilatia.shortdramapush.edit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prilatia.shortdramapush.edit.databinding.EditActivityCompseFinishBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivityCropVideoAreaBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditAllTextBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditMidiAllTextBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditMidiSubtitleRoleBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditMidiVideoBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditMidiVideoDubBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditOriginalVideoBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditOriginalVideoDubBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditRapSubtitleRoleBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditRapVideoBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditRapVideoDubBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditSubtitleRoleBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivityEditVideoBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivityMidiMultiMdeiaBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivityMultiMdeiaBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivityRapMultiMdeiaBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivityRemixByRoleEditVideoBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivityRemixByRoleMultiMdeiaBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivityRemixByRoleSelectSceneBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivityRemixMultiMdeiaBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivityRemoveDuplicateBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivityResolveLinkBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivitySelectSubtitleBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditActivityVideoSplicingBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDialogMidiTemplateBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDialogTipBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDialogWaitBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgAddBlurBoxBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgBgMusicBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgBgMusicVolumeBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgComposeFinishJoinGroupBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgDeduplicationConfigBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgDubRoleBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgDubRoleEmotionBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgEditSubtitleRoleEditRoleBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgEditSubtitleRoleSelectRoleBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgEditTextBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgFuncRetainBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgGuideBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgHomeGuideRetainBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgInputRoleNameBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgModePreviewVideoBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgOriginalSubtitleEditTextBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgRedoOptimizeBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgRemixByRoleMergeRoleBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgRemixByRoleMergeRoleEditNewNameBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgRemixByRoleSetOffestBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgRemoveNoSubtitleBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgReplaceOrResetVideoClipBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgSelectRoleBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgSetClipStartAndEndTimeBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditDlgTextStyleBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemDeduplicationEffectBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemDeduplicationTypeBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemDefaultSubtitleContentBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemEditAllTextBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemEditMidiAllTextBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemEditSubtitleEditRoleBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemEditSubtitleEditRoleFooterBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemEditSubtitleSelectRoleBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemEditSubtitleSelectRoleFooterBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemMidiDefaultSubtitleContentBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemMidiEditSubtitleEditRoleBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemMidiEditSubtitleSelectRoleBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemMidiSceneBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemMidiSceneNarrationBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemMidiTemplateBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemOriginalSceneBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemOriginalSceneNarrationBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemRapDefaultSubtitleContentBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemRapEditSubtitleEditRoleBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemRapEditSubtitleSelectRoleBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemRapSceneBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemRapSceneNarrationBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemRemixByRoleMergeRoleBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemRemixByRoleSceneBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemRemixByRoleSpeakerBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemRemixByRoleSubtitleContentBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemSceneBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemSceneExpandBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemSelectLocalAddVideoBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemSelectLocalVideoBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemSelectMusicBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemSelectRapStyleBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemSelectRoleBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemSelectTextFontBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemSelectTextStyleBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemSizeBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemSubtitleContentBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemSubtitleExpandBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemSubtitleExpandItemBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditItemSubtitleRoleBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditLayoutVideoPreviewBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditTaskOriginalProgressBindingImpl;
import com.prilatia.shortdramapush.edit.databinding.EditTaskRecreateProgressBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data binding library's mapper base class and overrides its five entry points. All
 * lookup tables are static, so every instance behaves the same and no instance holds state of its
 * own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not a layout of this module". A constant set to 0 would leave its
   * layout unreachable even though it has a switch case.
   */
  private static final int LAYOUT_EDITACTIVITYCOMPSEFINISH = 1;

  /**
   * The ids run without gaps and follow the alphabetical order of the layout names. Because they
   * are dense, getDataBinder can pick the switch method by integer division alone, with no extra
   * table.
   */
  private static final int LAYOUT_EDITACTIVITYCROPVIDEOAREA = 2;

  private static final int LAYOUT_EDITACTIVITYEDITALLTEXT = 3;

  private static final int LAYOUT_EDITACTIVITYEDITMIDIALLTEXT = 4;

  private static final int LAYOUT_EDITACTIVITYEDITMIDISUBTITLEROLE = 5;

  private static final int LAYOUT_EDITACTIVITYEDITMIDIVIDEO = 6;

  private static final int LAYOUT_EDITACTIVITYEDITMIDIVIDEODUB = 7;

  private static final int LAYOUT_EDITACTIVITYEDITORIGINALVIDEO = 8;

  private static final int LAYOUT_EDITACTIVITYEDITORIGINALVIDEODUB = 9;

  private static final int LAYOUT_EDITACTIVITYEDITRAPSUBTITLEROLE = 10;

  private static final int LAYOUT_EDITACTIVITYEDITRAPVIDEO = 11;

  private static final int LAYOUT_EDITACTIVITYEDITRAPVIDEODUB = 12;

  private static final int LAYOUT_EDITACTIVITYEDITSUBTITLEROLE = 13;

  /**
   * Several names differ only by a word such as midi, rap, original or remix_by_role. Each still
   * has its own id, tag string and binding class, and none of them share a case.
   */
  private static final int LAYOUT_EDITACTIVITYEDITVIDEO = 14;

  private static final int LAYOUT_EDITACTIVITYMIDIMULTIMDEIA = 15;

  private static final int LAYOUT_EDITACTIVITYMULTIMDEIA = 16;

  private static final int LAYOUT_EDITACTIVITYRAPMULTIMDEIA = 17;

  private static final int LAYOUT_EDITACTIVITYREMIXBYROLEEDITVIDEO = 18;

  private static final int LAYOUT_EDITACTIVITYREMIXBYROLEMULTIMDEIA = 19;

  private static final int LAYOUT_EDITACTIVITYREMIXBYROLESELECTSCENE = 20;

  private static final int LAYOUT_EDITACTIVITYREMIXMULTIMDEIA = 21;

  private static final int LAYOUT_EDITACTIVITYREMOVEDUPLICATE = 22;

  private static final int LAYOUT_EDITACTIVITYRESOLVELINK = 23;

  private static final int LAYOUT_EDITACTIVITYSELECTSUBTITLE = 24;

  private static final int LAYOUT_EDITACTIVITYVIDEOSPLICING = 25;

  /**
   * Layout names mix the prefixes edit_dialog_ and edit_dlg_. The ids simply follow the full names
   * in order, so the two prefixes are not grouped by kind.
   */
  private static final int LAYOUT_EDITDIALOGMIDITEMPLATE = 26;

  private static final int LAYOUT_EDITDIALOGTIP = 27;

  private static final int LAYOUT_EDITDIALOGWAIT = 28;

  private static final int LAYOUT_EDITDLGADDBLURBOX = 29;

  private static final int LAYOUT_EDITDLGBGMUSIC = 30;

  private static final int LAYOUT_EDITDLGBGMUSICVOLUME = 31;

  private static final int LAYOUT_EDITDLGCOMPOSEFINISHJOINGROUP = 32;

  private static final int LAYOUT_EDITDLGDEDUPLICATIONCONFIG = 33;

  private static final int LAYOUT_EDITDLGDUBROLE = 34;

  private static final int LAYOUT_EDITDLGDUBROLEEMOTION = 35;

  private static final int LAYOUT_EDITDLGEDITSUBTITLEROLEEDITROLE = 36;

  private static final int LAYOUT_EDITDLGEDITSUBTITLEROLESELECTROLE = 37;

  private static final int LAYOUT_EDITDLGEDITTEXT = 38;

  private static final int LAYOUT_EDITDLGFUNCRETAIN = 39;

  private static final int LAYOUT_EDITDLGGUIDE = 40;

  private static final int LAYOUT_EDITDLGHOMEGUIDERETAIN = 41;

  private static final int LAYOUT_EDITDLGINPUTROLENAME = 42;

  private static final int LAYOUT_EDITDLGMODEPREVIEWVIDEO = 43;

  private static final int LAYOUT_EDITDLGORIGINALSUBTITLEEDITTEXT = 44;

  private static final int LAYOUT_EDITDLGREDOOPTIMIZE = 45;

  private static final int LAYOUT_EDITDLGREMIXBYROLEMERGEROLE = 46;

  private static final int LAYOUT_EDITDLGREMIXBYROLEMERGEROLEEDITNEWNAME = 47;

  private static final int LAYOUT_EDITDLGREMIXBYROLESETOFFEST = 48;

  private static final int LAYOUT_EDITDLGREMOVENOSUBTITLE = 49;

  /**
   * This is the last id served by internalGetViewDataBinding0: (50 - 1) / 50 = 49 / 50 = 0 in
   * integer division. Moving this layout to another id would also move it to the other switch
   * method.
   */
  private static final int LAYOUT_EDITDLGREPLACEORRESETVIDEOCLIP = 50;

  /**
   * This is the first id served by internalGetViewDataBinding1: (51 - 1) / 50 = 1. It is the
   * boundary where the second switch method takes over.
   */
  private static final int LAYOUT_EDITDLGSELECTROLE = 51;

  private static final int LAYOUT_EDITDLGSETCLIPSTARTANDENDTIME = 52;

  private static final int LAYOUT_EDITDLGTEXTSTYLE = 53;

  /**
   * All item layouts (ids 54 to 93) fall inside the second block, together with the remaining
   * dialog, preview and progress layouts.
   */
  private static final int LAYOUT_EDITITEMDEDUPLICATIONEFFECT = 54;

  private static final int LAYOUT_EDITITEMDEDUPLICATIONTYPE = 55;

  private static final int LAYOUT_EDITITEMDEFAULTSUBTITLECONTENT = 56;

  private static final int LAYOUT_EDITITEMEDITALLTEXT = 57;

  private static final int LAYOUT_EDITITEMEDITMIDIALLTEXT = 58;

  private static final int LAYOUT_EDITITEMEDITSUBTITLEEDITROLE = 59;

  private static final int LAYOUT_EDITITEMEDITSUBTITLEEDITROLEFOOTER = 60;

  private static final int LAYOUT_EDITITEMEDITSUBTITLESELECTROLE = 61;

  private static final int LAYOUT_EDITITEMEDITSUBTITLESELECTROLEFOOTER = 62;

  private static final int LAYOUT_EDITITEMMIDIDEFAULTSUBTITLECONTENT = 63;

  private static final int LAYOUT_EDITITEMMIDIEDITSUBTITLEEDITROLE = 64;

  private static final int LAYOUT_EDITITEMMIDIEDITSUBTITLESELECTROLE = 65;

  private static final int LAYOUT_EDITITEMMIDISCENE = 66;

  private static final int LAYOUT_EDITITEMMIDISCENENARRATION = 67;

  private static final int LAYOUT_EDITITEMMIDITEMPLATE = 68;

  private static final int LAYOUT_EDITITEMORIGINALSCENE = 69;

  private static final int LAYOUT_EDITITEMORIGINALSCENENARRATION = 70;

  private static final int LAYOUT_EDITITEMRAPDEFAULTSUBTITLECONTENT = 71;

  private static final int LAYOUT_EDITITEMRAPEDITSUBTITLEEDITROLE = 72;

  private static final int LAYOUT_EDITITEMRAPEDITSUBTITLESELECTROLE = 73;

  private static final int LAYOUT_EDITITEMRAPSCENE = 74;

  private static final int LAYOUT_EDITITEMRAPSCENENARRATION = 75;

  private static final int LAYOUT_EDITITEMREMIXBYROLEMERGEROLE = 76;

  private static final int LAYOUT_EDITITEMREMIXBYROLESCENE = 77;

  private static final int LAYOUT_EDITITEMREMIXBYROLESPEAKER = 78;

  private static final int LAYOUT_EDITITEMREMIXBYROLESUBTITLECONTENT = 79;

  private static final int LAYOUT_EDITITEMSCENE = 80;

  private static final int LAYOUT_EDITITEMSCENEEXPAND = 81;

  private static final int LAYOUT_EDITITEMSELECTLOCALADDVIDEO = 82;

  private static final int LAYOUT_EDITITEMSELECTLOCALVIDEO = 83;

  private static final int LAYOUT_EDITITEMSELECTMUSIC = 84;

  private static final int LAYOUT_EDITITEMSELECTRAPSTYLE = 85;

  private static final int LAYOUT_EDITITEMSELECTROLE = 86;

  private static final int LAYOUT_EDITITEMSELECTTEXTFONT = 87;

  private static final int LAYOUT_EDITITEMSELECTTEXTSTYLE = 88;

  private static final int LAYOUT_EDITITEMSIZE = 89;

  private static final int LAYOUT_EDITITEMSUBTITLECONTENT = 90;

  private static final int LAYOUT_EDITITEMSUBTITLEEXPAND = 91;

  private static final int LAYOUT_EDITITEMSUBTITLEEXPANDITEM = 92;

  private static final int LAYOUT_EDITITEMSUBTITLEROLE = 93;

  private static final int LAYOUT_EDITLAYOUTVIDEOPREVIEW = 94;

  private static final int LAYOUT_EDITTASKORIGINALPROGRESS = 95;

  /**
   * This is the highest id, and (96 - 1) / 50 = 1. New ids up to 100 still land in
   * internalGetViewDataBinding1. Id 101 gives (101 - 1) / 50 = 2, which matches no case in
   * getDataBinder and returns null.
   */
  private static final int LAYOUT_EDITTASKRECREATEPROGRESS = 96;

  /**
   * Keys are R.layout resource ids and values are the internal ids above. 96 is only the starting
   * capacity, which equals the number of puts below; the array would still grow if more were
   * added. Lookups binary-search the sorted keys.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(96);

  static {
    // The static initializer runs once, when the class is initialised, so the table is full before
    // any getDataBinder call can read it. If the same R.layout key were put twice, the later put
    // would overwrite the earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_compse_finish, LAYOUT_EDITACTIVITYCOMPSEFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_crop_video_area, LAYOUT_EDITACTIVITYCROPVIDEOAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_edit_all_text, LAYOUT_EDITACTIVITYEDITALLTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_edit_midi_all_text, LAYOUT_EDITACTIVITYEDITMIDIALLTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_edit_midi_subtitle_role, LAYOUT_EDITACTIVITYEDITMIDISUBTITLEROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_edit_midi_video, LAYOUT_EDITACTIVITYEDITMIDIVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_edit_midi_video_dub, LAYOUT_EDITACTIVITYEDITMIDIVIDEODUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_edit_original_video, LAYOUT_EDITACTIVITYEDITORIGINALVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_edit_original_video_dub, LAYOUT_EDITACTIVITYEDITORIGINALVIDEODUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_edit_rap_subtitle_role, LAYOUT_EDITACTIVITYEDITRAPSUBTITLEROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_edit_rap_video, LAYOUT_EDITACTIVITYEDITRAPVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_edit_rap_video_dub, LAYOUT_EDITACTIVITYEDITRAPVIDEODUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_edit_subtitle_role, LAYOUT_EDITACTIVITYEDITSUBTITLEROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_edit_video, LAYOUT_EDITACTIVITYEDITVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_midi_multi_mdeia, LAYOUT_EDITACTIVITYMIDIMULTIMDEIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_multi_mdeia, LAYOUT_EDITACTIVITYMULTIMDEIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_rap_multi_mdeia, LAYOUT_EDITACTIVITYRAPMULTIMDEIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_remix_by_role_edit_video, LAYOUT_EDITACTIVITYREMIXBYROLEEDITVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_remix_by_role_multi_mdeia, LAYOUT_EDITACTIVITYREMIXBYROLEMULTIMDEIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_remix_by_role_select_scene, LAYOUT_EDITACTIVITYREMIXBYROLESELECTSCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_remix_multi_mdeia, LAYOUT_EDITACTIVITYREMIXMULTIMDEIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_remove_duplicate, LAYOUT_EDITACTIVITYREMOVEDUPLICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_resolve_link, LAYOUT_EDITACTIVITYRESOLVELINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_select_subtitle, LAYOUT_EDITACTIVITYSELECTSUBTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_activity_video_splicing, LAYOUT_EDITACTIVITYVIDEOSPLICING);
    // Every put pairs a layout with the constant whose switch case constructs that layout's
    // binding. Pairing a layout with the wrong constant would send its view to a case that expects
    // another tag, and that case would throw IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dialog_midi_template, LAYOUT_EDITDIALOGMIDITEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dialog_tip, LAYOUT_EDITDIALOGTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dialog_wait, LAYOUT_EDITDIALOGWAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_add_blur_box, LAYOUT_EDITDLGADDBLURBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_bg_music, LAYOUT_EDITDLGBGMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_bg_music_volume, LAYOUT_EDITDLGBGMUSICVOLUME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_compose_finish_join_group, LAYOUT_EDITDLGCOMPOSEFINISHJOINGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_deduplication_config, LAYOUT_EDITDLGDEDUPLICATIONCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_dub_role, LAYOUT_EDITDLGDUBROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_dub_role_emotion, LAYOUT_EDITDLGDUBROLEEMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_edit_subtitle_role_edit_role, LAYOUT_EDITDLGEDITSUBTITLEROLEEDITROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_edit_subtitle_role_select_role, LAYOUT_EDITDLGEDITSUBTITLEROLESELECTROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_edit_text, LAYOUT_EDITDLGEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_func_retain, LAYOUT_EDITDLGFUNCRETAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_guide, LAYOUT_EDITDLGGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_home_guide_retain, LAYOUT_EDITDLGHOMEGUIDERETAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_input_role_name, LAYOUT_EDITDLGINPUTROLENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_mode_preview_video, LAYOUT_EDITDLGMODEPREVIEWVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_original_subtitle_edit_text, LAYOUT_EDITDLGORIGINALSUBTITLEEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_redo_optimize, LAYOUT_EDITDLGREDOOPTIMIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_remix_by_role_merge_role, LAYOUT_EDITDLGREMIXBYROLEMERGEROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_remix_by_role_merge_role_edit_new_name, LAYOUT_EDITDLGREMIXBYROLEMERGEROLEEDITNEWNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_remix_by_role_set_offest, LAYOUT_EDITDLGREMIXBYROLESETOFFEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_remove_no_subtitle, LAYOUT_EDITDLGREMOVENOSUBTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_replace_or_reset_video_clip, LAYOUT_EDITDLGREPLACEORRESETVIDEOCLIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_select_role, LAYOUT_EDITDLGSELECTROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_set_clip_start_and_end_time, LAYOUT_EDITDLGSETCLIPSTARTANDENDTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_dlg_text_style, LAYOUT_EDITDLGTEXTSTYLE);
    // The puts follow the constant order, which keeps the table easy to check against the
    // constants. SparseIntArray sorts keys itself, so the order of puts has no effect on lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_deduplication_effect, LAYOUT_EDITITEMDEDUPLICATIONEFFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_deduplication_type, LAYOUT_EDITITEMDEDUPLICATIONTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_default_subtitle_content, LAYOUT_EDITITEMDEFAULTSUBTITLECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_edit_all_text, LAYOUT_EDITITEMEDITALLTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_edit_midi_all_text, LAYOUT_EDITITEMEDITMIDIALLTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_edit_subtitle_edit_role, LAYOUT_EDITITEMEDITSUBTITLEEDITROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_edit_subtitle_edit_role_footer, LAYOUT_EDITITEMEDITSUBTITLEEDITROLEFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_edit_subtitle_select_role, LAYOUT_EDITITEMEDITSUBTITLESELECTROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_edit_subtitle_select_role_footer, LAYOUT_EDITITEMEDITSUBTITLESELECTROLEFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_midi_default_subtitle_content, LAYOUT_EDITITEMMIDIDEFAULTSUBTITLECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_midi_edit_subtitle_edit_role, LAYOUT_EDITITEMMIDIEDITSUBTITLEEDITROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_midi_edit_subtitle_select_role, LAYOUT_EDITITEMMIDIEDITSUBTITLESELECTROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_midi_scene, LAYOUT_EDITITEMMIDISCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_midi_scene_narration, LAYOUT_EDITITEMMIDISCENENARRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_midi_template, LAYOUT_EDITITEMMIDITEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_original_scene, LAYOUT_EDITITEMORIGINALSCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_original_scene_narration, LAYOUT_EDITITEMORIGINALSCENENARRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_rap_default_subtitle_content, LAYOUT_EDITITEMRAPDEFAULTSUBTITLECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_rap_edit_subtitle_edit_role, LAYOUT_EDITITEMRAPEDITSUBTITLEEDITROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_rap_edit_subtitle_select_role, LAYOUT_EDITITEMRAPEDITSUBTITLESELECTROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_rap_scene, LAYOUT_EDITITEMRAPSCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_rap_scene_narration, LAYOUT_EDITITEMRAPSCENENARRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_remix_by_role_merge_role, LAYOUT_EDITITEMREMIXBYROLEMERGEROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_remix_by_role_scene, LAYOUT_EDITITEMREMIXBYROLESCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_remix_by_role_speaker, LAYOUT_EDITITEMREMIXBYROLESPEAKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_remix_by_role_subtitle_content, LAYOUT_EDITITEMREMIXBYROLESUBTITLECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_scene, LAYOUT_EDITITEMSCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_scene_expand, LAYOUT_EDITITEMSCENEEXPAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_select_local_add_video, LAYOUT_EDITITEMSELECTLOCALADDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_select_local_video, LAYOUT_EDITITEMSELECTLOCALVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_select_music, LAYOUT_EDITITEMSELECTMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_select_rap_style, LAYOUT_EDITITEMSELECTRAPSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_select_role, LAYOUT_EDITITEMSELECTROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_select_text_font, LAYOUT_EDITITEMSELECTTEXTFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_select_text_style, LAYOUT_EDITITEMSELECTTEXTSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_size, LAYOUT_EDITITEMSIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_subtitle_content, LAYOUT_EDITITEMSUBTITLECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_subtitle_expand, LAYOUT_EDITITEMSUBTITLEEXPAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_subtitle_expand_item, LAYOUT_EDITITEMSUBTITLEEXPANDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_item_subtitle_role, LAYOUT_EDITITEMSUBTITLEROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_layout_video_preview, LAYOUT_EDITLAYOUTVIDEOPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_task_original_progress, LAYOUT_EDITTASKORIGINALPROGRESS);
    // This is the final entry. A layout that has a constant and a case but no put here maps to 0,
    // so getDataBinder returns null for it without reaching the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_task_recreate_progress, LAYOUT_EDITTASKRECREATEPROGRESS);
  }

  /**
   * Serves internal ids 1 to 50. Each case compares the tag with one literal string. If they
   * match, the case constructs the binding class for that layout from the component and the view.
   * If they differ, it throws IllegalArgumentException naming the layout and the tag it received.
   * getDataBinder has already rejected a null tag before calling this method.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
    // The switch is on the private constants, which are compile-time int constants and so valid
    // case labels. The R.layout id has already been turned into one of them by the caller.
    switch(internalId) {
      // For example, with tag "layout/edit_activity_compse_finish_0" the case returns a new
      // EditActivityCompseFinishBindingImpl. With tag "x" it throws with the message "The tag for
      // edit_activity_compse_finish is invalid. Received: x".
      case  LAYOUT_EDITACTIVITYCOMPSEFINISH: {
        // The literal is the receiver of equals, so the test works for any Object tag. A tag that
        // is not a String never matches, so it reaches the throw, and its toString appears in the
        // message.
        if ("layout/edit_activity_compse_finish_0".equals(tag)) {
          return new EditActivityCompseFinishBindingImpl(component, view);
        }
        // Throwing here, rather than returning null, makes a view whose tag does not match its
        // layout fail when binding starts, instead of silently producing no binding.
        throw new IllegalArgumentException("The tag for edit_activity_compse_finish is invalid. Received: " + tag);
      }
      // Every case has the same three steps: the tag test, the construction and the throw. A new
      // layout needs a constant, a put in INTERNAL_LAYOUT_ID_LOOKUP, a put in InnerLayoutIdLookup,
      // and a case in the method its id falls into.
      case  LAYOUT_EDITACTIVITYCROPVIDEOAREA: {
        if ("layout/edit_activity_crop_video_area_0".equals(tag)) {
          return new EditActivityCropVideoAreaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_crop_video_area is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITACTIVITYEDITALLTEXT: {
        if ("layout/edit_activity_edit_all_text_0".equals(tag)) {
          return new EditActivityEditAllTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_edit_all_text is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITACTIVITYEDITMIDIALLTEXT: {
        if ("layout/edit_activity_edit_midi_all_text_0".equals(tag)) {
          return new EditActivityEditMidiAllTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_edit_midi_all_text is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITACTIVITYEDITMIDISUBTITLEROLE: {
        if ("layout/edit_activity_edit_midi_subtitle_role_0".equals(tag)) {
          return new EditActivityEditMidiSubtitleRoleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_edit_midi_subtitle_role is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITACTIVITYEDITMIDIVIDEO: {
        if ("layout/edit_activity_edit_midi_video_0".equals(tag)) {
          return new EditActivityEditMidiVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_edit_midi_video is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITACTIVITYEDITMIDIVIDEODUB: {
        if ("layout/edit_activity_edit_midi_video_dub_0".equals(tag)) {
          return new EditActivityEditMidiVideoDubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_edit_midi_video_dub is invalid. Received: " + tag);
      }
      // The video layout and its _dub counterpart are separate layouts with separate tags and
      // binding classes. A view inflated from one never passes the other's tag test.
      case  LAYOUT_EDITACTIVITYEDITORIGINALVIDEO: {
        if ("layout/edit_activity_edit_original_video_0".equals(tag)) {
          return new EditActivityEditOriginalVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_edit_original_video is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITACTIVITYEDITORIGINALVIDEODUB: {
        if ("layout/edit_activity_edit_original_video_dub_0".equals(tag)) {
          return new EditActivityEditOriginalVideoDubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_edit_original_video_dub is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITACTIVITYEDITRAPSUBTITLEROLE: {
        if ("layout/edit_activity_edit_rap_subtitle_role_0".equals(tag)) {
          return new EditActivityEditRapSubtitleRoleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_edit_rap_subtitle_role is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITACTIVITYEDITRAPVIDEO: {
        if ("layout/edit_activity_edit_rap_video_0".equals(tag)) {
          return new EditActivityEditRapVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_edit_rap_video is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITACTIVITYEDITRAPVIDEODUB: {
        if ("layout/edit_activity_edit_rap_video_dub_0".equals(tag)) {
          return new EditActivityEditRapVideoDubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_edit_rap_video_dub is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITACTIVITYEDITSUBTITLEROLE: {
        if ("layout/edit_activity_edit_subtitle_role_0".equals(tag)) {
          return new EditActivityEditSubtitleRoleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_edit_subtitle_role is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITACTIVITYEDITVIDEO: {
        if ("layout/edit_activity_edit_video_0".equals(tag)) {
          return new EditActivityEditVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_edit_video is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITACTIVITYMIDIMULTIMDEIA: {
        if ("layout/edit_activity_midi_multi_mdeia_0".equals(tag)) {
          return new EditActivityMidiMultiMdeiaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_midi_multi_mdeia is invalid. Received: " + tag);
      }
      // The three multi_mdeia layouts (plain, midi and rap) and the remix variants each compare
      // against their own full tag string. A shared ending in the name does not make a tag match.
      case  LAYOUT_EDITACTIVITYMULTIMDEIA: {
        if ("layout/edit_activity_multi_mdeia_0".equals(tag)) {
          return new EditActivityMultiMdeiaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_multi_mdeia is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITACTIVITYRAPMULTIMDEIA: {
        if ("layout/edit_activity_rap_multi_mdeia_0".equals(tag)) {
          return new EditActivityRapMultiMdeiaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_rap_multi_mdeia is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITACTIVITYREMIXBYROLEEDITVIDEO: {
        if ("layout/edit_activity_remix_by_role_edit_video_0".equals(tag)) {
          return new EditActivityRemixByRoleEditVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_remix_by_role_edit_video is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITACTIVITYREMIXBYROLEMULTIMDEIA: {
        if ("layout/edit_activity_remix_by_role_multi_mdeia_0".equals(tag)) {
          return new EditActivityRemixByRoleMultiMdeiaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_remix_by_role_multi_mdeia is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITACTIVITYREMIXBYROLESELECTSCENE: {
        if ("layout/edit_activity_remix_by_role_select_scene_0".equals(tag)) {
          return new EditActivityRemixByRoleSelectSceneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_remix_by_role_select_scene is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITACTIVITYREMIXMULTIMDEIA: {
        if ("layout/edit_activity_remix_multi_mdeia_0".equals(tag)) {
          return new EditActivityRemixMultiMdeiaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_remix_multi_mdeia is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITACTIVITYREMOVEDUPLICATE: {
        if ("layout/edit_activity_remove_duplicate_0".equals(tag)) {
          return new EditActivityRemoveDuplicateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_remove_duplicate is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITACTIVITYRESOLVELINK: {
        if ("layout/edit_activity_resolve_link_0".equals(tag)) {
          return new EditActivityResolveLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_resolve_link is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITACTIVITYSELECTSUBTITLE: {
        if ("layout/edit_activity_select_subtitle_0".equals(tag)) {
          return new EditActivitySelectSubtitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_select_subtitle is invalid. Received: " + tag);
      }
      // The last activity layout is id 25. The dialog layouts that follow fill the rest of this
      // method, up to id 50.
      case  LAYOUT_EDITACTIVITYVIDEOSPLICING: {
        if ("layout/edit_activity_video_splicing_0".equals(tag)) {
          return new EditActivityVideoSplicingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_activity_video_splicing is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDIALOGMIDITEMPLATE: {
        if ("layout/edit_dialog_midi_template_0".equals(tag)) {
          return new EditDialogMidiTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dialog_midi_template is invalid. Received: " + tag);
      }
      // Each construction passes the caller's DataBindingComponent unchanged; this method neither
      // checks nor replaces it.
      case  LAYOUT_EDITDIALOGTIP: {
        if ("layout/edit_dialog_tip_0".equals(tag)) {
          return new EditDialogTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dialog_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDIALOGWAIT: {
        if ("layout/edit_dialog_wait_0".equals(tag)) {
          return new EditDialogWaitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dialog_wait is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDLGADDBLURBOX: {
        if ("layout/edit_dlg_add_blur_box_0".equals(tag)) {
          return new EditDlgAddBlurBoxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_add_blur_box is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDLGBGMUSIC: {
        if ("layout/edit_dlg_bg_music_0".equals(tag)) {
          return new EditDlgBgMusicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_bg_music is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDLGBGMUSICVOLUME: {
        if ("layout/edit_dlg_bg_music_volume_0".equals(tag)) {
          return new EditDlgBgMusicVolumeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_bg_music_volume is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDLGCOMPOSEFINISHJOINGROUP: {
        if ("layout/edit_dlg_compose_finish_join_group_0".equals(tag)) {
          return new EditDlgComposeFinishJoinGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_compose_finish_join_group is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDLGDEDUPLICATIONCONFIG: {
        if ("layout/edit_dlg_deduplication_config_0".equals(tag)) {
          return new EditDlgDeduplicationConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_deduplication_config is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDLGDUBROLE: {
        if ("layout/edit_dlg_dub_role_0".equals(tag)) {
          return new EditDlgDubRoleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_dub_role is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDLGDUBROLEEMOTION: {
        if ("layout/edit_dlg_dub_role_emotion_0".equals(tag)) {
          return new EditDlgDubRoleEmotionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_dub_role_emotion is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDLGEDITSUBTITLEROLEEDITROLE: {
        if ("layout/edit_dlg_edit_subtitle_role_edit_role_0".equals(tag)) {
          return new EditDlgEditSubtitleRoleEditRoleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_edit_subtitle_role_edit_role is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDLGEDITSUBTITLEROLESELECTROLE: {
        if ("layout/edit_dlg_edit_subtitle_role_select_role_0".equals(tag)) {
          return new EditDlgEditSubtitleRoleSelectRoleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_edit_subtitle_role_select_role is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDLGEDITTEXT: {
        if ("layout/edit_dlg_edit_text_0".equals(tag)) {
          return new EditDlgEditTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_edit_text is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDLGFUNCRETAIN: {
        if ("layout/edit_dlg_func_retain_0".equals(tag)) {
          return new EditDlgFuncRetainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_func_retain is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDLGGUIDE: {
        if ("layout/edit_dlg_guide_0".equals(tag)) {
          return new EditDlgGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDLGHOMEGUIDERETAIN: {
        if ("layout/edit_dlg_home_guide_retain_0".equals(tag)) {
          return new EditDlgHomeGuideRetainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_home_guide_retain is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDLGINPUTROLENAME: {
        if ("layout/edit_dlg_input_role_name_0".equals(tag)) {
          return new EditDlgInputRoleNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_input_role_name is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDLGMODEPREVIEWVIDEO: {
        if ("layout/edit_dlg_mode_preview_video_0".equals(tag)) {
          return new EditDlgModePreviewVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_mode_preview_video is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDLGORIGINALSUBTITLEEDITTEXT: {
        if ("layout/edit_dlg_original_subtitle_edit_text_0".equals(tag)) {
          return new EditDlgOriginalSubtitleEditTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_original_subtitle_edit_text is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDLGREDOOPTIMIZE: {
        if ("layout/edit_dlg_redo_optimize_0".equals(tag)) {
          return new EditDlgRedoOptimizeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_redo_optimize is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDLGREMIXBYROLEMERGEROLE: {
        if ("layout/edit_dlg_remix_by_role_merge_role_0".equals(tag)) {
          return new EditDlgRemixByRoleMergeRoleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_remix_by_role_merge_role is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDLGREMIXBYROLEMERGEROLEEDITNEWNAME: {
        if ("layout/edit_dlg_remix_by_role_merge_role_edit_new_name_0".equals(tag)) {
          return new EditDlgRemixByRoleMergeRoleEditNewNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_remix_by_role_merge_role_edit_new_name is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDLGREMIXBYROLESETOFFEST: {
        if ("layout/edit_dlg_remix_by_role_set_offest_0".equals(tag)) {
          return new EditDlgRemixByRoleSetOffestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_remix_by_role_set_offest is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDLGREMOVENOSUBTITLE: {
        if ("layout/edit_dlg_remove_no_subtitle_0".equals(tag)) {
          return new EditDlgRemoveNoSubtitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_remove_no_subtitle is invalid. Received: " + tag);
      }
      // This is the last case of the first block, id 50. Its partner in the second block is
      // LAYOUT_EDITDLGSELECTROLE at id 51.
      case  LAYOUT_EDITDLGREPLACEORRESETVIDEOCLIP: {
        if ("layout/edit_dlg_replace_or_reset_video_clip_0".equals(tag)) {
          return new EditDlgReplaceOrResetVideoClipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_replace_or_reset_video_clip is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches none of the 50 cases. getDataBinder sends only ids 1 to
    // 50 here, and each of those has a case, so with the current tables this line is not reached
    // from there.
    return null;
  }

  /**
   * Serves internal ids 51 to 96, which are 46 cases, under the same contract as
   * internalGetViewDataBinding0: a tag match builds the binding, and a mismatch throws
   * IllegalArgumentException.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // Trace for this case: R.layout.edit_dlg_select_role maps to 51 in
      // INTERNAL_LAYOUT_ID_LOOKUP. In getDataBinder, (51 - 1) / 50 = 1 routes the call here, and
      // the tag must equal "layout/edit_dlg_select_role_0".
      case  LAYOUT_EDITDLGSELECTROLE: {
        if ("layout/edit_dlg_select_role_0".equals(tag)) {
          return new EditDlgSelectRoleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_select_role is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDLGSETCLIPSTARTANDENDTIME: {
        if ("layout/edit_dlg_set_clip_start_and_end_time_0".equals(tag)) {
          return new EditDlgSetClipStartAndEndTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_set_clip_start_and_end_time is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITDLGTEXTSTYLE: {
        if ("layout/edit_dlg_text_style_0".equals(tag)) {
          return new EditDlgTextStyleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_dlg_text_style is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMDEDUPLICATIONEFFECT: {
        if ("layout/edit_item_deduplication_effect_0".equals(tag)) {
          return new EditItemDeduplicationEffectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_deduplication_effect is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMDEDUPLICATIONTYPE: {
        if ("layout/edit_item_deduplication_type_0".equals(tag)) {
          return new EditItemDeduplicationTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_deduplication_type is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMDEFAULTSUBTITLECONTENT: {
        if ("layout/edit_item_default_subtitle_content_0".equals(tag)) {
          return new EditItemDefaultSubtitleContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_default_subtitle_content is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMEDITALLTEXT: {
        if ("layout/edit_item_edit_all_text_0".equals(tag)) {
          return new EditItemEditAllTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_edit_all_text is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMEDITMIDIALLTEXT: {
        if ("layout/edit_item_edit_midi_all_text_0".equals(tag)) {
          return new EditItemEditMidiAllTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_edit_midi_all_text is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMEDITSUBTITLEEDITROLE: {
        if ("layout/edit_item_edit_subtitle_edit_role_0".equals(tag)) {
          return new EditItemEditSubtitleEditRoleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_edit_subtitle_edit_role is invalid. Received: " + tag);
      }
      // The footer layouts have their own ids, tags and binding classes, separate from the rows
      // they follow. A list using both would bind each through its own case.
      case  LAYOUT_EDITITEMEDITSUBTITLEEDITROLEFOOTER: {
        if ("layout/edit_item_edit_subtitle_edit_role_footer_0".equals(tag)) {
          return new EditItemEditSubtitleEditRoleFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_edit_subtitle_edit_role_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMEDITSUBTITLESELECTROLE: {
        if ("layout/edit_item_edit_subtitle_select_role_0".equals(tag)) {
          return new EditItemEditSubtitleSelectRoleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_edit_subtitle_select_role is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMEDITSUBTITLESELECTROLEFOOTER: {
        if ("layout/edit_item_edit_subtitle_select_role_footer_0".equals(tag)) {
          return new EditItemEditSubtitleSelectRoleFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_edit_subtitle_select_role_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMMIDIDEFAULTSUBTITLECONTENT: {
        if ("layout/edit_item_midi_default_subtitle_content_0".equals(tag)) {
          return new EditItemMidiDefaultSubtitleContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_midi_default_subtitle_content is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMMIDIEDITSUBTITLEEDITROLE: {
        if ("layout/edit_item_midi_edit_subtitle_edit_role_0".equals(tag)) {
          return new EditItemMidiEditSubtitleEditRoleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_midi_edit_subtitle_edit_role is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMMIDIEDITSUBTITLESELECTROLE: {
        if ("layout/edit_item_midi_edit_subtitle_select_role_0".equals(tag)) {
          return new EditItemMidiEditSubtitleSelectRoleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_midi_edit_subtitle_select_role is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMMIDISCENE: {
        if ("layout/edit_item_midi_scene_0".equals(tag)) {
          return new EditItemMidiSceneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_midi_scene is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMMIDISCENENARRATION: {
        if ("layout/edit_item_midi_scene_narration_0".equals(tag)) {
          return new EditItemMidiSceneNarrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_midi_scene_narration is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMMIDITEMPLATE: {
        if ("layout/edit_item_midi_template_0".equals(tag)) {
          return new EditItemMidiTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_midi_template is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMORIGINALSCENE: {
        if ("layout/edit_item_original_scene_0".equals(tag)) {
          return new EditItemOriginalSceneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_original_scene is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMORIGINALSCENENARRATION: {
        if ("layout/edit_item_original_scene_narration_0".equals(tag)) {
          return new EditItemOriginalSceneNarrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_original_scene_narration is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMRAPDEFAULTSUBTITLECONTENT: {
        if ("layout/edit_item_rap_default_subtitle_content_0".equals(tag)) {
          return new EditItemRapDefaultSubtitleContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_rap_default_subtitle_content is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMRAPEDITSUBTITLEEDITROLE: {
        if ("layout/edit_item_rap_edit_subtitle_edit_role_0".equals(tag)) {
          return new EditItemRapEditSubtitleEditRoleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_rap_edit_subtitle_edit_role is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMRAPEDITSUBTITLESELECTROLE: {
        if ("layout/edit_item_rap_edit_subtitle_select_role_0".equals(tag)) {
          return new EditItemRapEditSubtitleSelectRoleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_rap_edit_subtitle_select_role is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMRAPSCENE: {
        if ("layout/edit_item_rap_scene_0".equals(tag)) {
          return new EditItemRapSceneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_rap_scene is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMRAPSCENENARRATION: {
        if ("layout/edit_item_rap_scene_narration_0".equals(tag)) {
          return new EditItemRapSceneNarrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_rap_scene_narration is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMREMIXBYROLEMERGEROLE: {
        if ("layout/edit_item_remix_by_role_merge_role_0".equals(tag)) {
          return new EditItemRemixByRoleMergeRoleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_remix_by_role_merge_role is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMREMIXBYROLESCENE: {
        if ("layout/edit_item_remix_by_role_scene_0".equals(tag)) {
          return new EditItemRemixByRoleSceneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_remix_by_role_scene is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMREMIXBYROLESPEAKER: {
        if ("layout/edit_item_remix_by_role_speaker_0".equals(tag)) {
          return new EditItemRemixByRoleSpeakerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_remix_by_role_speaker is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMREMIXBYROLESUBTITLECONTENT: {
        if ("layout/edit_item_remix_by_role_subtitle_content_0".equals(tag)) {
          return new EditItemRemixByRoleSubtitleContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_remix_by_role_subtitle_content is invalid. Received: " + tag);
      }
      // The plain scene and subtitle item layouts sit next to their midi, rap, original and
      // remix_by_role variants. Each is told apart only by its full tag string.
      case  LAYOUT_EDITITEMSCENE: {
        if ("layout/edit_item_scene_0".equals(tag)) {
          return new EditItemSceneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_scene is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMSCENEEXPAND: {
        if ("layout/edit_item_scene_expand_0".equals(tag)) {
          return new EditItemSceneExpandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_scene_expand is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMSELECTLOCALADDVIDEO: {
        if ("layout/edit_item_select_local_add_video_0".equals(tag)) {
          return new EditItemSelectLocalAddVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_select_local_add_video is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMSELECTLOCALVIDEO: {
        if ("layout/edit_item_select_local_video_0".equals(tag)) {
          return new EditItemSelectLocalVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_select_local_video is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMSELECTMUSIC: {
        if ("layout/edit_item_select_music_0".equals(tag)) {
          return new EditItemSelectMusicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_select_music is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMSELECTRAPSTYLE: {
        if ("layout/edit_item_select_rap_style_0".equals(tag)) {
          return new EditItemSelectRapStyleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_select_rap_style is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMSELECTROLE: {
        if ("layout/edit_item_select_role_0".equals(tag)) {
          return new EditItemSelectRoleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_select_role is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMSELECTTEXTFONT: {
        if ("layout/edit_item_select_text_font_0".equals(tag)) {
          return new EditItemSelectTextFontBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_select_text_font is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMSELECTTEXTSTYLE: {
        if ("layout/edit_item_select_text_style_0".equals(tag)) {
          return new EditItemSelectTextStyleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_select_text_style is invalid. Received: " + tag);
      }
      // The tag check uses the whole string, including the "layout/" prefix and the "_0" ending. A
      // tag holding only the bare layout name fails and throws.
      case  LAYOUT_EDITITEMSIZE: {
        if ("layout/edit_item_size_0".equals(tag)) {
          return new EditItemSizeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_size is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMSUBTITLECONTENT: {
        if ("layout/edit_item_subtitle_content_0".equals(tag)) {
          return new EditItemSubtitleContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_subtitle_content is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMSUBTITLEEXPAND: {
        if ("layout/edit_item_subtitle_expand_0".equals(tag)) {
          return new EditItemSubtitleExpandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_subtitle_expand is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMSUBTITLEEXPANDITEM: {
        if ("layout/edit_item_subtitle_expand_item_0".equals(tag)) {
          return new EditItemSubtitleExpandItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_subtitle_expand_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITITEMSUBTITLEROLE: {
        if ("layout/edit_item_subtitle_role_0".equals(tag)) {
          return new EditItemSubtitleRoleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_item_subtitle_role is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITLAYOUTVIDEOPREVIEW: {
        if ("layout/edit_layout_video_preview_0".equals(tag)) {
          return new EditLayoutVideoPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_layout_video_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITTASKORIGINALPROGRESS: {
        if ("layout/edit_task_original_progress_0".equals(tag)) {
          return new EditTaskOriginalProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_task_original_progress is invalid. Received: " + tag);
      }
      // This is the last case, id 96. Any id above 96 that reached this switch would fall through
      // to return null.
      case  LAYOUT_EDITTASKRECREATEPROGRESS: {
        if ("layout/edit_task_recreate_progress_0".equals(tag)) {
          return new EditTaskRecreateProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_task_recreate_progress is invalid. Received: " + tag);
      }
    }
    // As in the first block, each id from 51 to 96 has a case, so getDataBinder does not reach
    // this return with the current tables.
    return null;
  }

  /**
   * Binds a single root view. The layout id decides which binding class is wanted, and the view's
   * tag confirms that the view really came from that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold. A layout id from another module
    // therefore gives 0 and skips straight to return null, which tells the caller this mapper has
    // no binding for it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values are internal ids, because 0 is the missing-key result and no constant
    // is 0 or negative.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here. A view from another
      // module's layout is never checked by this mapper.
      final Object tag = view.getTag();
      // A null tag fails with RuntimeException before either switch runs, so the switch methods
      // only ever see a non-null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into blocks of 50 per lookup method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Only indexes 0 and 1 have cases. A methodIndex of 2 or more matches nothing and falls
      // through to return null, with no exception.
      switch(methodIndex) {
        case 0: {
          // The internal id, not the R.layout id, is passed on, because the switch cases are
          // written against the private constants.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // The tag already read above is passed along, so the view's tag is read only once per
          // call.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for every layout id missing from INTERNAL_LAYOUT_ID_LOOKUP, and whenever methodIndex
    // has no case.
    return null;
  }

  /**
   * Handles the case of several root views for one layout. For any input, this overload either
   * returns null or throws, so no layout of this module is bound through it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before the lookup, which also keeps views[0] below from being
    // read on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view overload, so a layout from another module again
    // yields 0 and ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A null first tag fails the same way as in the single-view overload, even though a
        // non-null tag leads to null anyway.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Goes from tag to layout: the reverse of the tag check in the switch methods. For each layout
   * in InnerLayoutIdLookup, its tag string here matches the one that layout's switch case compares
   * against.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag, so callers cannot tell the two
    // apart. Returning early also means a null tag never touches InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static initializer, so the
    // HashMap is built only when getLayoutId is first called with a non-null tag. For example,
    // "layout/edit_item_size_0" gives R.layout.edit_item_size.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for an unknown key. Checking before unboxing turns that into 0
    // rather than a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name by looking it up in InnerBrLookup. For example, 15
   * gives "vm" and 7 gives "item".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so ids below 0 or above 18 come back as
    // null, not as an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of the modules this one depends on, so their layouts and variable ids can
   * be resolved as well. Each call builds new mapper instances, and nothing is cached in this
   * class.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 14 equals the number of add calls below, so the list does not grow
    // while it is being filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    // The first entry is the mapper from the data binding library's base adapters package. The
    // other thirteen belong to other modules of the program.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.crosscutting.DataBinderMapperImpl());
    result.add(new com.brareto.de_duplicate.DataBinderMapperImpl());
    result.add(new com.brareto.del.subtitle.DataBinderMapperImpl());
    result.add(new com.brareto.lib.ffmpeg.DataBinderMapperImpl());
    result.add(new com.brareto.lib.imageLoader.DataBinderMapperImpl());
    result.add(new com.brareto.lib.logger.DataBinderMapperImpl());
    result.add(new com.brareto.lib.toast.DataBinderMapperImpl());
    result.add(new com.brareto.lib.videoRemoveDuplicatesNvs.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    // The last two mappers come from modules that share this class's package prefix.
    result.add(new com.prilatia.shortdramapush.center.DataBinderMapperImpl());
    result.add(new com.prilatia.shortdramapush.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table from binding variable id to name. Because it is nested and static, the table
   * is built only when convertBrIdToString first reads it, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Ids run from 0 to 18 with no gaps, as in this module's BR, which matches the capacity of 19.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      // Id 0 is the library's _all entry, which stands for every property when all of them are
      // reported changed at once.
      sKeys.put(0, "_all");
      // The remaining names are the binding variables that layouts in this module can declare,
      // such as bean, item, model and vm. Each name appears once, so an id maps to exactly one
      // name.
      sKeys.put(1, "bean");
      sKeys.put(2, "contentStr");
      sKeys.put(3, "desc");
      sKeys.put(4, "featherPercent");
      sKeys.put(5, "index");
      sKeys.put(6, "info");
      sKeys.put(7, "item");
      sKeys.put(8, "model");
      sKeys.put(9, "progress");
      sKeys.put(10, "rightBtnText");
      sKeys.put(11, "rule");
      sKeys.put(12, "strengthPercent");
      sKeys.put(13, "title");
      sKeys.put(14, "tw");
      sKeys.put(15, "vm");
      sKeys.put(16, "volume");
      sKeys.put(17, "volumeDub");
      sKeys.put(18, "vh");
    }
  }

  /**
   * Holds the table from tag string to R.layout id that getLayoutId reads. Worked round trip:
   * "layout/edit_dialog_tip_0" gives R.layout.edit_dialog_tip; getDataBinder maps that id to 27,
   * then (27 - 1) / 50 = 0 sends it to the first switch, whose case expects the same string.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A capacity of 96 gives a bucket table of 128 with a resize threshold of 128 × 0.75 = 96. The
     * 96 puts leave the size at 96, which does not exceed the threshold, so no rehash occurs. A
     * 97th entry would trigger one.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(96);

    static {
      // Keys keep the "layout/" prefix and the "_0" ending exactly as the switch literals do. A
      // key spelled any other way would make getLayoutId return 0 for the tag that the switch
      // accepts.
      sKeys.put("layout/edit_activity_compse_finish_0", R.layout.edit_activity_compse_finish);
      sKeys.put("layout/edit_activity_crop_video_area_0", R.layout.edit_activity_crop_video_area);
      sKeys.put("layout/edit_activity_edit_all_text_0", R.layout.edit_activity_edit_all_text);
      sKeys.put("layout/edit_activity_edit_midi_all_text_0", R.layout.edit_activity_edit_midi_all_text);
      sKeys.put("layout/edit_activity_edit_midi_subtitle_role_0", R.layout.edit_activity_edit_midi_subtitle_role);
      sKeys.put("layout/edit_activity_edit_midi_video_0", R.layout.edit_activity_edit_midi_video);
      sKeys.put("layout/edit_activity_edit_midi_video_dub_0", R.layout.edit_activity_edit_midi_video_dub);
      sKeys.put("layout/edit_activity_edit_original_video_0", R.layout.edit_activity_edit_original_video);
      sKeys.put("layout/edit_activity_edit_original_video_dub_0", R.layout.edit_activity_edit_original_video_dub);
      sKeys.put("layout/edit_activity_edit_rap_subtitle_role_0", R.layout.edit_activity_edit_rap_subtitle_role);
      sKeys.put("layout/edit_activity_edit_rap_video_0", R.layout.edit_activity_edit_rap_video);
      sKeys.put("layout/edit_activity_edit_rap_video_dub_0", R.layout.edit_activity_edit_rap_video_dub);
      sKeys.put("layout/edit_activity_edit_subtitle_role_0", R.layout.edit_activity_edit_subtitle_role);
      sKeys.put("layout/edit_activity_edit_video_0", R.layout.edit_activity_edit_video);
      sKeys.put("layout/edit_activity_midi_multi_mdeia_0", R.layout.edit_activity_midi_multi_mdeia);
      sKeys.put("layout/edit_activity_multi_mdeia_0", R.layout.edit_activity_multi_mdeia);
      sKeys.put("layout/edit_activity_rap_multi_mdeia_0", R.layout.edit_activity_rap_multi_mdeia);
      sKeys.put("layout/edit_activity_remix_by_role_edit_video_0", R.layout.edit_activity_remix_by_role_edit_video);
      sKeys.put("layout/edit_activity_remix_by_role_multi_mdeia_0", R.layout.edit_activity_remix_by_role_multi_mdeia);
      sKeys.put("layout/edit_activity_remix_by_role_select_scene_0", R.layout.edit_activity_remix_by_role_select_scene);
      sKeys.put("layout/edit_activity_remix_multi_mdeia_0", R.layout.edit_activity_remix_multi_mdeia);
      sKeys.put("layout/edit_activity_remove_duplicate_0", R.layout.edit_activity_remove_duplicate);
      sKeys.put("layout/edit_activity_resolve_link_0", R.layout.edit_activity_resolve_link);
      sKeys.put("layout/edit_activity_select_subtitle_0", R.layout.edit_activity_select_subtitle);
      sKeys.put("layout/edit_activity_video_splicing_0", R.layout.edit_activity_video_splicing);
      sKeys.put("layout/edit_dialog_midi_template_0", R.layout.edit_dialog_midi_template);
      sKeys.put("layout/edit_dialog_tip_0", R.layout.edit_dialog_tip);
      sKeys.put("layout/edit_dialog_wait_0", R.layout.edit_dialog_wait);
      sKeys.put("layout/edit_dlg_add_blur_box_0", R.layout.edit_dlg_add_blur_box);
      sKeys.put("layout/edit_dlg_bg_music_0", R.layout.edit_dlg_bg_music);
      sKeys.put("layout/edit_dlg_bg_music_volume_0", R.layout.edit_dlg_bg_music_volume);
      sKeys.put("layout/edit_dlg_compose_finish_join_group_0", R.layout.edit_dlg_compose_finish_join_group);
      sKeys.put("layout/edit_dlg_deduplication_config_0", R.layout.edit_dlg_deduplication_config);
      sKeys.put("layout/edit_dlg_dub_role_0", R.layout.edit_dlg_dub_role);
      sKeys.put("layout/edit_dlg_dub_role_emotion_0", R.layout.edit_dlg_dub_role_emotion);
      sKeys.put("layout/edit_dlg_edit_subtitle_role_edit_role_0", R.layout.edit_dlg_edit_subtitle_role_edit_role);
      sKeys.put("layout/edit_dlg_edit_subtitle_role_select_role_0", R.layout.edit_dlg_edit_subtitle_role_select_role);
      sKeys.put("layout/edit_dlg_edit_text_0", R.layout.edit_dlg_edit_text);
      sKeys.put("layout/edit_dlg_func_retain_0", R.layout.edit_dlg_func_retain);
      sKeys.put("layout/edit_dlg_guide_0", R.layout.edit_dlg_guide);
      sKeys.put("layout/edit_dlg_home_guide_retain_0", R.layout.edit_dlg_home_guide_retain);
      sKeys.put("layout/edit_dlg_input_role_name_0", R.layout.edit_dlg_input_role_name);
      sKeys.put("layout/edit_dlg_mode_preview_video_0", R.layout.edit_dlg_mode_preview_video);
      sKeys.put("layout/edit_dlg_original_subtitle_edit_text_0", R.layout.edit_dlg_original_subtitle_edit_text);
      sKeys.put("layout/edit_dlg_redo_optimize_0", R.layout.edit_dlg_redo_optimize);
      sKeys.put("layout/edit_dlg_remix_by_role_merge_role_0", R.layout.edit_dlg_remix_by_role_merge_role);
      sKeys.put("layout/edit_dlg_remix_by_role_merge_role_edit_new_name_0", R.layout.edit_dlg_remix_by_role_merge_role_edit_new_name);
      sKeys.put("layout/edit_dlg_remix_by_role_set_offest_0", R.layout.edit_dlg_remix_by_role_set_offest);
      sKeys.put("layout/edit_dlg_remove_no_subtitle_0", R.layout.edit_dlg_remove_no_subtitle);
      sKeys.put("layout/edit_dlg_replace_or_reset_video_clip_0", R.layout.edit_dlg_replace_or_reset_video_clip);
      // The entries follow the same order as the constants, so each block of puts here lines up
      // with a block of cases.
      sKeys.put("layout/edit_dlg_select_role_0", R.layout.edit_dlg_select_role);
      sKeys.put("layout/edit_dlg_set_clip_start_and_end_time_0", R.layout.edit_dlg_set_clip_start_and_end_time);
      sKeys.put("layout/edit_dlg_text_style_0", R.layout.edit_dlg_text_style);
      sKeys.put("layout/edit_item_deduplication_effect_0", R.layout.edit_item_deduplication_effect);
      sKeys.put("layout/edit_item_deduplication_type_0", R.layout.edit_item_deduplication_type);
      sKeys.put("layout/edit_item_default_subtitle_content_0", R.layout.edit_item_default_subtitle_content);
      sKeys.put("layout/edit_item_edit_all_text_0", R.layout.edit_item_edit_all_text);
      sKeys.put("layout/edit_item_edit_midi_all_text_0", R.layout.edit_item_edit_midi_all_text);
      sKeys.put("layout/edit_item_edit_subtitle_edit_role_0", R.layout.edit_item_edit_subtitle_edit_role);
      sKeys.put("layout/edit_item_edit_subtitle_edit_role_footer_0", R.layout.edit_item_edit_subtitle_edit_role_footer);
      sKeys.put("layout/edit_item_edit_subtitle_select_role_0", R.layout.edit_item_edit_subtitle_select_role);
      sKeys.put("layout/edit_item_edit_subtitle_select_role_footer_0", R.layout.edit_item_edit_subtitle_select_role_footer);
      sKeys.put("layout/edit_item_midi_default_subtitle_content_0", R.layout.edit_item_midi_default_subtitle_content);
      sKeys.put("layout/edit_item_midi_edit_subtitle_edit_role_0", R.layout.edit_item_midi_edit_subtitle_edit_role);
      sKeys.put("layout/edit_item_midi_edit_subtitle_select_role_0", R.layout.edit_item_midi_edit_subtitle_select_role);
      sKeys.put("layout/edit_item_midi_scene_0", R.layout.edit_item_midi_scene);
      sKeys.put("layout/edit_item_midi_scene_narration_0", R.layout.edit_item_midi_scene_narration);
      sKeys.put("layout/edit_item_midi_template_0", R.layout.edit_item_midi_template);
      sKeys.put("layout/edit_item_original_scene_0", R.layout.edit_item_original_scene);
      sKeys.put("layout/edit_item_original_scene_narration_0", R.layout.edit_item_original_scene_narration);
      sKeys.put("layout/edit_item_rap_default_subtitle_content_0", R.layout.edit_item_rap_default_subtitle_content);
      sKeys.put("layout/edit_item_rap_edit_subtitle_edit_role_0", R.layout.edit_item_rap_edit_subtitle_edit_role);
      sKeys.put("layout/edit_item_rap_edit_subtitle_select_role_0", R.layout.edit_item_rap_edit_subtitle_select_role);
      sKeys.put("layout/edit_item_rap_scene_0", R.layout.edit_item_rap_scene);
      sKeys.put("layout/edit_item_rap_scene_narration_0", R.layout.edit_item_rap_scene_narration);
      sKeys.put("layout/edit_item_remix_by_role_merge_role_0", R.layout.edit_item_remix_by_role_merge_role);
      sKeys.put("layout/edit_item_remix_by_role_scene_0", R.layout.edit_item_remix_by_role_scene);
      sKeys.put("layout/edit_item_remix_by_role_speaker_0", R.layout.edit_item_remix_by_role_speaker);
      sKeys.put("layout/edit_item_remix_by_role_subtitle_content_0", R.layout.edit_item_remix_by_role_subtitle_content);
      sKeys.put("layout/edit_item_scene_0", R.layout.edit_item_scene);
      sKeys.put("layout/edit_item_scene_expand_0", R.layout.edit_item_scene_expand);
      sKeys.put("layout/edit_item_select_local_add_video_0", R.layout.edit_item_select_local_add_video);
      sKeys.put("layout/edit_item_select_local_video_0", R.layout.edit_item_select_local_video);
      sKeys.put("layout/edit_item_select_music_0", R.layout.edit_item_select_music);
      sKeys.put("layout/edit_item_select_rap_style_0", R.layout.edit_item_select_rap_style);
      sKeys.put("layout/edit_item_select_role_0", R.layout.edit_item_select_role);
      sKeys.put("layout/edit_item_select_text_font_0", R.layout.edit_item_select_text_font);
      sKeys.put("layout/edit_item_select_text_style_0", R.layout.edit_item_select_text_style);
      sKeys.put("layout/edit_item_size_0", R.layout.edit_item_size);
      sKeys.put("layout/edit_item_subtitle_content_0", R.layout.edit_item_subtitle_content);
      sKeys.put("layout/edit_item_subtitle_expand_0", R.layout.edit_item_subtitle_expand);
      sKeys.put("layout/edit_item_subtitle_expand_item_0", R.layout.edit_item_subtitle_expand_item);
      sKeys.put("layout/edit_item_subtitle_role_0", R.layout.edit_item_subtitle_role);
      sKeys.put("layout/edit_layout_video_preview_0", R.layout.edit_layout_video_preview);
      sKeys.put("layout/edit_task_original_progress_0", R.layout.edit_task_original_progress);
      // This is the last entry, for id 96. The table holds 96 keys, the same count as
      // INTERNAL_LAYOUT_ID_LOOKUP, so every layout can be looked up in both directions.
      sKeys.put("layout/edit_task_recreate_progress_0", R.layout.edit_task_recreate_progress);
    }
  }
}
