/*
 * Sends the user to outside apps: this app's store listing in a store chosen by device brand, or a
 * QQ group page by key. goToShop asks getMarketPkg for a store package and builds the intent. If
 * starting it fails, goToShop calls itself once without pinning the store, then falls back to a
 * toast. jumpToQQGroup instead reports success as a boolean.
 */
package com.prilatia.shortdramapush.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.brareto.utils_standard.util.StringUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.R
import java.util.Locale

object JumpUtil {

    //小米 huawei
    private fun getMarketPkg(): String {
        val brand: String = Build.BRAND
        // Brand is matched in lower case; any brand not listed yields an empty string, which
        // goToShop reads as no preferred store.
        when (brand.lowercase(Locale.getDefault())) {
            "xiaomi" -> {
                return "com.xiaomi.market"
            };
            "huawei" -> {
                return "com.huawei.appmarket"
            }
            "vivo" -> {
                return "com.bbk.appstore"
            }
            "oppo", "oneplus", "realme" -> {
                return "com.heytap.market"
            }
            "samsung" -> {
                return "com.sec.android.app.samsungapps"
            }
            else -> return ""
        }
    }

    /**
     * 跳转到商店的 评论页
     */
    fun goToShop(context: Context, isNeedPkgName: Boolean) {
        val mkPkg = getMarketPkg()
        val packageName: String = context.getPackageName()
        try {
            // Without a package name there is nothing to look up, so it returns with no intent and
            // no toast.
            if (TextUtils.isEmpty(packageName)) {
                return
            }
            // Samsung's store gets an explicit component with a web detail URL instead of the
            // market scheme.
            if ("com.sec.android.app.samsungapps" == mkPkg) {
                val url = "https://www.samsungapps.com/appquery/appDetail.as?appId=$packageName"
                val uri: Uri = Uri.parse(url)
                val goToMarket = Intent()
                goToMarket.setClassName(mkPkg, "com.sec.android.app.samsungapps.Main")
                goToMarket.setData(uri)
                context.startActivity(goToMarket)
            } else {
                val url = "market://details?id=$packageName"
                val uri: Uri = Uri.parse(url)
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                //指定进入某个市场
                if (isNeedPkgName) {
                    if (!TextUtils.isEmpty(mkPkg)) {
                        goToMarket.setPackage(mkPkg)
                    }
                }
                // NEW_TASK lets this start from a context that is not an Activity.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(goToMarket)
            }
        } catch (e: Exception) {
            // The retry passes false, so a second failure lands in the toast branch and recursion
            // stops after one level.
            if (isNeedPkgName) {
                goToShop(context, false)
            } else {
                ToastUtils.showShort(StringUtils.getString(R.string.common_no_app_market))
            }
            e.printStackTrace()
        }
    }

    fun jumpToQQGroup(context: Context, key: String): Boolean {
        val intent = Intent()
        intent.data =
            Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")
        // Returns true once startActivity returns; if it throws, for example when no app handles
        // the scheme, the catch returns false.
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            // 未安装手Q或安装的版本不支持
            false
        }
    }

}
