package com.brareto.crosscutting;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int crosscutting_color_accent;
        public static final int crosscutting_color_accent_50 = 2131099768;

        private color() {
        }

        static {
            int colorAccent = 2131099767;
            crosscutting_color_accent = colorAccent;
        }
    }

    public static final class dimen {
        public static final int crosscutting_bar_main_h;
        public static final int crosscutting_bar_thumb_h = 2131165283;
        public static final int crosscutting_dialog_height = 2131165284;

        private dimen() {
        }

        static {
            int crosscuttingBarMainH = 2131165282;
            crosscutting_bar_main_h = crosscuttingBarMainH;
        }
    }

    public static final class drawable {
        public static final int crosscutting_add = 2131231153;
        public static final int crosscutting_add_caption = 2131231154;
        public static final int crosscutting_add_white = 2131231155;
        public static final int crosscutting_back = 2131231156;
        public static final int crosscutting_bar_add = 2131231157;
        public static final int crosscutting_bar_drag_left = 2131231158;
        public static final int crosscutting_bar_drag_right = 2131231159;
        public static final int crosscutting_bg_round_1b2028 = 2131231161;
        public static final int crosscutting_bg_round_dash_33ffffff = 2131231162;
        public static final int crosscutting_bottom_round_33454a52 = 2131231163;
        public static final int crosscutting_cancel_icon = 2131231164;
        public static final int crosscutting_check_green = 2131231167;
        public static final int crosscutting_checked = 2131231168;
        public static final int crosscutting_circle_4d454a52 = 2131231169;
        public static final int crosscutting_close_circle = 2131231170;
        public static final int crosscutting_default_seek_bar = 2131231172;
        public static final int crosscutting_delete = 2131231173;
        public static final int crosscutting_down_arrow = 2131231174;
        public static final int crosscutting_edit = 2131231175;
        public static final int crosscutting_effect_adapter = 2131231176;
        public static final int crosscutting_full_open = 2131231177;
        public static final int crosscutting_icon_course = 2131231178;
        public static final int crosscutting_left_round_232529 = 2131231179;
        public static final int crosscutting_left_round_f2f2f2 = 2131231180;
        public static final int crosscutting_lefttop_rightbottom_round_1b2028 = 2131231181;
        public static final int crosscutting_menu_back = 2131231183;
        public static final int crosscutting_report = 2131231193;
        public static final int crosscutting_right_round_f2f2f2 = 2131231194;
        public static final int crosscutting_round_26d_4d454a52 = 2131231195;
        public static final int crosscutting_round_8d_4d454a52 = 2131231196;
        public static final int crosscutting_scissor = 2131231197;
        public static final int crosscutting_seek_bar_thumb = 2131231198;
        public static final int crosscutting_selector_history_delete_check = 2131231199;
        public static final int crosscutting_shape_bg_primary = 2131231200;
        public static final int crosscutting_shape_bg_primary_40 = 2131231201;
        public static final int crosscutting_shape_bg_primary_8 = 2131231202;
        public static final int crosscutting_shape_bg_primary_alpha = 2131231203;
        public static final int crosscutting_shape_circle_cc1f242b = 2131231204;
        public static final int crosscutting_shape_round_26282d = 2131231205;
        public static final int crosscutting_shape_stroke_primary = 2131231206;
        public static final int crosscutting_submit_white = 2131231208;
        public static final int crosscutting_trim_duration = 2131231209;
        public static final int crosscutting_unchecked = 2131231210;
        public static final int crosscutting_video_list_bg = 2131231211;
        public static final int crosscutting_bar_trans = 2131231160;
        public static final int crosscutting_caption_closed = 2131231165;
        public static final int crosscutting_caption_opened = 2131231166;
        public static final int crosscutting_ctl_rotate = 2131231171;
        public static final int crosscutting_menu_adapter = 2131231182;
        public static final int crosscutting_menu_delete = 2131231184;
        public static final int crosscutting_pause = 2131231185;
        public static final int crosscutting_play = 2131231186;
        public static final int crosscutting_preview_copy = 2131231187;
        public static final int crosscutting_preview_delete = 2131231188;
        public static final int crosscutting_preview_scale = 2131231189;
        public static final int crosscutting_ratio = 2131231190;
        public static final int crosscutting_remove_caption = 2131231191;
        public static final int crosscutting_replace = 2131231192;
        public static final int crosscutting_split = 2131231207;
        public static final int crosscutting_voice = 2131231212;

        private drawable() {
        }
    }

    public static final class id {
        public static final int add;
        public static final int allCheck;
        public static final int audioDelete;
        public static final int audioMenuBack;
        public static final int audioMenuLayout;
        public static final int back;
        public static final int back2;
        public static final int bar_mask_view;
        public static final int bar_thumb_view;
        public static final int bar_timeline;
        public static final int cancel;
        public static final int changePreviewSize;
        public static final int changeVideoEncoderType;
        public static final int checkResult;
        public static final int close;
        public static final int closeHint;
        public static final int commit;
        public static final int complete;
        public static final int confirm;
        public static final int content;
        public static final int courseIcon;
        public static final int courseLayout;
        public static final int courseTitle;
        public static final int cover;
        public static final int date;
        public static final int defaultMenuLayout;
        public static final int delete;
        public static final int deleteAllLayout;
        public static final int deleteEnable;
        public static final int deleteFlag;
        public static final int durationMatch;
        public static final int endDecrease;
        public static final int endIncrease;
        public static final int endTitle;
        public static final int endValue;
        public static final int endsTrim;
        public static final int endsTrimLayout;
        public static final int failed;
        public static final int feather;
        public static final int featherValue;
        public static final int freeHint;
        public static final int gapDuration;
        public static final int gaussBlur;
        public static final int headLayout;
        public static final int hintLayout;
        public static final int history;
        public static final int id;
        public static final int img;
        public static final int index;
        public static final int intensity;
        public static final int intensityValue;
        public static final int interceptorLayout;
        public static final int iv_back;
        public static final int iv_check_flag;
        public static final int iv_drag_last;
        public static final int iv_drag_pre;
        public static final int iv_history_next;
        public static final int iv_history_pre;
        public static final int iv_ok;
        public static final int label;
        public static final int layout_ele_center;
        public static final int layout_items;
        public static final int layout_main_video;
        public static final int layout_play_control;
        public static final int layout_scale;
        public static final int layout_thumbs;
        public static final int layout_transition;
        public static final int layout_video_block;
        public static final int list;
        public static final int liveWindow;
        public static final int loading;
        public static final int mask;
        public static final int next;
        public static final int noVideoLayout;
        public static final int playOrPause;
        public static final int playTime;
        public static final int player;
        public static final int previewLayout;
        public static final int previewTouch;
        public static final int previewWidget;
        public static final int price;
        public static final int priceLine;
        public static final int progress;
        public static final int progressing;
        public static final int ratio;
        public static final int refresh;
        public static final int rv_first;
        public static final int rv_second;
        public static final int sb_progress;
        public static final int scrollThumb;
        public static final int scrollVertical;
        public static final int selectVideoTitle;
        public static final int showCaption;
        public static final int showPriceInfo;
        public static final int startDecrease;
        public static final int startIncrease;
        public static final int startTitle;
        public static final int startValue;
        public static final int statusList;
        public static final int step;
        public static final int swapView;
        public static final int title;
        public static final int titleLayout;
        public static final int titleProgressBar;
        public static final int toEdit;
        public static final int tv_1;
        public static final int tv_time;
        public static final int tv_title;
        public static final int tv_value;
        public static final int videoDelete;
        public static final int videoDuration;
        public static final int videoList;
        public static final int videoListHint;
        public static final int videoMenuBack;
        public static final int videoMenuLayout;
        public static final int videoName;
        public static final int videoReplace;
        public static final int videoSplit;
        public static final int volume;
        public static final int volume1;
        public static final int volume1Value;
        public static final int volume2;
        public static final int volume2Value;
        public static final int layout_item = 2131362482;
        public static final int layout_center = 2131362470;
        public static final int ll_bottom_menu = 2131362534;
        public static final int layoutBottomFunc = 2131362459;

        private id() {
        }

        static {
            int id2 = 2131361996;
            cancel = id2;
            int id3 = 2131361880;
            add = id3;
            int id4 = 2131361894;
            allCheck = id4;
            int id5 = 2131361913;
            audioDelete = id5;
            int id6 = 2131361914;
            audioMenuBack = id6;
            int id7 = 2131361915;
            audioMenuLayout = id7;
            int id8 = 2131361923;
            back = id8;
            int id9 = 2131361924;
            back2 = id9;
            int id10 = 2131361925;
            bar_mask_view = id10;
            int id11 = 2131361926;
            bar_thumb_view = id11;
            int id12 = 2131361927;
            bar_timeline = id12;
            int id13 = 2131362018;
            changePreviewSize = id13;
            int id14 = 2131362019;
            changeVideoEncoderType = id14;
            int id15 = 2131362021;
            checkResult = id15;
            int id16 = 2131362048;
            close = id16;
            int id17 = 2131362049;
            closeHint = id17;
            int id18 = 2131362054;
            commit = id18;
            int id19 = 2131362056;
            complete = id19;
            int id20 = 2131362062;
            confirm = id20;
            int id21 = 2131362066;
            content = id21;
            int id22 = 2131362076;
            courseIcon = id22;
            int id23 = 2131362077;
            courseLayout = id23;
            int id24 = 2131362078;
            courseTitle = id24;
            int id25 = 2131362079;
            cover = id25;
            int id26 = 2131362096;
            date = id26;
            int id27 = 2131362115;
            defaultMenuLayout = id27;
            int id28 = 2131362117;
            delete = id28;
            int id29 = 2131362118;
            deleteAllLayout = id29;
            int id30 = 2131362119;
            deleteEnable = id30;
            int id31 = 2131362120;
            deleteFlag = id31;
            int id32 = 2131362158;
            durationMatch = id32;
            int id33 = 2131362173;
            endDecrease = id33;
            int id34 = 2131362174;
            endIncrease = id34;
            int id35 = 2131362176;
            endTitle = id35;
            int id36 = 2131362178;
            endValue = id36;
            int id37 = 2131362180;
            endsTrim = id37;
            int id38 = 2131362181;
            endsTrimLayout = id38;
            int id39 = 2131362247;
            failed = id39;
            int id40 = 2131362249;
            feather = id40;
            int id41 = 2131362250;
            featherValue = id41;
            int id42 = 2131362282;
            freeHint = id42;
            int id43 = 2131362286;
            gapDuration = id43;
            int id44 = 2131362287;
            gaussBlur = id44;
            int id45 = 2131362304;
            headLayout = id45;
            int id46 = 2131362309;
            hintLayout = id46;
            int id47 = 2131362310;
            history = id47;
            int id48 = 2131362321;
            id = id48;
            int id49 = 2131362328;
            img = id49;
            int id50 = 2131362333;
            index = id50;
            int id51 = 2131362339;
            intensity = id51;
            int id52 = 2131362340;
            intensityValue = id52;
            int id53 = 2131362341;
            interceptorLayout = id53;
            int id54 = 2131362376;
            iv_back = id54;
            int id55 = 2131362381;
            iv_check_flag = id55;
            int id56 = 2131362391;
            iv_drag_last = id56;
            int id57 = 2131362392;
            iv_drag_pre = id57;
            int id58 = 2131362404;
            iv_history_next = id58;
            int id59 = 2131362405;
            iv_history_pre = id59;
            int id60 = 2131362428;
            iv_ok = id60;
            int id61 = 2131362456;
            label = id61;
            int id62 = 2131362475;
            layout_ele_center = id62;
            int id63 = 2131362483;
            layout_items = id63;
            int id64 = 2131362485;
            layout_main_video = id64;
            int id65 = 2131362488;
            layout_play_control = id65;
            int id66 = 2131362492;
            layout_scale = id66;
            int id67 = 2131362499;
            layout_thumbs = id67;
            int id68 = 2131362504;
            layout_transition = id68;
            int id69 = 2131362505;
            layout_video_block = id69;
            int id70 = 2131362518;
            list = id70;
            int id71 = 2131362521;
            liveWindow = id71;
            int id72 = 2131362574;
            loading = id72;
            int id73 = 2131362586;
            mask = id73;
            int id74 = 2131362686;
            next = id74;
            int id75 = 2131362690;
            noVideoLayout = id75;
            int id76 = 2131362740;
            playOrPause = id76;
            int id77 = 2131362743;
            playTime = id77;
            int id78 = 2131362749;
            player = id78;
            int id79 = 2131362757;
            previewLayout = id79;
            int id80 = 2131362758;
            previewTouch = id80;
            int id81 = 2131362759;
            previewWidget = id81;
            int id82 = 2131362761;
            price = id82;
            int id83 = 2131362767;
            priceLine = id83;
            int id84 = 2131362774;
            progress = id84;
            int id85 = 2131362781;
            progressing = id85;
            int id86 = 2131362788;
            ratio = id86;
            int id87 = 2131362819;
            refresh = id87;
            int id88 = 2131362878;
            rv_first = id88;
            int id89 = 2131362888;
            rv_second = id89;
            int id90 = 2131362908;
            sb_progress = id90;
            int id91 = 2131362920;
            scrollThumb = id91;
            int id92 = 2131362921;
            scrollVertical = id92;
            int id93 = 2131362942;
            selectVideoTitle = id93;
            int id94 = 2131362953;
            showCaption = id94;
            int id95 = 2131362956;
            showPriceInfo = id95;
            int id96 = 2131362996;
            startDecrease = id96;
            int id97 = 2131362998;
            startIncrease = id97;
            int id98 = 2131363000;
            startTitle = id98;
            int id99 = 2131363002;
            startValue = id99;
            int id100 = 2131363008;
            statusList = id100;
            int id101 = 2131363011;
            step = id101;
            int id102 = 2131363026;
            swapView = id102;
            int id103 = 2131363074;
            title = id103;
            int id104 = 2131363077;
            titleLayout = id104;
            int id105 = 2131363078;
            titleProgressBar = id105;
            int id106 = 2131363084;
            toEdit = id106;
            int id107 = 2131363156;
            tv_1 = id107;
            int id108 = 2131363350;
            tv_time = id108;
            int id109 = 2131363353;
            tv_title = id109;
            int id110 = 2131363361;
            tv_value = id110;
            int id111 = 2131363399;
            videoDelete = id111;
            int id112 = 2131363400;
            videoDuration = id112;
            int id113 = 2131363402;
            videoList = id113;
            int id114 = 2131363403;
            videoListHint = id114;
            int id115 = 2131363404;
            videoMenuBack = id115;
            int id116 = 2131363405;
            videoMenuLayout = id116;
            int id117 = 2131363406;
            videoName = id117;
            int id118 = 2131363407;
            videoReplace = id118;
            int id119 = 2131363408;
            videoSplit = id119;
            int id120 = 2131363438;
            volume = id120;
            int id121 = 2131363439;
            volume1 = id121;
            int id122 = 2131363440;
            volume1Value = id122;
            int id123 = 2131363441;
            volume2 = id123;
            int id124 = 2131363442;
            volume2Value = id124;
        }
    }

    public static final class layout {
        public static final int crosscutting_act_after_edit;
        public static final int crosscutting_act_after_edit_v2;
        public static final int crosscutting_act_commit_task_loading;
        public static final int crosscutting_act_history;
        public static final int crosscutting_act_key_extract;
        public static final int crosscutting_act_select_video;
        public static final int crosscutting_bar_item_group;
        public static final int crosscutting_bar_item_model;
        public static final int crosscutting_dlg_change_cutting_ends;
        public static final int crosscutting_dlg_change_volume;
        public static final int crosscutting_dlg_remove_subtitle;
        public static final int crosscutting_dlg_video_gap;
        public static final int crosscutting_dlg_video_preview;
        public static final int crosscutting_item_compose_step;
        public static final int crosscutting_item_func_btm;
        public static final int crosscutting_item_history;
        public static final int crosscutting_item_video;
        public static final int crosscutting_layout_sub_btm_func;
        public static final int crosscutting_layout_sub_thumbs;
        public static final int crosscutting_view_title_progress;

        private layout() {
        }

        static {
            int room2Layout = 2131558496;
            crosscutting_act_after_edit = room2Layout;
            int room3Layout = 2131558497;
            crosscutting_act_after_edit_v2 = room3Layout;
            int room4Layout = 2131558498;
            crosscutting_act_commit_task_loading = room4Layout;
            int room5Layout = 2131558499;
            crosscutting_act_history = room5Layout;
            int room6Layout = 2131558500;
            crosscutting_act_key_extract = room6Layout;
            int room7Layout = 2131558501;
            crosscutting_act_select_video = room7Layout;
            int room8Layout = 2131558502;
            crosscutting_bar_item_group = room8Layout;
            int room9Layout = 2131558503;
            crosscutting_bar_item_model = room9Layout;
            int room10Layout = 2131558504;
            crosscutting_dlg_change_cutting_ends = room10Layout;
            int room11Layout = 2131558505;
            crosscutting_dlg_change_volume = room11Layout;
            int room12Layout = 2131558506;
            crosscutting_dlg_remove_subtitle = room12Layout;
            int room13Layout = 2131558507;
            crosscutting_dlg_video_gap = room13Layout;
            int room14Layout = 2131558508;
            crosscutting_dlg_video_preview = room14Layout;
            int room15Layout = 2131558509;
            crosscutting_item_compose_step = room15Layout;
            int room16Layout = 2131558510;
            crosscutting_item_func_btm = room16Layout;
            int room17Layout = 2131558511;
            crosscutting_item_history = room17Layout;
            int room18Layout = 2131558512;
            crosscutting_item_video = room18Layout;
            int room19Layout = 2131558513;
            crosscutting_layout_sub_btm_func = room19Layout;
            int room20Layout = 2131558514;
            crosscutting_layout_sub_thumbs = room20Layout;
            int room21Layout = 2131558515;
            crosscutting_view_title_progress = room21Layout;
        }
    }

    public static final class style {
        public static final int crosscutting_full_dialog;

        private style() {
        }

        static {
            int crosscuttingFullDialog = 2131952429;
            crosscutting_full_dialog = crosscuttingFullDialog;
        }
    }
}
