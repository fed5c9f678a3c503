/*
 * Each constant is a selectable effect. It ties a category from FuncFirstType to a display name, a
 * zip package address, the id that refers to that package, and optional preview video and image
 * addresses. The enum has no methods, so callers read the six constructor properties directly. An
 * empty string means that piece is absent, and that is also the default for both preview fields.
 * Constants whose sourceUrl is empty have no package and use their own constant name as
 * sourceSeId. Several packages appear under two constants with different categories, so a
 * sourceSeId alone does not identify one constant.
 */
package com.brareto.de_duplicate.model

//模式模型中的二级标签
enum class FuncSecondSort(val sort: FuncFirstType, val funcName: String, val sourceUrl: String, val sourceSeId: String, val previewVideo:String = "", val previewImg:String = "") {

    /**
     * MD5 has no package and no preview: sourceUrl, previewVideo and previewImg are all empty, and
     * sourceSeId repeats the constant name. The same pattern of empty sourceUrl with sourceSeId
     * equal to the name is shared by MirrorFlip, Sharpening, PIP, SmartMixColor and Bubble, so
     * renaming any of these constants would no longer match its sourceSeId.
     */
    MD5(FuncFirstType.NoiseDeal, "MD5", "", "MD5", previewImg = ""),
    /**
     * Only the preview video is set here. Writing previewImg = "" just restates the default, so
     * removing it leaves the value unchanged. The percent-encoded video path is stored exactly as
     * written.
     */
    MirrorFlip(FuncFirstType.NoiseDeal, "镜像翻转","", "MirrorFlip", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E9%95%9C%E5%83%8F%E7%BF%BB%E8%BD%AC.mp4", previewImg = ""),
    /**
     * This is the usual packaged form: a zip sourceUrl plus an id whose text does not appear in
     * the zip's file name. Only previewImg is filled, so readers of these fields must expect
     * either preview to be empty.
     */
    DarkCorner(FuncFirstType.NoiseDeal, "暗角", "http://assets.example/0623anjiao28.zip", "30092F57-389B-45A6-B037-3DAFD3798540", previewVideo = "", previewImg = "http://assets.example/200617_anjiao1_yl.gif"),
    /**
     * Like MirrorFlip, this entry has no package, a video preview and no image.
     */
    Sharpening(FuncFirstType.NoiseDeal, "锐化", "", "Sharpening", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E9%94%90%E5%8C%96.mp4", previewImg = ""),

    /**
     * Focus2 carries the same sourceUrl, sourceSeId and previewImg as Focus further down. Only the
     * category (OpenAni here, NoiseDeal there) and the preview video, which only this one has,
     * tell them apart. A search by sourceSeId therefore finds both, and the first hit depends on
     * declaration order.
     */
    Focus2(FuncFirstType.OpenAni, "聚焦", "http://assets.example/06234F9E001jujiao2061728.zip", "4F9E077A-2F95-426A-81FF-863E5EE39BCD", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E8%81%9A%E7%84%A6.mp4", previewImg = "http://assets.example/200623_jujiao_yl.gif"),
    /**
     * MovieFeel2 pairs with MovieFeel in the same way: same package, id and image, but OpenAni
     * instead of NoiseDeal, and only this one has a video.
     */
    MovieFeel2(FuncFirstType.OpenAni, "电影感","http://assets.example/0618_dianyinggan03.zip", "9009A3FF-666A-4B0E-AA49-055C6BE0A948", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E7%94%B5%E5%BD%B1%E6%84%9F.mp4", previewImg = "http://assets.example/0703shangxiabimu.gif"),

    /**
     * OpenBlur2 and OpenBlur match in every field except sort, so the category is the only value
     * that separates them.
     */
    OpenBlur2(FuncFirstType.OpenAni, "模糊开屏", "http://assets.example/0623mohukaiping28.zip", "92F89F3D-4F74-442F-B08D-C74C6C49BFA1", previewVideo = "", previewImg = "http://assets.example/200617_mohukap1_yl.gif"),
    /**
     * This entry is declared under NoiseDeal although it sits among the opening entries, and
     * OpenDownUp2 near the end repeats its package, id and image under OpenAni. values() and
     * ordinal follow declaration order, so filtering by sort returns entries in the order written
     * here, not grouped.
     */
    OpenDownUp(FuncFirstType.NoiseDeal, "上下开幕", "http://assets.example/0618_kaimu01.zip", "8F379203-FDC8-42F5-95E9-A0AF2BDF2789", previewVideo = "", previewImg = "http://assets.example/0703shangxiakaiping.gif"),
    /**
     * OpenRightLeft pairs with OpenRightLeft2 by the same rule: identical package, id and image,
     * NoiseDeal here, OpenAni there.
     */
    OpenRightLeft(FuncFirstType.NoiseDeal, "左右开幕", "http://assets.example/0618_kaimu02.zip", "C29970D1-2F4A-4D69-AEC7-2C0C04447333", previewVideo = "", previewImg = "http://assets.example/0703zuoyoukaiping.gif"),
    /**
     * OpenBlack has no OpenAni counterpart; it exists only under NoiseDeal.
     */
    OpenBlack(FuncFirstType.NoiseDeal, "黑色开幕", "http://assets.example/0629heisekaiping.zip", "FB53B49A-FD89-4B3C-8B77-B3C681C532C8", previewVideo = "", previewImg = "http://assets.example/200623_jianxiankp_yl.gif"),
    /**
     * OpenWhiteAlpha mirrors OpenWhiteAlpha2, and only the sort differs.
     */
    OpenWhiteAlpha(FuncFirstType.NoiseDeal, "白色渐显", "http://assets.example/0623_baise03.zip", "C08DEBCE-EC8C-40AE-B1B5-C841E5CC4897", previewVideo = "", previewImg = "http://assets.example/200623_baisejx_yl.gif"),
    /**
     * A run of DisplayMode entries starts here and lasts through Screen32. The numbers in the
     * names do not follow declaration order (11, 14, 15, 13, …), so neither ordinal nor list
     * position can be derived from the suffix.
     */
    Screen11(FuncFirstType.DisplayMode, "模糊分屏", "http://assets.example/0114-mohufenping.zip", "ABDB98D2-F83E-45DF-983E-775937D3A4E4", previewVideo = "", previewImg = "http://assets.example/0114-mohufenping.png"),
    /**
     * The zip and the png preview share one file stem and differ only in extension. Some early
     * screen entries use static png previews where later ones use gif.
     */
    Screen14(FuncFirstType.DisplayMode, "上下两屏", "http://assets.example/0114_shangxialiangping.zip", "B8D91810-03C7-4100-BEC6-3B832C0A3D01", previewVideo = "", previewImg = "http://assets.example/0114_shangxialiangping.png"),

    /**
     * PIP is the only DisplayMode entry without a package. Its sourceSeId is its own constant
     * name, following the rule for package-less entries.
     */
    PIP(FuncFirstType.DisplayMode, "画中画", "", "PIP", previewVideo = "", previewImg = ""),
    /**
     * Adding, removing or moving a constant anywhere above shifts the ordinal of this and every
     * later constant. Any stored ordinal would then point at a different effect, while stored
     * names stay valid.
     */
    Screen15(FuncFirstType.DisplayMode, "三分屏", "http://assets.example/0120_sanfenpin.zip", "548F5513-648C-4FDD-8025-BDB006C86803", previewVideo = "", previewImg = "http://assets.example/0114_shangxiasanping.png"),
    Screen13(FuncFirstType.DisplayMode, "黑白分屏", "http://assets.example/0114_heibaifenping.zip", "A13C3698-7257-49EE-948E-8D4F805DA1FC", previewVideo = "", previewImg = "http://assets.example/0114_heibaifenping.png"),
    /**
     * The zip is named after the id plus a trailing ".1", but sourceSeId omits that ".1". Removing
     * ".zip" from the URL therefore does not reproduce the id here, unlike LightEffect2, which
     * keeps the suffix in both.
     */
    Screen18(FuncFirstType.DisplayMode, "漫画边框", "http://assets.example/BE828D4A-C6BE-4136-9F7C-BCF9DEB2CC31.1.zip", "BE828D4A-C6BE-4136-9F7C-BCF9DEB2CC31", previewVideo = "", previewImg = "http://assets.example/0702manhuabiankuang.gif"),
    /**
     * Same naming form as Screen18: the zip stem is the id followed by ".1", and sourceSeId is the
     * bare id.
     */
    Screen22(FuncFirstType.DisplayMode, "旧黑色三格", "http://assets.example/FA49070D-AE91-4AAE-933F-0115DF09D7C1.1.zip", "FA49070D-AE91-4AAE-933F-0115DF09D7C1", previewVideo = "", previewImg = "http://assets.example/0722_jhssg_yl.gif"),
    Screen24(FuncFirstType.DisplayMode, "翻转分屏", "http://assets.example/076C32F6-0E26-4EF9-9EC7-D24B65F4A7FC.1.zip", "076C32F6-0E26-4EF9-9EC7-D24B65F4A7FC", previewVideo = "", previewImg = "http://assets.example/200922_04_yl.gif"),
    Screen26(FuncFirstType.DisplayMode, "模糊背景02", "http://assets.example/4E6EC4D2-DA2D-42DD-B5FF-2C3D49987EB3.1.zip", "4E6EC4D2-DA2D-42DD-B5FF-2C3D49987EB3", previewVideo = "", previewImg = "http://assets.example/200922_01_yl.gif"),
    Screen27(FuncFirstType.DisplayMode, "三分幻影", "http://assets.example/A8F0D55D-D2A3-4645-8350-3EFAFB888BE0.1.zip", "A8F0D55D-D2A3-4645-8350-3EFAFB888BE0", previewVideo = "", previewImg = "http://assets.example/200922_05_yl.gif"),
    /**
     * A third naming form: the zip name is a short prefix, an underscore and the id, and
     * sourceSeId is just the id.
     */
    Screen31(FuncFirstType.DisplayMode, "三分白边", "http://assets.example/0901_5E18757A-89BA-4C56-9D77-58FCDA3360D3.zip", "5E18757A-89BA-4C56-9D77-58FCDA3360D3", previewVideo = "", previewImg = "http://assets.example/0828_03_yl.gif"),
    /**
     * Follows the prefix-plus-id form of Screen31.
     */
    Screen29(FuncFirstType.DisplayMode, "黑白焦点", "http://assets.example/0901_02487B43-6E5A-4DA6-9B26-E8AF80B3158E.zip", "02487B43-6E5A-4DA6-9B26-E8AF80B3158E", previewVideo = "", previewImg = "http://assets.example/0828_02_yl.gif"),
    Screen16(FuncFirstType.DisplayMode, "四分屏", "http://assets.example/0114_sifenping.zip", "895EFE2F-C116-4DBE-A244-67C6C26DC864", previewVideo = "", previewImg = "http://assets.example/0114_sifenping.png"),
    /**
     * The zip name contains no id at all, so sourceSeId cannot be derived from sourceUrl and must
     * be kept as a separate field.
     */
    Screen12(FuncFirstType.DisplayMode, "五分屏", "http://assets.example/0818-wufenping-1.zip", "28952F53-B59F-4E6C-81E4-94D1DFF5537A", previewVideo = "", previewImg = "http://assets.example/0814_wfp_yl.gif"),
    Screen17(FuncFirstType.DisplayMode, "左上右下", "http://assets.example/0114_zuoshangyouxia.zip", "3821D057-62D3-46A4-BAF1-75D5C2FE7E87", previewVideo = "", previewImg = "http://assets.example/0114_zuoshangyouxia.png"),
    /**
     * Screen19 uses the id-plus-".1" zip naming with a bare-id sourceSeId, like Screen18.
     */
    Screen19(FuncFirstType.DisplayMode, "旋转四格", "http://assets.example/A819544C-A10D-45BB-B416-A3870D2FAB18.1.zip", "A819544C-A10D-45BB-B416-A3870D2FAB18", previewVideo = "", previewImg = "http://assets.example/0704xuanzhuan4ge.gif"),
    Screen21(FuncFirstType.DisplayMode, "镜像四格", "http://assets.example/9255F59A-8D5C-4CE0-8B2C-B1475D38C8AF.1.zip", "9255F59A-8D5C-4CE0-8B2C-B1475D38C8AF", previewVideo = "", previewImg = "http://assets.example/0717_jxsg_yl.gif"),
    Screen28(FuncFirstType.DisplayMode, "多色四格", "http://assets.example/614A921D-7E56-47A9-A382-D565137023CD.1.zip", "614A921D-7E56-47A9-A382-D565137023CD", previewVideo = "", previewImg = "http://assets.example/0704duosesige.gif"),
    /**
     * Screen32 is the last DisplayMode entry. A filter by DisplayMode collects Screen11 through
     * this line, including PIP.
     */
    Screen32(FuncFirstType.DisplayMode, "颠倒分屏", "http://assets.example/0901_CB61F421-9E14-4243-887A-9F980301CEE2.zip", "CB61F421-9E14-4243-887A-9F980301CEE2", previewVideo = "", previewImg = "http://assets.example/0828_04_yl.gif"),

    /**
     * A second package-less NoiseDeal entry with a video preview only, like MirrorFlip and
     * Sharpening.
     */
    SmartMixColor(FuncFirstType.NoiseDeal, "智能调色", "", "SmartMixColor", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E6%99%BA%E8%83%BD%E8%B0%83%E8%89%B2.mp4", previewImg = ""),
    /**
     * Blur fills both previewVideo and previewImg, so both preview fields can be set at once.
     */
    Blur(FuncFirstType.NoiseDeal, "模糊", "http://assets.example/0618_mohu07.zip", "39E4A0DA-2EA6-420E-A19F-98BE6C0F3606", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E6%A8%A1%E7%B3%8A.mp4", previewImg = "http://assets.example/0703mohu.gif"),
    /**
     * MovieFeel is the NoiseDeal twin of MovieFeel2, with the same package, id and image and no
     * video.
     */
    MovieFeel(FuncFirstType.NoiseDeal, "电影感","http://assets.example/0618_dianyinggan03.zip", "9009A3FF-666A-4B0E-AA49-055C6BE0A948", previewVideo = "", previewImg = "http://assets.example/0703shangxiabimu.gif"),
    /**
     * Focus is the NoiseDeal twin of Focus2 and, unlike it, has no preview video.
     */
    Focus(FuncFirstType.NoiseDeal, "聚焦","http://assets.example/06234F9E001jujiao2061728.zip", "4F9E077A-2F95-426A-81FF-863E5EE39BCD", previewVideo = "", previewImg = "http://assets.example/200623_jujiao_yl.gif"),
    /**
     * OpenBlur is the last NoiseDeal constant in declaration order. It matches OpenBlur2 except
     * for sort.
     */
    OpenBlur(FuncFirstType.NoiseDeal, "模糊开屏","http://assets.example/0623mohukaiping28.zip", "92F89F3D-4F74-442F-B08D-C74C6C49BFA1", previewVideo = "", previewImg = "http://assets.example/200617_mohukap1_yl.gif"),

    /**
     * The ProspectEffect run starts here and lasts through Other_1. Here sourceSeId keeps the ".1"
     * suffix, so it equals the zip file name without ".zip".
     */
    LightEffect2(FuncFirstType.ProspectEffect, "光影02", "http://assets.example/6ECC879F-0B9B-4FF6-9BC3-6A6E720391B1.1.zip", "6ECC879F-0B9B-4FF6-9BC3-6A6E720391B1.1", previewVideo = "", previewImg = "http://assets.example/guang2_0729_yl.gif"),
    /**
     * This entry drops the ".1" from sourceSeId although its zip name keeps it. Both id forms
     * occur in this ProspectEffect group, so code comparing ids must not assume either.
     */
    LightEffect16(FuncFirstType.ProspectEffect, "彩色氛围", "http://assets.example/5E11BDDB-38CD-4840-B9BE-D57F5170BCE4.1.zip", "5E11BDDB-38CD-4840-B9BE-D57F5170BCE4", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E5%BD%A9%E8%89%B2%E6%B0%9B%E5%9B%B4.mp4", previewImg = "http://assets.example/0708_csfw_yl.gif"),
    LightEffect17(FuncFirstType.ProspectEffect, "流星雨", "http://assets.example/3206ECB6-1E73-4CEC-8127-3EEAB91F89F0.1.zip", "3206ECB6-1E73-4CEC-8127-3EEAB91F89F0", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E6%B5%81%E6%98%9F%E9%9B%A8.mp4", previewImg = "http://assets.example/0708_lxy_yl.gif"),
    LightEffect18(FuncFirstType.ProspectEffect, "闪烁钻石", "http://assets.example/17ECEE9B-D7DD-45CF-828A-E0EA15DADB58.1.zip", "17ECEE9B-D7DD-45CF-828A-E0EA15DADB58", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E9%97%AA%E7%83%81%E9%92%BB%E7%9F%B3.mp4", previewImg = "http://assets.example/0708_sszs_yl.gif"),
    /**
     * Bubble passes previewVideo as the fifth positional argument instead of by name. Every
     * parameter after sort is a String, so reordering the constructor parameters would silently
     * move this address into another field without a compile error. sourceUrl is empty and
     * sourceSeId equals the constant name.
     */
    Bubble(FuncFirstType.ProspectEffect, "气泡", "", "Bubble", "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E6%B0%94%E6%B3%A1.mp4", previewImg = "http://assets.example/0715_ppaa_yl.gif"),
    /**
     * The id keeps the ".1" suffix, matching the zip stem.
     */
    MengHuan_45(FuncFirstType.ProspectEffect, "花1", "http://assets.example/225E1223-4570-480B-A0E5-B9C9FFD49B94.1.zip", "225E1223-4570-480B-A0E5-B9C9FFD49B94.1", previewVideo = "", previewImg = "http://assets.example/hua1_0805_yl.gif"),
    MengHuan_11(FuncFirstType.ProspectEffect, "花蝴蝶2", "http://assets.example/22F252B2-4CBA-45BE-9887-EA495C77D960.1.zip", "22F252B2-4CBA-45BE-9887-EA495C77D960", previewVideo = "", previewImg = "http://assets.example/9794huahudie2.gif"),
    MengHuan_6(FuncFirstType.ProspectEffect, "白色闪星", "http://assets.example/7B371ED5-41D8-4B9A-885E-FB46B647C45F.1.zip", "7B371ED5-41D8-4B9A-885E-FB46B647C45F", previewVideo = "", previewImg = "http://assets.example/0704baiseshanxing.gif"),
    MengHuan_17(FuncFirstType.ProspectEffect, "发散爱心", "http://assets.example/C6BB17B5-8C1B-4E1A-9222-B738F674B8A9.1.zip", "C6BB17B5-8C1B-4E1A-9222-B738F674B8A9", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E5%8F%91%E6%95%A3%E7%88%B1%E5%BF%83.mp4", previewImg = "http://assets.example/0708_csax_yl.gif"),
    /**
     * The zip file name is unrelated to the id, which is known only from sourceSeId.
     */
    MengHuan_0(FuncFirstType.ProspectEffect, "飘雪", "http://assets.example/piaoxue.zip", "97E13A8F-BAB6-4A1F-B65A-7688CF63AC2D", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E9%A3%98%E9%9B%AA.mp4", previewImg = "http://assets.example/piaoxue.gif"),
    MengHuan_40(FuncFirstType.ProspectEffect, "雨滴", "http://assets.example/9AE8EFEF-A913-4DA7-BF0A-C2D7AA76B2F9.1.zip", "9AE8EFEF-A913-4DA7-BF0A-C2D7AA76B2F9.1", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E9%9B%A8%E6%BB%B4.mp4", previewImg = "http://assets.example/yudi_0805_yl.gif"),
    MengHuan_27(FuncFirstType.ProspectEffect, "烟花", "http://assets.example/318361F9-8CB5-4D43-9BDD-6E9AF03F25A3.1.zip", "318361F9-8CB5-4D43-9BDD-6E9AF03F25A3", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E7%83%9F%E8%8A%B1.mp4", previewImg = "http://assets.example/0702yanhua2.gif"),
    /**
     * Here the zip name is a short label, and the preview gif comes from a separately named file.
     */
    Explosion_10(FuncFirstType.ProspectEffect, "黄粒子", "http://assets.example/0818-baozha8-1.zip", "E60B9A33-F7B1-49EF-B67A-38BAB0F3115C", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E9%BB%84%E7%B2%92%E5%AD%90.mp4", previewImg = "http://assets.example/bz_0818_huanglizi.gif"),
    Explosion_12(FuncFirstType.ProspectEffect, "红花", "http://assets.example/0818-hua4.zip", "B669FC61-EB63-4800-9024-4B679423678A", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E7%BA%A2%E8%8A%B1.mp4", previewImg = "http://assets.example/0821_huayl001.gif"),
    Explosion_24(FuncFirstType.ProspectEffect, "枫叶", "http://assets.example/0818-ye.zip", "D592627E-49A3-43FF-A843-E339D222CF7B", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E6%9E%AB%E5%8F%B6.mp4", previewImg = "http://assets.example/0821_yezi001.gif"),
    /**
     * Like LightEffect2, the id ends in ".1" and matches the zip stem, and both previews are set.
     */
    Explosion_31(FuncFirstType.ProspectEffect, "羽毛02", "http://assets.example/A356F7F2-AD50-470D-A891-417DBD1DE4C7.1.zip", "A356F7F2-AD50-470D-A891-417DBD1DE4C7.1", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E7%BE%BD%E6%AF%9B02.mp4", previewImg = "http://assets.example/bym_0728_yl.gif"),
    Explosion_27(FuncFirstType.ProspectEffect, "红心", "http://assets.example/02A6ADA2-1999-411B-A262-DCA88BD62875.1.zip", "02A6ADA2-1999-411B-A262-DCA88BD62875.1", previewVideo = "", previewImg = "http://assets.example/x_0728_yl.gif"),
    /**
     * OutLine_4 has a package and an image but no video.
     */
    OutLine_4(FuncFirstType.ProspectEffect, "炫彩01", "http://assets.example/0810_xuancai001.zip", "C5030802-45F9-4B11-9B8C-5A1C2D4B89AF", previewVideo = "", previewImg = "http://assets.example/0810_xuancai001.gif"),
    OutLine_3(FuncFirstType.ProspectEffect, "蜡笔画边框", "http://assets.example/0818-labihuabiankuang-1.zip", "D1F53F7F-5906-4887-AA40-379EEF7D37D4", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E8%9C%A1%E7%AC%94%E7%94%BB%E8%BE%B9%E6%A1%86.mp4", previewImg = "http://assets.example/0814_lbhk_yl.gif"),
    OutLine_14(FuncFirstType.ProspectEffect, "胶卷", "http://assets.example/903EF8FC-5B79-4CB2-B4EB-64904ED42E86.1.zip", "903EF8FC-5B79-4CB2-B4EB-64904ED42E86", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E8%83%B6%E5%8D%B7.mp4", previewImg = "http://assets.example/0724_jiaoj_yl.gif"),
    /**
     * The sourceSeId keeps ".1" and both previews are present.
     */
    OutLine_22(FuncFirstType.ProspectEffect, "撕纸", "http://assets.example/EEE8B548-33E1-4AD1-A0D7-9D2ADE3AA0FB.1.zip", "EEE8B548-33E1-4AD1-A0D7-9D2ADE3AA0FB.1", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E6%92%95%E7%BA%B8.mp4", previewImg = "http://assets.example/0731_sz_yl.gif"),
    OutLine_27(FuncFirstType.ProspectEffect, "旧纸边框", "http://assets.example/71AE0542-39BD-4106-8DE0-51E3DA5E96AD.1.zip", "71AE0542-39BD-4106-8DE0-51E3DA5E96AD.1", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E6%97%A7%E7%BA%B8%E8%BE%B9%E6%A1%86.mp4", previewImg = "http://assets.example/0731_jzp_yl.gif"),
    OutLine_32(FuncFirstType.ProspectEffect, "牛皮纸框", "http://assets.example/E5EA28A8-2EFB-42C1-A35C-6A0DFB6E82C6.1.zip", "E5EA28A8-2EFB-42C1-A35C-6A0DFB6E82C6.1", previewVideo = "", previewImg = "http://assets.example/0731_npz_yl.gif"),
    OutLine_31(FuncFirstType.ProspectEffect, "彩色画框", "http://assets.example/24068819-4EBA-4244-B2B8-63CFD6B59A7E.1.zip", "24068819-4EBA-4244-B2B8-63CFD6B59A7E.1", previewVideo = "", previewImg = "http://assets.example/0731_csk_yl.gif"),
    OutLine_16(FuncFirstType.ProspectEffect, "播放器01", "http://assets.example/2E107AF7-D215-4FDA-87BD-01BDF18DF666.1.zip", "2E107AF7-D215-4FDA-87BD-01BDF18DF666.1", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E6%92%AD%E6%94%BE%E5%99%A801.mp4", previewImg = "http://assets.example/0731_hjcp_yl.gif"),
    /**
     * The zip stem ends in ".1" while sourceSeId is the bare id, like LightEffect16.
     */
    OutLine_21(FuncFirstType.ProspectEffect, "电视框2", "http://assets.example/53C8C821-9D0E-4AF7-94C4-4725C5AFB499.1.zip", "53C8C821-9D0E-4AF7-94C4-4725C5AFB499", previewVideo = "", previewImg = "http://assets.example/0724_dsj1_yl.gif"),
    OutLine_29(FuncFirstType.ProspectEffect, "ins框", "http://assets.example/58837E50-F714-4EB7-B19B-7621A3AAC0E6.1.zip", "58837E50-F714-4EB7-B19B-7621A3AAC0E6.1", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/ins%E8%BE%B9%E6%A1%86.mp4", previewImg = "http://assets.example/0731_insk_yl.gif"),
    /**
     * Constant names such as xuan_1 are lowercase. Enum valueOf is case-sensitive, so a lookup by
     * name must use this exact spelling.
     */
    xuan_1(FuncFirstType.ProspectEffect, "速度线", "http://assets.example/DB9CEF8F-961A-4E12-8429-EEA153E32E52.1.zip", "DB9CEF8F-961A-4E12-8429-EEA153E32E52", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E9%80%9F%E5%BA%A6%E7%BA%BF.mp4", previewImg = "http://assets.example/0722_sdx_yl.gif"),
    xuan_2(FuncFirstType.ProspectEffect, "噪点a", "http://assets.example/3D457B71-7187-498A-9327-F1A5DABBDD70.1.zip", "3D457B71-7187-498A-9327-F1A5DABBDD70", previewVideo = "", previewImg = "http://assets.example/0722_zda_yl.gif"),
    /**
     * Fog2 keeps ".1" in its id and sets both previews.
     */
    Fog2(FuncFirstType.ProspectEffect, "烟雾2", "http://assets.example/9002660A-3343-4AFD-AD0A-31A080278F0D.1.zip", "9002660A-3343-4AFD-AD0A-31A080278F0D.1", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E7%83%9F%E9%9B%BE2.mp4", previewImg = "http://assets.example/yanwu2_0804_yl.gif"),
    /**
     * Other_1 is the last ProspectEffect constant.
     */
    Other_1(FuncFirstType.ProspectEffect, "音乐二", "http://assets.example/0818-yinyue2.zip", "CEDDE6D7-E6D2-477A-96F1-094EDF881D9E", previewVideo = "", previewImg = "http://assets.example/0820_02_yl.gif"),

    /**
     * The closing OpenAni group starts with three twins of earlier NoiseDeal entries: OpenDownUp,
     * OpenRightLeft and OpenWhiteAlpha. Each has the same sourceUrl, sourceSeId and previewImg, so
     * a match on sourceSeId finds the NoiseDeal constant first.
     */
    OpenDownUp2(FuncFirstType.OpenAni, "上下开幕", "http://assets.example/0618_kaimu01.zip", "8F379203-FDC8-42F5-95E9-A0AF2BDF2789", previewVideo = "", previewImg = "http://assets.example/0703shangxiakaiping.gif"),
    OpenRightLeft2(FuncFirstType.OpenAni, "左右开幕", "http://assets.example/0618_kaimu02.zip", "C29970D1-2F4A-4D69-AEC7-2C0C04447333", previewVideo = "", previewImg = "http://assets.example/0703zuoyoukaiping.gif"),
    OpenWhiteAlpha2(FuncFirstType.OpenAni, "白色渐显", "http://assets.example/0623_baise03.zip", "C08DEBCE-EC8C-40AE-B1B5-C841E5CC4897", previewVideo = "", previewImg = "http://assets.example/200623_baisejx_yl.gif"),
    /**
     * Unlike the three entries above it, this one has its own package, which is not shared with
     * any other constant, plus both a video and an image preview.
     */
    CameraClear(FuncFirstType.OpenAni, "拍摄变清晰", "http://assets.example/4A66E345-5E7E-482F-AECB-D200387E945F.1.zip", "4A66E345-5E7E-482F-AECB-D200387E945F", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E6%8B%8D%E6%91%84%E5%8F%98%E6%B8%85%E6%99%B0.mp4", previewImg = "http://assets.example/0702paishebianqingxi.gif"),

    /**
     * The Enter entries skip numbers (1, 5, 10, 13, 15, 17, 20), so the suffix cannot be used as
     * an index into this list.
     */
    Enter1(FuncFirstType.OpenAni, "三角分屏入场","http://assets.example/0818-sanjiaofenpingruchang-1.zip", "36497DA6-F2B8-4B70-91BC-742A844F2AF8", previewVideo = "", previewImg = "http://assets.example/0814_sjfp_yl.gif"),
    Enter5(FuncFirstType.OpenAni, "扭曲入场","http://assets.example/0818-niuqurucang-1.zip", "BD593CCD-347F-4DFD-AE7F-1ED0588E766C", previewVideo = "", previewImg = "http://assets.example/0814_nqrc_yl.gif"),
    Enter10(FuncFirstType.OpenAni, "烟雾入场","http://assets.example/0B87AA4B-12CA-4A58-B21F-F99772C42753.1.zip", "0B87AA4B-12CA-4A58-B21F-F99772C42753", previewVideo = "", previewImg = "http://assets.example/0715_ywjy_yl.gif"),
    /**
     * The id keeps its ".1" suffix, while Enter10 above uses the bare id for the same zip naming.
     */
    Enter13(FuncFirstType.OpenAni, "聚拢爱心","http://assets.example/735F0A8D-09BB-46CA-850B-2A467D61581F.1.zip", "735F0A8D-09BB-46CA-850B-2A467D61581F.1", previewVideo = "", previewImg = "http://assets.example/0807_jlax_yl.gif"),
    Enter15(FuncFirstType.OpenAni, "闪耀登场","http://assets.example/F8EA5D90-92D3-412D-A7E3-50D3FDCD71EA.1.zip", "F8EA5D90-92D3-412D-A7E3-50D3FDCD71EA.1", previewVideo = "", previewImg = "http://assets.example/0807_sfmh_yl.gif"),
    /**
     * The zip name is a descriptive label, and the id appears only in sourceSeId.
     */
    Enter17(FuncFirstType.OpenAni, "星星入场","http://assets.example/0810_diyiye_xingxing007.zip", "95D91426-FDDF-4639-A785-E0B06DAFD7F6", previewVideo = "", previewImg = "http://assets.example/0810_sxrc_yl.gif"),
    Enter20(FuncFirstType.OpenAni, "翻转入场","http://assets.example/C5A43BF6-8FA3-4833-BBC9-BBC1FCDECEBF.1.zip", "C5A43BF6-8FA3-4833-BBC9-BBC1FCDECEBF.1", previewVideo = "", previewImg = "http://assets.example/0807_fzrc_yl.gif"),

    /**
     * The Live entries continue the OpenAni category, so sort alone groups them with the Enter and
     * Open* entries above.
     */
    Live3(FuncFirstType.OpenAni, "横向走马灯","http://assets.example/E7D9D477-36FB-4282-984C-351F22462378.1.zip", "E7D9D477-36FB-4282-984C-351F22462378", previewVideo = "", previewImg = "http://assets.example/0704hengxiangzoumadeng.gif"),
    Live5(FuncFirstType.OpenAni, "左入场","http://assets.example/0868C873-A13E-4858-9F5C-A3E3BBA105E1.1.zip", "0868C873-A13E-4858-9F5C-A3E3BBA105E1", previewVideo = "", previewImg = "http://assets.example/0717_zrc_yl.gif"),
    /**
     * Live8 is the only Live entry with a preview video.
     */
    Live8(FuncFirstType.OpenAni, "拉近拉远","http://assets.example/DCC0969D-5B1C-4F43-B7C9-CE324ECCF2E4.1.zip", "DCC0969D-5B1C-4F43-B7C9-CE324ECCF2E4", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E6%8B%89%E8%BF%9C%E6%8B%89%E8%BF%91.mp4", previewImg = "http://assets.example/0704lajinlayuan.gif"),
    /**
     * Blur4 is the final constant. The trailing comma is allowed because the enum body declares no
     * members; adding a function or property would need a semicolon after this entry.
     */
    Blur4(FuncFirstType.OpenAni, "零度模糊","http://assets.example/EC5EC258-D9AE-4CCC-9802-6EF69434A3AA.1.zip", "EC5EC258-D9AE-4CCC-9802-6EF69434A3AA.1", previewVideo = "https://videos.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E9%9B%B6%E5%BA%A6%E6%A8%A1%E7%B3%8A.mp4", previewImg = "http://assets.example/0807_0dmh_yl.gif"),
}
