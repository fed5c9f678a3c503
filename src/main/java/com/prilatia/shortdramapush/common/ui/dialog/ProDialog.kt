package com.prilatia.shortdramapush.common.ui.dialog

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.FragmentManager
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.provider.ModuleProviderLazy
import com.prilatia.shortdramapush.common.R
import com.prilatia.shortdramapush.common.databinding.CommonDialogProBinding
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.providers.webview.WebProvider
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * User agreement and privacy policy consent. Agree answers true, disagree answers false; the
 * dialog cannot be dismissed any other way.
 */
class ProDialog : BaseDialogFragment<CommonDialogProBinding>() {

    /**
     * Set by showAndWaitResult. It is resumed once with the answer, or failed on destroy.
     */
    internal var continuation: Continuation<Boolean>? = null

    override fun getLayoutId(): Int = R.layout.common_dialog_pro

    override fun initView() {
        isCancelable = false
    }

    override fun initData() {
        binding.tvDesc.text = SpannableStringBuilder(getString(R.string.common_welcome))
            .appendLink(getString(R.string.common_user), USER_AGREEMENT_URL)
            .append(getString(R.string.common_and))
            .appendLink(getString(R.string.common_pp), PRIVACY_POLICY_URL)
            .append("\n")
            .append(getString(R.string.common_click_agree))
        binding.tvDesc.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgree.onClick {
            continuation?.resume(true)
            dismiss()
        }
        binding.tvDisagree.onClick {
            continuation?.resume(false)
            dismiss()
        }
    }

    private fun SpannableStringBuilder.appendLink(text: String, url: String): SpannableStringBuilder {
        val start = length
        append(text)
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ModuleProviderLazy<WebProvider>().value.toWebPage(url, text.trim('《', '》'))
            }
        }, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
        // Fails a still pending wait; an already resumed continuation throws and is ignored
        runCatching {
            continuation?.resumeWithException(IllegalStateException())
        }
    }

    companion object {
        private const val USER_AGREEMENT_URL = "https://content.example/HTML/UserAgreement.html"
        private const val PRIVACY_POLICY_URL = "https://content.example/HTML/PrivacyPolicy.html"
    }
}

/**
 * Shows the dialog and suspends until it is answered: true for agree, false for disagree.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> ProDialog.showAndWaitResult(fm: FragmentManager): T {
    fm.beginTransaction()
        .add(this, this.javaClass.simpleName)
        .commitAllowingStateLoss()
    return suspendCancellableCoroutine<Boolean> { continuation = it } as T
}
