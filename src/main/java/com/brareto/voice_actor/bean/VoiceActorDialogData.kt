/*
 * Serializable dialog settings whose limitBV flag defaults to false.
 */
package com.brareto.voice_actor.bean

import java.io.Serializable

data class VoiceActorDialogData(val limitBV: Boolean = false): Serializable
