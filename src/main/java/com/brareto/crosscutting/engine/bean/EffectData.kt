/*
 * Names one effect by name and seid, with an optional asset zip, alpha, and begin and end times in
 * milliseconds.
 */
package com.brareto.crosscutting.engine.bean

data class EffectData(var name:String,
                      var seid:String,
                      var assetZip:String? = null,
                      var alpha:Float? = null,
                      var beginMills:Long? = null,
                      var endMills:Long? = null)
