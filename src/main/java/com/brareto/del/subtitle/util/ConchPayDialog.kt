/*
 * Bottom dialog that asks the user to pay a set number of currency units for a feature, shows the
 * current balance and the pricing rule, and either confirms the charge or sends the user to top
 * up. getInstance packs the cost, module name and price pack into arguments and keeps the success
 * callback in a field. bindView reads these back and wires the commit button. Each onResume
 * fetches the balance into remain, and pay compares it with the cost: a large enough balance calls
 * the callback and dismisses the dialog, while a short one runs a membership check that opens the
 * top-up route.
 */
package com.brareto.del.subtitle.util

import android.os.Bundle
import com.brareto.architecture.extens.onClick
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.engine.DataCenter
import com.brareto.del.subtitle.bean.SelectMaterialPack
import com.brareto.del.subtitle.databinding.VmDialogPayConchBinding
import com.brareto.network.Http
import com.brareto.network.template.result.MainObjSubscriber
import com.brareto.pay.model.ResponseCurrency
import com.brareto.pay.net.PayInterface
import com.brareto.pay.verify_checker.VerifyCallback
import com.brareto.pay.verify_checker.VerifyCheckerFactory
import com.brareto.ui.dialog.BindingBottomDialog
import java.util.Locale

class ConchPayDialog : BindingBottomDialog<VmDialogPayConchBinding>() {
    /**
     * Kept only in memory and not in arguments, so a dialog that the system rebuilds has no
     * success callback.
     */
    private var listener :(() -> Unit)? = null
    /**
     * Stays null until the first balance response arrives, and until then a tap on commit does
     * nothing.
     */
    private var remain :Int? = null
    var moduleName:String = "去字幕"

    companion object{
        const val ARG_INT_NEED_PAY = "needPay"
        const val ARG_MODULE_NAME = "moduleName"
        const val ARG_SER_PRICE_PACK = "pricePack"

        /**
         * A null moduleName is stored as it is, and bindView replaces it with the default when
         * reading it back.
         */
        fun getInstance(needPay:Int,pack:SelectMaterialPack,moduleName:String? = "去字幕", paySuccess:()->Unit):ConchPayDialog{
            val bundle = Bundle()
            bundle.putInt(ARG_INT_NEED_PAY,needPay)
            bundle.putString(ARG_MODULE_NAME,moduleName)
            bundle.putSerializable(ARG_SER_PRICE_PACK,pack)
            return ConchPayDialog().apply {
                arguments = bundle
                listener = paySuccess
            }
        }
    }

    override fun bindView() {
        val arg1 = arguments
        val pack = arguments?.getSerializable(ARG_SER_PRICE_PACK) as? SelectMaterialPack
        if(arg1 != null){
            val needPay = arg1.getInt(ARG_INT_NEED_PAY)
            moduleName = arg1.getString(ARG_MODULE_NAME) ?: "去字幕"
            // Example: needPay 30 is shown as 30 followed by the unit suffix.
            binding.needPay.text = String.format(Locale.getDefault(),"%d美贝",needPay)
            binding.commit.onClick {
                pay()
            }

            pack?.let {
                showDetailHint(it)
            }
        }
    }

    //根据收费模式显示价格说明
    private fun showDetailHint(pack: SelectMaterialPack){
        var hint = ""
        // Mode 1 charges per use; any other mode charges per unitLength seconds with partial units
        // rounded up. Example by that wording: with unitLength 10 and unitPrice 2, a 25-second
        // video is billed as 30 seconds, which is 3 × 2 = 6.
        if(pack.mode == 1){
            hint = String.format(Locale.getDefault(),"${moduleName}功能每次%d美贝，",pack.unitPrice)
        }else{
            hint = String.format(Locale.getDefault(),
                "${moduleName}功能每%s秒%d个美贝，不足%d秒按%d秒收费，向上取整，",
                pack.unitLength, pack.unitPrice, pack.unitLength, pack.unitLength)
        }

        binding.priceDescription.text = hint
    }

    private fun pay() {
        val arg1 = arguments
        if(arg1 != null){
            val needPay = arg1.getInt(ARG_INT_NEED_PAY)
            // A local copy lets the mutable property be smart-cast to Int.
            val remain = remain
            if(remain != null){
                // Example: remain 50 with needPay 30 runs the callback; remain 20 goes to the
                // top-up path.
                if(remain >= needPay){
                    listener?.invoke()
                    dismiss()
                }else{
                    // The check uses VIP level 1 and the current account id; both outcomes open
                    // the top-up route and differ only in the boolean flag passed to
                    // RouteHelper.toVip.
                    activity?.let { it ->
                        VerifyCheckerFactory.createByVipLevel(1,DataCenter.getInstance().create(
                            UserDataInterface::class.java).accountId,lifecycle).checkQualification(object : VerifyCallback{
                            override fun onPassed() {
                                //已是会员，直接充值中台
                                RouteHelper.toVip(it,false,moduleName)
                            }

                            override fun onFailed(code: Int, message: String?) {
                                //弹窗后跳转中台
                                RouteHelper.toVip(it,true,moduleName)
                            }
                        })
                    }

                }
            }
        }
    }

    /**
     * Running this on every onResume means that coming back from the top-up screen refreshes the
     * balance that pay compares against.
     */
    private fun refreshRemain(){
        Http.create(PayInterface::class.java,lifecycle)
            .currency.subscribe(object : MainObjSubscriber<ResponseCurrency>(){
                override fun onResult(result: ResponseCurrency) {
                    remain = result.totalConch
                    binding.remain.text = String.format(Locale.getDefault(),"%d美贝",remain)
                }
            })
    }

    override fun onResume() {
        super.onResume()
        refreshRemain()
    }
}
