package com.prilatia.shortdramapush.edit;

public final class R {
  private R() {}

  public static final class array {
    public static final int ui_tip_compound = 2130903041;

    private array() {}
  }

  public static final class color {
    public static final int dup_color_accent = 2131099830;

    public static final int edit_select_text = 2131099833;

    public static final int edit_transparent_50 = 2131099834;

    public static final int edit_unSelect_text = 2131099835;

    public static final int ui_theme_color = 2131100010;

    private color() {}
  }

  public static final class drawable {
    public static final int dup_seekbar_progress_theme = 2131234307;

    public static final int edit_add_blur_box = 2131234308;

    public static final int edit_back = 2131234309;

    public static final int edit_baseline_add_24 = 2131234310;

    public static final int edit_baseline_swap_horiz_24 = 2131234311;

    public static final int edit_black_60_arrow_down = 2131234312;

    public static final int edit_box_close = 2131234313;

    public static final int edit_box_edit = 2131234314;

    public static final int edit_box_horizontal_flip = 2131234315;

    public static final int edit_box_normal = 2131234316;

    public static final int edit_box_rotate = 2131234317;

    public static final int edit_box_scale = 2131234318;

    public static final int edit_check_box_button_selector = 2131234319;

    public static final int edit_check_box_checked = 2131234320;

    public static final int edit_check_box_checked_black = 2131234321;

    public static final int edit_check_box_uncheck = 2131234322;

    public static final int edit_check_box_uncheck_black = 2131234323;

    public static final int edit_func_crop_area = 2131234324;

    public static final int edit_func_top_original = 2131234325;

    public static final int edit_func_top_recreate = 2131234326;

    public static final int edit_icon_down = 2131234327;

    public static final int edit_icon_guide_link = 2131234328;

    public static final int edit_icon_item_expand = 2131231213;

    public static final int edit_icon_item_selected = 2131231214;

    public static final int edit_icon_item_unselected = 2131231215;

    public static final int edit_icon_subtitle_has_audio = 2131231216;

    public static final int edit_icon_subtitle_no_audio = 2131231217;

    public static final int edit_music_play_selector = 2131231218;

    public static final int edit_play_seek_bar = 2131231219;

    public static final int edit_play_seekbar_ball = 2131231220;

    public static final int edit_plot_subtitle_edit_role = 2131231221;

    public static final int edit_sb_style = 2131231222;

    public static final int edit_scene_trim = 2131231223;

    public static final int edit_seek_bar_progress = 2131231224;

    public static final int edit_seekbar_thumb = 2131231225;

    public static final int edit_switch_thumb = 2131231226;

    public static final int edit_switch_track = 2131231227;

    public static final int edit_tag_type_narration = 2131231228;

    public static final int edit_tag_type_plot = 2131231229;

    public static final int edit_tip_dlg_bg_dub = 2131234304;

    public static final int edit_tip_dlg_bg_music = 2131234305;

    public static final int edit_tip_dlg_bg_repeat = 2131234306;

    public static final int exo_styled_controls_pause = 2131231295;

    public static final int exo_styled_controls_play = 2131231296;

    public static final int ui_seekbar_progress_theme = 2131232108;

    public static final int ui_seekbar_thumb_timeline = 2131232109;

    private drawable() {}
  }

  public static final class id {
    public static final int bl_ck = 2131365410;

    public static final int btPreview = 2131361938;

    public static final int btRedo = 2131365381;

    public static final int btSubmit = 2131365411;

    public static final int btnClose = 2131361974;

    public static final int cb_no_subtitle = 2131361963;

    public static final int clDlgView = 2131365401;

    public static final int clPreviewContent = 2131361986;

    public static final int cl_all = 2131361987;

    public static final int cl_bottom_layout = 2131365383;

    public static final int cl_config = 2131361989;

    public static final int cl_info = 2131362042;

    public static final int cpv_progress = 2131365412;

    public static final int currentPlaytime = 2131362023;

    public static final int cvRoot = 2131362028;

    public static final int etSubtitle = 2131362082;

    public static final int et_input = 2131362083;

    public static final int et_role_name = 2131362084;

    public static final int et_url_input = 2131362085;

    public static final int exo_progress = 2131365413;

    public static final int extractMusic = 2131362138;

    public static final int flVideo = 2131362160;

    public static final int fl_bg = 2131365385;

