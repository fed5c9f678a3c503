package com.brareto.provider.center.toast

import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.brareto.architecture.base.application

/**
 * Shows the text as a short toast; callable from any thread.
 */
@JvmName("toastText")
fun String.toast() {
    Handler(Looper.getMainLooper()).post {
        Toast.makeText(application, this, Toast.LENGTH_SHORT).show()
    }
}

fun toast(msg: String) = msg.toast()

/**
 * Developer toast: shown only in a debuggable build.
 */
@JvmName("dToastText")
fun String.dToast() {
    if (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
        toast()
    }
}

fun dToast(msg: String) = msg.dToast()
