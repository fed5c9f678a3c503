/*
 * Holds a fixed catalog of 47 constants, each pairing a Chinese display label with the address of
 * a remote zip archive and a sedId string. Nothing here fetches or unpacks the archives; callers
 * pick a constant and read its three properties. Each constant name ends in a number equal to its
 * ordinal, so MengHuan_30 is at ordinal 30 and at values()[30]. That match holds only while the
 * entries keep their present order.
 */
package com.brareto.de_duplicate.model

/**
 * All three properties are required and non-null, so every new constant must supply a label, a URL
 * and a sedId. valueOf matches the constant name, such as "MengHuan_0", and not the label, so
 * finding an entry by its label means scanning values().
 */
enum class MengHuan(val label: String, val sourceUrl: String, val sedId: String) {
    /**
     * In this first group the archive file names are words, not the sedId, so the sedId cannot be
     * derived from sourceUrl.
     */
    MengHuan_0("飘雪", "http://vcore.vcore.hk/piaoxue.zip", "97E13A8F-BAB6-4A1F-B65A-7688CF63AC2D"),
    MengHuan_1("落叶", "http://vcore.vcore.hk/luoye.zip", "DE79D287-E91B-4A6B-9D54-A74F84DB70DB"),
    MengHuan_2("蒲公英", "http://vcore.vcore.hk/pugongying02.zip", "C1041317-D605-48E8-8A58-15ED193C2539"),

    /**
     * Here the sedId keeps the ".1" that comes before ".zip" in the file name, but from MengHuan_5
     * on it is dropped. For example, MengHuan_3 gives "093176DD-...-6DF0BC5B1B46.1" and MengHuan_5
     * gives "69129560-...-0FA4304A7FF0". Use sedId as given, not as a transform of the URL.
     */
    MengHuan_3("3D蝴蝶", "http://vcore.vcore.hk/093176DD-3687-4311-9D72-6DF0BC5B1B46.1.zip", "093176DD-3687-4311-9D72-6DF0BC5B1B46.1"),
    MengHuan_4("3D泡泡", "http://vcore.vcore.hk/B5FC1C89-A0FE-459F-B2F4-B747B238C959.1.zip", "B5FC1C89-A0FE-459F-B2F4-B747B238C959.1"),
    MengHuan_5("彩色闪星", "http://vcore.vcore.hk/69129560-2AA0-441C-95AA-0FA4304A7FF0.1.zip", "69129560-2AA0-441C-95AA-0FA4304A7FF0"),
    MengHuan_6("白色闪星", "http://vcore.vcore.hk/7B371ED5-41D8-4B9A-885E-FB46B647C45F.1.zip", "7B371ED5-41D8-4B9A-885E-FB46B647C45F"),
    MengHuan_7("闪光波纹粒子", "http://vcore.vcore.hk/72C302C1-31B9-4501-AF85-DAB4B291C6E8.1.zip", "72C302C1-31B9-4501-AF85-DAB4B291C6E8"),
    MengHuan_8("彩色闪光", "http://vcore.vcore.hk/E0BB3709-5D54-493D-840E-BFD259C224E5.1.zip", "E0BB3709-5D54-493D-840E-BFD259C224E5"),
    MengHuan_9("闪闪发光", "http://vcore.vcore.hk/ED296C60-4FA2-4C8C-AC3B-5C13B553EF92.1.zip", "ED296C60-4FA2-4C8C-AC3B-5C13B553EF92"),

