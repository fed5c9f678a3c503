/*
 * Maps each creation feature to a fixed triple of value/description pairs (area, feature, third
 * slot) and converts between constants and the entry string "v1|d1&v2|d2&v3|d3". getEnterParams
 * builds that string from a constant's fields. parseEnterParams reads it back by matching the
 * first two values against the constants in declaration order. getParam3_Value, getParam2_Desc and
 * getMakeTypeByType pull single pieces out. The fields are public, mutable and shared by every
 * user of a constant, and parseEnterParams writes two-segment input into AI_COMMON, which keeps
 * those values for later callers.
 */
package com.brareto.route.bean;

import android.text.TextUtils;

public enum MakeType {
    /**
     * Fallback returned by parseEnterParams and getMakeTypeByType when nothing matches; its
     * parma2_value is "0", so it is also the first constant that getMakeTypeByType("0") meets.
     */
    ERROR("-1","1","0","1","0","1"),
    //视频区
    VIDEO_TXT_VIDEO("0","短视频区","0","文字视频","0","empty"),
    VIDEO_STORY("0","短视频区","1","故事视频","0","empty"),
    VIDEO_JOIN("0","短视频区","2","拼接视频","0","empty"),
    VIDEO_ADD_SUBTITLE("0","短视频区","3","视频加字幕","0","empty"),
    VIDEO_3D("0","短视频区","4","3D环绕音效","0","empty"),
    VIDEO_EMOIJ("0","短视频区","5","表情视频","0","empty"),
    VIDEO_VERTICAL_TXT("0","短视频区","6","竖字视频","0","empty"),
    VIDEO_3D_PK("0","短视频区","7","溶图PK","0","empty"),
    VIDEO_PARTICULAR("0","短视频区","8","粒子视频","0","empty"),
    VIDEO_BOOK("0","短视频区","9","百变书单","0","empty"),
    VIDEO_SCRIBE("0","短视频区","10","手绘视频","0","empty"),
    VIDEO_PAGING("0","短视频区","11","图文分页","0","empty"),
    VIDEO_CUT_PIC("0","短视频区","12","抠图抠像","0","empty"),
    VIDEO_CUT_VIDEO("0","短视频区","13","抠视频","0","empty"),
    VIDEO_CAMERA_GREEN("0","短视频区","14","绿幕拍摄","0","empty"),
    VIDEO_DANCE_LIFE("0","短视频区","16","舞动人生","0","empty"),
    VIDEO_PHANTOM_3D("0","短视频区","17","全景3D","0","empty"),
    VIDEO_VISUAL_AUDIO("0","短视频区","18","可视化音乐","0","empty"),
    VIDEO_HAND_WRITE("0","短视频区","19","写字视频","0","empty"),
    VIDEO_3D_MAGIC_SHOW("0","短视频区","20","3D魔秀","0","empty"),
    VIDEO_WE_CHAT_MESSAGE("0","短视频区","21","聊天视频","0","empty"),
    VIDEO_VISUAL_DATA("0","短视频区","22","数据可视化","0","empty"),
    /**
     * 图片流动
     */
    @Deprecated
    VIDEO_PIC_FLOW("0","短视频区","23","图片流动","0","empty"),
    VIDEO_VIRTUAL_STUDIO("0","短视频区","24","虚拟直播间","0","empty"),

