/*
 * Mutable settings holder whose one method draws a random time in seconds.
 */
package com.brareto.de_duplicate.model

import kotlin.random.Random

data class SpilteMode(
    var mode: Int,
    var mirrorStep: Int,
    var scaleMax: Float, //最大放大倍数
    var randomMinTimeS : Int = 20,
    var randomMaxTimeS: Int = 30,
) {

    fun getRandomTimeS(): Int {
        if (randomMinTimeS >= randomMaxTimeS) {
            return randomMinTimeS
        }
        // The upper bound is exclusive, so the defaults yield 20 to 29; the guard above keeps
        // nextInt from throwing on equal or reversed bounds.
        return Random.nextInt(randomMinTimeS, randomMaxTimeS)
    }
}
