/*
 * Auto-scale settings: a writable maximum scale and a read-only on/off state.
 */
package com.brareto.crosscutting.engine.intef.base

interface IAutoScale {
    var maxScale: Float
    /**
     * @return 获取自动缩放的开关状态
     */
    val isOpened: Boolean
}
