/*
 * Runs a VIP purchase page: a looping top video, a horizontal list of products, a choice between
 * pay type 1 and pay type 2, an agreement checkbox with clickable terms links, and exit dialogs.
 * State lives in VipViewModel LiveData. Tapping a product sets selectItem, whose observer adjusts
 * payType, the agreement flag and the terms text, and the payType observer may in turn change the
 * selection and scroll the list. A payment result comes back through onNewIntent as "code" and
 * "msg" query parameters. The lifecycle methods pause and resume the video, refresh user info
 * through FlutterProvider and release the player.
 */
package com.prilatia.shortdramapush.account.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.boolArg
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.extens.toActivity
import com.brareto.architecture.extens.useStatusBarHeight
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.BarUtils
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.StringUtils
import com.prilatia.shortdramapush.account.R
import com.prilatia.shortdramapush.account.adapter.VipAdapter
import com.prilatia.shortdramapush.account.databinding.AccountActivityVipBinding
import com.prilatia.shortdramapush.account.vm.VipViewModel
import com.prilatia.shortdramapush.common.UserKVOwner
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.stats.StatsProvider
import com.prilatia.shortdramapush.providers.webview.WebProvider
import kotlinx.coroutines.launch

/**
 * Returns the registered provider for [clazz], creating and initialising its implementation on first use.
 * Returns null when no implementation is registered or it could not be created.
 */
private fun <T : ModuleProvider> findProvider(clazz: Class<T>): T? {
    // Locks on ProviderManager so that two threads cannot both create an implementation for the
    // same class; the lock is reentrant, so init on this thread can look up the same provider
    // again and get the cached instance.
    synchronized(ProviderManager) {
        val cached = ProviderManager.providers[clazz]
        // isInstance is false for null, so a missing cache entry falls through to creation.
        if (clazz.isInstance(cached)) {
            return clazz.cast(cached)
        }
        // With no implementation class registered, null is returned and nothing is cached.
        val implClass = ProviderManager.providerClassMap[clazz] ?: return null
        var created: T? = null
        try {
            val instance = clazz.cast(implClass.newInstance())
                ?: throw NullPointerException("null cannot be cast to non-null type ${clazz.name}")
            // The instance is cached before init runs; if newInstance, the cast or init throws,
            // the entry is removed at the catch and null is returned, so the next call tries
            // again.
            ProviderManager.providers[clazz] = instance
            instance.init(application.applicationContext)
            created = instance
        } catch (e: Exception) {
            e.printStackTrace()
            ProviderManager.providers.remove(clazz)
        }
        return created
    }
}

class VipActivity : BaseActivity<AccountActivityVipBinding>() {
    /**
     * Created in initPlayer, paused in onPause, played in onResume, and released and cleared in
     * onDestroy.
     */
    private var exoPlayer: ExoPlayer? = null
    var vipAdapter: VipAdapter? = null

    internal val vipViewModel: VipViewModel by viewModels()

    val vipBgUrl = "https://cdn.example/png/VIP_banner.png"
    val vipTopVideoUrl = "https://cdn.example/video/banner_vip_video.mp4"
    val vipRightsTabUrl = "https://cdn.example/png/vip_permissions.png"

    /**
     * Set on every pause and cleared when a payment-result intent arrives; Android calls
     * onNewIntent before onResume, so returning with a payment result skips the user-info refresh
     * in onResume.
     */
    private var shouldRefreshUserInfo = false

    val from: String? by stringArg()
    val fromUninstall: Boolean? by boolArg()

    override fun getLayoutId(): Int {
        return R.layout.account_activity_vip
    }

    override fun initView() {
        // Set at the start as well as in onDestroy, so the caller gets RESULT_OK however the page
        // closes.
        setResult(Activity.RESULT_OK)
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        binding.vStatusBarSpace.useStatusBarHeight()
        // The page crashes on entry if no StatsProvider implementation is registered; a missing
        // from is sent as the text "null".
        val stats = findProvider(StatsProvider::class.java)
            ?: throw NullPointerException("not found provider impl : StatsProvider , please check @Provider")
        stats.uploadMapMessage(
            application, "purchase_enter", hashMapOf(
                "from" to from.toString()
            )
        )
        // Keeps a 154:375 height-to-width ratio for the banner area; on a 1080 px wide screen this
        // gives 1080 * 154 / 375 = 443.52, truncated to a 443 px top margin.
        val height = (ScreenUtils.getScreenWidth() * 154f / 375f).toInt()
        val lp = binding.llContent.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = height
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.data?.let {
            shouldRefreshUserInfo = false
            // Only code "10000" counts as success; a missing or other code goes to payFail, and a
            // missing msg becomes the text "null".
            val code = it.getQueryParameter("code")
            val msg = it.getQueryParameter("msg").toString()
            if (code == "10000") {
                vipViewModel.paySuccess(vipViewModel.selectItem.value, from.toString())
            } else {
                vipViewModel.payFail(msg)
            }
        }
    }

