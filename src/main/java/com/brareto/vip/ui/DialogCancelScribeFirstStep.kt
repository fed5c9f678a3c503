/*
 * Runs a two-screen dialog for managing auto-renewal. step_1 shows an explanation with a tappable
 * agreement link, and its cancel button swaps the same views over to step_2's confirmation text.
 * step_2 rebinds that button to send the unsign request, and every reply to it notifies the
 * listener and closes the dialog. The binding is inflated in onCreateView and must exist before
 * either step runs.
 */
package com.brareto.vip.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.brareto.network.Http
import com.brareto.network.template.result.MainResult
import com.brareto.network.template.result.MainSubscriber
import com.brareto.utils_standard.util.SpanUtils
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.vip.R
import com.brareto.vip.databinding.VipDialogAlipaySignBinding
import com.brareto.vip.net.VipInterface2

class DialogCancelScribeFirstStep : DialogFragment() {
    private lateinit var binding: VipDialogAlipaySignBinding

    companion object {
        /**
         * Stores the callback on the new instance; it is kept only in a field, not in the
         * arguments, so an instance built any other way has a null listener.
         */
        fun getInstance(callback: () -> Unit): DialogCancelScribeFirstStep {
            val instance = DialogCancelScribeFirstStep()
            instance.listener = callback
            return instance
        }
    }

    var listener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.vip_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.vip_dialog_alipay_sign,
            container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The confirm button only closes the dialog, in either step.
        binding.confirm.setOnClickListener {
            dismiss()
        }

        step_1()
    }

    private fun step_1() {
        binding.run {
            tvTitle.text = "续订管理"
            tvContent.gravity = Gravity.LEFT
            SpanUtils.with(tvContent)
                .append("1.您当前为美册订阅会员；\n\n2.具体扣费说明请点击")
                .append("《自动续费服务协议》").setClickSpan(0xFFF50D86.toInt(), true) {
                    // Tapping the agreement span opens the web view route, passing the agreement
                    // address as webUrl.
                    ARouter.getInstance().build("/app/shareWebView")
                        .withString(
                            "webUrl",
                            "https://company.example/aboutus/AutomaticRenewalServiceAgreement.html"
                        )
                        .navigation(context)
                }
                .append("查看；\n\n3.点击下方").append("取消订阅").setForegroundColor(0xFFF50D86.toInt())
                .append("，可取消当前订阅服务，当前订阅周期到期后不再扣费，也不再享受会员权益。")
                .create()
            // The first tap only switches to the confirmation text; step_2 then replaces this
            // listener, so the next tap sends the request.
            cancelTv.setOnClickListener { step_2() }
        }
    }

    private fun step_2() {
        binding.run {
            tvTitle.text = "二次确认"
            tvContent.gravity = Gravity.CENTER
            SpanUtils.with(tvContent)
                .append("确定取消自动续订,当前订阅周期结束后")
                .append("\n").append("不再享受会员权益").setForegroundColor(0xFFF50D86.toInt())
                .create()
            cancelTv.setOnClickListener {
                Http.create(VipInterface2::class.java, lifecycle)
                    .putAlipayUnsign()
                    .subscribeWith(object : MainSubscriber<MainResult<String>, String>() {
                        override fun canBodyEmpty(): Boolean = true

                        override fun onNext(raw: MainResult<String>) {
                            // A toast with the server message appears only when status is OK and
                            // code is not "0"; the listener and dismiss still run afterwards, so
                            // the caller is notified in that case too.
                            if ("OK" == raw.status && raw.code != "0") {
                                ToastUtils.showShort(raw.message)
                            }
                            listener?.invoke()
                            dismiss()
                        }

                        override fun onResult(result: String) {

                        }
                    })

            }
        }
    }
}
