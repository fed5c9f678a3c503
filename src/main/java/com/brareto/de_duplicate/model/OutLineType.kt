/*
 * Holds 32 constants, OutLine_1 to OutLine_32, each pairing a display label with a remote zip
 * archive URL and a sedId. Names start at 1 while ordinals start at 0, so OutLine_n sits at
 * values()[n - 1]; for example, OutLine_32 is at index 31. Reordering the entries changes both
 * ordinals and the order of values().
 */
package com.brareto.de_duplicate.model

/**
 * As in the other catalogs here, valueOf takes the constant name, such as "OutLine_4", not the
 * label. All three arguments must be given because none has a default.
 */
enum class OutLineType(val label: String, val sourceUrl: String, val sedId: String) {
    /**
     * OutLine_1 through OutLine_13 use named archive files, so their sedIds cannot be read from
     * sourceUrl.
     */
    OutLine_1("撕纸二", "http://vcore.vcore.hk/0818-sizhi2-1.zip", "A678A4ED-4B3A-48C8-8BFA-4BD42AE7ACB6"),
    OutLine_2("胶纸相框", "http://vcore.vcore.hk/0818-jiaozhixiangkuang-1.zip", "AC5D3BF8-ECCC-403A-BD45-2DD97AB4E1C6"),
    OutLine_3("蜡笔画边框", "http://vcore.vcore.hk/0818-labihuabiankuang-1.zip", "D1F53F7F-5906-4887-AA40-379EEF7D37D4"),
    OutLine_4("炫彩01", "http://vcore.vcore.hk/0810_xuancai001.zip", "C5030802-45F9-4B11-9B8C-5A1C2D4B89AF"),
    OutLine_5("炫彩02", "http://vcore.vcore.hk/0810_xuancai002.zip", "6B893608-F347-4BA9-8AFE-DC150CCA0BC4"),
    OutLine_6("炫彩03", "http://vcore.vcore.hk/0810_xuancai003.zip", "F2D157A1-43AD-4FF3-9E85-AAED167D83B3"),
    OutLine_7("炫彩04", "http://vcore.vcore.hk/0810_xuancai004.zip", "E2D9B8F4-B776-4FF9-9CF6-50B6735BD264"),
    OutLine_8("炫彩05", "http://vcore.vcore.hk/0810_xuancai005.zip", "EA7A50DA-7398-4DB4-9E8A-A69AB76CF824"),
    OutLine_9("炫彩06", "http://vcore.vcore.hk/0810_xuancai006.zip", "31EA1DEF-09F8-49E7-B962-DE526FC57D41"),
    OutLine_10("炫彩07", "http://vcore.vcore.hk/0810_xuancai007.zip", "37B8786F-19CB-414D-B9CA-046448FED3E9"),
    OutLine_11("炫彩08", "http://vcore.vcore.hk/0810_xuancai008.zip", "81949E2B-34EF-4A0E-A29A-D8A9DF374E87"),
    OutLine_12("炫彩09", "http://vcore.vcore.hk/0810_xuancai009.zip", "59F9D0F7-810F-432D-B8DD-2C060B7DCFCB"),
    OutLine_13("炫彩10", "http://vcore.vcore.hk/0810_xuancai010.zip", "FF4621B2-5D0D-431B-B5AE-7B89EEB272EA"),
    /**
     * OutLine_14 and OutLine_15 drop the ".1" of the file name from their sedId. OutLine_16 and
     * OutLine_17 keep it, as in "2E107AF7-...-01BDF18DF666.1".
     */
    OutLine_14("胶卷", "http://vcore.vcore.hk/903EF8FC-5B79-4CB2-B4EB-64904ED42E86.1.zip", "903EF8FC-5B79-4CB2-B4EB-64904ED42E86"),
    OutLine_15("原相机", "http://vcore.vcore.hk/CD08AFF0-7D1C-4937-83DC-81B2558DA83A.1.zip", "CD08AFF0-7D1C-4937-83DC-81B2558DA83A"),
    OutLine_16("播放器01", "http://vcore.vcore.hk/2E107AF7-D215-4FDA-87BD-01BDF18DF666.1.zip", "2E107AF7-D215-4FDA-87BD-01BDF18DF666.1"),
    OutLine_17("播放器02", "http://vcore.vcore.hk/CA1D683E-2218-4376-B2A5-2B346B199C8F.1.zip", "CA1D683E-2218-4376-B2A5-2B346B199C8F.1"),
    /**
     * OutLine_18 to OutLine_21 again drop the ".1", and OutLine_22 keeps it.
     */
    OutLine_18("望远镜", "http://vcore.vcore.hk/4A487440-94D2-45C6-AA7C-DDBB95702932.1.zip", "4A487440-94D2-45C6-AA7C-DDBB95702932"),
    OutLine_19("拍摄界面", "http://vcore.vcore.hk/3DCDA00E-2A4F-4A39-9702-8BDAE62AB7AE.1.zip", "3DCDA00E-2A4F-4A39-9702-8BDAE62AB7AE"),
    OutLine_20("电视框1", "http://vcore.vcore.hk/1AFE9701-E8F0-49BA-82DC-37D43DD5D010.1.zip", "1AFE9701-E8F0-49BA-82DC-37D43DD5D010"),
    OutLine_21("电视框2", "http://vcore.vcore.hk/53C8C821-9D0E-4AF7-94C4-4725C5AFB499.1.zip", "53C8C821-9D0E-4AF7-94C4-4725C5AFB499"),
    OutLine_22("撕纸", "http://vcore.vcore.hk/EEE8B548-33E1-4AD1-A0D7-9D2ADE3AA0FB.1.zip", "EEE8B548-33E1-4AD1-A0D7-9D2ADE3AA0FB.1"),
    /**
     * These three file names put a "0901_" prefix before the identifier instead of a ".1" after
     * it. The sedId is the identifier alone; for example, OutLine_23 gives
     * "41974E6F-4F2B-4A74-A3CC-5E333D2E889F".
     */
    OutLine_23("闪屏01", "http://vcore.vcore.hk/0901_41974E6F-4F2B-4A74-A3CC-5E333D2E889F.zip", "41974E6F-4F2B-4A74-A3CC-5E333D2E889F"),
    OutLine_24("闪屏02", "http://vcore.vcore.hk/0901_DA5397D1-02EF-4203-906F-0E89A61B916B.zip", "DA5397D1-02EF-4203-906F-0E89A61B916B"),
    OutLine_25("闪屏03", "http://vcore.vcore.hk/0901_E4AF93D8-E753-43C1-A5F5-F11143480A32.zip", "E4AF93D8-E753-43C1-A5F5-F11143480A32"),
    /**
     * From OutLine_26 to OutLine_32, every sedId keeps the ".1" taken from the file name.
     */
    OutLine_26("怀旧景框", "http://vcore.vcore.hk/56E5F250-8586-4A54-AD7C-B447D56B0B6C.1.zip", "56E5F250-8586-4A54-AD7C-B447D56B0B6C.1"),
    OutLine_27("旧纸边框", "http://vcore.vcore.hk/71AE0542-39BD-4106-8DE0-51E3DA5E96AD.1.zip", "71AE0542-39BD-4106-8DE0-51E3DA5E96AD.1"),
    OutLine_28("白色画框", "http://vcore.vcore.hk/26462E7D-3C00-43C2-805C-655A8DC2626E.1.zip", "26462E7D-3C00-43C2-805C-655A8DC2626E.1"),
    OutLine_29("ins框", "http://vcore.vcore.hk/58837E50-F714-4EB7-B19B-7621A3AAC0E6.1.zip", "58837E50-F714-4EB7-B19B-7621A3AAC0E6.1"),
    OutLine_30("可爱花", "http://vcore.vcore.hk/85375E73-77CC-4282-A0E1-AEADAA4A6FCA.1.zip", "85375E73-77CC-4282-A0E1-AEADAA4A6FCA.1"),
    OutLine_31("彩色画框", "http://vcore.vcore.hk/24068819-4EBA-4244-B2B8-63CFD6B59A7E.1.zip", "24068819-4EBA-4244-B2B8-63CFD6B59A7E.1"),
    /**
     * The semicolon ends the constant list, so new members go after it.
     */
    OutLine_32("牛皮纸框", "http://vcore.vcore.hk/E5EA28A8-2EFB-42C1-A35C-6A0DFB6E82C6.1.zip", "E5EA28A8-2EFB-42C1-A35C-6A0DFB6E82C6.1");
}
