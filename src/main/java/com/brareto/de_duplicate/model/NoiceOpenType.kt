/*
 * Holds eight constants, Noice1 to Noice8, each with a display label, a zip archive URL and a
 * sedId that appears nowhere in its URL. Numbering starts at 1, so Noice1 is at ordinal 0 and
 * Noice8 at ordinal 7.
 */
package com.brareto.de_duplicate.model

enum class NoiceOpenType(val label: String, val sourceUrl: String, val sedId: String) {
    Noice1("闪烁方块", "http://vcore.vcore.hk/0114_dongganfangkuai.zip", "ACA5ED8B-1A34-4BA7-B912-E9EFDA6D4A6B"),
    Noice2("分色扭曲", "http://vcore.vcore.hk/0114_fenyecaise.zip", "BCD1FAAD-D5C5-468F-A4F2-1C2138F485C0"),
    Noice3("屏幕故障", "http://vcore.vcore.hk/0114_pinmuguzhang.zip", "259D1CBF-2A20-4A2C-AFDD-185B05B0B07D"),
    Noice4("抖动特效", "http://vcore.vcore.hk/0114_doudong.zip", "A8A4344D-45DA-460F-A18F-C0E2355FE864"),
    Noice5("摇摆特效", "http://vcore.vcore.hk/0815yaobai.zip", "E073D1BA-4FF8-470A-B95C-D8160966520A"),
    Noice6("灵魂出窍", "http://vcore.vcore.hk/0815linghunchuqiao.zip", "C6273A8F-C899-4765-8BFC-E683EE37AA84"),
    Noice7("毛刺特效", "http://vcore.vcore.hk/0815maoci.zip", "2D943DC3-BB1B-4479-BE46-AE229B360AE9"),
    Noice8("波浪特效", "http://vcore.vcore.hk/0815boliang.zip", "1CEE3777-A813-4378-AD52-7B264BD0CC4D");

}