    public static final int fl_content = 2131362161;

    public static final int fl_fold_btn = 2131362162;

    public static final int fl_unfold_btn = 2131362163;

    public static final int guide = 2131362302;

    public static final int guideline = 2131365387;

    public static final int input_layout = 2131362212;

    public static final int ivAudio = 2131362220;

    public static final int ivCheck = 2131362222;

    public static final int ivClose = 2131362353;

    public static final int ivContent = 2131365402;

    public static final int ivCover = 2131365388;

    public static final int ivEdit = 2131362224;

    public static final int ivIcon = 2131362227;

    public static final int ivImg = 2131362228;

    public static final int ivLoading = 2131362363;

    public static final int ivReplaceVideo = 2131362233;

    public static final int ivSceneTag = 2131362234;

    public static final int ivSpeakerCheck = 2131362235;

    public static final int ivTrim = 2131362238;

    public static final int iv_bg = 2131365390;

    public static final int iv_cancel = 2131362379;

    public static final int iv_close = 2131362382;

    public static final int iv_cover = 2131363454;

    public static final int iv_drag = 2131365391;

    public static final int iv_edit = 2131362254;

    public static final int iv_edit_role_name = 2131362255;

    public static final int iv_error = 2131362256;

    public static final int iv_guide_link = 2131362259;

    public static final int iv_guide_tag = 2131365392;

    public static final int iv_play = 2131362273;

    public static final int iv_remove = 2131362277;

    public static final int iv_top = 2131365414;

    public static final int liveWindow = 2131362521;

    public static final int llBottomFuncs = 2131362344;

    public static final int llContent = 2131362345;

    public static final int llCurSpeakerRoot = 2131362346;

    public static final int llExpandContent = 2131362347;

    public static final int ll_content = 2131362536;

    public static final int ll_control = 2131362356;

    public static final int ll_cut_time = 2131362358;

    public static final int ll_deduplication = 2131362359;

    public static final int ll_deduplication_type = 2131362360;

    public static final int ll_dub_role = 2131365415;

    public static final int ll_item = 2131362364;

    public static final int ll_midi_template = 2131365393;

    public static final int ll_redo = 2131362375;

    public static final int ll_selected_duration = 2131365416;

    public static final int ll_user_input = 2131365376;

    public static final int local_video_layout = 2131362387;

    public static final int playOrPause = 2131362740;

    public static final int play_seekBar = 2131362535;

    public static final int player = 2131362749;

    public static final int playerView = 2131362537;

    public static final int preview = 2131362543;

    public static final int previewTouch = 2131362758;

    public static final int previewWidget = 2131362759;

    public static final int progress = 2131362774;

    public static final int rb_link = 2131365417;

    public static final int rb_local = 2131365418;

    public static final int rg_video_from_type = 2131362594;

    public static final int rvContent = 2131362613;

    public static final int rvExpandList = 2131362614;

    public static final int rvFont = 2131362615;

    public static final int rvSceneList = 2131362617;

    public static final int rvSubtitleList = 2131362618;

    public static final int rv_deduplication_effect = 2131362620;

    public static final int rv_deduplication_type = 2131362621;

    public static final int rv_local = 2131362625;

    public static final int rv_size = 2131362633;

    public static final int rv_speaker = 2131362634;

    public static final int sbLineSizeProgress = 2131365403;

    public static final int sb_alpha_progress = 2131365419;

    public static final int sb_progress = 2131362908;

    public static final int sb_progress_1 = 2131362647;

    public static final int sb_progress_2 = 2131362648;

    public static final int sb_progress_3 = 2131362649;

    public static final int sb_progress_dub = 2131362650;

    public static final int sb_size_progress = 2131362651;

    public static final int sizeView = 2131362696;

    public static final int sw_blur_bg = 2131365394;

    public static final int sw_jump_plot = 2131362744;

    public static final int sw_music = 2131362745;

    public static final int sw_selected = 2131362746;

    public static final int sw_subtitle = 2131362747;

    public static final int titleBar = 2131362795;

    public static final int titlebar = 2131362801;

    public static final int totalDuration = 2131362808;

    public static final int tvAudioVolume = 2131365404;

    public static final int tvAuthor = 2131362820;

    public static final int tvCancel = 2131362823;

    public static final int tvCloseSelectedMode = 2131365405;

    public static final int tvConfirm = 2131362824;

