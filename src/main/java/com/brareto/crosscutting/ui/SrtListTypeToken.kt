/*
 * Gives Gson a type token that keeps the generic List of SrtEntity type, which erasure would
 * otherwise lose.
 */
package com.brareto.crosscutting.ui

import com.google.gson.reflect.TypeToken
import com.brareto.crosscutting.utils.SrtEntity

fun srtListTypeToken() = object : TypeToken<List<SrtEntity>>(){}
