/*
 * Base for items that a parent View draws and feeds touches to; the parent must set itself through
 * onAttach before invalidate can forward redraws.
 */
package com.brareto.de_duplicate.touch

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View

/**
 * 可绘制的自布局
 *
 */
abstract class IPaintItem {


    lateinit var mParent: View

    /**
     * 添加到画布中
     */
    fun onAttach(parent: View){
        this.mParent = parent
    }


    /**
     * 绘制
     */
    abstract fun draw(canvas: Canvas)

    /**
     * 下发触摸事件
     * @return 是否处理了事件，处理则不继续下发
     */
    abstract fun onTouch(event: MotionEvent): Boolean

    /**
     * 触摸状态 是否单独展示
     */
    open fun isSingleShow():Boolean=false

    /**
     * 重绘
     */
     fun invalidate(){
         // This throws if called before onAttach, since mParent is lateinit.
         mParent.invalidate()
    }
    /**
     * 释放
     */
    open fun release(){

    }

}
