/*
 * Supplies a bar change listener whose left and right callbacks ignore the status.
 */
package com.brareto.crosscutting.ui

import com.brareto.crosscutting.timeline.intef.IBarItem

fun barChangeListener() = object : IBarItem.IBarChangeListener {
    override fun onBarLeftChange(status: Int) {

    }

    override fun onBarRightChange(status: Int) {

    }
}
