/*
 * Lists a fixed set of light effect constants, each pairing a display label with a zip archive
 * address and a sedId.
 */
package com.brareto.de_duplicate.model

/**
 * Declaration order fixes each ordinal and the order of values(), so inserting, removing or moving
 * a constant shifts both; sedId is stored as given and never computed from sourceUrl, so the two
 * must be kept in step by hand.
 */
enum class LightEffectType(val label:String,val sourceUrl:String,val sedId:String) {
    /**
     * LightEffect1, like LightEffect10 to LightEffect14, carries a sedId that does not appear in
     * its archive name, so neither field can be derived from the other.
     */
    LightEffect1(label = "光影1",sourceUrl = "http://cdn.example/0624guangying1.zip", sedId = "9E746E17-5AEA-4543-89B7-5050F3B5EFE6"),
    /**
     * For LightEffect2 to LightEffect9 the sedId is the archive name minus .zip, keeping the .1
     * suffix; for example, LightEffect2's archive name ends in .1.zip and its sedId ends in .1.
     */
    LightEffect2(label = "光影02",sourceUrl = "http://cdn.example/6ECC879F-0B9B-4FF6-9BC3-6A6E720391B1.1.zip", sedId = "6ECC879F-0B9B-4FF6-9BC3-6A6E720391B1.1"),
    LightEffect3(label = "光影03",sourceUrl = "http://cdn.example/16CE4A6B-0CEE-4F21-A4BB-D2C3F30632FB.1.zip", sedId = "16CE4A6B-0CEE-4F21-A4BB-D2C3F30632FB.1"),
    LightEffect4(label = "光影04",sourceUrl = "http://cdn.example/78A987EC-501E-4AE3-8F0D-CD08B841CD8D.1.zip", sedId = "78A987EC-501E-4AE3-8F0D-CD08B841CD8D.1"),
    LightEffect5(label = "光影05",sourceUrl = "http://cdn.example/6358B3A5-98E4-4B0A-9EFB-BEF24217F8E7.1.zip", sedId = "6358B3A5-98E4-4B0A-9EFB-BEF24217F8E7.1"),
    LightEffect6(label = "光影06",sourceUrl = "http://cdn.example/9260C941-BDB3-427C-8351-1B07C023C0A7.1.zip", sedId = "9260C941-BDB3-427C-8351-1B07C023C0A7.1"),
    LightEffect7(label = "光影07",sourceUrl = "http://cdn.example/78468A55-C56C-408C-A54A-F5315146A14B.1.zip", sedId = "78468A55-C56C-408C-A54A-F5315146A14B.1"),
    LightEffect8(label = "光影08",sourceUrl = "http://cdn.example/D9BD7C3A-77A2-4A29-822C-91F2EEB7E64E.1.zip", sedId = "D9BD7C3A-77A2-4A29-822C-91F2EEB7E64E.1"),
    LightEffect9(label = "光影09",sourceUrl = "http://cdn.example/E7466808-FBFC-4753-ABC3-482F557835F5.1.zip", sedId = "E7466808-FBFC-4753-ABC3-482F557835F5.1"),
    /**
     * Label numbers do not follow constant order: LightEffect10 and LightEffect11 are labelled in
     * reverse, as are LightEffect13 and LightEffect14, so code must not infer a label from the
     * constant name.
     */
    LightEffect10(label = "闪光2",sourceUrl = "http://cdn.example/0623_shanguang02.zip", sedId = "FAE0DBC5-C86F-472B-A8BA-998973535F36"),
    LightEffect11(label = "闪光1",sourceUrl = "http://cdn.example/0623shanguang128.zip", sedId = "4DBDC472-27B0-4E52-8DED-C0B03497BA03"),
    LightEffect12(label = "闪光3",sourceUrl = "http://cdn.example/0623shanguang328.zip", sedId = "0CD8E8BE-20F2-483D-8B8A-CEF71ACB86E0"),
    LightEffect13(label = "炫光2",sourceUrl = "http://cdn.example/0624xuanguang2.zip", sedId = "17E99F21-9BA1-4235-908B-395D8DAE8790"),
    LightEffect14(label = "炫光1",sourceUrl = "http://cdn.example/0624xuanguang1.zip", sedId = "07294365-B9FB-4B7A-BB3D-DF688DCB3F3A"),
    /**
     * From LightEffect15 to LightEffect22 the sedId drops the whole .1.zip ending, unlike
     * LightEffect2 to LightEffect9.
     */
    LightEffect15(label = "蓝色灯光",sourceUrl = "http://cdn.example/E319152A-AC2F-48C1-91B8-0EE5D1C3668A.1.zip", sedId = "E319152A-AC2F-48C1-91B8-0EE5D1C3668A"),
    LightEffect16(label = "彩色氛围",sourceUrl = "http://cdn.example/5E11BDDB-38CD-4840-B9BE-D57F5170BCE4.1.zip", sedId = "5E11BDDB-38CD-4840-B9BE-D57F5170BCE4"),
    LightEffect17(label = "流星雨",sourceUrl = "http://cdn.example/3206ECB6-1E73-4CEC-8127-3EEAB91F89F0.1.zip", sedId = "3206ECB6-1E73-4CEC-8127-3EEAB91F89F0"),
    LightEffect18(label = "闪烁钻石",sourceUrl = "http://cdn.example/17ECEE9B-D7DD-45CF-828A-E0EA15DADB58.1.zip", sedId = "17ECEE9B-D7DD-45CF-828A-E0EA15DADB58"),
    LightEffect19(label = "炫酷光效",sourceUrl = "http://cdn.example/3D4A021B-21D5-4A4E-B1EF-71C387CA2718.1.zip", sedId = "3D4A021B-21D5-4A4E-B1EF-71C387CA2718"),
    LightEffect20(label = "炫彩旋转",sourceUrl = "http://cdn.example/AB4CE95A-7E14-4518-B16E-508D1A8BC894.1.zip", sedId = "AB4CE95A-7E14-4518-B16E-508D1A8BC894"),
    LightEffect21(label = "迪斯科",sourceUrl = "http://cdn.example/DE68ABCF-A3C0-4B4F-A0A5-AE9AA6E44C43.1.zip", sedId = "DE68ABCF-A3C0-4B4F-A0A5-AE9AA6E44C43"),
    LightEffect22(label = "扫描光条",sourceUrl = "http://cdn.example/7009D56F-5B88-4EE9-9B9D-2424B59158C7.1.zip", sedId = "7009D56F-5B88-4EE9-9B9D-2424B59158C7");
}
