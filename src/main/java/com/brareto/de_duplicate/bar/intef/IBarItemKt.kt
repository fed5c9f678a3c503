@file:JvmName("IBarItemKt")

package com.brareto.de_duplicate.bar.intef

/**
 * 传递左侧边滑动的 start 点击屏幕
 */
const val Bar_Move_Start = 0

/**
 * 传递左侧边滑动的 ing 滑动中
 */
const val Bar_Move_Ing = 1

/**
 * 传递左侧边滑动的 stop 滑动结束
 */
const val Bar_Move_Stop = 2
