/*
 * Fixed catalogue of split-screen effects, each entry tying a display label to a zip archive
 * address and an id string. The enum has no methods, so any lookup, download or use of an effect
 * happens in callers that read these three fields. Entry names are not contiguous (there is no
 * Screen20), so no entry can be reached by counting from a number in its name.
 */
package com.brareto.de_duplicate.model

// 分屏效果
enum class SpiltScreenType(
    val label: String,
    val sourceUrl: String,
    val sedId: String,
) {
    /**
     * For the first seven entries the archive file name does not contain the sedId, so for them
     * the id cannot be derived from sourceUrl.
     */
    Screen11("模糊分屏", "http://cdn.example/0114-mohufenping.zip", "ABDB98D2-F83E-45DF-983E-775937D3A4E4"),
    Screen12("五分屏", "http://cdn.example/0818-wufenping-1.zip", "28952F53-B59F-4E6C-81E4-94D1DFF5537A"),
    Screen13("黑白分屏", "http://cdn.example/0114_heibaifenping.zip", "A13C3698-7257-49EE-948E-8D4F805DA1FC"),
    Screen14("上下两屏", "http://cdn.example/0114_shangxialiangping.zip", "B8D91810-03C7-4100-BEC6-3B832C0A3D01"),
    Screen15("三分屏", "http://cdn.example/0120_sanfenpin.zip", "548F5513-648C-4FDD-8025-BDB006C86803"),
    Screen16("四分屏", "http://cdn.example/0114_sifenping.zip", "895EFE2F-C116-4DBE-A244-67C6C26DC864"),
    Screen17("左上右下", "http://cdn.example/0114_zuoshangyouxia.zip", "3821D057-62D3-46A4-BAF1-75D5C2FE7E87"),
    Screen18("漫画边框", "http://cdn.example/BE828D4A-C6BE-4136-9F7C-BCF9DEB2CC31.1.zip", "BE828D4A-C6BE-4136-9F7C-BCF9DEB2CC31"),
    /**
     * From this entry on, each archive file name contains its sedId, sometimes with a date prefix
     * or a trailing .1 before the extension.
     */
    Screen19("旋转四格", "http://cdn.example/A819544C-A10D-45BB-B416-A3870D2FAB18.1.zip", "A819544C-A10D-45BB-B416-A3870D2FAB18"),
    Screen21("镜像四格", "http://cdn.example/9255F59A-8D5C-4CE0-8B2C-B1475D38C8AF.1.zip", "9255F59A-8D5C-4CE0-8B2C-B1475D38C8AF"),
    Screen22("旧黑色三格", "http://cdn.example/FA49070D-AE91-4AAE-933F-0115DF09D7C1.1.zip", "FA49070D-AE91-4AAE-933F-0115DF09D7C1"),
    Screen23("黑白倒影", "http://cdn.example/E796A855-31F3-49B0-97D9-6770AA5A27D9.zip", "E796A855-31F3-49B0-97D9-6770AA5A27D9"),
    /**
     * Screen24 and Screen25 share the same label, so label cannot identify an entry; tell them
     * apart by enum name or sedId.
     */
    Screen24("翻转分屏", "http://cdn.example/076C32F6-0E26-4EF9-9EC7-D24B65F4A7FC.1.zip", "076C32F6-0E26-4EF9-9EC7-D24B65F4A7FC"),
    Screen25("翻转分屏", "http://cdn.example/6F9D1EA2-97F6-4EC0-81E9-5CBC8F87B565.1.zip", "6F9D1EA2-97F6-4EC0-81E9-5CBC8F87B565"),
    Screen26("模糊背景02", "http://cdn.example/4E6EC4D2-DA2D-42DD-B5FF-2C3D49987EB3.1.zip", "4E6EC4D2-DA2D-42DD-B5FF-2C3D49987EB3"),
    Screen27("三分幻影", "http://cdn.example/A8F0D55D-D2A3-4645-8350-3EFAFB888BE0.1.zip", "A8F0D55D-D2A3-4645-8350-3EFAFB888BE0"),
    Screen28("多色四格", "http://cdn.example/614A921D-7E56-47A9-A382-D565137023CD.1.zip", "614A921D-7E56-47A9-A382-D565137023CD"),

    Screen29("黑白焦点", "http://cdn.example/0901_02487B43-6E5A-4DA6-9B26-E8AF80B3158E.zip", "02487B43-6E5A-4DA6-9B26-E8AF80B3158E"),
    Screen30("半边爱心", "http://cdn.example/0901_45409333-8B36-443A-9545-9538651262DD.zip", "45409333-8B36-443A-9545-9538651262DD"),
    Screen31("三分白边", "http://cdn.example/0901_5E18757A-89BA-4C56-9D77-58FCDA3360D3.zip", "5E18757A-89BA-4C56-9D77-58FCDA3360D3"),
    Screen32("颠倒分屏", "http://cdn.example/0901_CB61F421-9E14-4243-887A-9F980301CEE2.zip", "CB61F421-9E14-4243-887A-9F980301CEE2"),
    Screen33("黑白相机", "http://cdn.example/0901_E758D76B-CA8D-42CE-A16E-63BFCAD44F81.zip", "E758D76B-CA8D-42CE-A16E-63BFCAD44F81"),
}