    VIDEO_SKY_CHANGE("0","短视频区","25","图像换天空","0","empty"),
    VIDEO_CONVERT_COMIC("0","短视频区","26","视频转漫画","0","empty"),
    @Deprecated
    VIDEO_AR_MUSIC("0","短视频区","27","AR音符","0","empty"),
    VIDEO_FLOW_PIC("0","短视频区","28","3D动态","0","empty"),
    VIDEO_WECHAT_MOMENTS("0","短视频区","29","微信朋友圈","0","empty"),
    VIDEO_DYNAMIC_PIC("0","短视频区","30","人像说唱","0","empty"),
    VIDEO_ANIM_VIDEO("0","短视频区","31","动画视频","0","empty"),
    VIDEO_AI_FACE("0","短视频区","32","人像渐变","0","empty"),
    VIDEO_TIME_REMAP("0","短视频区","33","时间重映射","0","empty"),
    VIDEO_MOTION_TRACK("0","短视频区","34","全景跟踪","0","empty"),
    VIDEO_MEMORY_ALBUM("0","短视频区","35","记忆相册","0","empty"),
    VIDEO_NEW_VISUAL_MUSIC("0","短视频区","36","音乐可视化","0","empty"),
    VIDEO_KARAOKE("0","短视频区","37","卡拉OK","0","empty"),
    VIDEO_WALLPAPER("0","短视频区","38","灵动壁纸","0","empty"),
    VIDEO_ROLE("0","短视频区","39","角色视频","0","empty"),
    VIDEO_NEW_CHAT_VIDEO_MESSAGE("0","短视频区","40","新聊天视频","0","empty"),
    VIDEO_ANI_SCENE("0","短视频区","41","沙沙动画","0","empty"),
    VIDEO_AI_REPLACEMENT("0","短视频区","42","AI换装","0","empty"),
    VIDEO_AUDIO_WAVEFORM("0","短视频区","43","节奏波","0","empty"),
    FACE_MOTION("0","短视频区","44","画中有话","0","empty"),
    FACE_MOTION_CAMERA("0","短视频区","45","画中唱歌","0","empty"),
    FACE_MOTION_AUDIO("0","短视频区","52","音频驱动","0","empty"),

    VIDEO_AI_TEXT("0","短视频区","46","AI写作","0","empty"),

    AI_GENERATE("0","短视频区","47","数字人","0","empty"),
    OLD_PICTURE_REPAIR("0","短视频区","48","老照片修复","0","empty"),
    AI_VIDEO_TO_COMIC("0","短视频区","49","视频转漫画","0","empty"),
    AI_UNIVERSE("0","短视频区","50","瞬息全宇宙","0","empty"),
    AI_VIDEO_COMMENTARY("0","短视频区","53","视频解说","0","empty"),
    AI_COMMENTARY_DERIVATIVE("0","短视频区","54","解说二创","0","empty"),
    DIGITAL_ANCHOR("0","短视频区","55","数字主播","0","empty"),
    AI_MAGIC_WORD("0","短视频区","56","魔法文字","0","empty"),
    AI_VIDEO_TRANSLATE("0","短视频区","57","视频翻译","0","empty"),
    AI_VIDEO_SELL_GOODS("0","短视频区","58","二创带货","0","empty"),
    STORYBOARD("0","短视频区","59","智能分镜","0","empty"),
    AI_DANCER("0","短视频区","60","舞动秀","0","empty"),
    AUTO_DYNAMIC("0","短视频区","61","一键动态化","0","empty"),
    AI_CHAT("0","短视频区","62","对话助手","0","empty"),
    OPENING_COMMENTARY("0","短视频区","63","片头解说","0","empty"),
    LIVE_SECTION("0","短视频区","64","直播切片","0","empty"),
    NEW_OPENING_COMMENTARY("0","短视频区","65","精选片段解说","0","empty"),
    OPENING_REWRITE("0","短视频区","66","片头二创","0","empty"),
    CROSSCUTTING("0","短视频区","67","高燃解说","0","empty"),
    //工具区
    TOOLS_AREA("1","热门工具","00","empty","0","empty"),
    TOOLS_ADD_COVER("1","热门工具","0","视频加封面","0","empty"),
    TOOLS_ACC_DEC("1","热门工具","1","视频加减速","0","empty"),
    TOOLS_MIRROR("1","热门工具","2","视频镜像","0","empty"),
    TOOLS_MD5_CODE("1","热门工具","3","视频MD5转码","0","empty"),
    TOOLS_DEL_MARK("1","热门工具","4","擦水印","0","empty"),
    TOOLS_CUT_SCREEN("1","热门工具","5","截屏视频","0","empty"),
    TOOLS_SPEECH_COMPOSE("1","热门工具","8","文字转语音","0","empty"),
    TOOLS_CHANGE_OF_VOICE("1","热门工具","9","视频变声","0","empty"),
    TOOLS_CROP_EVERYTHING("1","热门工具","10","万物抠图","0","empty"),
    TOOLS_3D_TOOLS("1","热门工具","11","3D道具GIF","0","empty"),
    TOOLS_MATERIAL_SQUARE("1","热门工具","12","素材广场","0","empty"),
    TOOLS_SUPER_VIDEO("1","热门工具","13","视频增强","0","empty"),
    TOOLS_RECORD_SCREEN("1","热门工具","14","录屏","0","empty"),
    TOOLS_PUSH_LIVING("1","热门工具","15","推流直播","0","empty"),
    TOOLS_PIC_BEAUTIFY("1","热门工具","16","图像美化","0","empty"),
    TOOLS_INTERPOLATE_VIDEO_FRAME("1","热门工具","17","视频插帧","0","empty"),
    TOOLS_SUDOKU("1","热门工具","18","宫格封面","0","empty"),
    TOOLS_VIDEO_EXTRACT_TEXT("1","热门工具","19","视频提取","0","empty"),
    TOOLS_LIBRETTO("1","热门工具","20","提词器","0","empty"),
    TOOLS_INSERTING_FRAME("1","热门工具","21","光流补帧","0","empty"),
    TOOLS_WIPE_SUBTITLE("1","热门工具","22","AI去字幕","0","empty"),
    TOOLS_MOTION_FUZZY("1","热门工具","23","运动模糊","0","empty"),