    public static final int tvConfirmUpdateRoleInfo = 2131362825;

    public static final int tvMergeRole = 2131362836;

    public static final int tvName = 2131362839;

    public static final int tvOpenVip = 2131365406;

    public static final int tvReset = 2131365420;

    public static final int tvSettingAllRole = 2131365407;

    public static final int tvSettingRoleName = 2131365408;

    public static final int tvSpeakerName = 2131362846;

    public static final int tvTips = 2131362851;

    public static final int tvUse = 2131362853;

    public static final int tv_1 = 2131363156;

    public static final int tv_2 = 2131362860;

    public static final int tv_3 = 2131362861;

    public static final int tv_4 = 2131362862;

    public static final int tv_add_box = 2131362863;

    public static final int tv_add_end = 2131365421;

    public static final int tv_add_start = 2131362865;

    public static final int tv_alpha_label = 2131365422;

    public static final int tv_alpha_value = 2131362871;

    public static final int tv_back_home = 2131365379;

    public static final int tv_bg_music = 2131362875;

    public static final int tv_cancel = 2131365423;

    public static final int tv_change_music = 2131365395;

    public static final int tv_check_cur_role_scene = 2131362879;

    public static final int tv_config_str = 2131362886;

    public static final int tv_confirm = 2131362887;

    public static final int tv_create = 2131362889;

    public static final int tv_create_tip = 2131365396;

    public static final int tv_cut_str = 2131362893;

    public static final int tv_deduplication_config = 2131362898;

    public static final int tv_deep_duplicate = 2131362899;

    public static final int tv_del_sub_video = 2131362900;

    public static final int tv_desc = 2131363212;

    public static final int tv_desc_1 = 2131363213;

    public static final int tv_different_label = 2131362910;

    public static final int tv_dub_role = 2131362913;

    public static final int tv_duration = 2131362914;

    public static final int tv_edit_subtitle = 2131362915;

    public static final int tv_end = 2131363233;

    public static final int tv_end_time = 2131362917;

    public static final int tv_free_tip = 2131362919;

    public static final int tv_func_name = 2131365424;

    public static final int tv_guide = 2131365397;

    public static final int tv_label = 2131362927;

    public static final int tv_label_1 = 2131362928;

    public static final int tv_label_2 = 2131362929;

    public static final int tv_label_3 = 2131362930;

    public static final int tv_label_4 = 2131362931;

    public static final int tv_label_dub = 2131362932;

    public static final int tv_last_task = 2131362933;

    public static final int tv_next_task = 2131365425;

    public static final int tv_no_audio = 2131362941;

    public static final int tv_no_subtitle = 2131365426;

    public static final int tv_ok = 2131363284;

    public static final int tv_output = 2131362951;

    public static final int tv_paste = 2131362952;

    public static final int tv_preview_price = 2131362958;

    public static final int tv_preview_video = 2131362959;

    public static final int tv_redo_optimize = 2131362966;

    public static final int tv_redo_price = 2131365398;

    public static final int tv_remove_clip = 2131362967;

    public static final int tv_remove_subtitle = 2131362968;

    public static final int tv_replace = 2131362969;

    public static final int tv_replace_all = 2131362970;

    public static final int tv_replace_local_video = 2131362971;

    public static final int tv_reset = 2131362972;

    public static final int tv_restore_clip = 2131362973;

    public static final int tv_role = 2131362974;

    public static final int tv_role_name = 2131362975;

    public static final int tv_rule = 2131365380;

    public static final int tv_save = 2131365399;

    public static final int tv_select_local_video = 2131362977;

    public static final int tv_selected_role_name = 2131365400;

    public static final int tv_set_video_react = 2131362979;

    public static final int tv_setting_offset = 2131362980;

    public static final int tv_setting_role = 2131362981;

    public static final int tv_size_label = 2131362983;

    public static final int tv_size_name = 2131362984;

    public static final int tv_size_title = 2131362985;

    public static final int tv_size_value = 2131362986;

    public static final int tv_start_time = 2131362987;

    public static final int tv_sub_end = 2131362988;

    public static final int tv_sub_start = 2131362990;

    public static final int tv_timer = 2131362993;

    public static final int tv_tip = 2131362994;

    public static final int tv_title = 2131363353;

    public static final int tv_tutorial = 2131365427;

    public static final int tv_value = 2131363361;

    public static final int tv_value_1 = 2131363001;

