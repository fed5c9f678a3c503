@file:JvmName("EffectDataKt")

package com.brareto.de_duplicate.engine.bean

/**
 * 模糊半径最大值
 */
const val Blur_Radius_Max: Float = 200f

/**
 * 羽化最大值
 */
const val Blur_Feather_Max: Float = 200f