    TOOLS_MULTI_SPEECH_COMPOSE("1","热门工具","25","多人语音","0","empty"),
    TOOLS_VOICE_SPLIT("1","热门工具","26","人声分离","0","empty"),
    TOOLS_LONG_SPEECH_COMPOSE("1","热门工具","27","长文本语音","0","empty"),
    TOOLS_DE_DUPLICATION("1","热门工具","29","视频去重","0","empty"),
    TOOLS_DEL_SUTITLE("1","热门工具","28","去字幕","0","empty"),
    TOOLS_ORIGIN_ASSIENT("1","热门工具","32","原创助手","0","empty"),
    //特效视频区
    AE_VIDEO("2","特效视频","0","empty","0","empty"),
    //时间线
    TIME_LINE("3","时间线","0","empty","0","empty"),
    //音乐相册区
    PHOTO_MOVIE("4","音乐相册","0","音乐相册","0","empty"),
    //网页
    WEB("5","网页","0","链接","0","empty"),

    /**
     * parseEnterParams overwrites this constant's parma2 fields with the second segment of a
     * "6|AI&..." string, so they hold whatever the last such parse supplied.
     */
    AI_COMMON("6","AI","0","empty","0","empty"),
    /**
     * Shares area "0" and feature "40" with VIDEO_NEW_CHAT_VIDEO_MESSAGE, which is declared
     * earlier; value lookups stop at the first match and so return that constant.
     */
    AI_DRAW("0","短视频区","40","AI画画","0","empty"),
    HAND_PAINTED("1","热门工具","31","原创手绘画","0","empty")
    ;

    /**
     * Arguments come in pairs: area value and description, feature value and description,
     * third-slot value and description.
     */
    private MakeType(String parma1_value, String parma1_desc, String parma2_value, String parma2_desc, String parma3_value, String parma3_desc) {
        this.parma1_value = parma1_value;
        this.parma1_desc = parma1_desc;
        this.parma2_value = parma2_value;
        this.parma2_desc = parma2_desc;
        this.parma3_value = parma3_value;
        this.parma3_desc = parma3_desc;
    }

    /**
     * Not final: parseEnterParams assigns to these on the shared AI_COMMON constant.
     */
    public String parma1_value;
    public String parma1_desc;
    public String parma2_value;
    public String parma2_desc;
    public String parma3_value;
    public String parma3_desc;

    /**
     * Joins the three pairs as-is, with no escaping, so a '|' or '&' inside a field would make
     * parseEnterParams split differently; VIDEO_STORY gives "0|短视频区&1|故事视频&0|empty".
     */
    public String getEnterParams(){
        StringBuffer buffer = new StringBuffer();
        buffer.append(parma1_value).append("|").append(parma1_desc).append("&");
        buffer.append(parma2_value).append("|").append(parma2_desc).append("&");
        buffer.append(parma3_value).append("|").append(parma3_desc);
        return buffer.toString();
    }

    /**
     * 用于给子模板带入具体的第三段值与描述，描述为空时使用默认描述
     * @param value
     * @param desc
     * @return
     */
    public String getEnterParams(String value, String desc){
        StringBuffer buffer = new StringBuffer();
        buffer.append(parma1_value).append("|").append(parma1_desc).append("&");
        buffer.append(parma2_value).append("|").append(parma2_desc).append("&");
        // A null or empty desc falls back to parma3_desc, while value is appended unchanged, so
        // TOOLS_MIRROR.getEnterParams("7", "") gives "1|热门工具&2|视频镜像&7|empty".
        buffer.append(value).append("|").append(TextUtils.isEmpty(desc)?parma3_desc:desc);
        return buffer.toString();
    }