    public static final int tv_value_2 = 2131365428;

    public static final int tv_value_dub = 2131363003;

    public static final int tv_video_time = 2131363004;

    public static final int txt2 = 2131365429;

    public static final int vFrame = 2131363029;

    public static final int videoView = 2131363037;

    public static final int volumeAdjust = 2131363061;

    public static final int wvEmotion = 2131365409;

    private id() {}
  }

  public static final class layout {
    public static final int edit_activity_compse_finish = 2131558519;

    public static final int edit_activity_crop_video_area = 2131558520;

    public static final int edit_activity_edit_all_text = 2131561984;

    public static final int edit_activity_edit_midi_all_text = 2131561985;

    public static final int edit_activity_edit_midi_subtitle_role = 2131561986;

    public static final int edit_activity_edit_midi_video = 2131561987;

    public static final int edit_activity_edit_midi_video_dub = 2131561988;

    public static final int edit_activity_edit_original_video = 2131558521;

    public static final int edit_activity_edit_original_video_dub = 2131558522;

    public static final int edit_activity_edit_rap_subtitle_role = 2131561989;

    public static final int edit_activity_edit_rap_video = 2131561990;

    public static final int edit_activity_edit_rap_video_dub = 2131561991;

    public static final int edit_activity_edit_subtitle_role = 2131558523;

    public static final int edit_activity_edit_video = 2131558524;

    public static final int edit_activity_midi_multi_mdeia = 2131561992;

    public static final int edit_activity_multi_mdeia = 2131558525;

    public static final int edit_activity_rap_multi_mdeia = 2131561993;

    public static final int edit_activity_remix_by_role_edit_video = 2131558526;

    public static final int edit_activity_remix_by_role_multi_mdeia = 2131558527;

    public static final int edit_activity_remix_by_role_select_scene = 2131558528;

    public static final int edit_activity_remix_multi_mdeia = 2131558529;

    public static final int edit_activity_remove_duplicate = 2131558530;

    public static final int edit_activity_resolve_link = 2131558531;

    public static final int edit_activity_select_subtitle = 2131558532;

    public static final int edit_activity_video_splicing = 2131558533;

    public static final int edit_dialog_midi_template = 2131561994;

    public static final int edit_dialog_tip = 2131558534;

    public static final int edit_dialog_wait = 2131561995;

    public static final int edit_dlg_add_blur_box = 2131558535;

    public static final int edit_dlg_bg_music = 2131558536;

    public static final int edit_dlg_bg_music_volume = 2131558537;

    public static final int edit_dlg_compose_finish_join_group = 2131561996;

    public static final int edit_dlg_deduplication_config = 2131558538;

    public static final int edit_dlg_dub_role = 2131558539;

    public static final int edit_dlg_dub_role_emotion = 2131561997;

    public static final int edit_dlg_edit_subtitle_role_edit_role = 2131558540;

    public static final int edit_dlg_edit_subtitle_role_select_role = 2131558541;

    public static final int edit_dlg_edit_text = 2131558542;

    public static final int edit_dlg_func_retain = 2131561998;

    public static final int edit_dlg_guide = 2131558543;

    public static final int edit_dlg_home_guide_retain = 2131561999;

    public static final int edit_dlg_input_role_name = 2131562000;

    public static final int edit_dlg_mode_preview_video = 2131558544;

    public static final int edit_dlg_original_subtitle_edit_text = 2131558545;

    public static final int edit_dlg_redo_optimize = 2131558546;

    public static final int edit_dlg_remix_by_role_merge_role = 2131558547;

    public static final int edit_dlg_remix_by_role_merge_role_edit_new_name = 2131558548;

    public static final int edit_dlg_remix_by_role_set_offest = 2131558549;

    public static final int edit_dlg_remove_no_subtitle = 2131558550;

    public static final int edit_dlg_replace_or_reset_video_clip = 2131558551;

    public static final int edit_dlg_select_role = 2131558552;

    public static final int edit_dlg_set_clip_start_and_end_time = 2131558553;

    public static final int edit_dlg_text_style = 2131558554;

    public static final int edit_guide_replace_video = 2131558555;

    public static final int edit_item_deduplication_effect = 2131558556;

    public static final int edit_item_deduplication_type = 2131558557;

    public static final int edit_item_default_subtitle_content = 2131558558;

    public static final int edit_item_edit_all_text = 2131562001;

