/*
 * Fixed catalogue of transition effects, each entry tying a display label to a zip archive
 * address, an id string and an optional duration in milliseconds. The enum holds only constants,
 * so callers read these fields directly. An entry that gives no duration keeps the default of -1.
 */
package com.brareto.de_duplicate.model

/**
 * 实现动效地址的映射。支持的动效集合
 */
enum class TransitionType(
    val label: String,
    val sourceUrl: String,
    val sedId : String,
    val lastDurationMills: Long = -1,
){
    /**
     * These entries leave lastDurationMills at -1, so any caller using it must treat a negative
     * value as unset.
     */
    OpenDownUp("上下开幕", "http://cdn.example/0618_kaimu01.zip", "8F379203-FDC8-42F5-95E9-A0AF2BDF2789"),
    OpenRightLeft("左右开幕", "http://cdn.example/0618_kaimu02.zip", "C29970D1-2F4A-4D69-AEC7-2C0C04447333"),

    /**
     * Only CloseTopDown, CloseRightLeft, CloseBlack and AllEnd set lastDurationMills, each to
     * 3030.
     */
    CloseTopDown("上下闭幕", "http://cdn.example/0618_bimu05.zip", "82BC7871-69B1-4AC2-A6F7-AAE77279E784", 3030),
    CloseRightLeft("左右闭幕", "http://cdn.example/0618_bimu06.zip", "8003CE07-6EF4-4EAB-B3B7-6A7CCCE78D13", 3030),
    OpenBlack("黑色开幕", "http://cdn.example/0629heisekaiping.zip", "FB53B49A-FD89-4B3C-8B77-B3C681C532C8"),
    CloseBlack("黑色闭幕", "http://cdn.example/0623heisejianyinbimu28.zip", "6E2F3551-0A10-48AE-8B96-C3E14A189042", 3030),
    AllEnd("全剧终", "http://cdn.example/A3FC7C35-5A0A-49A8-BA08-A82222EC0511.1.zip", "A3FC7C35-5A0A-49A8-BA08-A82222EC0511", 3030),

    MovieFeel("电影感", "http://cdn.example/0618_dianyinggan03.zip", "9009A3FF-666A-4B0E-AA49-055C6BE0A948"),
    Focus("聚焦", "http://cdn.example/06234F9E001jujiao2061728.zip", "4F9E077A-2F95-426A-81FF-863E5EE39BCD"),
    FilmFrame("电影画幅", "http://cdn.example/0618_dianyinghuafu04.zip", "14409C9C-111B-4ACE-8D3C-7A3D48E20AB2"),
    DarkCorner("暗角", "http://cdn.example/0623anjiao28.zip", "30092F57-389B-45A6-B037-3DAFD3798540"),
    CameraClear("拍摄变清晰", "http://cdn.example/4A66E345-5E7E-482F-AECB-D200387E945F.1.zip", "4A66E345-5E7E-482F-AECB-D200387E945F"),
    BlurVertical("纵向模糊", "http://cdn.example/0618_zongxiang08.zip", "96299DB6-BCB2-48BD-9623-AB8B08A0D62D"),
}
