/*
 * Sends each trim path as progress through reportTrimProgress on the bridge's lifecycle scope.
 * Nothing happens when that scope is null.
 */
package com.elroro.bridge

import kotlinx.coroutines.launch

class TrimResultHandler(private val bridge: DefaultFlutterBridge) : (String?) -> Unit {
    override fun invoke(path: String?) {
        bridge.lifecycleScope?.launch {
            reportTrimProgress(path)
        }
    }
}
