/*
 * Sells VIP combos on a channel promotion screen, then takes payment either as a one-time order
 * paid through the WeChat or Alipay SDK, or as an Alipay subscription signed in a web page. On
 * start it loads the user's current VIP info, then fetches two combo lists into the adapter.
 * openVip branches by combo type and pay type. Every success path ends in paySuccessAfter. That
 * method reads orderId, buyVipPrice, oldVipInfo and newVipLevel, so the user info must have
 * arrived and an order must have been created before payment can succeed.
 */
package com.brareto.vip.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_INCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.engine.DataCenter
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.template.result.MainDataSubscriber
import com.brareto.network.template.result.MainListSubscriber
import com.brareto.network.template.result.MainObjSubscriber
import com.brareto.network.template.result.MainSubscriber
import com.brareto.pay.Pay
import com.brareto.pay.verify_checker.VerifyCallback
import com.brareto.pay.verify_checker.VerifyCheckerFactory
import com.brareto.stats.Stats
import com.brareto.stats.abs.PayStats
import com.brareto.stats.abs.VipStats
import com.brareto.ui.dialog.LoadingDialogHolder
import com.brareto.utils_standard.util.ResourceUtils
import com.brareto.utils_standard.util.SPUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.vip.adapter.ChannelVipComboAdapter
import com.brareto.vip.databinding.VipActChannelPromotionBinding
import com.brareto.vip.model.ResponseCreateOrder
import com.brareto.vip.model.SubscribeOrderStatus
import com.brareto.vip.model.UserVipInfo
import com.brareto.vip.model.VipCombo
import com.brareto.vip.model.VipComboAdapterBean
import com.brareto.vip.model.VipLevel
import com.brareto.vip.net.VipInterface
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.min

class ChannelVipActivity : BaseActivity<VipActChannelPromotionBinding>() {

    companion object {

        /**
         * Upper bound for subscription-status polling, compared in milliseconds as 1000 * 30 =
         * 30000.
         */
        private const val MAX_QUERY_TIME_SECOND = 30
        /**
         * Request code of the agreement WebView; onActivityResult starts polling only for this
         * code.
         */
        private const val REQ_SUBSCRIBE_ALIPAY = 1

        /**
         * Opens ChannelVipEntranceActivity at most once per "vip" preference store. The flag is
         * written before the launch, so a second call finds it true and does nothing, even if the
         * first launch did not complete.
         */
        fun launchIfNeed(context: Context) {
            if (!SPUtils.getInstance("vip").getBoolean("channelVipOpenBefore", false)) {
                SPUtils.getInstance("vip").put("channelVipOpenBefore", true)
                context.startActivity(Intent(context, ChannelVipEntranceActivity::class.java))
            }
        }
    }

    val comboAdapter: ChannelVipComboAdapter = ChannelVipComboAdapter()
    /**
     * Parsed from the created order's total_fee, falling back to 0f when it is not a number; null
     * until an order response arrives.
     */
    private var buyVipPrice: Float? = null
    /**
     * Set from the selected position when paying. Position 0 maps to 20 and any other position
     * maps to 11.
     */
    private var newVipLevel: Int? = null
    private var oldVipInfo: UserVipInfo? = null
    /**
     * Defaults to WeChat; changed only through changePayType.
     */
    private var curPayTypeWechat = true
    /**
     * Empty until createOrder returns; used for polling and for the payment-success stat.
     */
    private var orderId = ""
    /**
     * Pending one-second retry of the status poll, kept so onDestroy can cancel it.
     */
    private var retryDisposable: Disposable? = null
    /**
     * Overwritten from the combo only on one-time purchases, so a subscription reports whatever
     * value was last stored (30 by default).
     */
    private var remainDay = 30


    override fun initView() {
        binding.comboList.setAdapter(comboAdapter)
        // Subscription combos force Alipay, hide the WeChat option and show the marketing text
        // with up to its first 7 characters coloured. For example, a 5-character text is coloured
        // over 0..5. Picking a one-time combo shows WeChat again but does not switch the pay type
        // back.
        comboAdapter.comboSelectListener = {
            if (it.isSubscribeType) {
                changePayType(false)
                val span = SpannableStringBuilder(it.marketingTxt)
                span.setSpan(
                    ForegroundColorSpan(Color.parseColor("#F50D86")), 0,
                    min(7, it.marketingTxt.length), SPAN_EXCLUSIVE_INCLUSIVE
                )
                binding.marketingText.text = span
            }
            binding.wechatPayLayout.visibility = if (it.isSubscribeType) INVISIBLE else VISIBLE
            binding.marketingText.visibility = if (it.isSubscribeType) VISIBLE else INVISIBLE
        }
        binding.marketingText.setOnClickListener {
            SubscribeHintDialog().show(supportFragmentManager, "SubscribeHintDialog")
        }
        binding.back.onClickNoAnim { finish() }
        binding.userProtocol.onClickNoAnim { jumpUserProtocol() }
        binding.privacyProtocol.onClickNoAnim { jumpPrivacyProtocol() }
        binding.payByWechat.onClickNoAnim { changePayType(true) }
        binding.payByAlipay.onClickNoAnim { changePayType(false) }
        binding.openVip.onClick { openVip() }
        initDanmaku()
        requestUserVip()
    }

