package com.brareto.de_duplicate.engine.intef.base

/**特效的显示类型*/
enum class SpecialEffectShowType {
    /**普通特效*/
    EFFECT,

    /**滤镜*/
    FLITER
}
