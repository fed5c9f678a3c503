package com.brareto.ai_video_config;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int ai_common_export_resolution = 0x7f030000;

        private array() {
        }
    }

    public static final class drawable {
        public static final int ai_common_shape_bg_stroke_primary = 0x7f080063;
        public static final int ai_common_shape_circle_primary = 0x7f080064;
        public static final int ai_common_shape_round_282e37 = 0x7f080065;
        public static final int ai_common_shape_round_282e37_2 = 0x7f080066;
        public static final int ai_common_shape_round_primary_4 = 0x7f080067;
        public static final int ai_common_shape_round_primary_8 = 0x7f080068;
        public static final int ai_common_wait_loading = 0x7f080069;

        private drawable() {
        }
    }

    public static final class id {
        public static final int addSubtitle = 0x7f0a0059;
        public static final int addSubtitleLayout = 0x7f0a005a;
        public static final int autoPayCheck = 0x7f0a0080;
        public static final int back = 0x7f0a0083;
        public static final int bgm = 0x7f0a0094;
        public static final int bgmArrow = 0x7f0a0095;
        public static final int bgmChecker = 0x7f0a0096;
        public static final int bgmLayout = 0x7f0a0097;
        public static final int bgmLoop = 0x7f0a0098;
        public static final int bgmRoot = 0x7f0a0099;
        public static final int bgmSelelctBar = 0x7f0a009a;
        public static final int bgmTitleLayout = 0x7f0a009b;
        public static final int bgmVolume = 0x7f0a009c;
        public static final int cancel = 0x7f0a00cc;
        public static final int check = 0x7f0a00e4;
        public static final int commit = 0x7f0a0106;
        public static final int commitTime = 0x7f0a0107;
        public static final int compose = 0x7f0a010a;
        public static final int confirm = 0x7f0a010e;
        public static final int cover = 0x7f0a011f;

        public static final int deSubtitle = 0x7f0a0134;
        public static final int deSubtitleArrow = 0x7f0a0135;
        public static final int deSubtitleChecker = 0x7f0a0136;
        public static final int deSubtitleLayout = 0x7f0a0137;
        public static final int deSubtitleRoot = 0x7f0a0138;
        public static final int deSubtitleTitleLayout = 0x7f0a0139;
        public static final int deWeightArrow = 0x7f0a013a;
        public static final int deWeightChecker = 0x7f0a013b;
        public static final int deWeightLayout = 0x7f0a013c;
        public static final int deWeightList = 0x7f0a013d;
        public static final int deWeightRoot = 0x7f0a013e;
        public static final int deWeightTitleLayout = 0x7f0a013f;

        public static final int delete = 0x7f0a0145;
        public static final int dubArrow = 0x7f0a0167;
        public static final int dubAvatar = 0x7f0a0168;
        public static final int dubLayout = 0x7f0a0169;
        public static final int dubRoot = 0x7f0a016a;
        public static final int dubTitleLayout = 0x7f0a016b;
        public static final int dubTitleText = 0x7f0a016c;

        public static final int edit = 0x7f0a0174;
        public static final int enabled = 0x7f0a017b;
        public static final int estimateDuration = 0x7f0a0188;
        public static final int fl_content2 = 0x7f0a01dc;
        public static final int hint = 0x7f0a0204;
        public static final int history = 0x7f0a0206;
        public static final int iv_back = 0x7f0a0248;
        public static final int iv_wait = 0x7f0a0292;
        public static final int list = 0x7f0a02d6;
        public static final int loadingImage = 0x7f0a030f;
        public static final int moreDeWeight = 0x7f0a0354;
        public static final int name = 0x7f0a0374;
        public static final int needPay = 0x7f0a037a;
        public static final int nodeProgress = 0x7f0a0384;
        public static final int priceDetail = 0x7f0a03cb;
        public static final int priceHint = 0x7f0a03cd;
        public static final int priceHintDetail = 0x7f0a03ce;
        public static final int processPercent = 0x7f0a03d4;
        public static final int productName = 0x7f0a03d5;
        public static final int progressCircle = 0x7f0a03d8;
        public static final int ratio = 0x7f0a03e4;
        public static final int ratioArrow = 0x7f0a03e5;
        public static final int ratioLayout = 0x7f0a03e6;
        public static final int ratioOptions = 0x7f0a03e7;
        public static final int ratioRoot = 0x7f0a03e8;
        public static final int ratioTitleLayout = 0x7f0a03e9;
        public static final int ratioTitleText = 0x7f0a03ea;
        public static final int refresh = 0x7f0a0403;
        public static final int remain = 0x7f0a0405;
        public static final int resolution = 0x7f0a040b;
        public static final int resolutionLayout = 0x7f0a040c;
        public static final int resolution_bar = 0x7f0a040d;
        public static final int retainOriginBGM = 0x7f0a040e;
        public static final int retainOriginBGMArrow = 0x7f0a040f;
        public static final int retainOriginBGMChecker = 0x7f0a0410;
        public static final int retainOriginBGMLayout = 0x7f0a0411;
        public static final int retainOriginBGMRoot = 0x7f0a0412;
        public static final int retainOriginBGMTitleLayout = 0x7f0a0413;
        public static final int rl_head = 0x7f0a041d;
        public static final int rl_wait = 0x7f0a0429;
        public static final int rule = 0x7f0a0430;
        public static final int selectDeSubtitleArea = 0x7f0a047c;
        public static final int status = 0x7f0a04bf;
        public static final int title = 0x7f0a0502;
        public static final int tvTaskId = 0x7f0a0548;
        public static final int tv_compose = 0x7f0a0578;
        public static final int tv_wait_des = 0x7f0a0627;
        public static final int tv_wait_msg = 0x7f0a0628;
        public static final int voiceActor = 0x7f0a066c;
        public static final int voiceActorLayout = 0x7f0a066d;

        private id() {
        }
    }

    public static final class layout {
        public static final int ai_common_act_config = 0x7f0d002e;
        public static final int ai_common_act_history = 0x7f0d002f;
        public static final int ai_common_act_wait = 0x7f0d0030;
        public static final int ai_common_dlg_pay_conch = 0x7f0d0031;
        public static final int ai_common_dlg_resolution = 0x7f0d0032;
        public static final int ai_common_item_duplicate = 0x7f0d0033;
        public static final int ai_common_item_history = 0x7f0d0034;
        public static final int ai_common_price_rule_hint = 0x7f0d0035;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ai_common_back = 0x7f0f0000;
        public static final int ai_common_checked = 0x7f0f0001;
        public static final int ai_common_down_arrow = 0x7f0f0002;
        public static final int ai_common_edit = 0x7f0f0003;
        public static final int ai_common_text_add_font_guide = 0x7f0f0004;
        public static final int ai_common_unchecked = 0x7f0f0005;

        private mipmap() {
        }
    }

    public static final class style {
        public static final int ai_common_full_dialog_bottomSheet = 0x7f13032b;

        private style() {
        }
    }
}
