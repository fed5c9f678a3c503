/*
 * Wraps composeVideo as a no-argument function object that forwards each call.
 */
package com.brareto.de_duplicate.activity

internal class ComposeVideoAction(private val activity: DupTimeLineAct) : Function0<Unit> {

    override fun invoke() {
        activity.composeVideo()
    }
}