    override fun initData() {
        attachBaseVMEvent(vipViewModel)
        binding.vm = vipViewModel
        // The adapter is built on the view model's showVipBeans list rather than a copy made here.
        vipAdapter = VipAdapter(vipViewModel.showVipBeans)
        vipAdapter?.vipViewModel = vipViewModel
        binding.rvVip.layoutManager =
            GridLayoutManager(this@VipActivity, 1, GridLayoutManager.HORIZONTAL, false)
        binding.rvVip.adapter = vipAdapter
        // Setting selectItem fires the selection observer below; notifyDataSetChanged then redraws
        // every item.
        vipAdapter?.setOnItemClickListener { adapter, view, position ->
            vipViewModel.selectItem.value = vipAdapter?.data?.get(position)
            adapter.notifyDataSetChanged()
        }
        binding.ivClose.onClick {
            onBackPressed()
        }
        binding.tvSubManager.onClick {
            toActivity(SubManagerActivity::class.java)
        }
        binding.tvPay.onClick(1000) {
            vipViewModel.pay(from.toString())
        }
        binding.tvTitle.onClick(1000) {
        }
        // An auto-renewing product forces pay type 1, which fires the payType observer. The
        // agreement box is checked when the product demands it; otherwise it goes back to the
        // user's own last choice kept in userAgree.
        vipViewModel.selectItem.observe(this) { item ->
            if (item.isAutoSub) {
                vipViewModel.payType.value = 1
            }
            setSubText(item.isAutoSub)
            if (item.extends?.agreementChecked == true) {
                vipViewModel.selectAgree.value = true
            } else {
                vipViewModel.selectAgree.value = vipViewModel.userAgree.value
            }
        }
        // Example: with vipBeans [auto A, one-off B, one-off C] and A selected, choosing type 2
        // selects B and returns before any scrolling. With no one-off product, the loop finds
        // nothing, so A stays selected under type 2.
        vipViewModel.payType.observe(this) { payType ->
            // Pay type 2 cannot be used with an auto-renewing product, so switch to the first one-off product
            if (payType == 2 && vipViewModel.selectItem.value?.isAutoSub == true) {
                for (item in vipViewModel.vipBeans) {
                    if (!item.isAutoSub) {
                        vipViewModel.selectItem.value = item
                        vipViewModel.resetVipBeans()
                        return@observe
                    }
                }
            }
            vipViewModel.resetVipBeans()
            // Items are matched by equality; each match scrolls the list to that index.
            for ((index, item) in vipViewModel.vipBeans.withIndex()) {
                if (vipViewModel.selectItem.value == item) {
                    binding.rvVip.scrollToPosition(index)
                }
            }
        }
        binding.llPayTypeAli.setOnClickListener {
            // Skips the write when the type is unchanged, because LiveData dispatches even an
            // equal value and the observer would rerun resetVipBeans and the scroll.
            if (vipViewModel.payType.value == 1) {
                return@setOnClickListener
            }
            vipViewModel.payType.value = 1
        }
        binding.llPayTypeWx.setOnClickListener {
            if (vipViewModel.payType.value == 2) {
                return@setOnClickListener
            }
            vipViewModel.payType.value = 2
        }
        binding.cbSub.onClick {
            // Toggles the box; null is treated as checked and becomes false. Mirroring into
            // userAgree lets a later selection without agreementChecked restore this choice.
            vipViewModel.selectAgree.value = vipViewModel.selectAgree.value == false
            vipViewModel.userAgree.value = vipViewModel.selectAgree.value
        }
        vipViewModel.finishPageEvent.observe(this) {
            finish()
        }
        initPlayer(vipTopVideoUrl)
        Glide.with(this).load(vipRightsTabUrl)
            .into(binding.ivVipRightsTable)
        setSubText(false)
        vipViewModel.getVipItem()
        vipViewModel.getConfig()
        // In this file the config default reaches selectAgree only when the selection observer
        // next runs, since it writes userAgree alone.
        vipViewModel.appConfig.observe(this) {
            vipViewModel.userAgree.value = it.isVipAgreementCheck()
        }
        // The observer is registered only for a non-VIP user who arrived from uninstall. Each
        // emission shows a dialog and sets hasShowDlg, so a later back press does not show the
        // close popup as well.
        if (fromUninstall == true && !UserKVOwner.isVip) {
            vipViewModel.uninstallPopupProduct.observe(this) {
                VipExitDialog().apply {
                    arguments = Bundle().apply {
                        putParcelable("popupProduct", it)
                        putString("from", from)
                        putInt("selectedPayType", vipViewModel.payType.value ?: 1)
                    }
                }.show(supportFragmentManager, "exit")
                hasShowDlg = true
            }
        }

        // The collection runs in lifecycleScope until the activity is destroyed, so a dialog can
        // be requested even while the page is stopped.
        lifecycleScope.launch {
            vipViewModel.showJoinGroupDialogEvent.collect { resp ->
                JoinGroupDialog.create(resp).show(supportFragmentManager, "joinGroupDialog")
            }
        }

    }