    /**
     * Reads a JSON array of strings from assets and feeds it to the danmaku view. Starting is
     * posted so it runs after the view has been laid out.
     */
    private fun initDanmaku() {
        val jsonInString = ResourceUtils.readAssets2String("vip_danmaku.json")
        val gson = Gson()
        val type = object : TypeToken<List<String>>() {}.type
        val messageList = gson.fromJson<List<String>>(jsonInString, type)
        binding.danmaku.addContent(messageList)
        binding.danmaku.post {
            binding.danmaku.start()
        }
    }

    /**
     * The selected method gets a 1dp border and the other gets none; this border is the only
     * visual sign of the choice.
     */
    private fun changePayType(wechatOrAliPay: Boolean) {
        curPayTypeWechat = wechatOrAliPay
        if (wechatOrAliPay) {
            binding.wechatPayLayout.setBorderWidthPx(SizeUtils.dp2px(1f))
            binding.alipayLayout.setBorderWidthPx(0)
        } else {
            binding.wechatPayLayout.setBorderWidthPx(0)
            binding.alipayLayout.setBorderWidthPx(SizeUtils.dp2px(1f))
        }
    }

    private fun jumpUserProtocol() {
        ARouter.getInstance().build("/app/shareWebView")
            .withString("webUrl", "https://www.vendor.example/aboutus/UserServicesAgreement.html")
            .navigation()
    }

    private fun jumpPrivacyProtocol() {
        ARouter.getInstance().build("/app/shareWebView")
            .withString("webUrl", "https://vendor.example/aboutus/AutomaticRenewalServiceAgreement.html")
            .navigation()
    }

    /**
     * Its single result drives the rest of the screen's loading through inflaterVipInfo.
     */
    private fun requestUserVip() {
        Http.create(VipInterface::class.java, lifecycle)
            .getUserVipInfo(accountId())
            .subscribe(object : MainObjSubscriber<UserVipInfo>() {
                override fun onResult(userVipInfo: UserVipInfo) {
                    inflaterVipInfo(userVipInfo)
                }
            })
    }

    /**
     * Clears the adapter first so a repeated load does not duplicate combos. The two list requests
     * may answer in either order, but level-20 combos are inserted at index 0, so they end up
     * ahead of level-11 combos either way.
     */
    private fun inflaterVipInfo(userVipInfo: UserVipInfo) {
        oldVipInfo = userVipInfo
        comboAdapter.data.clear()
        comboAdapter.notifyDataSetChanged()
        requestVipCombo(20)
        requestVipCombo(11)
    }

    private fun requestVipCombo(level: Int) {

        val id = accountId()
        val type = 1
        Http.create(VipInterface::class.java, lifecycle)
            .getVipComboList(id, VipLevel.getVipOrderLevel(level), type)
            .subscribe(object : MainListSubscriber<VipCombo>() {
                override fun onResult(list: MutableList<VipCombo>) {
                    if (level == 20) {
                        comboAdapter.addData(
                            0,
                            VipComboAdapterBean.convertFromVimCombo(list)
                        )
                    } else {
                        comboAdapter.addData(VipComboAdapterBean.convertFromVimCombo(list))
                    }
                    // Fakes a click on item 0 through the adapter's own listener, so selection
                    // resets to the first item after each list arrives. If no listener is set,
                    // nothing is selected.
                    if (comboAdapter.itemCount > 0) {
                        comboAdapter.getOnItemClickListener()?.onItemClick(
                            comboAdapter,
                            binding.comboList,
                            0
                        )
                    }
                }
            })
    }

    private fun accountId() =
        DataCenter.getInstance().create(UserDataInterface::class.java).accountId

