/*
 * Defines a fixed catalogue of 34 explosion effect constants. Each constant carries a label, the
 * URL of a zip archive and an id string called sedId. Nothing in this file reads or changes these
 * values at runtime. Any code that picks a constant by index depends on declaration order, so
 * inserting or reordering entries shifts every later ordinal.
 */
package com.brareto.de_duplicate.model

/**
 * All three properties are immutable vals. The label is not a unique key: Explosion_15 and
 * Explosion_26 share the same label, so only the constant itself tells them apart.
 */
enum class ExplosionType(val label: String, val sourceUrl: String, val sedId: String) {
    /**
     * For Explosion_1 through Explosion_25, the archive file name is a descriptive name unrelated
     * to sedId, and sedId is a bare UUID-style string.
     */
    Explosion_1("火焰", "http://cdn.effects.example/0818-baozha-1.zip",
        "D6559828-82C5-4C25-A1F1-984073224C5C"),
    Explosion_2("蓝光", "http://cdn.effects.example/0818-baozha2-1.zip",
        "73996E02-F70D-4F1E-A820-4EA1086D2303"),
    Explosion_3("蓝光2", "http://cdn.effects.example/0818-baozha7.zip",
        "30A10FAB-2F6C-4443-A3A2-5EE4C808D076"),
    Explosion_4("蓝光3", "http://cdn.effects.example/0818-baozha9.zip",
        "68FC4DDB-9561-4E83-A007-A4EADA7943C4"),
    /**
     * The digit in an archive name does not follow the constant's number. Explosion_5 points to a
     * baozha3 archive, so a URL cannot be built from the constant name.
     */
    Explosion_5("黄光", "http://cdn.effects.example/0818-baozha3-1.zip",
        "3AA6B4D7-522B-4991-A510-C9A911815B0A"),
    Explosion_6("黄光2", "http://cdn.effects.example/0818-baozha4-1.zip",
        "D2634C6E-9F31-4945-A4C8-DFF55F20E63A"),
    Explosion_7("棉花", "http://cdn.effects.example/0818-bailizi.zip",
        "D80A0FAD-495E-45E6-ACB7-6A7BD28E0CE3"),
    Explosion_8("蓝棉花", "http://cdn.effects.example/0818-baozha6-1.zip",
        "138BCCF5-3E1D-423E-8248-9515D39EEE1B"),
    Explosion_9("黄棉花", "http://cdn.effects.example/0818-baozha5-1.zip",
        "E38EAE34-C25B-4385-B344-58EE15993720"),
    Explosion_10("黄粒子", "http://cdn.effects.example/0818-baozha8-1.zip",
        "E60B9A33-F7B1-49EF-B67A-38BAB0F3115C"),
    Explosion_11("小狗", "http://cdn.effects.example/0818-gou.zip",
        "F75A3C01-FBEF-462A-8790-52BD4D0EAB07"),
    Explosion_12("红花", "http://cdn.effects.example/0818-hua4.zip",
        "B669FC61-EB63-4800-9024-4B679423678A"),
    Explosion_13("粉花", "http://cdn.effects.example/0818-hua2.zip",
        "56FF0BED-1896-4118-B949-26A786150001"),
    Explosion_14("火花", "http://cdn.effects.example/0818-lizi2.zip",
        "98A60B41-126C-48CC-BFA0-ED4A5FA5C415"),
    /**
     * Explosion_26 reuses this exact label, so these two distinct effects cannot be told apart by
     * label alone.
     */
    Explosion_15("泡泡", "http://cdn.effects.example/0818-paopao.zip",
        "39A1F062-F0F4-4E8E-8AC6-6F97B18C8475"),
    Explosion_16("糖果", "http://cdn.effects.example/0818-tang.zip",
        "92217DA2-EBE8-4F89-B7A8-A45F3F842C3C"),
    Explosion_17("爱心01", "http://cdn.effects.example/0818-xin.zip",
        "99D3D762-BF7C-4ADE-98A8-88F4A83191F1"),
    Explosion_18("爱心02", "http://cdn.effects.example/0818-xin2.zip",
        "7147E2FD-AD55-4358-93D4-2CEF83D8267D"),
    Explosion_19("爱心03", "http://cdn.effects.example/0818-xin3.zip",
        "CAB56B97-4D1F-45FB-8016-DF0B2B42ECAE"),
    Explosion_20("爱心04", "http://cdn.effects.example/0818-xin4.zip",
        "51E986FE-9185-4BA4-AA17-890C34FE9350"),
    Explosion_21("爱心05", "http://cdn.effects.example/0818-xin5.zip",
        "7AB174EA-1851-4D5D-927E-59DFAC30D680"),
    Explosion_22("爱心06", "http://cdn.effects.example/0818-xin6.zip",
        "A306B77D-72B6-4392-9F46-900DF83A1CA6"),
    Explosion_23("爱心07", "http://cdn.effects.example/0818-xin7.zip",
        "C5500DA3-D0BC-4D16-9A78-3427E03438B0"),
    Explosion_24("枫叶", "http://cdn.effects.example/0818-ye.zip",
        "D592627E-49A3-43FF-A843-E339D222CF7B"),
    Explosion_25("绿叶", "http://cdn.effects.example/0818-yezi2.zip",
        "CA543D6D-D8A4-4419-B2BE-648E8F21C940"),
    /**
     * From here to Explosion_34 the pattern changes: sourceUrl is the host path plus sedId plus
     * .zip, and sedId ends in .1, so the two fields are kept in step.
     */
    Explosion_26("泡泡", "http://cdn.effects.example/0D9B3E98-E82F-4D07-BAB7-5E1DC947D2E8.1.zip",
        "0D9B3E98-E82F-4D07-BAB7-5E1DC947D2E8.1"),
    Explosion_27("红心", "http://cdn.effects.example/02A6ADA2-1999-411B-A262-DCA88BD62875.1.zip",
        "02A6ADA2-1999-411B-A262-DCA88BD62875.1"),
    Explosion_28("闪星", "http://cdn.effects.example/8AFB01DC-3558-405A-9489-847DE53B4E1D.1.zip",
        "8AFB01DC-3558-405A-9489-847DE53B4E1D.1"),
    Explosion_29("白心", "http://cdn.effects.example/18F5810F-4EA7-4043-8C64-86C7B8393E0B.1.zip",
        "18F5810F-4EA7-4043-8C64-86C7B8393E0B.1"),
    Explosion_30("羽毛", "http://cdn.effects.example/998EFB49-519F-4D86-AB12-18F430C297E7.1.zip",
        "998EFB49-519F-4D86-AB12-18F430C297E7.1"),
    Explosion_31("羽毛02", "http://cdn.effects.example/A356F7F2-AD50-470D-A891-417DBD1DE4C7.1.zip",
        "A356F7F2-AD50-470D-A891-417DBD1DE4C7.1"),
    Explosion_32("玻璃", "http://cdn.effects.example/B68EC83C-DF52-4073-AE6E-3054635AEFE4.1.zip",
        "B68EC83C-DF52-4073-AE6E-3054635AEFE4.1"),
    Explosion_33("五角星", "http://cdn.effects.example/FD87222E-E7E0-47DF-8905-000E290B43F3.1.zip",
        "FD87222E-E7E0-47DF-8905-000E290B43F3.1"),
    /**
     * This is the last constant, ordinal 33. With no members declared after it, the enum needs no
     * terminating semicolon.
     */
    Explosion_34("扑克牌", "http://cdn.effects.example/FD767304-3577-488F-A0EC-69715D083BFF.1.zip",
        "FD767304-3577-488F-A0EC-69715D083BFF.1")
}