    private fun initPlayer(videoPath: String?) {
        val player = ExoPlayer.Builder(this).build()
        binding.vvTopVideoBg.player = player
        // On an empty or null path the player is still created and stored, so the lifecycle calls
        // on exoPlayer stay valid with nothing to play.
        if (videoPath != null && videoPath.isNotEmpty()) {
            player.addMediaItem(
                MediaItem.Builder().setUri(videoPath).setClippingConfiguration(
                    MediaItem.ClippingConfiguration.Builder().build()
                ).build()
            )
            // REPEAT_MODE_ALL with a single item loops the banner video without end.
            player.repeatMode = Player.REPEAT_MODE_ALL
            player.playWhenReady = true
            player.prepare()
        } else {
            "视频文件丢失".toast()
        }
        exoPlayer = player
    }

    /**
     * Builds tip + 《service》, and when isAuto is true also + and + 《renewal》, placing each span by
     * summed lengths. Example: tip 6, service 6, and 1, renewal 8 give a service link at 6..12 and
     * a renewal link at 13..21. When isAuto is false, the renewal range is empty at the end of the
     * text.
     */
    fun setSubText(isAuto: Boolean) {
        val ss = SpannableStringBuilder()
        val tip = StringUtils.getString(R.string.account_open_agree)
        val service = "《${StringUtils.getString(R.string.account_vip_service)}》"
        var and = ""
        var renewal = ""
        if (isAuto) {
            and = StringUtils.getString(R.string.account_and)
            renewal = "《${StringUtils.getString(R.string.account_renewal)}》"
        }
        ss.append(tip)
        ss.append(service)
        ss.append(and)
        ss.append(renewal)
        val tipLen = tip.length
        val serviceLen = service.length
        val andLen = and.length
        val renewalLen = renewal.length

        // A tap on the lead-in text can check the agreement but never clears it.
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (vipViewModel.selectAgree.value == false) {
                    vipViewModel.selectAgree.value = true
                }
            }
        }, 0, tipLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(NoUnderlineSpan(), 0, tipLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(ForegroundColorSpan(Color.WHITE), 0, tipLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val web = findProvider(WebProvider::class.java)
                    ?: throw NullPointerException("not found provider impl : WebProvider , please check @Provider")
                web.toWebPage(
                    "https://cdn.example/HTML/VIP_service.html",
                    StringUtils.getString(R.string.account_vip_service)
                )
            }

        }, tipLen, tipLen + serviceLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(NoUnderlineSpan(), tipLen, tipLen + serviceLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(ForegroundColorSpan(Color.WHITE), tipLen, tipLen + serviceLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val web = findProvider(WebProvider::class.java)
                    ?: throw NullPointerException("not found provider impl : WebProvider , please check @Provider")
                web.toWebPage(
                    "https://cdn.example/HTML/Renew.html",
                    StringUtils.getString(R.string.account_renewal)
                )
            }

        }, tipLen + serviceLen + andLen, tipLen + serviceLen + andLen + renewalLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(
            NoUnderlineSpan(),
            tipLen + serviceLen + andLen,
            tipLen + serviceLen + andLen + renewalLen,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            ForegroundColorSpan(Color.WHITE),
            tipLen + serviceLen + andLen,
            tipLen + serviceLen + andLen + renewalLen,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is needed for the ClickableSpans to receive taps, and the transparent
        // highlight color hides the pressed background.
        binding.tvSubTip.movementMethod = LinkMovementMethod.getInstance()
        binding.tvSubTip.text = ss
        binding.tvSubTip.highlightColor =
            resources.getColor(android.R.color.transparent, null)
    }

    override fun onPause() {
        super.onPause()
        if (exoPlayer?.isPlaying == true) {
            exoPlayer?.pause()
        }
        // Every pause, including one for the payment screen, marks user info for a refresh on
        // return.
        shouldRefreshUserInfo = true
    }

    override fun onResume() {
        super.onResume()
        if (shouldRefreshUserInfo) {
            findProvider(FlutterProvider::class.java)?.updateUserInfo()
        }
        // Called even when no media item was added; the player then has nothing to play.
        exoPlayer?.play()
    }

    /**
     * Limits the exit dialog to one showing from either path, so the next back press finishes the
     * page.
     */
    private var hasShowDlg: Boolean = false
    override fun onBackPressed() {
        // The close popup appears only for a non-VIP user when the view model has a close product;
        // the chosen pay type is passed on, defaulting to 1.
        if (!UserKVOwner.isVip && hasShowDlg.not() && vipViewModel.vipClosePopupProduct != null) {
            VipExitDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("popupProduct", vipViewModel.vipClosePopupProduct)
                    putString("from", from)
                    putInt("selectedPayType", vipViewModel.payType.value ?: 1)
                }
            }.show(supportFragmentManager, "exit")
            hasShowDlg = true
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer?.release()
        exoPlayer = null
        // User info is refreshed on every destroy, whether or not a purchase happened.
        findProvider(FlutterProvider::class.java)?.updateUserInfo()
        setResult(Activity.RESULT_OK)
    }

    /**
     * Draws the span in the paint's link color with the underline turned off; applied over the
     * link ranges so the terms links carry no underline.
     */
    class NoUnderlineSpan : UnderlineSpan() {

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }
}
