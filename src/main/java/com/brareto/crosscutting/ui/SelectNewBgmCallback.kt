/*
 * Builds a name-and-path callback that applies the chosen music in a new main-thread coroutine and
 * returns before it runs.
 */
package com.brareto.crosscutting.ui

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

fun selectNewBgmCallback(activity: AfterEditActivity) = { name: String, path: String ->
    MainScope().launch {
        activity.setMusic(name, path)
    }
    Unit
}
