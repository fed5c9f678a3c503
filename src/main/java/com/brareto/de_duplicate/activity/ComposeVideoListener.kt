/*
 * Relays compose progress to the shared CompoundDialog and closes the dialog when composition
 * ends. Success hands the output file to composeSucess, while failure only dismisses the dialog
 * and ignores msg and code.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.engine.intef.IComposeListener
import com.brareto.ui.dialog.CompoundDialog
import java.io.File
import kotlin.jvm.internal.Ref

internal class ComposeVideoListener(
    private val compoundDialog: Ref.ObjectRef<CompoundDialog>,
    private val activity: DupTimeLineAct
) : IComposeListener {

    override fun onProgressChange(progress: Int) {
        compoundDialog.element.setProgress(progress)
    }

    override fun onComposeSuccess(file: File) {
        compoundDialog.element.dismiss()
        activity.composeSucess(file)
    }

    override fun onComposeFailed(msg: String, code: Int) {
        compoundDialog.element.dismiss()
    }
}
