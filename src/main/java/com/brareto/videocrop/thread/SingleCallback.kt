/*
 * A generic callback that delivers two typed values in one call.
 */
package com.brareto.videocrop.thread

interface SingleCallback<T, V> {
    fun onSingleCallback(t: T, v: V)
}