    /**
     * Named archive files return in this group (MengHuan_10, 16, 19, 25 and 26), and for those the
     * sedId shares no text with the URL.
     */
    MengHuan_10("星星粒子", "http://vcore.vcore.hk/0624xingxinglizi1.zip", "391A7291-77A5-4B5B-A3A6-8E393C32FFDC"),
    MengHuan_11("花蝴蝶2", "http://vcore.vcore.hk/22F252B2-4CBA-45BE-9887-EA495C77D960.1.zip", "22F252B2-4CBA-45BE-9887-EA495C77D960"),
    MengHuan_12("白蝴蝶", "http://vcore.vcore.hk/0B627465-EAF5-46A7-B5AD-7E321B20F0E2.1.zip", "0B627465-EAF5-46A7-B5AD-7E321B20F0E2"),
    MengHuan_13("紫蝶飞舞", "http://vcore.vcore.hk/682FF843-03DB-4EB3-AED7-DB14547BA699.1.zip", "682FF843-03DB-4EB3-AED7-DB14547BA699"),
    MengHuan_14("蓝蝴蝶", "http://vcore.vcore.hk/A2673CBB-C233-4A3C-AA77-79EFFB607D3F.1.zip", "A2673CBB-C233-4A3C-AA77-79EFFB607D3F"),
    MengHuan_15("花蝴蝶", "http://vcore.vcore.hk/0561EA3F-506C-4387-BF91-B5F6B0BE8DA5.1.zip", "0561EA3F-506C-4387-BF91-B5F6B0BE8DA5"),
    MengHuan_16("爱心炸开粒子", "http://vcore.vcore.hk/0624aixinzhakailizi.zip", "5FB08433-7927-4C8F-BA22-854F8C10C5BE"),
    MengHuan_17("发散爱心", "http://vcore.vcore.hk/C6BB17B5-8C1B-4E1A-9222-B738F674B8A9.1.zip", "C6BB17B5-8C1B-4E1A-9222-B738F674B8A9"),
    MengHuan_18("粉色爱心s", "http://vcore.vcore.hk/96D09CCC-8559-4531-BEAC-DD7A743B8C49.1.zip", "96D09CCC-8559-4531-BEAC-DD7A743B8C49"),
    MengHuan_19("彩带礼花", "http://vcore.vcore.hk/0623caidailihua128.zip", "14FC79D5-6CD8-42C0-ADBE-8F6179155FB4"),
    MengHuan_20("花瓣飘落", "http://vcore.vcore.hk/AD272614-EC0F-45E2-94DF-AA685E629D7A.1.zip", "AD272614-EC0F-45E2-94DF-AA685E629D7A"),
    MengHuan_21("百合花", "http://vcore.vcore.hk/32E864F7-92D0-49D3-AAE6-B2B6555B60D8.1.zip", "32E864F7-92D0-49D3-AAE6-B2B6555B60D8"),
    MengHuan_22("花瓣唯美", "http://vcore.vcore.hk/CB748E87-C3B2-40CD-8293-DEEEB98807BE.1.zip", "CB748E87-C3B2-40CD-8293-DEEEB98807BE"),
    MengHuan_23("粉色花朵", "http://vcore.vcore.hk/CCA22ED3-708A-4B2C-8A6F-38D407022F02.1.zip", "CCA22ED3-708A-4B2C-8A6F-38D407022F02"),
    MengHuan_24("玫瑰花瓣", "http://vcore.vcore.hk/4F5C054A-2BED-42F8-BC17-A3CFCBA07303.1.zip", "4F5C054A-2BED-42F8-BC17-A3CFCBA07303"),
    MengHuan_25("唯美烟花", "http://vcore.vcore.hk/0623_yanhua04.zip", "BF836AB3-5A1A-46AD-AF59-CE2678ADA9B9"),
    MengHuan_26("彩色发散粒子", "http://vcore.vcore.hk/0624caisefasanlizi.zip", "139FB079-909B-456D-9525-52EB39C0A428"),
    MengHuan_27("烟花", "http://vcore.vcore.hk/318361F9-8CB5-4D43-9BDD-6E9AF03F25A3.1.zip", "318361F9-8CB5-4D43-9BDD-6E9AF03F25A3"),
    MengHuan_28("白色粒子", "http://vcore.vcore.hk/6C990A31-B1ED-4B4C-90F5-94F145018BDF.1.zip", "6C990A31-B1ED-4B4C-90F5-94F145018BDF"),
    MengHuan_29("波纹粒子", "http://vcore.vcore.hk/2FB37A03-3651-48FA-9611-10ABAED0191A.1.zip", "2FB37A03-3651-48FA-9611-10ABAED0191A"),


