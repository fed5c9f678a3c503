package com.elroro.tools

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.flutter.plugin.common.MethodCall

fun MethodCall.getArgMap(): HashMap<String, Any> {
    val gson = Gson()
    // Round-trips the arguments through JSON so any shape becomes a map, with Gson turning numbers
    // into Double.
    return gson.fromJson<HashMap<String, Any>>(gson.toJson(arguments), object : TypeToken<HashMap<String, Any>>() {}.type)
}

@JvmName("getArgMapOf")
fun getArgMap(call: MethodCall): HashMap<String, Any> = call.getArgMap()

val MethodCall.argMap: HashMap<String, Any>
    @JvmName("argMap") get() = getArgMap()
