/*
 * Catalogs selectable video treatments as enum constants. Each constant carries a FuncFirstType
 * category, a display label, a package address, a package identifier and optional preview media.
 * Callers can group constants by sort, show funcName, and use sourceUrl and sourceSeId to find the
 * package; nothing here loads or applies an effect. Some packages appear under two constants that
 * differ only in category, so neither funcName nor sourceSeId is unique across the enum.
 * Declaration order fixes ordinal and values() order, and that order mixes categories rather than
 * keeping each one together.
 */
package com.prilatia.shortdramapush.deduplicate.processors_nv

/**
 * The first four fields are required. previewVideo and previewImg default to an empty, non-null
 * string, so MD5 and PIP, which pass neither, hold "" in both. A constant's category comes only
 * from its first argument, sort, not from the section comments in the body: Screen11 and Focus2
 * fall under the first section comment yet are DisplayMode and OpenAni. Kotlin numbers ordinal in
 * declaration order, so inserting a constant shifts the ordinal of every constant after it.
 */
enum class FuncSecondSort(
    val sort: FuncFirstType,
    val funcName: String,
    val sourceUrl: String,
    val sourceSeId: String,
    val previewVideo: String = "",
    val previewImg: String = ""
) {
    // 噪点处理
    MD5(FuncFirstType.NoiseDeal, "MD5", "", "MD5"),
    /**
     * MD5, MirrorFlip, Sharpening, PIP, SmartMixColor and Bubble are the only six constants with
     * an empty sourceUrl. For each of them, sourceSeId equals the constant's own name, so for
     * these six, name and sourceSeId are interchangeable strings.
     */
    MirrorFlip( // 镜像翻转
        FuncFirstType.NoiseDeal,
        "镜像翻转",
        "",
        "MirrorFlip",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E9%95%9C%E5%83%8F%E7%BF%BB%E8%BD%AC.mp4"
    ),
    /**
     * Here sourceSeId is a GUID that does not appear in the sourceUrl file name, so the two values
     * cannot be derived from each other and must be edited together.
     */
    DarkCorner( // 暗角
        FuncFirstType.NoiseDeal,
        "暗角",
        "http://vcore.vcore.hk/0623anjiao28.zip",
        "30092F57-389B-45A6-B037-3DAFD3798540",
        previewImg = "http://vcore.vcore.hk/200617_anjiao1_yl.gif"
    ),
    /**
     * Passes previewVideo but not previewImg, the reverse of DarkCorner just above, so previewImg
     * stays "".
     */
    Sharpening( // 锐化
        FuncFirstType.NoiseDeal,
        "锐化",
        "",
        "Sharpening",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E9%94%90%E5%8C%96.mp4"
    ),

    /**
     * Shares funcName, sourceUrl, sourceSeId and previewImg with Focus further down. Only sort
     * (OpenAni here, NoiseDeal there) and this constant's extra previewVideo differ. Because this
     * constant is declared earlier, any first-match search over values() by sourceSeId or funcName
     * returns Focus2 rather than Focus.
     */
    Focus2( // 聚焦
        FuncFirstType.OpenAni,
        "聚焦",
        "http://vcore.vcore.hk/06234F9E001jujiao2061728.zip",
        "4F9E077A-2F95-426A-81FF-863E5EE39BCD",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E8%81%9A%E7%84%A6.mp4",
        previewImg = "http://vcore.vcore.hk/200623_jujiao_yl.gif"
    ),
    /**
     * Twin of MovieFeel: same label, package, id and previewImg, with sort OpenAni instead of
     * NoiseDeal plus a previewVideo that MovieFeel lacks.
     */
    MovieFeel2( // 电影感
        FuncFirstType.OpenAni,
        "电影感",
        "http://vcore.vcore.hk/0618_dianyinggan03.zip",
        "9009A3FF-666A-4B0E-AA49-055C6BE0A948",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E7%94%B5%E5%BD%B1%E6%84%9F.mp4",
        previewImg = "http://vcore.vcore.hk/0703shangxiabimu.gif"
    ),
    /**
     * Matches OpenBlur in every field except sort, so the two constants can be told apart only by
     * name, ordinal or category.
     */
    OpenBlur2(// 模糊开屏
        FuncFirstType.OpenAni,
        "模糊开屏",
        "http://vcore.vcore.hk/0623mohukaiping28.zip",
        "92F89F3D-4F74-442F-B08D-C74C6C49BFA1",
        previewImg = "http://vcore.vcore.hk/200617_mohukap1_yl.gif"
    ),
    /**
     * Declared NoiseDeal although it sits between OpenAni constants. OpenDownUp2 near the end
     * repeats label, package, id and previewImg with sort OpenAni.
     */
    OpenDownUp(// 上下开幕
        FuncFirstType.NoiseDeal,
        "上下开幕",
        "http://vcore.vcore.hk/0618_kaimu01.zip",
        "8F379203-FDC8-42F5-95E9-A0AF2BDF2789",
        previewImg = "http://vcore.vcore.hk/0703shangxiakaiping.gif"
    ),
    /**
     * Paired in the same way with OpenRightLeft2, which holds identical data under OpenAni.
     */
    OpenRightLeft(// 左右开幕
        FuncFirstType.NoiseDeal,
        "左右开幕",
        "http://vcore.vcore.hk/0618_kaimu02.zip",
        "C29970D1-2F4A-4D69-AEC7-2C0C04447333",
        previewImg = "http://vcore.vcore.hk/0703zuoyoukaiping.gif"
    ),
    /**
     * Unlike its neighbours, it has no OpenAni twin, so this package appears only under NoiseDeal.
     */
    OpenBlack(// 黑色开幕
        FuncFirstType.NoiseDeal,
        "黑色开幕",
        "http://vcore.vcore.hk/0629heisekaiping.zip",
        "FB53B49A-FD89-4B3C-8B77-B3C681C532C8",
        previewImg = "http://vcore.vcore.hk/200623_jianxiankp_yl.gif"
    ),
    /**
     * Filtering values() by sort NoiseDeal yields thirteen constants in this order: MD5,
     * MirrorFlip, DarkCorner, Sharpening, OpenDownUp, OpenRightLeft, OpenBlack, OpenWhiteAlpha,
     * SmartMixColor, Blur, MovieFeel, Focus, OpenBlur. Six of them have an OpenAni twin: Focus,
     * MovieFeel, OpenBlur, OpenDownUp, OpenRightLeft and this one.
     */
    OpenWhiteAlpha(// 白色渐显
        FuncFirstType.NoiseDeal,
        "白色渐显",
        "http://vcore.vcore.hk/0623_baise03.zip",
        "C08DEBCE-EC8C-40AE-B1B5-C841E5CC4897",
        previewImg = "http://vcore.vcore.hk/200623_baisejx_yl.gif"
    ),
    /**
     * First DisplayMode constant. No constant in this block passes previewVideo, and every one
     * except PIP passes a png or gif previewImg.
     */
    Screen11( // 模糊分屏
        FuncFirstType.DisplayMode,
        "模糊分屏",
        "http://vcore.vcore.hk/0114-mohufenping.zip",
        "ABDB98D2-F83E-45DF-983E-775937D3A4E4",
        previewImg = "http://vcore.vcore.hk/0114-mohufenping.png"
    ),
    /**
     * The numbers in the Screen names do not follow declaration order: Screen14 precedes Screen15
     * and Screen13, and Screen12 comes much later. Ordinal and values() order therefore cannot be
     * read from the suffix.
     */
    Screen14( // 上下两屏
        FuncFirstType.DisplayMode,
        "上下两屏",
        "http://vcore.vcore.hk/0114_shangxialiangping.zip",
        "B8D91810-03C7-4100-BEC6-3B832C0A3D01",
        previewImg = "http://vcore.vcore.hk/0114_shangxialiangping.png"
    ),
    /**
     * The only DisplayMode constant with an empty sourceUrl, and it sets no preview field, so both
     * previews are "". Its sourceSeId equals its constant name.
     */
    PIP( // 画中画
        FuncFirstType.DisplayMode,
        "画中画",
        "",
        "PIP"
    ),
    /**
     * The previewImg file name differs in form from the sourceUrl file name, so a preview address
     * cannot be built from the package address. Each must be stored per constant.
     */
    Screen15( // 三分屏
        FuncFirstType.DisplayMode,
        "三分屏",
        "http://vcore.vcore.hk/0120_sanfenpin.zip",
        "548F5513-648C-4FDD-8025-BDB006C86803",
        previewImg = "http://vcore.vcore.hk/0114_shangxiasanping.png"
    ),
    Screen13( // 黑白分屏
        FuncFirstType.DisplayMode,
        "黑白分屏",
        "http://vcore.vcore.hk/0114_heibaifenping.zip",
        "A13C3698-7257-49EE-948E-8D4F805DA1FC",
        previewImg = "http://vcore.vcore.hk/0114_heibaifenping.png"
    ),
    /**
     * From here, many sourceUrl values are the GUID followed by ".1.zip". In this DisplayMode
     * block the sourceSeId drops the ".1", but in the ProspectEffect and OpenAni blocks some ids
     * keep it and others drop it. No single rule rebuilds an id from its URL.
     */
    Screen18( // 漫画边框
        FuncFirstType.DisplayMode,
        "漫画边框",
        "http://vcore.vcore.hk/BE828D4A-C6BE-4136-9F7C-BCF9DEB2CC31.1.zip",
        "BE828D4A-C6BE-4136-9F7C-BCF9DEB2CC31",
        previewImg = "http://vcore.vcore.hk/0702manhuabiankuang.gif"
    ),
    Screen22( // 旧黑色三格
        FuncFirstType.DisplayMode,
        "旧黑色三格",
        "http://vcore.vcore.hk/FA49070D-AE91-4AAE-933F-0115DF09D7C1.1.zip",
        "FA49070D-AE91-4AAE-933F-0115DF09D7C1",
        previewImg = "http://vcore.vcore.hk/0722_jhssg_yl.gif"
    ),

    Screen24( // 翻转分屏
        FuncFirstType.DisplayMode,
        "翻转分屏",
        "http://vcore.vcore.hk/076C32F6-0E26-4EF9-9EC7-D24B65F4A7FC.1.zip",
        "076C32F6-0E26-4EF9-9EC7-D24B65F4A7FC",
        previewImg = "http://vcore.vcore.hk/200922_04_yl.gif"
    ),
    /**
     * Like Screen22 and Screen24, sourceSeId here is the GUID from the URL without the trailing
     * ".1".
     */
    Screen26( // 模糊背景02
        FuncFirstType.DisplayMode,
        "模糊背景02",
        "http://vcore.vcore.hk/4E6EC4D2-DA2D-42DD-B5FF-2C3D49987EB3.1.zip",
        "4E6EC4D2-DA2D-42DD-B5FF-2C3D49987EB3",
        previewImg = "http://vcore.vcore.hk/200922_01_yl.gif"
    ),
    Screen27( // 三分幻影
        FuncFirstType.DisplayMode,
        "三分幻影",
        "http://vcore.vcore.hk/A8F0D55D-D2A3-4645-8350-3EFAFB888BE0.1.zip",
        "A8F0D55D-D2A3-4645-8350-3EFAFB888BE0",
        previewImg = "http://vcore.vcore.hk/200922_05_yl.gif"
    ),
    /**
     * The sourceUrl here puts a numeric prefix before the GUID rather than a ".1" suffix after it,
     * a third URL form inside the same category.
     */
    Screen31( // 三分白边
        FuncFirstType.DisplayMode,
        "三分白边",
        "http://vcore.vcore.hk/0901_5E18757A-89BA-4C56-9D77-58FCDA3360D3.zip",
        "5E18757A-89BA-4C56-9D77-58FCDA3360D3",
        previewImg = "http://vcore.vcore.hk/0828_03_yl.gif"
    ),
    Screen29( // 黑白焦点
        FuncFirstType.DisplayMode,
        "黑白焦点",
        "http://vcore.vcore.hk/0901_02487B43-6E5A-4DA6-9B26-E8AF80B3158E.zip",
        "02487B43-6E5A-4DA6-9B26-E8AF80B3158E",
        previewImg = "http://vcore.vcore.hk/0828_02_yl.gif"
    ),
    /**
     * Uses a png preview like Screen11, Screen14, Screen15, Screen13 and Screen17. The other
     * previews in this block are gif files.
     */
    Screen16( // 四分屏
        FuncFirstType.DisplayMode,
        "四分屏",
        "http://vcore.vcore.hk/0114_sifenping.zip",
        "895EFE2F-C116-4DBE-A244-67C6C26DC864",
        previewImg = "http://vcore.vcore.hk/0114_sifenping.png"
    ),
    Screen12( // 五分屏
        FuncFirstType.DisplayMode,
        "五分屏",
        "http://vcore.vcore.hk/0818-wufenping-1.zip",
        "28952F53-B59F-4E6C-81E4-94D1DFF5537A",
        previewImg = "http://vcore.vcore.hk/0814_wfp_yl.gif"
    ),
    Screen17( // 左上右下
        FuncFirstType.DisplayMode,
        "左上右下",
        "http://vcore.vcore.hk/0114_zuoshangyouxia.zip",
        "3821D057-62D3-46A4-BAF1-75D5C2FE7E87",
        previewImg = "http://vcore.vcore.hk/0114_zuoshangyouxia.png"
    ),
    Screen19( // 旋转四格
        FuncFirstType.DisplayMode,
        "旋转四格",
        "http://vcore.vcore.hk/A819544C-A10D-45BB-B416-A3870D2FAB18.1.zip",
        "A819544C-A10D-45BB-B416-A3870D2FAB18",
        previewImg = "http://vcore.vcore.hk/0704xuanzhuan4ge.gif"
    ),
    Screen21( // 镜像四格
        FuncFirstType.DisplayMode,
        "镜像四格",
        "http://vcore.vcore.hk/9255F59A-8D5C-4CE0-8B2C-B1475D38C8AF.1.zip",
        "9255F59A-8D5C-4CE0-8B2C-B1475D38C8AF",
        previewImg = "http://vcore.vcore.hk/0717_jxsg_yl.gif"
    ),
    Screen28( // 多色四格
        FuncFirstType.DisplayMode,
        "多色四格",
        "http://vcore.vcore.hk/614A921D-7E56-47A9-A382-D565137023CD.1.zip",
        "614A921D-7E56-47A9-A382-D565137023CD",
        previewImg = "http://vcore.vcore.hk/0704duosesige.gif"
    ),
    /**
     * Last DisplayMode constant. Nineteen constants carry that sort, running from Screen11 to this
     * one, and none is declared outside this block.
     */
    Screen32( // 颠倒分屏
        FuncFirstType.DisplayMode,
        "颠倒分屏",
        "http://vcore.vcore.hk/0901_CB61F421-9E14-4243-887A-9F980301CEE2.zip",
        "CB61F421-9E14-4243-887A-9F980301CEE2",
        previewImg = "http://vcore.vcore.hk/0828_04_yl.gif"
    ),

    // 噪点处理
    SmartMixColor(// 智能调色
        FuncFirstType.NoiseDeal,
        "智能调色",
        "",
        "SmartMixColor",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E6%99%BA%E8%83%BD%E8%B0%83%E8%89%B2.mp4"
    ),
    /**
     * Passes both preview fields. Unlike MovieFeel, Focus and OpenBlur below it, it has no OpenAni
     * twin with the same package.
     */
    Blur(// 模糊
        FuncFirstType.NoiseDeal,
        "模糊",
        "http://vcore.vcore.hk/0618_mohu07.zip",
        "39E4A0DA-2EA6-420E-A19F-98BE6C0F3606",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E6%A8%A1%E7%B3%8A.mp4",
        previewImg = "http://vcore.vcore.hk/0703mohu.gif"
    ),
    /**
     * Because this NoiseDeal twin is declared after MovieFeel2, a first-match search by its shared
     * sourceSeId returns MovieFeel2.
     */
    MovieFeel(// 电影感
        FuncFirstType.NoiseDeal,
        "电影感",
        "http://vcore.vcore.hk/0618_dianyinggan03.zip",
        "9009A3FF-666A-4B0E-AA49-055C6BE0A948",
        previewImg = "http://vcore.vcore.hk/0703shangxiabimu.gif"
    ),
    /**
     * Carries only previewImg, whereas its twin Focus2 also has a previewVideo, so a preview
     * chosen by package id can differ depending on which constant is found.
     */
    Focus(// 聚焦
        FuncFirstType.NoiseDeal,
        "聚焦",
        "http://vcore.vcore.hk/06234F9E001jujiao2061728.zip",
        "4F9E077A-2F95-426A-81FF-863E5EE39BCD",
        previewImg = "http://vcore.vcore.hk/200623_jujiao_yl.gif"
    ),
    /**
     * Last NoiseDeal constant in declaration order. Its OpenAni twin OpenBlur2 appears earlier in
     * the enum.
     */
    OpenBlur(// 模糊开屏
        FuncFirstType.NoiseDeal,
        "模糊开屏",
        "http://vcore.vcore.hk/0623mohukaiping28.zip",
        "92F89F3D-4F74-442F-B08D-C74C6C49BFA1",
        previewImg = "http://vcore.vcore.hk/200617_mohukap1_yl.gif"
    ),

    // 前景特效
    LightEffect2( // 光影02
        FuncFirstType.ProspectEffect,
        "光影02",
        "http://vcore.vcore.hk/6ECC879F-0B9B-4FF6-9BC3-6A6E720391B1.1.zip",
        "6ECC879F-0B9B-4FF6-9BC3-6A6E720391B1.1",
        previewImg = "http://vcore.vcore.hk/guang2_0729_yl.gif"
    ),
    /**
     * Its sourceSeId drops the ".1" that the sourceUrl carries, while LightEffect2 just above
     * keeps it. Callers comparing ids must use the exact stored string.
     */
    LightEffect16(// 彩色氛围
        FuncFirstType.ProspectEffect,
        "彩色氛围",
        "http://vcore.vcore.hk/5E11BDDB-38CD-4840-B9BE-D57F5170BCE4.1.zip",
        "5E11BDDB-38CD-4840-B9BE-D57F5170BCE4",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E5%BD%A9%E8%89%B2%E6%B0%9B%E5%9B%B4.mp4",
        previewImg = "http://vcore.vcore.hk/0708_csfw_yl.gif"
    ),
    LightEffect17(// 流星雨
        FuncFirstType.ProspectEffect,
        "流星雨",
        "http://vcore.vcore.hk/3206ECB6-1E73-4CEC-8127-3EEAB91F89F0.1.zip",
        "3206ECB6-1E73-4CEC-8127-3EEAB91F89F0",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E6%B5%81%E6%98%9F%E9%9B%A8.mp4",
        previewImg = "http://vcore.vcore.hk/0708_lxy_yl.gif"
    ),
    LightEffect18(// 闪烁钻石
        FuncFirstType.ProspectEffect,
        "闪烁钻石",
        "http://vcore.vcore.hk/17ECEE9B-D7DD-45CF-828A-E0EA15DADB58.1.zip",
        "17ECEE9B-D7DD-45CF-828A-E0EA15DADB58",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E9%97%AA%E7%83%81%E9%92%BB%E7%9F%B3.mp4",
        previewImg = "http://vcore.vcore.hk/0708_sszs_yl.gif"
    ),
    /**
     * The only ProspectEffect constant with an empty sourceUrl. Like the other five such
     * constants, its sourceSeId is its own name, yet it still sets both preview fields.
     */
    Bubble(// 气泡
        FuncFirstType.ProspectEffect,
        "气泡",
        "",
        "Bubble",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E6%B0%94%E6%B3%A1.mp4",
        previewImg = "http://vcore.vcore.hk/0715_ppaa_yl.gif"
    ),
    /**
     * Keeps the ".1" suffix in sourceSeId. The MengHuan numbers are not in declaration order, so
     * the suffix gives no position.
     */
    MengHuan_45( // 花1
        FuncFirstType.ProspectEffect,
        "花1",
        "http://vcore.vcore.hk/225E1223-4570-480B-A0E5-B9C9FFD49B94.1.zip",
        "225E1223-4570-480B-A0E5-B9C9FFD49B94.1",
        previewImg = "http://vcore.vcore.hk/hua1_0805_yl.gif"
    ),
    MengHuan_11( // 花蝴蝶2
        FuncFirstType.ProspectEffect,
        "花蝴蝶2",
        "http://vcore.vcore.hk/22F252B2-4CBA-45BE-9887-EA495C77D960.1.zip",
        "22F252B2-4CBA-45BE-9887-EA495C77D960",
        previewImg = "http://vcore.vcore.hk/9794huahudie2.gif"
    ),
    MengHuan_6( // 白色闪星
        FuncFirstType.ProspectEffect,
        "白色闪星",
        "http://vcore.vcore.hk/7B371ED5-41D8-4B9A-885E-FB46B647C45F.1.zip",
        "7B371ED5-41D8-4B9A-885E-FB46B647C45F",
        previewImg = "http://vcore.vcore.hk/0704baiseshanxing.gif"
    ),
    MengHuan_17( // 发散爱心0708_csax_yl
        FuncFirstType.ProspectEffect,
        "发散爱心",
        "http://vcore.vcore.hk/C6BB17B5-8C1B-4E1A-9222-B738F674B8A9.1.zip",
        "C6BB17B5-8C1B-4E1A-9222-B738F674B8A9",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E5%8F%91%E6%95%A3%E7%88%B1%E5%BF%83.mp4",
        previewImg = "http://vcore.vcore.hk/0708_csax_yl.gif"
    ),
    /**
     * The sourceUrl file name here is not the GUID, so sourceSeId is the only place that GUID
     * appears for this constant.
     */
    MengHuan_0( // 飘雪
        FuncFirstType.ProspectEffect,
        "飘雪",
        "http://vcore.vcore.hk/piaoxue.zip",
        "97E13A8F-BAB6-4A1F-B65A-7688CF63AC2D",
        previewVideo =
            "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E9%A3%98%E9%9B%AA.mp4"
        , previewImg = "http://vcore.vcore.hk/piaoxue.gif"
    ),
    MengHuan_40( // 雨滴
        FuncFirstType.ProspectEffect,
        "雨滴",
        "http://vcore.vcore.hk/9AE8EFEF-A913-4DA7-BF0A-C2D7AA76B2F9.1.zip",
        "9AE8EFEF-A913-4DA7-BF0A-C2D7AA76B2F9.1",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E9%9B%A8%E6%BB%B4.mp4",
        previewImg = "http://vcore.vcore.hk/yudi_0805_yl.gif"
    ),
    MengHuan_27( // 烟花
        FuncFirstType.ProspectEffect,
        "烟花",
        "http://vcore.vcore.hk/318361F9-8CB5-4D43-9BDD-6E9AF03F25A3.1.zip",
        "318361F9-8CB5-4D43-9BDD-6E9AF03F25A3",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E7%83%9F%E8%8A%B1.mp4",
        previewImg = "http://vcore.vcore.hk/0702yanhua2.gif"
    ),
    /**
     * As with Explosion_12, Explosion_24 and Other_1, the sourceUrl file name is unrelated to the
     * GUID in sourceSeId, so the pair must be kept in step by hand.
     */
    Explosion_10(// 黄粒子
        FuncFirstType.ProspectEffect,
        "黄粒子",
        "http://vcore.vcore.hk/0818-baozha8-1.zip",
        "E60B9A33-F7B1-49EF-B67A-38BAB0F3115C",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E9%BB%84%E7%B2%92%E5%AD%90.mp4",
        previewImg = "http://vcore.vcore.hk/bz_0818_huanglizi.gif"
    ),
    Explosion_12(// 红花
        FuncFirstType.ProspectEffect,
        "红花",
        "http://vcore.vcore.hk/0818-hua4.zip",
        "B669FC61-EB63-4800-9024-4B679423678A",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E7%BA%A2%E8%8A%B1.mp4",
        previewImg = "http://vcore.vcore.hk/0821_huayl001.gif"
    ),
    Explosion_24( // 枫叶
        FuncFirstType.ProspectEffect,
        "枫叶",
        "http://vcore.vcore.hk/0818-ye.zip",
        "D592627E-49A3-43FF-A843-E339D222CF7B",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E6%9E%AB%E5%8F%B6.mp4",
        previewImg = "http://vcore.vcore.hk/0821_yezi001.gif"
    ),
    /**
     * Keeps the ".1" suffix in sourceSeId, as does Explosion_27. The other three Explosion
     * constants use a plain GUID.
     */
    Explosion_31( // 羽毛02
        FuncFirstType.ProspectEffect,
        "羽毛02",
        "http://vcore.vcore.hk/A356F7F2-AD50-470D-A891-417DBD1DE4C7.1.zip",
        "A356F7F2-AD50-470D-A891-417DBD1DE4C7.1",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E7%BE%BD%E6%AF%9B02.mp4",
        previewImg = "http://vcore.vcore.hk/bym_0728_yl.gif"
    ),
    Explosion_27( // 红心
        FuncFirstType.ProspectEffect,
        "红心",
        "http://vcore.vcore.hk/02A6ADA2-1999-411B-A262-DCA88BD62875.1.zip",
        "02A6ADA2-1999-411B-A262-DCA88BD62875.1",
        previewImg = "http://vcore.vcore.hk/x_0728_yl.gif"
    ),

    /**
     * Sets only previewImg, so previewVideo is "". Its sourceUrl file name shares its stem with
     * the preview image rather than with sourceSeId.
     */
    OutLine_4(// 炫彩01
        FuncFirstType.ProspectEffect,
        "炫彩01",
        "http://vcore.vcore.hk/0810_xuancai001.zip",
        "C5030802-45F9-4B11-9B8C-5A1C2D4B89AF",
        previewImg = "http://vcore.vcore.hk/0810_xuancai001.gif"
    ),
    OutLine_3( // 蜡笔画边框
        FuncFirstType.ProspectEffect,
        "蜡笔画边框",
        "http://vcore.vcore.hk/0818-labihuabiankuang-1.zip",
        "D1F53F7F-5906-4887-AA40-379EEF7D37D4",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E8%9C%A1%E7%AC%94%E7%94%BB%E8%BE%B9%E6%A1%86.mp4",
        previewImg = "http://vcore.vcore.hk/0814_lbhk_yl.gif"
    ),
    OutLine_14( // 胶卷
        FuncFirstType.ProspectEffect,
        "胶卷",
        "http://vcore.vcore.hk/903EF8FC-5B79-4CB2-B4EB-64904ED42E86.1.zip",
        "903EF8FC-5B79-4CB2-B4EB-64904ED42E86",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E8%83%B6%E5%8D%B7.mp4",
        previewImg = "http://vcore.vcore.hk/0724_jiaoj_yl.gif"
    ),
    OutLine_22( // 撕纸
        FuncFirstType.ProspectEffect,
        "撕纸",
        "http://vcore.vcore.hk/EEE8B548-33E1-4AD1-A0D7-9D2ADE3AA0FB.1.zip",
        "EEE8B548-33E1-4AD1-A0D7-9D2ADE3AA0FB.1",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E6%92%95%E7%BA%B8.mp4",
        previewImg = "http://vcore.vcore.hk/0731_sz_yl.gif"
    ),
    OutLine_27( // 旧纸边框
        FuncFirstType.ProspectEffect,
        "旧纸边框",
        "http://vcore.vcore.hk/71AE0542-39BD-4106-8DE0-51E3DA5E96AD.1.zip",
        "71AE0542-39BD-4106-8DE0-51E3DA5E96AD.1",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E6%97%A7%E7%BA%B8%E8%BE%B9%E6%A1%86.mp4",
        previewImg = "http://vcore.vcore.hk/0731_jzp_yl.gif"
    ),
    OutLine_32( // 牛皮纸框
        FuncFirstType.ProspectEffect,
        "牛皮纸框",
        "http://vcore.vcore.hk/E5EA28A8-2EFB-42C1-A35C-6A0DFB6E82C6.1.zip",
        "E5EA28A8-2EFB-42C1-A35C-6A0DFB6E82C6.1",
        previewImg = "http://vcore.vcore.hk/0731_npz_yl.gif"
    ),
    OutLine_31( // 彩色画框
        FuncFirstType.ProspectEffect,
        "彩色画框",
        "http://vcore.vcore.hk/24068819-4EBA-4244-B2B8-63CFD6B59A7E.1.zip",
        "24068819-4EBA-4244-B2B8-63CFD6B59A7E.1",
        previewImg = "http://vcore.vcore.hk/0731_csk_yl.gif"
    ),
    /**
     * Keeps the ".1" suffix, while OutLine_21 just below drops it even though its URL has the same
     * form.
     */
    OutLine_16( // 播放器01
        FuncFirstType.ProspectEffect,
        "播放器01",
        "http://vcore.vcore.hk/2E107AF7-D215-4FDA-87BD-01BDF18DF666.1.zip",
        "2E107AF7-D215-4FDA-87BD-01BDF18DF666.1",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E6%92%AD%E6%94%BE%E5%99%A801.mp4",
        previewImg = "http://vcore.vcore.hk/0731_hjcp_yl.gif"
    ),
    OutLine_21( // 电视框2
        FuncFirstType.ProspectEffect,
        "电视框2",
        "http://vcore.vcore.hk/53C8C821-9D0E-4AF7-94C4-4725C5AFB499.1.zip",
        "53C8C821-9D0E-4AF7-94C4-4725C5AFB499",
        previewImg = "http://vcore.vcore.hk/0724_dsj1_yl.gif"
    ),
    OutLine_29( // ins框
        FuncFirstType.ProspectEffect,
        "ins框",
        "http://vcore.vcore.hk/58837E50-F714-4EB7-B19B-7621A3AAC0E6.1.zip",
        "58837E50-F714-4EB7-B19B-7621A3AAC0E6.1",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/ins%E8%BE%B9%E6%A1%86.mp4",
        previewImg = "http://vcore.vcore.hk/0731_insk_yl.gif"
    ),

    /**
     * The xuan constants use lowercase names. That matters only to code that matches on name or
     * valueOf, which are case-sensitive.
     */
    xuan_1( // 速度线
        FuncFirstType.ProspectEffect,
        "速度线",
        "http://vcore.vcore.hk/DB9CEF8F-961A-4E12-8429-EEA153E32E52.1.zip",
        "DB9CEF8F-961A-4E12-8429-EEA153E32E52",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E9%80%9F%E5%BA%A6%E7%BA%BF.mp4",
        previewImg = "http://vcore.vcore.hk/0722_sdx_yl.gif"
    ),
    xuan_2( // 噪点a
        FuncFirstType.ProspectEffect,
        "噪点a",
        "http://vcore.vcore.hk/3D457B71-7187-498A-9327-F1A5DABBDD70.1.zip",
        "3D457B71-7187-498A-9327-F1A5DABBDD70",
        previewImg = "http://vcore.vcore.hk/0722_zda_yl.gif"
    ),
    Fog2( // 烟雾2
        FuncFirstType.ProspectEffect,
        "烟雾2",
        "http://vcore.vcore.hk/9002660A-3343-4AFD-AD0A-31A080278F0D.1.zip",
        "9002660A-3343-4AFD-AD0A-31A080278F0D.1",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E7%83%9F%E9%9B%BE2.mp4",
        previewImg = "http://vcore.vcore.hk/yanwu2_0804_yl.gif"
    ),
    /**
     * Last ProspectEffect constant. Thirty-one constants carry that sort, from LightEffect2
     * through this one, all declared in one contiguous run.
     */
    Other_1( // 音乐二
        FuncFirstType.ProspectEffect,
        "音乐二",
        "http://vcore.vcore.hk/0818-yinyue2.zip",
        "CEDDE6D7-E6D2-477A-96F1-094EDF881D9E",
        previewImg = "http://vcore.vcore.hk/0820_02_yl.gif"
    ),

    // 开屏动画
    OpenDownUp2(
        FuncFirstType.OpenAni,
        "上下开幕",
        "http://vcore.vcore.hk/0618_kaimu01.zip",
        "8F379203-FDC8-42F5-95E9-A0AF2BDF2789",
        previewImg = "http://vcore.vcore.hk/0703shangxiakaiping.gif"
    ),
    /**
     * OpenDownUp2, this constant and OpenWhiteAlpha2 copy their NoiseDeal twins field for field
     * except sort. Filtering values() by OpenAni therefore starts Focus2, MovieFeel2, OpenBlur2,
     * OpenDownUp2, OpenRightLeft2, OpenWhiteAlpha2, CameraClear.
     */
    OpenRightLeft2(
        FuncFirstType.OpenAni,
        "左右开幕",
        "http://vcore.vcore.hk/0618_kaimu02.zip",
        "C29970D1-2F4A-4D69-AEC7-2C0C04447333",
        previewImg = "http://vcore.vcore.hk/0703zuoyoukaiping.gif"
    ),
    /**
     * Because it is declared after OpenWhiteAlpha, a first-match lookup by its shared sourceSeId
     * or funcName returns the NoiseDeal constant, not this one.
     */
    OpenWhiteAlpha2(
        FuncFirstType.OpenAni,
        "白色渐显",
        "http://vcore.vcore.hk/0623_baise03.zip",
        "C08DEBCE-EC8C-40AE-B1B5-C841E5CC4897",
        previewImg = "http://vcore.vcore.hk/200623_baisejx_yl.gif"
    ),

    /**
     * Passes both preview fields. It is the first OpenAni constant whose package is not shared
     * with another constant.
     */
    CameraClear( // 拍摄变清晰
        FuncFirstType.OpenAni,
        "拍摄变清晰",
        "http://vcore.vcore.hk/4A66E345-5E7E-482F-AECB-D200387E945F.1.zip",
        "4A66E345-5E7E-482F-AECB-D200387E945F",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E6%8B%8D%E6%91%84%E5%8F%98%E6%B8%85%E6%99%B0.mp4",
        previewImg = "http://vcore.vcore.hk/0702paishebianqingxi.gif"
    ),

    /**
     * Like Enter5 and Enter17, its sourceUrl file name does not contain its sourceSeId, so neither
     * value can be derived from the other.
     */
    Enter1( // 三角分屏入场
        FuncFirstType.OpenAni,
        "三角分屏入场",
        "http://vcore.vcore.hk/0818-sanjiaofenpingruchang-1.zip",
        "36497DA6-F2B8-4B70-91BC-742A844F2AF8",
        previewImg = "http://vcore.vcore.hk/0814_sjfp_yl.gif"
    ),
    Enter5( // 扭曲入场
        FuncFirstType.OpenAni,
        "扭曲入场",
        "http://vcore.vcore.hk/0818-niuqurucang-1.zip",
        "BD593CCD-347F-4DFD-AE7F-1ED0588E766C",
        previewImg = "http://vcore.vcore.hk/0814_nqrc_yl.gif"
    ),
    Enter10( // 烟雾入场0715_ywjy_yl
        FuncFirstType.OpenAni,
        "烟雾入场",
        "http://vcore.vcore.hk/0B87AA4B-12CA-4A58-B21F-F99772C42753.1.zip",
        "0B87AA4B-12CA-4A58-B21F-F99772C42753",
        previewImg = "http://vcore.vcore.hk/0715_ywjy_yl.gif"
    ),
    /**
     * Keeps the ".1" suffix in sourceSeId, as do Enter15 and Enter20, while Enter1, Enter5,
     * Enter10 and Enter17 use a plain id.
     */
    Enter13( // 聚拢爱心0807_jlax_yl
        FuncFirstType.OpenAni,
        "聚拢爱心",
        "http://vcore.vcore.hk/735F0A8D-09BB-46CA-850B-2A467D61581F.1.zip",
        "735F0A8D-09BB-46CA-850B-2A467D61581F.1",
        previewImg = "http://vcore.vcore.hk/0807_jlax_yl.gif"
    ),
    Enter15( // 闪耀登场
        FuncFirstType.OpenAni,
        "闪耀登场",
        "http://vcore.vcore.hk/F8EA5D90-92D3-412D-A7E3-50D3FDCD71EA.1.zip",
        "F8EA5D90-92D3-412D-A7E3-50D3FDCD71EA.1",
        previewImg = "http://vcore.vcore.hk/0807_sfmh_yl.gif"
    ),
    Enter17( // 星星入场
        FuncFirstType.OpenAni,
        "星星入场",
        "http://vcore.vcore.hk/0810_diyiye_xingxing007.zip",
        "95D91426-FDDF-4639-A785-E0B06DAFD7F6",
        previewImg = "http://vcore.vcore.hk/0810_sxrc_yl.gif"
    ),
    Enter20( // 翻转入场0807_fzrc_yl
        FuncFirstType.OpenAni,
        "翻转入场",
        "http://vcore.vcore.hk/C5A43BF6-8FA3-4833-BBC9-BBC1FCDECEBF.1.zip",
        "C5A43BF6-8FA3-4833-BBC9-BBC1FCDECEBF.1",
        previewImg = "http://vcore.vcore.hk/0807_fzrc_yl.gif"
    ),
    /**
     * Sets only previewImg. Among the Live constants, only Live8 also passes previewVideo.
     */
    Live3( // 横向走马灯
        FuncFirstType.OpenAni,
        "横向走马灯",
        "http://vcore.vcore.hk/E7D9D477-36FB-4282-984C-351F22462378.1.zip",
        "E7D9D477-36FB-4282-984C-351F22462378",
        previewImg = "http://vcore.vcore.hk/0704hengxiangzoumadeng.gif"
    ),
    Live5( // 左入场
        FuncFirstType.OpenAni,
        "左入场",
        "http://vcore.vcore.hk/0868C873-A13E-4858-9F5C-A3E3BBA105E1.1.zip",
        "0868C873-A13E-4858-9F5C-A3E3BBA105E1",
        previewImg = "http://vcore.vcore.hk/0717_zrc_yl.gif"
    ),
    Live8( // 拉近拉远
        FuncFirstType.OpenAni,
        "拉近拉远",
        "http://vcore.vcore.hk/DCC0969D-5B1C-4F43-B7C9-CE324ECCF2E4.1.zip",
        "DCC0969D-5B1C-4F43-B7C9-CE324ECCF2E4",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E6%8B%89%E8%BF%9C%E6%8B%89%E8%BF%91.mp4",
        previewImg = "http://vcore.vcore.hk/0704lajinlayuan.gif"
    ),

    /**
     * Last constant; the semicolon ends the entry list. Appending after it leaves every existing
     * ordinal unchanged, unlike inserting earlier. OpenAni ends here with eighteen constants:
     * Focus2, MovieFeel2 and OpenBlur2 near the top, and the fifteen from OpenDownUp2 onward.
     */
    Blur4( // 零度模糊
        FuncFirstType.OpenAni,
        "零度模糊",
        "http://vcore.vcore.hk/EC5EC258-D9AE-4CCC-9802-6EF69434A3AA.1.zip",
        "EC5EC258-D9AE-4CCC-9802-6EF69434A3AA.1",
        previewVideo = "https://media.example/video/%E9%99%84%E5%8A%A0%E6%A8%A1%E5%BC%8F/%E9%9B%B6%E5%BA%A6%E6%A8%A1%E7%B3%8A.mp4",
        previewImg = "http://vcore.vcore.hk/0807_0dmh_yl.gif"
    );
}
