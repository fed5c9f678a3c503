/*
 * A bottom-sheet dialog that asks the user to spend "美贝" balance on a paid action identified by a
 * pay id. It fetches a fee config, turns it and the media duration into a price, and shows that
 * price beside the balance, which it re-reads on every resume. On commit, if the balance covers
 * the price, the price goes to the caller's callback. Otherwise it runs a qualification check and
 * routes to the VIP page. The showIfNeed helpers can skip the dialog entirely when the module's
 * saved flag is set and the balance already covers the price.
 */
package com.brareto.ai_common.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.brareto.ai_common.bean.Constants
import com.brareto.ai_common.bean.ResponseAIFee
import com.brareto.ai_common.net.AiCommonInterface
import com.brareto.ai_common.utils.RouteHelper
import com.brareto.ai_video_config.databinding.AiCommonDlgPayConchBinding
import com.brareto.architecture.extens.onClick
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.engine.DataCenter
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.template.result.MainListFirstSubscriber
import com.brareto.network.template.result.MainObjSubscriber
import com.brareto.pay.model.ResponseCurrency
import com.brareto.pay.net.PayInterface
import com.brareto.pay.verify_checker.VerifyCallback
import com.brareto.pay.verify_checker.VerifyCheckerFactory
import com.brareto.ui.dialog.BindingBottomDialog
import com.brareto.utils_standard.util.NumberUtils
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.vip.conch.ConchDescriptionDialog
import java.util.Locale
import kotlin.math.ceil

class PayConchDialog : BindingBottomDialog<AiCommonDlgPayConchBinding>() {

    /**
     * Used as the key for the saved skip flag and passed to the VIP route; falls back to "未知" when
     * the argument is absent.
     */
    private val moduleName by lazy { arguments?.getString(ARG_STR_MODULE_NAME) ?: "未知" }

    /**
     * Set only by getInstance on the new instance, not carried in arguments; it receives the
     * charged price.
     */
    private var listener: ((paySuccess: Int) -> Unit)? = null

    /**
     * Both stay null until their requests return, and pay() ignores commit clicks while either is
     * null.
     */
    private var needPay: Int? = null
    private var remain: Int? = null

    override fun bindView() {
        // Without a pay id the method returns before the click handlers are wired, so rule and
        // commit do nothing.
        val payId = arguments?.getString(ARG_STR_PAY_ID) ?: return
        // Defaults to 1 ms; in time-based pricing that gives 0.001 s, which rounds to "0.0" units
        // and so a price of 0.
        val mediaDuration = arguments?.getLong(ARG_LONG_MEDIA_DURATION, 1) ?: 1
        requestConsume(mediaDuration, payId, lifecycle, {
            needPay = it
            binding.needPay.text = String.format(Locale.getDefault(), "%d美贝", it)
        }, {
            // Without a price the dialog cannot charge anything, so it closes after the toast.
            ToastUtils.showLong("未获取到商品价格信息，请确保您的网络正常")
            dismiss()
        })

        // Hidden only when the argument is explicitly false; a missing argument or missing bundle
        // shows the check box.
        binding.autoPayCheck.isVisible = arguments?.getBoolean(ARG_BOOL_SHOW_AUTO_PAY_CHECK, true) != false

        binding.rule.onClick {
            showConchRule()
        }
        binding.commit.onClick {
            pay()
        }
    }

    private fun showConchRule() {
        ConchDescriptionDialog().show(childFragmentManager, "conchDescription")
    }

    /**
     * Enough balance saves the check box state under the module name, which is what later lets
     * showIfNeed skip the dialog. It then reports the price and closes. Otherwise both outcomes of
     * the level-1 check open the VIP route, differing only in the boolean passed (false on pass,
     * true on failure).
     */
    private fun pay() {
        val needPay = needPay ?: return
        val remain = remain ?: return
        if (remain >= needPay) {
            Constants.saveNoShowPayConch(moduleName, binding.autoPayCheck.isChecked)
            listener?.invoke(needPay)
            dismiss()
        } else {
            val activity = activity ?: return
            VerifyCheckerFactory.createByVipLevel(
                1,
                DataCenter.getInstance().create(UserDataInterface::class.java).getAccountId(),
                lifecycle
            ).checkQualification(object : VerifyCallback {
                override fun onPassed() {
                    RouteHelper.toVip(activity, false, moduleName)
                    dismiss()
                }

                override fun onFailed(code: Int, message: String) {
                    RouteHelper.toVip(activity, true, moduleName)
                    dismiss()
                }
            })
        }
    }

