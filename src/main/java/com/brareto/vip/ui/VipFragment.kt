/*
 * Runs the VIP purchase screen: it shows the user's current VIP level and expiry, a tab for each
 * purchasable level with its combos and privileges, and lets the user pay through Alipay, WeChat
 * or an Alipay auto-renew subscription. On view creation, user info, VIP info and a config switch
 * are requested in parallel. The VIP info response rebuilds the tabs, and each tab change loads
 * that level's combos and privileges. The first combo is then selected automatically. Buying
 * creates an order and hands it to the pay module, or for subscriptions opens an agreement page
 * and then polls the order status for up to 30 seconds. After payment succeeds, paySuccessAfter
 * collects the level, price and remaining days gathered along the way to report statistics and
 * refresh local user data.
 */
package com.brareto.vip.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.androidkun.xtablayout.XTabLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.bean.UserInfo
import com.brareto.data_center.engine.DataCenter
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.optional.cache.HttpCache
import com.brareto.network.template.result.MainDataSubscriber
import com.brareto.network.template.result.MainListSubscriber
import com.brareto.network.template.result.MainObjSubscriber
import com.brareto.network.template.result.MainRawSubscriber
import com.brareto.network.template.result.MainSubscriber
import com.brareto.pay.Pay
import com.brareto.pay.verify_checker.VerifyCallback
import com.brareto.pay.verify_checker.VerifyCheckerFactory
import com.brareto.route.provider.vip.MainFromVipProvider
import com.brareto.stats.Stats
import com.brareto.stats.abs.AEVideoStats
import com.brareto.stats.abs.CouponStats
import com.brareto.stats.abs.PayStats
import com.brareto.stats.abs.VideoFunctionStats
import com.brareto.stats.abs.VideoToolStats
import com.brareto.stats.abs.VipStats
import com.brareto.ui.common.SpaceItemDecoration
import com.brareto.ui.dialog.LoadingDialogHolder
import com.brareto.utils_standard.adapter.TextWatcherAdapter
import com.brareto.utils_standard.util.KeyboardUtils
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.vip.R
import com.brareto.vip.adapter.VipAuthorityAdapter
import com.brareto.vip.adapter.VipComboAdapter
import com.brareto.vip.controller.RetainController
import com.brareto.vip.databinding.VipActOpenVipBinding
import com.brareto.vip.model.AuthorityIconBean
import com.brareto.vip.model.ResponseCreateOrder
import com.brareto.vip.model.ResponseInviteCodeInfo
import com.brareto.vip.model.SubscribeOrderStatus
import com.brareto.vip.model.UpdateVersionResult
import com.brareto.vip.model.UserVipInfo
import com.brareto.vip.model.VipCombo
import com.brareto.vip.model.VipComboAdapterBean
import com.brareto.vip.model.VipLevel
import com.brareto.vip.net.VipInterface
import com.brareto.vip.net.VipInterface2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * VIP引入界面
 */
class VipFragment : Fragment() {
    /**
     * Argument keys read from arguments, the status polling limit, and request codes that tell
     * apart the two results handled in onActivityResult.
     */
    companion object {
        const val ARG_MAKE_TYPE = "makeType"
        const val ARG_STR_MODULE_NAME = "moduleName"
        const val ARG_STR_FUN_NAME = "functionName"
        const val ARG_STR_CHANNEL = "channel"
        /**
         * When this argument is absent, initVipTab falls back to tag 11.
         */
        const val ARG_INT_INIT_VIP_LEVEL = "needVipLevel"/* 根据改字段选择首次选中的VIP类型 */
        /**
         * queryAlipaySubscribeStatus compares elapsed milliseconds against this value times 1000,
         * so polling stops after 30000 ms counted from the first query.
         */
        private const val MAX_QUERY_TIME_SECOND = 30

        /**
         * Request code for the WebViewActivity that shows the subscription agreement; an OK result
         * starts status polling for orderId.
         */
        private const val REQ_SUBSCRIBE_ALIPAY = 1
        /**
         * Request code for the privilege web page; an OK result with data supplies id, price and
         * dayCount, then polling starts.
         */
        private const val REQ_VIP_PRIVILEGE = 2
    }

    /**
     * Assigned in onCreateView, so every other member may only touch it after the view exists.
     */
    internal lateinit var binding: VipActOpenVipBinding
    private lateinit var loading: LoadingDialogHolder
    private lateinit var comboAdapter: VipComboAdapter
    /**
     * Set only by inflaterVipInfo; stays null until the VIP info request succeeds, and the buy
     * button refuses to proceed while it is null.
     */
    private var oldVipInfo: UserVipInfo? = null
    /**
     * newVipLevel, vipRemainDay and buyVipPrice are filled by different steps of a purchase;
     * paySuccessAfter needs all three plus oldVipInfo to be non-null, or it logs a warning and
     * reports nothing.
     */
    private var newVipLevel: Int? = null
    private var vipRemainDay: Int? = null
    private var buyVipPrice: Float? = null
    private lateinit var authorityAdapter: VipAuthorityAdapter
    private lateinit var retainController: RetainController
    /**
     * True while a purchase started from the retain dialog is in progress; it decides whether
     * retain success or failure stats are sent, and it is cleared on polling timeout or when a
     * non-pending status request completes.
     */
    private var payByRetain = false
    /**
     * Holds only the most recently scheduled one-second re-poll, so onDestroy can cancel it.
     */
    private var retryDisposable: Disposable? = null
    /**
     * Empty until an order is created or the privilege page returns one; both status polling and
     * the success statistics read it.
     */
    private var orderId = ""

