/*
 * Shows a centered dialog asking the user to accept two agreements before buying a membership, and
 * each agreement title in the prompt opens a web page through WebProvider. Disagree reports false
 * to the shared payCallback and closes. Agree reports true and, when a product bean was passed in,
 * hands the bean and the same callback to a RuleDialog or RenewDialog added on the top activity
 * before this dialog closes. The callback lives in the companion object, so a caller sets it
 * before showing this dialog.
 */
package com.prilatia.shortdramapush.pay.ui

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.brareto.architecture.extens.boolArg
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.parcelableArg
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.architecture.tools.ActivityStack
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.pay.R
import com.prilatia.shortdramapush.pay.databinding.PayDialogSubAgreementBinding
import com.prilatia.shortdramapush.providers.pay.NewProductListBean
import com.prilatia.shortdramapush.providers.pay.PayResult
import com.prilatia.shortdramapush.providers.webview.WebProvider

class SubAgreementDialog : BaseDialogFragment<PayDialogSubAgreementBinding>() {
    companion object {
        /**
         * Shared across instances. showRuleDialog copies it into the next dialog's companion so
         * result reporting continues there, and nothing here clears it.
         */
        internal var payCallback: ((Boolean, PayResult?) -> Unit)? = null
    }

    /**
     * Nullable: without a bean the agree button only reports and closes, with no follow-up dialog.
     */
    private val bean by parcelableArg<NewProductListBean>()
    /**
     * Only a value of true selects RuleDialog; false or an absent argument selects RenewDialog.
     */
    private val toRule by boolArg()
    private val mainProvider: WebProvider by ModuleProviderLazy(WebProvider::class.java)

    override fun getLayoutId(): Int  = R.layout.pay_dialog_sub_agreement

    override fun getStyle(): Int  = com.prilatia.shortdramapush.common.R.style.MSDialogStyle_bottomSheet

    // size[0] = width, size[1] = height, size[2] = gravity
    override fun resize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.CENTER
    }

    override fun initView() {
        binding.apply {
            tvDisagree.onClick {
                payCallback?.invoke(false, null)
                dismiss()
            }

            tvAgree.onClick {
                payCallback?.invoke(true, null)
                // The follow-up dialog is added through the top activity's own fragment manager,
                // so it still appears after this dialog is dismissed on the next line.
                if(bean != null) {
                    showRuleDialog()
                }
                dismiss()
            }
        }

        setContentStr()
    }

    private fun setContentStr() {
        val sp = SpannableStringBuilder().apply {
            append("为了更好的保护您的合法权益，请您阅读并同意")
            append("《会员服务协议》")
            append("和")
            append("《自动续费协议》")
            append("后购买会员。")

            // start offsets of the two agreement titles, each 8 characters long
            val member = 21
            // Offsets are tied to the literal text. The prefix is 21 characters, so the first
            // title covers 21 to 29, the single character 和 sits at 29, and the second title
            // covers 30 to 38. Editing any appended string means recomputing both values.
            val renew = 30
            val memberProtocol = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    mainProvider.toWebPage(
                        "https://agreements.example/HTML/VIP_service.html",
                        "会员服务协议"
                    )
                }
            }

            val renewProtocol = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    mainProvider.toWebPage(
                        "https://agreements.example/HTML/Renew.html",
                        "自动续费协议"
                    )
                }
            }

            // Each title gets three spans over the same range: the click handler,
            // RuleDialog.NoUnderlineSpan and the colored text.
            setSpan(memberProtocol, member, member + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                RuleDialog.NoUnderlineSpan(),
                member,
                member + 8,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(Color.parseColor("#4B68FF")),
                member,
                member + 8,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )


            setSpan(renewProtocol, renew, renew + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                RuleDialog.NoUnderlineSpan(),
                renew,
                renew + 8,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(Color.parseColor("#4B68FF")),
                renew,
                renew + 8,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // LinkMovementMethod routes touches to the ClickableSpans; without it the titles would not
        // respond. The transparent highlight color hides the tint shown while a link is pressed.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent.text = sp
        binding.tvContent.highlightColor = resources.getColor(android.R.color.transparent, null)
    }

    fun showRuleDialog() {
        // Returns silently when no activity is on the stack, so nothing is shown and the callback
        // is not handed on.
        val topActivity = ActivityStack.topActivity ?: return
        val fragment = if(toRule == true) {
            RuleDialog()
        } else RenewDialog()

        fragment.arguments = Bundle().apply {
            putParcelable("bean", bean)
        }

        if(toRule == true) {
            RuleDialog.payCallback = payCallback
        } else {
            RenewDialog.payCallback = payCallback
        }

        val fragmentManager: FragmentManager = topActivity.supportFragmentManager

        fragmentManager.run {
            // The tag is the dialog's simple class name, so if a dialog of the same class is
            // already added, no second copy is stacked.
            val findFragment = findFragmentByTag(fragment::class.java.simpleName)
            if (findFragment is BaseDialogFragment<*>) {
                return
            }
            beginTransaction()
                .setCustomAnimations(
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out,
                )
                .add(fragment, fragment::class.java.simpleName)
                .commitAllowingStateLoss()
        }
    }

    override fun initData() {

    }
}