    public static MakeType parseEnterParams(String enterParams){
        //格式为 9|time&3|time&5|time，也支持两段 6|AI&3|time
        MakeType result = ERROR;
        // A null or empty input skips all parsing and returns ERROR.
        if(!TextUtils.isEmpty(enterParams)){
            String tempEnter = enterParams.trim();
            // String.split drops trailing empty pieces, so "a|b&c|d&" yields two segments, not
            // three.
            String params[] = tempEnter.split("\\&");
            // With three segments, the third is neither split nor checked; only the first two
            // decide the result.
            if(params.length==3){
                String p1[] = params[0].split("\\|");
                String p2[] = params[1].split("\\|");
                // Each of the first two segments must split into exactly value and description;
                // "0|&1|x" fails because "0|" splits to one piece, giving ERROR.
                if(p1!=null&&p2!=null&&p1.length==2&&p2.length==2){
                    String p1_value = p1[0];
                    String p2_value = p2[0];
                    MakeType temp[] = values();
                    for(MakeType type :temp){
                        // Only the values are compared and descriptions are ignored, so
                        // "4|x&0|y&0|z" still resolves to PHOTO_MOVIE.
                        if(type.parma1_value.equals(p1_value)
                                &&type.parma2_value.equals(p2_value)){
                            result = type;
                            break;
                        }
                    }
                }
            }else if(params.length==2){
                String p1[] = params[0].split("\\|");
                String p2[] = params[1].split("\\|");
                if(p1!=null&&p2!=null&&p1.length==2&&p2.length==2){
                    String p1_value = p1[0];
                    String p1_desc = p1[1];
                    String p2_value = p2[0];
                    String p2_desc = p2[1];
                    // Both the value "6" and the exact description "AI" are required; "6|ai&3|t"
                    // falls through to the value search and returns ERROR.
                    if("6".equals(p1_value)&&"AI".equals(p1_desc)){
                        result = AI_COMMON;
                        // Writes into the enum singleton, so "6|AI&3|time" returns AI_COMMON with
                        // parma2 "3"/"time" for every later caller as well.
                        result.parma2_value = p2_value;
                        result.parma2_desc = p2_desc;
                    }else{
                        // Otherwise a two-segment string matches like the three-segment case, for
                        // example "2|x&0|y" gives AE_VIDEO; inputs with any other segment count
                        // return ERROR.
                        MakeType temp[] = values();
                        for(MakeType type :temp){
                            if(type.parma1_value.equals(p1_value)
                                    &&type.parma2_value.equals(p2_value)){
                                result = type;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the value of the third segment, or "" when the input is empty, has other than three
     * segments, or the third segment is not exactly one "value|desc"; "0|a&1|b&7|c" gives "7".
     */
    public static String getParam3_Value(String enterParams){
        String result = "";
        if(!TextUtils.isEmpty(enterParams)){
            String tempEnter = enterParams.trim();
            String params[] = tempEnter.split("\\&");
            if(params.length==3){
                String p3[] = params[2].split("\\|");
                if(p3!=null&&p3.length==2){
                    String p3_value = p3[0];
                    result = p3_value;
                }
            }
        }
        return result;
    }

    /**
     * Returns the description of the second segment, but only for three-segment input;
     * "0|a&1|b&7|c" gives "b", while the two-segment "6|AI&3|time" gives "".
     */
    public static String getParam2_Desc(String enterParams){
        String result = "";
        if(!TextUtils.isEmpty(enterParams)){
            String tempEnter = enterParams.trim();
            String params[] = tempEnter.split("\\&");
            if(params.length==3){
                String p2[] = params[1].split("\\|");
                if(p2!=null&&p2.length==2){
                    String p2_desc = p2[1];
                    result = p2_desc;
                }
            }
        }
        return result;
    }

    /**
     * Ignores the area value, so the first constant in declaration order with that feature value
     * wins: "5" gives VIDEO_EMOIJ rather than TOOLS_CUT_SCREEN; no match, including null, gives
     * ERROR.
     */
    public static MakeType getMakeTypeByType(String parmas2_type) {
        MakeType[] values = MakeType.values();
        for(MakeType m:values){
            if(TextUtils.equals(m.parma2_value,parmas2_type))return m;
        }
        return ERROR;
    }
}