    /**
     * Inflates one custom tab view; when widths are not averaged, each tab is fixed at a third of
     * the screen width, e.g. 360 px on a 1080 px wide screen, which lets four tabs scroll.
     */
    private fun createTab(avgWidth: Boolean, name: String, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.vip_tab_vip_level, parent, false)
        val tv: TextView = view.findViewById<TextView>(R.id.text)!!
        tv.text = name
        if (!avgWidth) {
            val lp = view.layoutParams
            lp.width = (ScreenUtils.getScreenWidth() / 3)
            view.layoutParams = lp
        }
        return view
    }

    /**
     * Filled by requestConfig; it stays false until that response arrives, so the invite code row
     * stays hidden before then.
     */
    private var showInvite: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.vip_act_open_vip, container, false)
        return binding.root
    }

    /**
     * retainController and loading are created before any request is sent, because the VIP info
     * result writes curVipLevel into retainController and the payment paths use loading.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context ?: return
        val moduleName: String = arguments?.getString(ARG_STR_MODULE_NAME) ?: ""

        // The retain dialog's callback marks the purchase as retained, fixes the remaining days at
        // 30 for the later success report, and starts an Alipay subscription for the id it
        // receives.
        retainController = RetainController(moduleName, childFragmentManager) {
            payByRetain = true
            vipRemainDay = 30
            subscribeByAlipay(it)
        }
        loading = LoadingDialogHolder(context, this)

        initRecyclerView(context)

        initListener()
        // The responses to these requests can arrive in any order; only requestUserVip drives the
        // tabs and combos.
        requestUserInfo()
        requestUserVip()
        requestConfig()
        retainController.requestAdConfig(lifecycle)

        Stats.create(VipStats::class.java).enterVip(arguments?.getString(ARG_STR_MODULE_NAME) ?: "")
    }

    /**
     * Rebuilds the level tabs from a comma-separated flag string and returns without changes for
     * null. Entries "1" to "4" add tabs tagged 3, 10, 11 and 20 in that order. For example, "1,3"
     * gives two tabs of equal width in fixed mode, while "1,2,3,4" gives four screen-third tabs in
     * scrollable mode.
     */
    private fun initVipTab(visibleFlag: String?) {
        if (visibleFlag == null) {
            return
        }
        binding.tabLayout.removeAllTabs()
        val availableTabLevel = visibleFlag.split(",")
        // Counts the recognised entries; any other value in the list is ignored and adds no tab.
        var visibleTabCount = (if (availableTabLevel.contains("1")) 1 else 0) +
                (if (availableTabLevel.contains("2")) 1 else 0) +
                (if (availableTabLevel.contains("3")) 1 else 0)

        visibleTabCount += if (availableTabLevel.contains("4")) 1 else 0

        // With two tabs or fewer, createTab leaves the layout width alone; with more, each tab
        // gets a fixed width.
        val equalTabWidth = visibleTabCount <= 2
        if (availableTabLevel.contains("1"))
            binding.tabLayout.addTab(
                binding.tabLayout.newTab().setCustomView(createTab(equalTabWidth, "银钻会员", binding.tabLayout)).setTag(3)
            )
        if (availableTabLevel.contains("2"))
            binding.tabLayout.addTab(
                binding.tabLayout.newTab().setCustomView(createTab(equalTabWidth, "金钻会员", binding.tabLayout)).setTag(10)
            )
        if (availableTabLevel.contains("3"))
            binding.tabLayout.addTab(
                binding.tabLayout.newTab().setCustomView(createTab(equalTabWidth, "黑钻会员", binding.tabLayout)).setTag(11)
            )
        if (availableTabLevel.contains("4"))
            binding.tabLayout.addTab(
                binding.tabLayout.newTab().setCustomView(createTab(equalTabWidth, "至尊会员", binding.tabLayout)).setTag(20)
            )
        if (binding.tabLayout.tabCount <= 2) {
            binding.tabLayout.tabMode = XTabLayout.MODE_FIXED
        } else {
            binding.tabLayout.tabMode = XTabLayout.MODE_SCROLLABLE
        }

        // 需要选中的VIP等级
        val needVipLevel = arguments?.getInt(ARG_INT_INIT_VIP_LEVEL, 11)
                ?: 11

        // If several tabs carried the same tag the last one would win; -1 means no tab matches,
        // and then no selection or animation is forced.
        var selectedIndex = -1
        for (index in 0 until binding.tabLayout.tabCount) {
            val tab: XTabLayout.Tab = binding.tabLayout.getTabAt(index) ?: continue
            if (tab.tag == needVipLevel) {
                selectedIndex = tab.position
            }
        }
        if (selectedIndex != -1) {
            val tabAt = binding.tabLayout.getTabAt(selectedIndex)
            tabAt?.select()
            // The call is posted so it runs after layout. It invokes XTabLayout's private
            // animateToTab by reflection to move the indicator to the chosen tab. Any reflection
            // failure is swallowed, which leaves only the plain select().
            binding.tabLayout.post {
                try {
                    val selectTabIndexMethod =
                        XTabLayout::class.java.getDeclaredMethod("animateToTab", Int::class.javaPrimitiveType)
                    selectTabIndexMethod.isAccessible = true
                    selectTabIndexMethod.invoke(binding.tabLayout, selectedIndex)
                } catch (ignore: Exception) {
                }
            }
        }
    }

    /**
     * Sets up the horizontal combo list and the privilege grid; both adapters must exist before
     * initListener registers callbacks on them.
     */
    private fun initRecyclerView(context: Context) {
        comboAdapter = VipComboAdapter()
        binding.comboList.adapter = comboAdapter
        binding.comboList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val horSpace4 = SizeUtils.dp2px(4f)
        val horSpace12 = SizeUtils.dp2px(12f)
        binding.comboList.addItemDecoration(SpaceItemDecoration(0, horSpace4, horSpace12))

        // 权限列表
        authorityAdapter = VipAuthorityAdapter()
        // With horizontal orientation the span count of 2 means two rows, and items fill column by
        // column from left to right.
        binding.vipPrivilege.layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
        binding.vipPrivilege.adapter = authorityAdapter
    }

    private fun initListener() {
        // Only selection is handled; reselecting the current tab does not reload anything.
        binding.tabLayout.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabSelected(tab: XTabLayout.Tab?) {
                onTabChanged(tab)
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }

        })

        // This runs when a combo is picked, and also when requestVipCombo simulates a click on
        // position 0, so the screen always reflects the first combo after a load.
        comboAdapter.setItemSelectListener { _, data ->
            if (!TextUtils.isEmpty(data.marketingTxt)) {
                val highlightContent = SpannableStringBuilder(data.marketingTxt)
                // Colours only the first seven characters, or the whole text when it is shorter; a
                // five-character text is coloured from 0 to 5.
                highlightContent.setSpan(
                    ForegroundColorSpan(Color.parseColor("#F50D86")),
                    0,
                    min(7, data.marketingTxt.length),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                binding.marketingText.text = highlightContent
            }
            // INVISIBLE rather than GONE keeps the line's space, so the layout does not jump
            // between combos.
            binding.marketingText.visibility = if (TextUtils.isEmpty(data.marketingTxt)) View.INVISIBLE else View.VISIBLE

            val isSubscribeType: Boolean = data.isSubscribeType
            // Subscription combos hide both payment rows; both branches rebuild the protocol text,
            // because concatProtocol adds the auto-renew agreement link based on the selected
            // combo.
            if (isSubscribeType) {
                binding.wechatPayLayout.visibility = View.GONE
                binding.alipayLayout.visibility = View.GONE
                concatProtocol()
            } else {
                binding.wechatPayLayout.visibility = View.VISIBLE
                binding.alipayLayout.visibility = View.VISIBLE
                concatProtocol()
            }
            // The unchecked cast and !! rely on a tab being selected, with an Int tag set by
            // initVipTab, whenever a combo is picked.
            val tabTag = binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)!!.tag as Int
            // The invite code row shows only when the config allows it, the combo is a one-off
            // purchase and the tab tag is 11 or above, which means the tabs tagged 11 and 20.
            binding.inviteCodeLayout.visibility = if (showInvite
                && !data.isSubscribeType
                && tabTag >= 11
            ) View.VISIBLE else View.GONE

            // Refreshes the expiry suffix against the tab now selected, e.g. an extension hint
            // when the tab matches the user's level and an upgrade hint otherwise.
            oldVipInfo?.let {
                val expireDay = it.authorityDesc?.remainDay_2 ?: 0
                inflaterExpireDescription(it.userLevel, expireDay, it.authorityDesc?.remainTime ?: "还没", tabTag)
            }
        }

        binding.marketingText.setOnClickListener {
            SubscribeHintDialog().show(childFragmentManager, "SubscribeHintDialog")
        }

        binding.privilegeDetail.setOnClickListener {
            ARouter.getInstance().build("/app/shareWebView")
                .withString("webUrl", "https://www.vipapp.example/member/")
                .navigation(activity, REQ_VIP_PRIVILEGE)
        }

        // The button stays disabled for 5 seconds after each tap, so repeated taps cannot create
        // several orders.
        binding.buyVip.setOnClickListener {
            val vipInfo = oldVipInfo
            if (vipInfo == null) {
                ToastUtils.showLong("网络异常，请退出后重试")
                return@setOnClickListener
            }
            // 防连点
            it.isEnabled = false
            it.postDelayed({ it.isEnabled = true }, 5 * 1000L)

            buyVip()
        }

        // The two checkboxes exclude each other, but toggle() can leave both unchecked; buyVip
        // treats anything other than a checked Alipay box as WeChat.
        binding.alipayChecker.setOnCheckedChangeListener { _, isChecked -> if (isChecked) binding.wechatChecker.isChecked = false }

        binding.wechatChecker.setOnCheckedChangeListener { _, isChecked -> if (isChecked) binding.alipayChecker.isChecked = false }

        binding.alipayLayout.setOnClickListener { binding.alipayChecker.toggle() }

        binding.wechatPayLayout.setOnClickListener { binding.wechatChecker.toggle() }

        // Only changes that insert more than one character at once, such as a paste, trigger a
        // lookup. If the keyboard is showing it is hidden first, and the keyboard listener below
        // then sends the request.
        binding.inviteCode.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                activity?.let {
                    if (count > 1) {
                        // 软键盘展开状态需要先收起键盘; the lookup then runs when the keyboard hides
                        if (KeyboardUtils.isSoftInputVisible(it as Activity)) {
                            KeyboardUtils.hideSoftInput(it)
                        } else {
                            requestInviteCodeInfo(binding.inviteCode.text.toString().trim())
                        }
                    }
                }

            }
        })

        // A keyboard height of 0 means the keyboard closed, so the current code is looked up;
        // onDestroy unregisters this listener.
        activity?.let {
            KeyboardUtils.registerSoftInputChangedListener(it) { height ->
                if (height == 0) {
                    requestInviteCodeInfo(binding.inviteCode.text.toString().trim())
                }
            }
        }

        // Opens the cancel-subscription dialog; its callback polls the status of the current
        // orderId with a fresh 30-second window.
        binding.tvAlipaySign.setOnClickListener { v: View? ->
            DialogCancelScribeFirstStep.getInstance { queryAlipaySubscribeStatus(this@VipFragment.orderId, System.currentTimeMillis()) }.show(
                childFragmentManager,
                "scribe1"
            )
        }
        // Sets the initial protocol text before any combo is selected, so only the user agreement
        // link is shown.
        concatProtocol()
    }


    /**
     * 会员等级Tab改变触发该回调
     */
    private fun onTabChanged(tab: XTabLayout.Tab?) {
        // A null tab is ignored, so callers may pass getTabAt results directly.
        if (tab == null) {
            return
        }
        // Shows the background view only on the given tab's custom view and hides it on the
        // others.
        for (index in 0 until binding.tabLayout.tabCount) {
            val t = binding.tabLayout.getTabAt(index)
            val customView = t?.customView
            customView?.findViewById<View>(R.id.bg)?.apply {
                this.visibility = if (t == tab) View.VISIBLE else View.GONE
            }
        }

        // 获取当前Tab的套餐列表
        requestVipCombo(tab.tag as Int)
        requestVipPrivilege(tab.tag as Int)
    }

    /**
     * Rebuilds the protocol text from scratch on each call, so earlier spans never pile up.
     */
    private fun concatProtocol() {
        val protocolText = SpannableStringBuilder()
        protocolText.append("开通会员代表接受")
        protocolText.append("《用户协议》", object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance().build("/app/shareWebView")
                    .withString("webUrl", "https://www.vipapp.example/aboutus/UserServicesAgreement.html")
                    .navigation(context)
            }
        }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The second agreement link is added only when the selected combo is a subscription.
        if (comboAdapter.getSelectCombo() != null && comboAdapter.getSelectCombo()!!.isSubscribeType) {
            protocolText.append("和")
            protocolText.append("《会员自动续费服务协议》", object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ARouter.getInstance().build("/app/shareWebView")
                        .withString("webUrl", "https://vipapp.example/aboutus/AutomaticRenewalServiceAgreement.html")
                        .navigation(context)
                }
            }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.protocol.text = protocolText
        // LinkMovementMethod is needed for the ClickableSpan links to receive taps.
        binding.protocol.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 获取当前等级的套餐
     */
    private fun requestVipCombo(level: Int) {
        // Fetches combos for the tab's level after VipLevel.getVipOrderLevel converts it, then
        // decides whether buying is offered at all.
        Http.create(VipInterface::class.java, lifecycle)
            .getVipComboList(userId, VipLevel.getVipOrderLevel(level), 1)
            .subscribe(object : MainListSubscriber<VipCombo>() {
                override fun onResult(result: List<VipCombo>) {
                    // Without VIP info the old level counts as 0, so the lifetime check below can
                    // never hide the list.
                    val oldLevel = oldVipInfo?.userLevel ?: 0
                    // Any old level other than 11 gives the other name; the hint is only shown for
                    // lifetime members.
                    val oldVipDesc = if (oldLevel == 11) "黑钻" else "至尊"
                    binding.noNeedBuyMoreHint.text =
                        String.format(Locale.getDefault(), "您已是终身%s会员\n请勿重复购买", oldVipDesc)
                    // 黑/至临 > 终生----->买次级别以下的套餐时,都显示这个提示
                    if (TextUtils.equals("终生", binding.vipExpire.text) && oldLevel >= level) {
                        binding.comboList.visibility = View.GONE
                        binding.bottomLayout.visibility = View.GONE
                        binding.noNeedBuyMoreHint.visibility = View.VISIBLE
                    } else {
                        binding.comboList.visibility = View.VISIBLE
                        binding.bottomLayout.visibility = View.VISIBLE
                        binding.noNeedBuyMoreHint.visibility = View.GONE
                    }

                    comboAdapter.setList(VipComboAdapterBean.convertFromVimCombo(result))
                    // Selects the first combo by calling the adapter's item-click listener for
                    // position 0 as if it had been tapped, provided that the list is not empty and
                    // a listener is set.
                    if (comboAdapter.getItemCount() > 0 && comboAdapter.getOnItemClickListener() != null) {
                        comboAdapter.getOnItemClickListener()!!.onItemClick(
                            (comboAdapter as BaseQuickAdapter<VipComboAdapterBean?, BaseViewHolder?>),
                            binding.comboList,
                            0
                        )
                    }
                }
            })
    }

    /**
     * 请求用户基本信息
     */
    private fun requestUserInfo() {
        Http.create(VipInterface::class.java, lifecycle)
            .getUserInfo(userId)
            .subscribe(object : MainObjSubscriber<UserInfo>() {
                override fun onResult(userInfo: UserInfo) {
                    inflaterUserInfo(userInfo)
                }
            })
    }

    /**
     * Also called by refreshUserInfo with the locally updated user object after a payment.
     */
    private fun inflaterUserInfo(userInfo: UserInfo) {
        Glide.with(this).load(userInfo.getImage()).into(binding.avatar)
        binding.name.text = userInfo.getName()
        binding.tvAlipaySign.visibility = if (userInfo.isIs_alipay_sub) View.VISIBLE else View.GONE

        // 自己已经有了邀请码,所以显示出来
        if (!TextUtils.isEmpty(userInfo.inviter)) {
            binding.inviteCode.setText(userInfo.inviter)
            binding.inviteCode.setTextColor(Color.parseColor("#F50D86"))
            binding.inviteCode.isEnabled = false
        }
    }

    /**
     * 请求会员基本信息
     */
    fun requestUserVip() {
        Http.create(VipInterface::class.java, lifecycle)
            .getUserVipInfo(userId)
            .subscribe(object : MainObjSubscriber<UserVipInfo>() {
                override fun onResult(userVipInfo: UserVipInfo) {
                    inflaterVipInfo(userVipInfo)
                }
            })
    }

    /**
     * The order matters. The retain level and oldVipInfo are stored first, then the expiry text is
     * drawn against whichever tab exists. Only then are the tabs rebuilt, and onTabChanged is
     * called directly, so combos and privileges load for the selected tab.
     */
    private fun inflaterVipInfo(result: UserVipInfo) {
        /* 标记当前vip等级 */
        retainController.curVipLevel = result.userLevel

        oldVipInfo = result
        when (result.userLevel) {
            3 -> binding.vipLevel.setImageResource(R.mipmap.vip_vip_level_silver)
            10 -> binding.vipLevel.setImageResource(R.mipmap.vip_vip_level_gold)
            11 -> binding.vipLevel.setImageResource(R.mipmap.vip_vip_level_black)
            20 -> binding.vipLevel.setImageResource(R.mipmap.vip_vip_level_supermacy)
            else -> binding.vipLevel.setImageResource(R.mipmap.vip_vip_level_none)
        }

        val tabLayout = binding.tabLayout
        // A stale or -1 selected position gives no tab, and the expiry text is then compared
        // against tag 11.
        val tab = if (tabLayout.tabCount > tabLayout.selectedTabPosition && tabLayout.selectedTabPosition != -1)
            tabLayout.getTabAt(tabLayout.selectedTabPosition) else null
        val selectComboLevel = tab?.tag as? Int ?: 11
        val expireDay = result.authorityDesc?.remainDay_2 ?: 0
        inflaterExpireDescription(result.userLevel, expireDay, result.authorityDesc?.remainTime ?: "还没", selectComboLevel)

        initVipTab(result.availableItems)
        onTabChanged(binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition))
    }

    /**
     * Builds the expiry text; the checks run in order. Level 0 always reads as not opened, even
     * with remainDay above 3650. Level 20, or any level above 3650 remaining days, reads as
     * lifetime. Otherwise the remaining time is followed by an extension hint when the tab matches
     * the user's level, or an upgrade hint when it does not.
     */
    private fun inflaterExpireDescription(vipLevel: Int, remainDay: Int, remainTime: String, selectComboLevel: Int?) {
        val rightExpire = when (selectComboLevel) {
            null -> ""
            vipLevel -> ",购买后有效期延长"
            else -> ",补差价升级会员等级"
        }
        binding.vipExpire.text = when {
            vipLevel < 3 -> "未开通会员"
            vipLevel == 20 || remainDay > 3650 -> "终生"
            else -> String.format(Locale.getDefault(), "%s 到期%s", remainTime, rightExpire)
        }

    }

    /**
     * Replaces the privilege grid with the icons for the given level each time a tab changes.
     */
    private fun requestVipPrivilege(vipLevel: Int) {
        Http.create(VipInterface::class.java, lifecycle)
            .getVipAuthority(vipLevel)
            .subscribe(object : MainListSubscriber<AuthorityIconBean>() {
                override fun onResult(result: List<AuthorityIconBean>) {
                    authorityAdapter.setList(result)
                }
            })
    }

    /**
     * Reads the config switch; the invite row is allowed only when newUserrId is false.
     */
    private fun requestConfig() {
        Http.create(VipInterface::class.java, lifecycle)
            .getConfigSwitch()
            .subscribe(object : MainRawSubscriber<UpdateVersionResult>() {

                override fun onResult(config: UpdateVersionResult) {
                    showInvite = !config.newUserrId
                }
            })
    }

    /**
     * Starts a purchase for the selected combo. Subscription combos go through a confirmation
     * dialog and subscribeByAlipay, without the loading dialog. All other combos create an order
     * and pay directly.
     */
    private fun buyVip() {
        val combo = comboAdapter.getSelectCombo()
        if (combo == null) {
            ToastUtils.showLong("请先选择套餐")
            return
        }

        // 上报统计: 购买VIP
        val selectLevel = binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)
        // The click handler has already returned when oldVipInfo is null, and a combo can only be
        // selected once a tab exists.
        val oldLevel = VipLevel.getVipLevelStr(oldVipInfo!!.userLevel, "")
        val vipName = VipLevel.getVipLevelStr(selectLevel!!.tag as Int, "")
        val moduleName = arguments?.getString(ARG_STR_MODULE_NAME) ?: ""

        // The statistics key is module, old level and new level joined by underscores, e.g.
        // "M_A_B".
        val key = String.format(
            Locale.getDefault(),
            "%s_%s_%s",
            moduleName,
            oldLevel, vipName
        )

        Stats.create(VipStats::class.java).buyVip(moduleName, key)
        val payType = if (binding.alipayChecker.isChecked) 0 else 1

        // Stored before branching, so both the subscription path and the direct path have the
        // combo's day count ready for the success report.
        vipRemainDay = combo.remainDay
        if (combo.isSubscribeType) {
            if (payType == 0) {
                val conformanceDialog: SubscribeConformanceDialog = SubscribeConformanceDialog.getInstance(combo.price, combo.originPrice) {
                    subscribeByAlipay(combo.id)
                }
                conformanceDialog.show(childFragmentManager, "conformance")
            } else {
                ToastUtils.showLong("暂不支持微信订阅")
            }
            return
        }

        // The loading dialog shown here is dismissed on an order error, on a null Alipay prepay
        // result, in the Alipay callbacks, or just before WeChat pay starts.
        loading.showProgressDialog(false)

        Http.create(VipInterface::class.java, lifecycle)
            .createOrder(combo.id, payType, channel, binding.inviteCode.text.toString().trim())
            .subscribe(object : MainSubscriber<ResponseCreateOrder, ResponseCreateOrder>() {
                override fun onResult(result: ResponseCreateOrder) {
                    orderId = result.id
                    // A total fee that does not parse, such as an empty string, becomes 0f; "19.9"
                    // becomes 19.9f.
                    buyVipPrice = try {
                        result.total_fee.toFloat()
                    } catch (e: NumberFormatException) {
                        0f
                    }

                    if (payType == 0) {
                        if (result.prepay_result == null) {
                            ToastUtils.showLong("数据异常")
                            loading.dismissProgressDialog()
                            return
                        }
                        directPayByAlipay(result.prepay_result)
                    } else {
                        directPayByWechat(result)
                    }
                }

                override fun handleException(exception: NetworkException): Boolean {
                    loading.dismissProgressDialog()
                    return super.handleException(exception)
                }
            })
    }

    /**
     * Creates a pay-type-0 order for a subscription and shows its agreement markup in
     * WebViewActivity; the outcome returns through onActivityResult with REQ_SUBSCRIBE_ALIPAY.
     */
    private fun subscribeByAlipay(id: String) {
        Http.create(VipInterface::class.java, lifecycle)
            .createOrder(id, 0, channel, binding.inviteCode.text.toString().trim())
            .subscribe(object : MainSubscriber<ResponseCreateOrder, ResponseCreateOrder>() {
                override fun onResult(result: ResponseCreateOrder) {
                    orderId = result.id
                    buyVipPrice = try {
                        result.total_fee.toFloat()
                    } catch (e: NumberFormatException) {
                        0f
                    }

                    // Pairs of single quotes in the agreement markup are reduced to one before it
                    // is wrapped in html tags.
                    val agreementData = result.agreement_data?.replace("''", "'")
                    val build = Intent(context, WebViewActivity::class.java)
                    build.putExtra("webviewId", R.id.webView)
                    build.putExtra("progressBarId", R.id.progressBar)
                    build.putExtra("data", "<html>$agreementData</html>")
                    startActivityForResult(build, REQ_SUBSCRIBE_ALIPAY)
                }

            })
    }

    /**
     * 支付宝签约支付
     */
    private fun queryAlipaySubscribeStatus(id: String, startQueryTime: Long) {
        if ((System.currentTimeMillis() - startQueryTime) > MAX_QUERY_TIME_SECOND * 1000) {
            loading.dismissProgressDialog()
            ToastUtils.showLong("查询订阅状态超时,请稍后重试")
            payByRetain = false
            return
        }

        Http.create(VipInterface::class.java, lifecycle)
            .getSubscribeOrderStatus(id)
            .subscribe(object : MainDataSubscriber<SubscribeOrderStatus>() {
                // Belongs to this one request's subscriber, so each poll starts as not pending.
                private var pending = false

                override fun onResult(orderStatus: SubscribeOrderStatus) {
                    when (orderStatus.code) {
                        200 -> {
                            loading.dismissProgressDialog()
                            // The HttpCache memory cache is cleared before onTabChanged requests
                            // the combos and privileges again after the purchase.
                            HttpCache.getInstance().clearMemoryCache(false)

                            val selectedTabPosition = binding.tabLayout.selectedTabPosition
                            onTabChanged(binding.tabLayout.getTabAt(selectedTabPosition))
                            paySuccessAfter()
                        }
                        // Statuses 201 and 202 keep polling; the retry runs on the main thread,
                        // and retryDisposable is overwritten each time.
                        201, 202 -> {
                            pending = true
                            val scheduler = AndroidSchedulers.mainThread()
                            retryDisposable = scheduler.scheduleDirect({ queryAlipaySubscribeStatus(id, startQueryTime) }, 1, TimeUnit.SECONDS)
                        }
                        else -> {
                            loading.dismissProgressDialog()
                            ToastUtils.showLong(orderStatus.message)
                            if (payByRetain) {
                                Stats.create(VipStats::class.java).retainPayFailed()
                            }
                        }
                    }
                }

                override fun handleException(exception: NetworkException): Boolean {
                    loading.dismissProgressDialog()
                    if (payByRetain) {
                        Stats.create(VipStats::class.java).retainPayFailed()
                    }
                    return super.handleException(exception)
                }

                // Runs after onResult, so pending is already known; a retry that is still waiting
                // keeps the retain flag for the next poll.
                override fun onComplete() {
                    super.onComplete()
                    // The retain flag is cleared when a status request completes, unless the
                    // order is still pending.
                    if (!pending) {
                        payByRetain = false
                    }
                }
            })
    }

    /**
     * 支付宝非签约支付
     */
    private fun directPayByAlipay(payInfo: String) {
        val context = activity ?: return
        Pay.verifyCheck(VerifyCheckerFactory.createByAlipay(context as Activity, payInfo),
            object : VerifyCallback {
                override fun onPassed() {
                    loading.dismissProgressDialog()
                    Stats.create(PayStats::class.java).payByAliSuccess()
                    paySuccessAfter()
                }

                override fun onFailed(code: Int, message: String?) {
                    loading.dismissProgressDialog()
                    Stats.create(VipStats::class.java).openVipFailed("支付宝", message)
                    ToastUtils.showLong(message)
                    // Failure code 2 also tells the retain controller that payment was cancelled;
                    // other codes only report and show a toast.
                    if (code == 2) {
                        retainController.cancelPayIncrement() /* 用户取消支付,挽留认为流失 */
                    }
                }
            })
    }

    /**
     * The loading dialog is closed before WeChat pay starts, so neither callback needs to close
     * it.
     */
    private fun directPayByWechat(payOrderResult: ResponseCreateOrder) {
        loading.dismissProgressDialog()

        Pay.verifyCheck(
            VerifyCheckerFactory.createByWechat(context, payOrderResult.appid,
                payOrderResult.mch_id, payOrderResult.prepay_id,
                payOrderResult.nonce_str, payOrderResult.timestamp, payOrderResult.sign),
            object : VerifyCallback {
                override fun onPassed() {
                    Stats.create(PayStats::class.java).payWechatSuccess()
                    paySuccessAfter()
                }

                override fun onFailed(code: Int, message: String?) {
                    if (code == 2) {
                        ToastUtils.showLong("取消支付")
                        Stats.create(VipStats::class.java).openVipFailed("微信支付", message)
                        retainController.cancelPayIncrement()
                    } else {
                        ToastUtils.showLong("支付未成功")
                        Stats.create(VipStats::class.java).openVipFailed("微信支付", message)
                    }
                }
            })
    }

    /**
     * Read from DataCenter on every access, so it always reflects the current account.
     */
    private val userId: String
        get() = DataCenter.getInstance().create(UserDataInterface::class.java).accountId

    private val channel: String
        get() = arguments?.getString(ARG_STR_CHANNEL) ?: ""

    /**
     * Finishes a successful payment. It takes the new level from the selected tab, then requires
     * price, old info, new level and remaining days. For example, a retained subscription has
     * vipRemainDay 30 from the retain callback and the price from the order response.
     */
    private fun paySuccessAfter() {
        val tabPosition = binding.tabLayout.selectedTabPosition
        if (tabPosition != -1) {
            val tabAt = binding.tabLayout.getTabAt(tabPosition)
            newVipLevel = (tabAt?.tag as Int)
        }
        if (buyVipPrice == null || oldVipInfo == null || newVipLevel == null || vipRemainDay == null) {
            LogUtils.w("支付完后某些参数异常")
            return
        }
        val moduleName: String = arguments?.getString(ARG_STR_MODULE_NAME) ?: ""
        val funName: String = arguments?.getString(ARG_STR_FUN_NAME) ?: ""
        val makeType: String = arguments?.getString(ARG_MAKE_TYPE) ?: ""

        // Statistics are sent before the local refresh, and then the activity result is set to OK
        // so the caller sees a completed purchase.
        uploadStatistics(buyVipPrice!!, oldVipInfo!!.userLevel, newVipLevel!!, moduleName, funName, makeType)
        refreshUserInfo(newVipLevel!!, vipRemainDay!!)

        activity?.setResult(Activity.RESULT_OK)

    }

    /**
     * Sends the payment statistics. Some are conditional: the coupon stat for function names
     * starting with the coupon prefix, the video stats by make type, the AE stat for one module
     * name, and the retain stat while payByRetain is set.
     */
    private fun uploadStatistics(
        price: Float,
        beforeVipLevel: Int,
        afterVipLevel: Int,
        moduleName: String,
        funcName: String,
        makeTypeName: String
    ) {
        Stats.create(PayStats::class.java).apply {
            val oldVipType = VipLevel.getVipLevelStr(beforeVipLevel, "")
            val newVipType = VipLevel.getVipLevelStr(afterVipLevel, "")
            payByVipPrice(price)
            payOkMVWaterLogo()
            oldPaySuccessFunc(funcName + "_" + oldVipType + "_" + newVipType + "_" + moduleName)
        }
        if (funcName.startsWith("优惠券")) {
            Stats.create(CouponStats::class.java).couponUsage(funcName)
        }

        val key = "$moduleName" + "_" + VipLevel.getVipLevelStr(beforeVipLevel, "") +
                "_" + VipLevel.getVipLevelStr(afterVipLevel, "")
        if ("短视频区" == makeTypeName) {
            Stats.create(VideoFunctionStats::class.java).paySuccess(key)
            Stats.create(VideoFunctionStats::class.java).paySuccessFee(funcName, price)
        } else if ("热门工具" == makeTypeName) {
            Stats.create(VideoToolStats::class.java).buyVipSuccess(key)
            Stats.create(VideoToolStats::class.java).buyVipSuccessFee(String.format(Locale.getDefault(), "%s,%s", funcName, price))
        }

        // Old level 0 counts as opening, the same level as renewal and anything else as upgrade,
        // e.g. 10 to 11.
        val payType = when {
            beforeVipLevel == 0 -> "开通"
            beforeVipLevel == afterVipLevel -> "续费"
            else -> "升级"
        }

        Stats.create(VipStats::class.java)
            .openVipSuccess(moduleName, funcName, "会员中心", price.toString(), payType, price)
        if ("特效视频" == moduleName) {
            Stats.create(AEVideoStats::class.java).buyVipSuccess("${funcName}_${beforeVipLevel}_$afterVipLevel")
        }

        Stats.create(VipStats::class.java).buyVipSuccess(moduleName, key)
        // offerVip 统计
        if (payByRetain) {
            Stats.create(VipStats::class.java).retainPaySuccess()
        }

        Stats.create(PayStats::class.java).
        paySuccessStandard(userId, orderId, "${funcName}_${VipLevel.getVipLevelStr(beforeVipLevel, "")}" +
                "_${VipLevel.getVipLevelStr(afterVipLevel, "")}_${moduleName}", "${price}")
    }

    /**
     * Writes the new level and remaining days into the DataCenter user info as strings, redraws
     * the header from it and re-requests VIP info. It then asks the main provider to refresh and
     * shows the success dialog.
     */
    private fun refreshUserInfo(updateVipLevel: Int, remainDay: Int) {
        val userInfo = DataCenter.getInstance().create(UserDataInterface::class.java).userInfo
        userInfo.setUserLevel(updateVipLevel.toString())
        userInfo.setRemainDay(remainDay.toString())
        DataCenter.getInstance().create(UserDataInterface::class.java).setUserInfo(userInfo)

        inflaterUserInfo(userInfo)
        requestUserVip()
        // The navigation result is used only when it implements MainFromVipProvider; any other
        // result is ignored.
        ARouter.getInstance().build("/app/to_main").navigation().let {
            if (it is MainFromVipProvider) {
                it.refreshVipInfo()
            }
        }
        PaySuccessDialog(activity, updateVipLevel, remainDay.toString())
            .SetOnCloseClickListener { }
    }

    /**
     * Both results show loading and start polling with a fresh 30-second window; cancelled
     * results, or results with other codes, do nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_SUBSCRIBE_ALIPAY && resultCode == Activity.RESULT_OK) {
            loading.showProgressDialog(false)

            queryAlipaySubscribeStatus(orderId, System.currentTimeMillis())
        } else if (requestCode == REQ_VIP_PRIVILEGE && resultCode == Activity.RESULT_OK && data != null) {
            loading.showProgressDialog(false)

            orderId = data.getStringExtra("id") ?: ""
            buyVipPrice = data.getFloatExtra("price", 0f)
            vipRemainDay = data.getIntExtra("dayCount", 0)

            queryAlipaySubscribeStatus(orderId, System.currentTimeMillis())
        }
    }

    /**
     * A blank code is ignored; otherwise the returned discount is shown as a negative yuan amount,
     * e.g. 5 becomes "-￥5".
     */
    private fun requestInviteCodeInfo(code: String) {
        if (TextUtils.isEmpty(code)) return
        com.brareto.network.Http.create(VipInterface2::class.java, lifecycle)
            .getInviteCodeInfo(code)
            .subscribe(object : MainDataSubscriber<ResponseInviteCodeInfo>() {
                override fun onResult(result: ResponseInviteCodeInfo) {
                    binding.discountPrice.text = String.format(Locale.getDefault(), "-￥%s", result.discount)
                }
            })
    }


    /**
     * Cancels any pending status re-poll so it cannot run after destruction, then unregisters the
     * keyboard listener through the activity window.
     */
    override fun onDestroy() {
        retryDisposable?.dispose()
        super.onDestroy()
        this.activity?.window?.let {
            KeyboardUtils.unregisterSoftInputChangedListener(it)
        }
    }
}
