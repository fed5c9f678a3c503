package com.brareto.architecture.base

/**
 * A page that can show a loading dialog; an empty [msg] shows the default text.
 */
interface IView {
    fun setLoadingDialog(show: Boolean, msg: String = "")
}