    /**
     * The blank lines between groups have no effect on the enum: ordinals run on, so MengHuan_30
     * directly follows MengHuan_29. MengHuan_30's sedId again has nothing in common with its
     * archive name.
     */
    MengHuan_30("大雨", "http://vcore.vcore.hk/0718dayu.zip", "D9486A20-D89F-408F-B1F5-49B24835CDF8"),
    MengHuan_31("泡泡", "http://vcore.vcore.hk/8EDC0891-9B57-4A1D-B214-71990028BFF8.1.zip", "8EDC0891-9B57-4A1D-B214-71990028BFF8"),
    MengHuan_32("变色泡泡", "http://vcore.vcore.hk/964E4140-F6CC-4492-9838-D9B144261D3B.1.zip", "964E4140-F6CC-4492-9838-D9B144261D3B"),
    MengHuan_33("天空之境", "http://vcore.vcore.hk/915E5AD1-51AC-41AE-B413-7145F311FF14.1.zip", "915E5AD1-51AC-41AE-B413-7145F311FF14"),
    MengHuan_34("夜雨", "http://vcore.vcore.hk/0C494F44-BCE5-4D15-ADDB-21A82EA134C7.1.zip", "0C494F44-BCE5-4D15-ADDB-21A82EA134C7"),
    /**
     * From MengHuan_35 to the last constant, every sedId keeps the ".1" suffix, as in
     * "A154D3B3-...-9D401AECCAB4.1". MengHuan_31 to MengHuan_34 just above drop it.
     */
    MengHuan_35("闪电雨", "http://vcore.vcore.hk/A154D3B3-7DF2-4DFE-B99F-9D401AECCAB4.1.zip", "A154D3B3-7DF2-4DFE-B99F-9D401AECCAB4.1"),
    MengHuan_36("玫瑰雨", "http://vcore.vcore.hk/AAD5D562-5905-4C21-B60A-336343CEB968.1.zip", "AAD5D562-5905-4C21-B60A-336343CEB968.1"),
    MengHuan_37("流星3", "http://vcore.vcore.hk/DD4F25B1-6AF7-45BF-93B5-3551FA8C0F55.1.zip", "DD4F25B1-6AF7-45BF-93B5-3551FA8C0F55.1"),
    MengHuan_38("闪电", "http://vcore.vcore.hk/D98F80EC-5146-491A-954B-ACD0F6FD7406.1.zip", "D98F80EC-5146-491A-954B-ACD0F6FD7406.1"),
    MengHuan_39("闪电2", "http://vcore.vcore.hk/268A438F-DD76-4629-8EFE-0D9E3EB2BCEA.1.zip", "268A438F-DD76-4629-8EFE-0D9E3EB2BCEA.1"),
    MengHuan_40("雨滴", "http://vcore.vcore.hk/9AE8EFEF-A913-4DA7-BF0A-C2D7AA76B2F9.1.zip", "9AE8EFEF-A913-4DA7-BF0A-C2D7AA76B2F9.1"),
    MengHuan_41("雨刮器", "http://vcore.vcore.hk/07FEC83E-6A08-40EB-9C77-3FDC3F5A9B3C.1.zip", "07FEC83E-6A08-40EB-9C77-3FDC3F5A9B3C.1"),
    MengHuan_42("流星", "http://vcore.vcore.hk/F16796B9-3EDB-4EA9-8B05-6F390223DE5A.1.zip", "F16796B9-3EDB-4EA9-8B05-6F390223DE5A.1"),
    MengHuan_43("流星2", "http://vcore.vcore.hk/0B21CDAD-C6D0-4513-9CBA-850103621BC9.1.zip", "0B21CDAD-C6D0-4513-9CBA-850103621BC9.1"),
    MengHuan_44("花3", "http://vcore.vcore.hk/5DCFCC72-67A9-4A15-86DB-399D453BA2AC.1.zip", "5DCFCC72-67A9-4A15-86DB-399D453BA2AC.1"),
    MengHuan_45("花1", "http://vcore.vcore.hk/225E1223-4570-480B-A0E5-B9C9FFD49B94.1.zip", "225E1223-4570-480B-A0E5-B9C9FFD49B94.1"),
    /**
     * This semicolon closes the constant list, so any properties or functions added to the enum
     * must come after it.
     */
    MengHuan_46("光芒", "http://vcore.vcore.hk/052BCAB0-307A-4478-91E8-3C274835A31F.1.zip", "052BCAB0-307A-4478-91E8-3C274835A31F.1");


}
