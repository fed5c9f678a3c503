/*
 * Turns local image paths into share intents and starts them. Each path becomes a content Uri
 * under one FileProvider authority, and the read-grant flag lets the receiving app open that Uri.
 * The three single-target methods all go through share, which checks that the target package is
 * installed and shows the given string as a toast instead of launching when it is missing.
 * shareImages sends every path at once through a chooser. Both routes take the top activity as
 * context, fall back to the application, and launch through start.
 */
package com.prilatia.shortdramapush.common.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.FileProvider
import com.brareto.architecture.base.application
import com.brareto.architecture.tools.ActivityStack
import com.brareto.provider.center.toast.toast
import com.prilatia.shortdramapush.common.R
import java.io.File

/**
 * Shares local image files through the system share sheet, or straight to QQ / WeChat. A target
 * app that is not installed gets a toast instead.
 */
object ShareUtil {

    /**
     * getUriForFile throws IllegalArgumentException for a file that lies outside the roots
     * configured for this authority.
     */
    private const val AUTHORITY = "com.prilatia.shortdramapush.fileprovider"
    private const val QQ_PKG = "com.tencent.mobileqq"
    private const val WECHAT_PKG = "com.tencent.mm"

    fun shareImageToQQ(path: String) {
        share(path, ComponentName(QQ_PKG, "com.tencent.mobileqq.activity.JumpActivity"), R.string.common_uninstall_qq)
    }

    fun shareWechatFriend(path: String) {
        share(path, ComponentName(WECHAT_PKG, "com.tencent.mm.ui.tools.ShareImgUI"), R.string.common_uninstall_wechat)
    }

    fun shareWechatMoment(path: String) {
        share(path, ComponentName(WECHAT_PKG, "com.tencent.mm.ui.tools.ShareToTimeLineUI"), R.string.common_uninstall_wechat)
    }

    fun shareImages(paths: ArrayList<String>) {
        val context = context()
        val uris = ArrayList<Uri>(paths.map { uriOf(context, it) })
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            .setType("image/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        start(context, Intent.createChooser(intent, context.getString(R.string.common_share)))
    }

    private fun share(path: String, component: ComponentName, notInstalled: Int) {
        val context = context()
        // Checks only that the package is installed, not that the named activity inside it exists.
        if (!isInstalled(context, component.packageName)) {
            context.getString(notInstalled).toast()
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .setComponent(component)
            .putExtra(Intent.EXTRA_STREAM, uriOf(context, path))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        start(context, intent)
    }

    /**
     * The top activity keeps the share screen in the current task; the application context is used
     * only when no activity is on the stack.
     */
    private fun context(): Context = ActivityStack.getTopActivity() ?: application

    private fun uriOf(context: Context, path: String): Uri =
        FileProvider.getUriForFile(context, AUTHORITY, File(path))

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, and only that exception
     * maps to false.
     */
    private fun isInstalled(context: Context, pkg: String): Boolean = try {
        context.packageManager.getPackageInfo(pkg, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private fun start(context: Context, intent: Intent) {
        // Tests the stack again instead of the context type: with no activity the context is the
        // application, and starting an activity from a non-activity context needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (ActivityStack.getTopActivity() == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
