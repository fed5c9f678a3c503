@file:JvmName("BoundTouchKt")

package com.brareto.de_duplicate.touch

//与90度倍数相差多少度内显示参考线
val AUTO_TO_RIGHT_ROTATE = 5

//矩形中心距画布中心多少距离内显示居中参考线
val AUTO_TO_CENTER_DISTANCE = 20
