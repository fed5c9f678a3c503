/*
 * Lists a fixed set of lively effect constants, each pairing a display label with a zip archive
 * address and a sedId; it has the same shape as LightEffectType but is a separate type, so a value
 * of one cannot stand in for the other.
 */
package com.brareto.de_duplicate.model

/**
 * Ordinals and values() order follow declaration order.
 */
enum class LivelyEffectType(val label:String,val sourceUrl:String,val sedId:String) {
    /**
     * Live1's sedId does not appear in its archive name, while Live2 to Live9 use the archive name
     * with .1.zip removed.
     */
    Live1(label = "残影环绕", sourceUrl = "http://cdn.example/0523lvjinghuanrao111.zip", sedId = "B75050DB-1C89-4D80-856D-B0432F95D32B"),
    Live2(label = "模糊旋转", sourceUrl = "http://cdn.example/4F67CDA2-FCB2-4773-9157-3FA0FC8053E5.1.zip", sedId = "4F67CDA2-FCB2-4773-9157-3FA0FC8053E5"),
    Live3(label = "横向走马灯",sourceUrl = "http://cdn.example/E7D9D477-36FB-4282-984C-351F22462378.1.zip", sedId = "E7D9D477-36FB-4282-984C-351F22462378"),
    Live4(label = "纵向走马灯",sourceUrl = "http://cdn.example/ECE1DDA9-7E65-495D-8D73-D1E8F58B6266.1.zip", sedId = "ECE1DDA9-7E65-495D-8D73-D1E8F58B6266"),
    Live5(label = "左入场",sourceUrl = "http://cdn.example/0868C873-A13E-4858-9F5C-A3E3BBA105E1.1.zip", sedId = "0868C873-A13E-4858-9F5C-A3E3BBA105E1"),
    Live6(label = "右入场",sourceUrl = "http://cdn.example/0B39D65E-D64C-43BB-A245-C46D5ED6EB42.1.zip", sedId = "0B39D65E-D64C-43BB-A245-C46D5ED6EB42"),
    Live7(label = "心跳",sourceUrl = "http://cdn.example/828A6897-77E7-445D-AD92-7CFA6DED775D.1.zip", sedId = "828A6897-77E7-445D-AD92-7CFA6DED775D"),
    Live8(label = "拉近拉远",sourceUrl = "http://cdn.example/DCC0969D-5B1C-4F43-B7C9-CE324ECCF2E4.1.zip", sedId = "DCC0969D-5B1C-4F43-B7C9-CE324ECCF2E4"),
    Live9(label = "炫紫",sourceUrl = "http://cdn.example/5978AD1B-A754-48F5-9276-B1EF5C223BC9.1.zip", sedId = "5978AD1B-A754-48F5-9276-B1EF5C223BC9");
}
