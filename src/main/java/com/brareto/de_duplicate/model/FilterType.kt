/*
 * Lists 18 filter effects, each with a label, a zip archive URL and a UUID-style sedId.
 * getRandomFilter in FuncModel picks one with Random().nextInt(18). It then copies sedId and
 * sourceUrl into an EffectMeiShe and also passes the constant as filterType. Because the pick is
 * by index, which filter comes out depends only on declaration order.
 */
package com.brareto.de_duplicate.model

enum class FilterType(val label: String, val sourceUrl: String, val sedId: String) {
    /**
     * Ordinal 0, and the only constant without a number in its name.
     */
    ColorGradual("色彩渐变", "http://cdn.effects.example/0813-secaijianbian.zip",
        "2EB0A12D-FBA4-4DF0-9204-192786DEFE40"),
    Filter2("取景器", "http://cdn.effects.example/0814qujingqi.zip",
        "0785C0D9-12E7-4A3D-9496-6199F9FDDD2C"),
    Filter3("LOMO LUT", "http://cdn.effects.example/0814lomo.zip",
        "099C7093-D76C-4CF4-85D2-CB67C7E6E5ED"),
    Filter4("美颜白皙 LUT", "http://cdn.effects.example/0814meiyan.zip",
        "0FBCC8A1-C16E-4FEB-BBDE-D04B91D98A40"),
    Filter5("花椒粉嫩LUT", "http://cdn.effects.example/0814huajiao.zip",
        "173912B4-B702-41F5-9F14-6DE412DD11B2"),
    Filter6("斑驳", "http://cdn.effects.example/0815banbo.zip",
        "1BA76F50-932B-4D68-B8E5-D03D24B71489"),
    Filter7("波浪", "http://cdn.effects.example/0815boliang.zip",
        "1CEE3777-A813-4378-AD52-7B264BD0CC4D"),
    Filter8("日杂", "http://cdn.effects.example/0815riza.zip",
        "2215EC1E-A9EE-4B5C-89CB-BF488178C910"),
    Filter9("毛刺", "http://cdn.effects.example/0815maoci.zip",
        "2D943DC3-BB1B-4479-BE46-AE229B360AE9"),
    Filter10("InShort TV", "http://cdn.effects.example/0815inshottv.zip",
        "39C22F4E-F1EF-4B01-9D59-F1FE3EB43675"),
    Filter11("奶油", "http://cdn.effects.example/0815naiyou.zip",
        "43C64DC3-7108-47D7-8E7B-E8B2064FB49F"),
    Filter12("川岛", "http://cdn.effects.example/0815chuandao.zip",
        "5F6D2ED0-4D3B-4E2C-9966-DE708D492534"),
    Filter13("灰暗", "http://cdn.effects.example/0815huian.zip",
        "60C33D4B-2FBF-45B8-A276-2C9DE80EE790"),
    Filter14("樱花", "http://cdn.effects.example/0815yinghua.zip",
        "7E7A6727-24EA-4351-B2B2-54CEC8D8B641"),
    Filter15("日漫", "http://cdn.effects.example/0815riman.zip",
        "7EC3B7BD-4027-459C-A24B-CF7118FE48AC"),
    /**
     * The digit in a name is not its index. Filter17 has ordinal 15, so when nextInt returns 15
     * the pick is Filter17.
     */
    Filter17("镜头光斑01", "http://cdn.effects.example/0815jingtouguangban.zip",
        "9731214D-DEF4-4BCE-BED6-88C82F5050B7"),
    Filter18("情书", "http://cdn.effects.example/0815qingshu.zip",
        "B73EA76D-9F9C-4C9B-AD62-009F950AB7B9"),
    /**
     * Last entry, ordinal 17, which is the highest index nextInt(18) can return.
     */
    Filter19("灵魂出窍", "http://cdn.effects.example/0815linghunchuqiao.zip",
        "C6273A8F-C899-4765-8BFC-E683EE37AA84")

}