    /**
     * Three cases: no selection shows a hint; a subscription combo requires Alipay and a
     * confirmation dialog; anything else creates an order and pays directly.
     */
    private fun openVip() {
        val combo = comboAdapter.getSelectCombo()
        if (combo == null) {
            ToastUtils.showLong("请先选择套餐")
        } else if (combo.isSubscribeType) {
            if (curPayTypeWechat) {
                ToastUtils.showLong("暂不支持微信订阅")
            } else {
                SubscribeConformanceDialog.getInstance(combo.price, combo.originPrice) {
                    // The level is taken when the user confirms, from the selection at that
                    // moment.
                    newVipLevel = if (comboAdapter.selectPos == 0) 20 else 11
                    subscribeByAlipay(combo.id)
                }.show(supportFragmentManager, "conformance")
            }
        } else {
            // The order API takes 1 for WeChat and 0 for Alipay; subscribeByAlipay also sends 0.
            val payType = if (curPayTypeWechat) 1 else 0
            newVipLevel =
                if (comboAdapter.selectPos == 0) 20 else 11
            remainDay = combo.remainDay
            // Shown before the request and dismissed in onComplete.
            val loading = LoadingDialogHolder(this, this)
            loading.showProgressDialog(false)
            Http.create(VipInterface::class.java, lifecycle)
                .createOrder(combo.id, payType, getChannel(), "")
                .subscribe(object :
                    MainSubscriber<ResponseCreateOrder, ResponseCreateOrder>() {
                    override fun onResult(result: ResponseCreateOrder) {
                        orderId = result.id
                        buyVipPrice = try {
                            result.total_fee.toFloat()
                        } catch (e: NumberFormatException) {
                            0f
                        }
                        if (payType == 0) {
                            // Alipay needs the prepay string from the order. Without it the
                            // payment stops here with a toast.
                            if (result.prepay_result == null) {
                                ToastUtils.showLong("数据异常")
                                return
                            }
                            directPayByAlipay(result.prepay_result)
                        } else {
                            directPayByWechat(result)
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        loading.dismissProgressDialog()
                    }
                })
        }
    }

    /**
     * Creates an Alipay order and wraps its agreement_data in html tags. It then opens
     * WebViewActivity with the ids of the views it should use. The outcome comes back through
     * onActivityResult with REQ_SUBSCRIBE_ALIPAY.
     */
    private fun subscribeByAlipay(comboId: String) {
        Http.create(VipInterface::class.java, lifecycle)
            .createOrder(comboId, 0, getChannel(), "")
            .subscribe(object :
                MainSubscriber<ResponseCreateOrder, ResponseCreateOrder>() {
                override fun onResult(result: ResponseCreateOrder) {
                    orderId = result.id
                    buyVipPrice = try {
                        result.total_fee.toFloat()
                    } catch (e: NumberFormatException) {
                        0f
                    }
                    // Undo doubled single quotes in the agreement form markup
                    var data = result.agreement_data?.replace("''", "'")
                    val i = Intent(this@ChannelVipActivity, WebViewActivity::class.java)
                    i.putExtra("webviewId", com.brareto.vip.R.id.webView)
                    i.putExtra("progressBarId", com.brareto.vip.R.id.progressBar)
                    i.putExtra("data", "<html>" + data + "</html>")
                    startActivityForResult(i, REQ_SUBSCRIBE_ALIPAY)
                }
            })
    }

    //    支付宝直接开通
    private fun directPayByAlipay(payInfo: String) {
        // Hands the prepay string to the Alipay checker. Passing records a stat and runs the
        // shared success path; failure records the error text and shows it.
        Pay.verifyCheck(VerifyCheckerFactory.createByAlipay(this, payInfo),
            object : VerifyCallback {
                override fun onPassed() {
                    Stats.create(PayStats::class.java).payByAliSuccess()
                    paySuccessAfter()
                }

                override fun onFailed(
                    code: Int,
                    errorStr: String
                ) {
                    Stats.create(VipStats::class.java).openVipFailed("支付宝", errorStr)
                    ToastUtils.showLong(errorStr)
                }

            })
    }

    // 微信直接支付
    private fun directPayByWechat(payOrderResult: ResponseCreateOrder) {
        Pay.verifyCheck(VerifyCheckerFactory.createByWechat(
            this, payOrderResult.appid, payOrderResult.mch_id,
            payOrderResult.prepay_id, payOrderResult.nonce_str,
            payOrderResult.timestamp, payOrderResult.sign
        ), object : VerifyCallback {
            override fun onPassed() {
                Stats.create(PayStats::class.java).payWechatSuccess()
                paySuccessAfter()
            }

            override fun onFailed(code: Int, errorStr: String) {
                // Code 2 and all other codes record the same failure stat; only the toast differs.
                if (code == 2) {
                    ToastUtils.showLong("取消支付")
                    Stats.create(VipStats::class.java).openVipFailed("微信支付", errorStr)
                } else {
                    ToastUtils.showLong("支付未成功")
                    Stats.create(VipStats::class.java).openVipFailed("微信支付", errorStr)
                }
            }
        })
    }

    //    支付成功
    private fun paySuccessAfter() {
        // Reports the purchase and marks the activity result OK. It builds the success dialog with
        // the remaining days as text, and closing the dialog finishes the activity.
        ToastUtils.showLong("开通成功")
        // These non-null assertions depend on an order response and the user-info response having
        // arrived earlier.
        val price = buyVipPrice!!
        val beforeVipLevel = oldVipInfo!!.userLevel
        val afterVipLevel = newVipLevel!!
        uploadStatistics(price, beforeVipLevel, afterVipLevel)
        setResult(RESULT_OK)
        val buyVipRemainDay = remainDay.toString()
        val dialog = PaySuccessDialog(this, afterVipLevel, buyVipRemainDay)
        dialog.SetOnCloseClickListener { finish() }
    }

    /**
     * Sends the price and old/new level labels to the pay and VIP stats. The open type is derived
     * by comparing levels.
     */
    private fun uploadStatistics(
        price: Float,
        beforeVipLevel: Int,
        afterVipLevel: Int
    ) {
        val stats = Stats.create(PayStats::class.java)
        val oldVipStr = VipLevel.getVipLevelStr(beforeVipLevel, "")
        val newVipStr = VipLevel.getVipLevelStr(afterVipLevel, "")
        stats.payByVipPrice(price)
        stats.oldPaySuccessFunc("直接开通_" + oldVipStr + "_" + newVipStr + "_登录后渠道会员页")
        val pageName = "登录后渠道会员页_" + oldVipStr + "_" + newVipStr
        // A previous level of 0 counts as a new opening, the same level as a renewal, and anything
        // else as an upgrade. For example, 11 to 20 counts as an upgrade.
        val openType = if (beforeVipLevel == 0) {
            "开通"
        } else if (beforeVipLevel == afterVipLevel) {
            "续费"
        } else {
            "升级"
        }
        //会员开通 埋点
        Stats.create(VipStats::class.java)
            .openVipSuccess(
                "登录后渠道会员页", "直接开通",
                "会员中心", price.toString(), openType, price
            )
        Stats.create(VipStats::class.java)
            .buyVipSuccess("登录后渠道会员页", pageName)
        //支付成功 标准埋点
        Stats.create(PayStats::class.java)
            .paySuccessStandard(
                accountId(), orderId, "直接开通_" + oldVipStr + "_" + newVipStr + "_" +
                        "登录后渠道会员页", price.toString()
            )
    }

    /**
     * Empty when the launching intent carries no "channel" extra.
     */
    private fun getChannel() = intent.getStringExtra("channel") ?: ""

    /**
     * Only a RESULT_OK return from the agreement page starts polling, using the current time as
     * the start of the 30-second window.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_SUBSCRIBE_ALIPAY && resultCode == RESULT_OK) {
            setLoadingDialog(false)
            queryAlipaySubscribeStatus(orderId, System.currentTimeMillis())
        }
    }

    /**
     * Cancels a scheduled poll so it cannot fire after the activity is gone.
     */
    override fun onDestroy() {
        retryDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Each call makes one status request. Codes 201 and 202 schedule another call one second later
     * on the main thread with the same start time, so polling stops once more than 30000 ms have
     * passed. For example, a retry at start+31000 shows the timeout toast instead of querying.
     * Code 200 runs the success path; any other code shows the server message.
     */
    private fun queryAlipaySubscribeStatus(id: String, startQueryTime: Long) {
        if (System.currentTimeMillis() - startQueryTime > 1000 * MAX_QUERY_TIME_SECOND) {
            setLoadingDialog(true)
            ToastUtils.showLong("查询订阅状态超时,请稍后重试")
        } else {
            Http.create(VipInterface::class.java, lifecycle).let {
                it.getSubscribeOrderStatus(id).subscribe(object :
                    MainDataSubscriber<SubscribeOrderStatus>() {
                    override fun onResult(result: SubscribeOrderStatus) {
                        when (result.code) {
                            200 -> {
                                setLoadingDialog(false)
                                paySuccessAfter()
                            }
                            201, 202 -> {
                                // Still pending: poll again in a second
                                retryDisposable = AndroidSchedulers.mainThread()
                                    .scheduleDirect(
                                        { queryAlipaySubscribeStatus(id, startQueryTime) },
                                        1,
                                        TimeUnit.SECONDS
                                    )
                            }
                            else -> {
                                setLoadingDialog(false)
                                ToastUtils.showLong(result.message)
                            }
                        }
                    }

                    // Resets the loading state on a network error, then defers to the base
                    // handling.
                    override fun handleException(e: NetworkException): Boolean {
                        setLoadingDialog(false)
                        return super.handleException(e)
                    }
                })
            }
        }
    }

}
