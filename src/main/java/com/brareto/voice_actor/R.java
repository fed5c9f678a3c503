package com.brareto.voice_actor;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int voice_actor_shape_bg_stroke_primary = 2131232343;

    public static final int voice_actor_shape_round_999999 = 2131232344;

    private drawable() {}
  }

  public static final class id {
    public static final int avatar = 2131361921;

    public static final int cancel = 2131361996;

    public static final int confirm = 2131362062;

    public static final int favor = 2131362248;

    public static final int list = 2131362518;

    public static final int name = 2131362676;

    public static final int playOrPause = 2131362740;

    public static final int tabLayout = 2131363031;

    public static final int use = 2131363383;

    public static final int viewPager = 2131363421;

    private id() {}
  }

  public static final class layout {
    public static final int voice_actor_dlg_voice_actor = 2131558915;

    public static final int voice_actor_frag_voice_actor = 2131558916;

    public static final int voice_actor_tem_voice_actor = 2131558917;

    private layout() {}
  }

  public static final class mipmap {
    public static final int voice_actor_circle_pause = 2131689801;

    public static final int voice_actor_circle_play = 2131689802;

    public static final int voice_actor_favor_red = 2131689803;

    public static final int voice_actor_favor_white = 2131689804;

    private mipmap() {}
  }
}
