/*
 * Top-level function categories, where isSingleChoice tells whether only one option may be chosen.
 */
package com.brareto.lib.videoremoveduplicates.processors_nv

enum class FuncFirstType(val desc: String, val isSingleChoice: Boolean) {
    DisplayMode("展示模式（单选）", true),
    NoiseDeal("干扰处理（多选）", false),
    ProspectEffect("前景特效（多选）", false),
    OpenAni("开场处理（单选）", true);
}
