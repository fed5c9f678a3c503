/*
 * Holds a sedId and sourceUrl, both reassignable, with optional transition, filter, scan-light and
 * fog types that default to null.
 */
package com.brareto.de_duplicate.model

data class EffectMeiShe(var sedId:String,
                        var sourceUrl:String,
                        val transitionType: TransitionType? = null,
                        val filterType: FilterType? = null,
                        val scanLightType: ScanLightType? = null,
                        val fogType: FogType? = null)
