/*
 * Top-level function groups, each with a label and a single-versus-multiple choice flag.
 */
package com.prilatia.shortdramapush.deduplicate.processors_nv

enum class FuncFirstType(val desc: String, val isSingleChoice: Boolean) {
    DisplayMode("展示模式（单选）", isSingleChoice = true),
    NoiseDeal("干扰处理（多选）", isSingleChoice = false),
    ProspectEffect("前景特效（多选）", isSingleChoice = false),
    /**
     * Positional true here sets isSingleChoice.
     */
    OpenAni("开场处理（单选）", true)
}