    /**
     * No failure handler is overridden here, so a failed request leaves remain null and commit
     * stays inert.
     */
    private fun refreshRemain() {
        Http.create(PayInterface::class.java, lifecycle)
            .getCurrency()
            .subscribe(object : MainObjSubscriber<ResponseCurrency>() {

                override fun onResult(result: ResponseCurrency) {
                    remain = result.totalConch
                    binding.remain.text = String.format(Locale.getDefault(), "%d美贝", remain)
                }
            })
    }

    /**
     * Re-reading on each resume refreshes the balance whenever the dialog returns to the
     * foreground, for example after coming back from another screen.
     */
    override fun onResume() {
        super.onResume()

        refreshRemain()
    }

    companion object {

        const val ARG_STR_MODULE_NAME = "moduleName"
        const val ARG_STR_PAY_ID = "payId"
        const val ARG_LONG_MEDIA_DURATION = "mediaDuration"
        const val ARG_BOOL_SHOW_AUTO_PAY_CHECK = "showAutoPayCheck"

        /**
         * With the skip flag set, it fetches the price, then the balance. If the balance covers
         * the price, paySuccess fires with no UI and startShow is never called. Otherwise the
         * dialog is shown after startShow. Either failed request calls failed. This overload
         * builds the dialog without the check-box argument, so the check box is shown. Kotlin
         * picks this overload over the next one when showAutoPayCheck is not passed.
         */
        fun showIfNeed(
            moduleName: String,
            activity: AppCompatActivity,
            payId: String,
            mediaDuration: Long,
            listener: OnPayConchListener
        ) {
            if (Constants.getNoShowPayConch(moduleName)) {
                requestConsume(
                    mediaDuration,
                    payId,
                    activity.lifecycle,
                    callback = { consume ->
                        requestConchRemain(
                            activity.lifecycle,
                            success = { remain ->
                                if (remain >= consume) {
                                    listener.paySuccess(consume)
                                } else {
                                    listener.startShow()
                                    getInstance(moduleName, payId, mediaDuration) {
                                        listener.paySuccess(it)
                                    }
                                        .show(activity.supportFragmentManager)
                                }
                            },
                            failed = {
                                listener.failed()
                            }
                        )
                    },
                    failed = {
                        listener.failed()
                    })
            } else {
                listener.startShow()
                getInstance(moduleName, payId, mediaDuration) {
                    listener.paySuccess(it)
                }
                    .show(activity.supportFragmentManager)
            }
        }

        /**
         * Same flow as the overload above with the condition inverted, but it forwards
         * showAutoPayCheck to the dialog.
         */
        fun showIfNeed(
            moduleName: String,
            activity: AppCompatActivity,
            payId: String,
            mediaDuration: Long,
            showAutoPayCheck: Boolean = true,
            listener: OnPayConchListener
        ) {
            if (!Constants.getNoShowPayConch(moduleName)) {
                listener.startShow()
                getInstance(moduleName, payId, mediaDuration, showAutoPayCheck) {
                    listener.paySuccess(it)
                }
                    .show(activity.supportFragmentManager)
            } else {
                requestConsume(
                    mediaDuration,
                    payId,
                    activity.lifecycle,
                    callback = { consume ->
                        requestConchRemain(
                            activity.lifecycle,
                            success = { remain ->
                                if (remain >= consume) {
                                    listener.paySuccess(consume)
                                } else {
                                    listener.startShow()
                                    getInstance(moduleName, payId, mediaDuration, showAutoPayCheck) {
                                        listener.paySuccess(it)
                                    }
                                        .show(activity.supportFragmentManager)
                                }
                            },
                            failed = {
                                listener.failed()
                            }
                        )
                    },
                    failed = {
                        listener.failed()
                    })
            }
        }

        fun getInstance(
            moduleName: String,
            payId: String,
            mediaDuration: Long,
            showAutoPayCheck: Boolean = true,
            paySuccess: (paySuccess: Int) -> Unit
        ): PayConchDialog {
            // Arguments travel in the bundle so bindView and the lazy moduleName can read them
            // back.
            val bundle = Bundle()
            bundle.putString(ARG_STR_MODULE_NAME, moduleName)
            bundle.putString(ARG_STR_PAY_ID, payId)
            bundle.putLong(ARG_LONG_MEDIA_DURATION, mediaDuration)
            bundle.putBoolean(ARG_BOOL_SHOW_AUTO_PAY_CHECK, showAutoPayCheck)
            val dialog = PayConchDialog()
            dialog.arguments = bundle
            dialog.listener = paySuccess
            return dialog
        }

        fun getInstance(
            moduleName: String,
            payId: String,
            mediaDuration: Long,
            paySuccess: (paySuccess: Int) -> Unit
        ): PayConchDialog {
            // Leaves out the check-box key, which bindView treats as true.
            val bundle = Bundle()
            bundle.putString(ARG_STR_MODULE_NAME, moduleName)
            bundle.putString(ARG_STR_PAY_ID, payId)
            bundle.putLong(ARG_LONG_MEDIA_DURATION, mediaDuration)
            val dialog = PayConchDialog()
            dialog.arguments = bundle
            dialog.listener = paySuccess
            return dialog
        }

        /**
         * Only the first list item of the fee config is used. The failed callback runs before the
         * default exception handling, whose result is returned unchanged.
         */
        private fun requestConsume(
            mediaDuration: Long,
            payId: String,
            lifecycle: Lifecycle,
            callback: (consume: Int) -> Unit,
            failed: () -> Unit,
        ) {
            Http.create(AiCommonInterface::class.java, lifecycle)
                .getAiFeeConfig(payId)
                .subscribe(object : MainListFirstSubscriber<ResponseAIFee>() {
                    override fun onFirstResult(firstItem: ResponseAIFee) {
                        val consume = calConsume(mediaDuration, firstItem)
                        callback(consume)
                    }

                    override fun handleException(exception: NetworkException): Boolean {
                        failed()
                        return super.handleException(exception)
                    }
                })
        }

        /**
         * Cost mode "1" charges the flat sales_mode_desc. Any other mode treats cost_mode_desc as
         * the unit length in seconds and sales_mode_desc as the unit price. Unparsable text
         * becomes 0.
         */
        private fun calConsume(
            materialDuration: Long,
            fee: ResponseAIFee,
        ): Int {
            return if (fee.cost_mode == "1") {
                //计次收费
                NumberUtils.safeParse(fee.sales_mode_desc, 0)
            } else {
                //按时收费
                val defValue = NumberUtils.safeParse(fee.sales_mode_desc, 0)
                calPriceByDuration(
                    materialDuration, NumberUtils.safeParse(fee.cost_mode_desc, 0), defValue
                )
            }
        }

        private fun calPriceByDuration(
            duration: Long,
            unitLength: Int,
            unitPrice: Int
        ): Int {
            // Duration is in milliseconds and becomes seconds, then a count of units; a unit
            // length of 0 falls back to 1000 seconds.
            val calC = duration.toFloat() / 1000 / (if (unitLength == 0) 1000 else unitLength)
            // Rounding to one decimal before ceil means an overrun below 0.05 units is not
            // charged. For example, 61000 ms with a 60 s unit gives 1.0167, which becomes "1.0"
            // and ceils to 1. By contrast, 95000 ms with a 30 s unit gives 3.1667, which becomes
            // "3.2" and ceils to 4, so a unit price of 10 costs 40.
            val cost = String.format(
                Locale.ROOT, "%.1f", calC
            ).toFloat()
            return ceil(cost).toInt() * unitPrice
        }

        /**
         * Unlike refreshRemain, this reports failures so showIfNeed can call listener.failed.
         */
        private fun requestConchRemain(
            lifecycle: Lifecycle,
            success: (remain: Int) -> Unit,
            failed: () -> Unit,
        ) {
            Http.create(PayInterface::class.java, lifecycle)
                .getCurrency()
                .subscribe(object : MainObjSubscriber<ResponseCurrency>() {

                    override fun onResult(result: ResponseCurrency) {
                        success(result.totalConch)
                    }

                    override fun handleException(exception: NetworkException): Boolean {
                        failed()
                        return super.handleException(exception)
                    }
                })
        }
    }
}
