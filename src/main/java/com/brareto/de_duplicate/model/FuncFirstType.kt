/*
 * Four categories, each with a description and a single-choice flag. DisplayMode and OpenAni are
 * the single-choice ones.
 */
package com.brareto.de_duplicate.model

//一级事件分类
enum class FuncFirstType(val desc: String, val isSingleChoice: Boolean) {

    DisplayMode ("展示模式（单选）", true),
    NoiseDeal("干扰处理（多选）", false),
    ProspectEffect ("前景特效（多选）", false),
    OpenAni ("开场处理（单选）", true);

}
