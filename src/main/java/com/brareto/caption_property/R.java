package com.brareto.caption_property;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int anim_video_border_colors = 2130968636;
        public static final int anim_video_border_width = 2130968637;
        public static final int anim_video_color = 2130968638;

        private attr() {
        }
    }

    public static final class mipmap {
        public static final int caption_property_align_ver_center = 2131689496;
        public static final int caption_property_animation_null = 2131689497;
        public static final int caption_property_bg_decorate_favorite = 2131689498;
        public static final int caption_property_bg_decorate_lately = 2131689499;
        public static final int caption_property_bg_decorate_setting = 2131689500;
        public static final int caption_property_del_local_font = 2131689501;
        public static final int caption_property_ic_back2_timeline = 2131689502;
        public static final int caption_property_ic_color_transport2 = 2131689503;
        public static final int caption_property_no = 2131689504;
        public static final int caption_property_success_icon = 2131689505;
        public static final int caption_property_text_add_font_guide = 2131689506;
        public static final int caption_property_text_align_bottom = 2131689507;
        public static final int caption_property_text_align_hor_center = 2131689508;
        public static final int caption_property_text_align_left = 2131689509;
        public static final int caption_property_text_align_right = 2131689510;
        public static final int caption_property_text_align_top = 2131689511;
        public static final int caption_property_text_download_font = 2131689512;
        public static final int caption_property_text_shadow = 2131689513;
        public static final int caption_property_text_shadow_lighting = 2131689514;
        public static final int caption_property_text_shadow_real = 2131689515;

        private mipmap() {
        }
    }

    public static final class drawable {
        public static final int caption_property_apply_to_all = 2131230878;
        public static final int caption_property_bg_17ffffff_2_round = 2131230879;
        public static final int caption_property_bg_purple_gradient_label = 2131230880;
        public static final int caption_property_bg_purple_round_gradient_label = 2131230881;
        public static final int caption_property_captionstyle_no = 2131230882;
        public static final int caption_property_home_guanzhu_bg_label = 2131230883;
        public static final int caption_property_ic_close_gray_24dp = 2131230884;
        public static final int caption_property_item_transparent_selector_label = 2131230885;
        public static final int caption_property_selector_font_effect_all = 2131230886;
        public static final int caption_property_selector_select_parse_human_bg = 2131230887;
        public static final int caption_property_shape_border_caption_color_selected = 2131230888;
        public static final int caption_property_shape_caption_effect_all = 2131230889;
        public static final int caption_property_shape_parse_sound_human_bg = 2131230890;
        public static final int caption_property_shape_parse_sound_human_bg_default = 2131230891;
        public static final int caption_property_unapply_to_all = 2131230892;

        private drawable() {
        }
    }

    public static final class color {
        public static final int caption_property__selector_caption_keyboard_btn = 2131099730;
        public static final int caption_property_app_set_divider = 2131099731;
        public static final int caption_property_black = 2131099732;
        public static final int caption_property_color_f50d86 = 2131099733;
        public static final int caption_property_scrollbar_back = 2131099734;
        public static final int caption_property_scrollbar_thumb = 2131099735;
        public static final int caption_property_transparent = 2131099736;
        public static final int caption_property_white = 2131099737;

        private color() {
        }
    }

    public static final class id {
        public static final int alphaSeekBar = 2131361896;
        public static final int anim_video_squareframelayout = 2131361900;
        public static final int captionColor = 2131362002;
        public static final int content = 2131362066;
        public static final int cover = 2131362079;
        public static final int effectAll = 2131362166;
        public static final int effectAllLayout = 2131362167;
        public static final int fontSizeSeek = 2131362276;
        public static final int grid = 2131362298;
        public static final int img = 2131362328;
        public static final int include_empty_layout_label = 2131362331;
        public static final int iv_anim_img = 2131362374;
        public static final int iv_cancel = 2131362379;
        public static final int iv_close = 2131362382;
        public static final int iv_flag = 2131362398;
        public static final int iv_item_book_decorate_selector = 2131362409;
        public static final int iv_lighting = 2131362416;
        public static final int iv_name = 2131362426;
        public static final int iv_no_shadow = 2131362427;
        public static final int iv_ok = 2131362428;
        public static final int iv_real_shadow = 2131362437;
        public static final int iv_shadow = 2131362444;
        public static final int keyBoard = 2131362454;
        public static final int layoutEdit = 2131362460;
        public static final int list = 2131362518;
        public static final int ll_cycle = 2131362540;
        public static final int ll_double_cycle = 2131362544;
        public static final int ll_effect_all = 2131362546;
        public static final int ll_local_fonts = 2131362549;
        public static final int ll_shadow = 2131362564;
        public static final int ll_spacing = 2131362565;
        public static final int ll_width = 2131362569;
        public static final int lock = 2131362581;
        public static final int recycle = 2131362817;
        public static final int rl_guide_local_font = 2131362844;
        public static final int rv_content = 2131362874;
        public static final int rv_local_font = 2131362882;
        public static final int sb_double = 2131362905;
        public static final int selectedItem = 2131362945;
        public static final int spacing_seekBar = 2131362976;
        public static final int success = 2131363016;
        public static final int tabLayout = 2131363031;
        public static final int tl_titles = 2131363083;
        public static final int tryAgainBt = 2131363108;
        public static final int tvNum = 2131363132;
        public static final int tv_anim_name = 2131363174;
        public static final int tv_del = 2131363209;
        public static final int tv_desc_1 = 2131363213;
        public static final int tv_desc_2 = 2131363214;
        public static final int tv_desc_path = 2131363217;
        public static final int tv_double_title_left = 2131363226;
        public static final int tv_double_title_right = 2131363227;
        public static final int tv_favorite_font_tip = 2131363235;
        public static final int tv_latest_font_tip = 2131363260;
        public static final int tv_local_font = 2131363265;
        public static final int tv_name = 2131363278;
        public static final int tv_ok = 2131363284;
        public static final int tv_title = 2131363353;
        public static final int tv_title_left = 2131363355;
        public static final int tv_title_right = 2131363356;
        public static final int tv_use = 2131363359;
        public static final int view_empty = 2131363423;
        public static final int viewPager = 2131363421;
        public static final int vp_font_list = 2131363445;
        public static final int vp_tags = 2131363446;
        public static final int widthSeekBar = 2131363461;
        public static final int xtl_font_tag_selector = 2131363471;

        private id() {
        }
    }

    public static final class layout {
        public static final int caption_property_dialog_change_caption = 2131558460;
        public static final int caption_property_dialog_del_local_font = 2131558461;
        public static final int caption_property_frag_animation = 2131558462;
        public static final int caption_property_frag_caption_rich_word = 2131558463;
        public static final int caption_property_frag_font_style_tag = 2131558464;
        public static final int caption_property_frag_text_align = 2131558465;
        public static final int caption_property_frag_text_anim = 2131558466;
        public static final int caption_property_frag_text_bg_color = 2131558467;
        public static final int caption_property_frag_text_bubble = 2131558468;
        public static final int caption_property_frag_text_color = 2131558469;
        public static final int caption_property_frag_text_font_style_tag = 2131558470;
        public static final int caption_property_frag_text_shadow_color = 2131558471;
        public static final int caption_property_frag_text_spacing = 2131558472;
        public static final int caption_property_frag_text_stroke = 2131558473;
        public static final int caption_property_fragment_font_style = 2131558474;
        public static final int caption_property_item_animation = 2131558475;
        public static final int caption_property_item_asset_caption_bubble = 2131558476;
        public static final int caption_property_item_book_decorate_selector = 2131558477;
        public static final int caption_property_item_font_align = 2131558478;
        public static final int caption_property_item_rich_word = 2131558479;
        public static final int caption_property_layout_textfont_item_label = 2131558480;
        public static final int caption_property_part_checkbox_text_effect_all = 2131558481;
        public static final int caption_property_timeline_item_color = 2131558482;
        public static final int caption_property_view_empty_layout_label = 2131558483;

        private layout() {
        }
    }

    public static final class styleable {
        public static final int[] anim_video_CircleImageView = {R.attr.anim_video_border_colors, R.attr.anim_video_border_width};
        public static final int anim_video_CircleImageView_anim_video_border_colors = 0;
        public static final int anim_video_CircleImageView_anim_video_border_width = 1;
        public static final int[] anim_video_CustomRoundColorView = {R.attr.anim_video_color};
        public static final int anim_video_CustomRoundColorView_anim_video_color = 0;

        private styleable() {
        }
    }

    public static final class style {
        public static final int caption_property_app_divide_line_label = 2131952428;

        private style() {
        }
    }
}
