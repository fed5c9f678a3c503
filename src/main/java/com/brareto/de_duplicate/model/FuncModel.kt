/*
 * Random pickers that each create a new java.util.Random and draw a uniform index over an enum's
 * values(). They return either the chosen constant or an EffectMeiShe built from its sedId and
 * sourceUrl. The calls share no state. An enum with no constants would make nextInt(0) throw
 * IllegalArgumentException.
 */
package com.brareto.de_duplicate.model

import java.util.Random

fun getRandomTranstion() = run {
    val index = Random().nextInt(TransitionType.values().size)
    val type = TransitionType.values()[index]
    EffectMeiShe(type.sedId, type.sourceUrl, type)
}

fun getRandomFilter() = run {
    val index = Random().nextInt(FilterType.values().size)
    val type = FilterType.values()[index]
    EffectMeiShe(type.sedId, type.sourceUrl, filterType = type)
}

fun getRandomSacnLight() = run {
    val index = Random().nextInt(ScanLightType.values().size)
    val type = ScanLightType.values()[index]
    EffectMeiShe(type.sedId, type.sourceUrl, scanLightType = type)
}

/**
 * Returns the BubblesType constant itself, not an EffectMeiShe.
 */
fun getRandomBubblesType() = run {
    val index = Random().nextInt(BubblesType.values().size)
    BubblesType.values()[index]

}

fun getRandomFogType() = run {
    val index = Random().nextInt(FogType.values().size)
    val type = FogType.values()[index]
    EffectMeiShe(type.sedId, type.sourceUrl, fogType = type)
}

/**
 * Unlike the filter, fog and scan-light pickers, this function and getRandomBlur do not pass the
 * chosen constant along.
 */
fun getRandomFaultStartUp() = run {
    val index = Random().nextInt(NoiceOpenType.values().size)
    val type = NoiceOpenType.values()[index]
    EffectMeiShe(type.sedId, type.sourceUrl)
}

fun getRandomBlur() = run {
    val index = Random().nextInt(BlurType.values().size)
    val type = BlurType.values()[index]
    EffectMeiShe(type.sedId, type.sourceUrl)
}