    public static final int edit_item_edit_midi_all_text = 2131562002;

    public static final int edit_item_edit_subtitle_edit_role = 2131558559;

    public static final int edit_item_edit_subtitle_edit_role_footer = 2131558560;

    public static final int edit_item_edit_subtitle_select_role = 2131558561;

    public static final int edit_item_edit_subtitle_select_role_footer = 2131562003;

    public static final int edit_item_midi_default_subtitle_content = 2131562004;

    public static final int edit_item_midi_edit_subtitle_edit_role = 2131562005;

    public static final int edit_item_midi_edit_subtitle_select_role = 2131562006;

    public static final int edit_item_midi_scene = 2131562007;

    public static final int edit_item_midi_scene_narration = 2131562008;

    public static final int edit_item_midi_template = 2131562009;

    public static final int edit_item_original_scene = 2131558562;

    public static final int edit_item_original_scene_narration = 2131558563;

    public static final int edit_item_rap_default_subtitle_content = 2131562010;

    public static final int edit_item_rap_edit_subtitle_edit_role = 2131562011;

    public static final int edit_item_rap_edit_subtitle_select_role = 2131562012;

    public static final int edit_item_rap_scene = 2131562013;

    public static final int edit_item_rap_scene_narration = 2131562014;

    public static final int edit_item_remix_by_role_merge_role = 2131558564;

    public static final int edit_item_remix_by_role_scene = 2131558565;

    public static final int edit_item_remix_by_role_speaker = 2131558566;

    public static final int edit_item_remix_by_role_subtitle_content = 2131558567;

    public static final int edit_item_scene = 2131558568;

    public static final int edit_item_scene_expand = 2131558569;

    public static final int edit_item_select_local_add_video = 2131558570;

    public static final int edit_item_select_local_video = 2131558571;

    public static final int edit_item_select_music = 2131558572;

    public static final int edit_item_select_rap_style = 2131562015;

    public static final int edit_item_select_role = 2131558573;

    public static final int edit_item_select_text_font = 2131558574;

    public static final int edit_item_select_text_style = 2131558575;

    public static final int edit_item_size = 2131558576;

    public static final int edit_item_subtitle_content = 2131558577;

    public static final int edit_item_subtitle_expand = 2131558578;

    public static final int edit_item_subtitle_expand_item = 2131558579;

    public static final int edit_item_subtitle_role = 2131558580;

    public static final int edit_layout_player_controller = 2131558581;

    public static final int edit_layout_video_preview = 2131558582;

    public static final int edit_task_original_progress = 2131558583;

    public static final int edit_task_recreate_progress = 2131558584;

    public static final int ui_dialog_compound = 2131558739;

    private layout() {}
  }

  public static final class mipmap {
    public static final int edit_close_icon = 2131689542;

    public static final int edit_func_bg_music = 2131689543;

    public static final int edit_func_deduplication_config = 2131689544;

    public static final int edit_func_del_sub = 2131689545;

    public static final int edit_func_del_sub_video = 2131689546;

    public static final int edit_func_dub_role = 2131689547;

    public static final int edit_func_edit_sub = 2131689548;

    public static final int edit_func_redo_optimize = 2131689549;

    public static final int edit_icon_arrow_down = 2131689550;

    public static final int edit_icon_arrow_up = 2131689551;

    public static final int edit_link_paste_icon = 2131689552;

    public static final int edit_scene_all_plot_replace = 2131689553;

    public static final int edit_scene_subtitle_edit_selected = 2131689554;

    public static final int edit_scene_subtitle_edit_unselected = 2131689555;

    public static final int edit_scene_video_replace = 2131689556;

    public static final int edit_scene_video_replace_tip_icon = 2131689557;

    public static final int edit_setting_right = 2131689558;

    public static final int edit_video_pause = 2131689559;

    public static final int edit_video_play = 2131689560;

    public static final int test_img = 2131689615;

    private mipmap() {}
  }

  public static final class string {
    public static final int edit_extract_music_fail = 2131886587;

    public static final int edit_music_name_extract = 2131886588;

    public static final int edit_select_background_music = 2131886589;

    public static final int edit_subtitle_item_close = 2131886590;

    public static final int edit_subtitle_item_expand = 2131886591;

    public static final int edit_use = 2131886592;

    public static final int edit_used = 2131886593;

    private string() {}
  }
}
