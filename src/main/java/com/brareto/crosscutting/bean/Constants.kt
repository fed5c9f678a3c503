/*
 * Holds fixed identifier strings and a model name as compile-time constants.
 */
package com.brareto.crosscutting.bean

object Constants {
    const val PAY_ID = "96"

    const val FUN_ID = "64"

    const val AI_MODEL_NAME = "AUDIO_TO_SRT"
}
