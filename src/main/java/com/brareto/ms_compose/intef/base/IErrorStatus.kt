/*
 * Notified through onVideoDecodeError when video decoding fails.
 */
package com.brareto.ms_compose.intef.base

interface IErrorStatus {
    fun onVideoDecodeError()
}
