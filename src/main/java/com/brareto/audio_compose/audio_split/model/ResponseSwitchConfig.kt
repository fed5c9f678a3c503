/*
 * Switch-config response; a missing separation flag comes through as null.
 */
package com.brareto.audio_compose.audio_split.model

import com.brareto.network.template.result.MainBaseResult

data class ResponseSwitchConfig(
    /**
     * 0：下线飞浆人声分离
     * 1：上线飞浆人声分离
     */
    val MusicSourceSeparate: Int?
) : MainBaseResult()
