/*
 * Follows a subscription purchase from VipActivity into the signing web page and back. Buying the
 * recurring combo with Alipay opens a conformance dialog, and confirming it starts WebViewActivity
 * for a result. That page must hand an alipays: link to the system as an ACTION_VIEW intent.
 * Pressing back returns RESULT_OK, which is passed back to the VIP page, and the page must then
 * request "status" for order o2 exactly once. The mock server is installed per test, and the host
 * property is cleared after each one.
 */
package com.brareto.vip.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import androidx.recyclerview.widget.RecyclerView
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.engine.DataCenter
import com.brareto.network.LegacyServer
import com.brareto.network.ServiceAssembler
import com.brareto.vip.R
import com.prilatia.shortdramapush.common.UserKVOwner
import com.prilatia.shortdramapush.providers.account.UserInfo
import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    /**
     * Each entry is the action and the request body joined by a space, so a prefix picks out the
     * action and contains() finds the order id.
     */
    private val requests: MutableList<String> = CopyOnWriteArrayList()

    @After
    fun clearHost() {
        System.clearProperty(ServiceAssembler.HOST_PROPERTY)
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out; requests: $requests", done())
    }

    @Test
    fun leavingTheSignPageMakesTheVipPagePollTheSubscriptionAndAlipayLinksGoToTheSystem() {
        LegacyServer.use(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val action = request.requestUrl!!.queryParameter("a") ?: ""
                // readUtf8 drains the body buffer, so the body is read only once per request.
                requests.add(action + " " + request.body.readUtf8())
                return MockResponse().setBody(when (action) {
                    "newVipInfo" -> """{"status":"OK","info":{"userLevel":0,"integral":"0","levelMask":"","availableItems":"3,4"}}"""
                    "newOrderItems" -> """{"status":"OK","list":[{"id":"s1","title_show":"连续包月","price":"9.9","originalPrice":"30","day_num":"30","title_txt1":"","is_cycle":"1"}]}"""
                    "createOrder" -> """{"status":"OK","id":"o2","total_fee":"9.9","agreement_data":"<form></form>"}"""
                    "status" -> """{"status":"OK","data":{"order_id":"o2","code":500,"message":"未签约"}}"""
                    else -> """{"status":"OK","list":[]}"""
                })
            }
        })
        // The vip module's binding mapper is added before any of its layouts are inflated.
        val mapper = DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }
        (mapper.get(null) as MergedDataBinderMapper).addMapper(com.brareto.vip.DataBinderMapperImpl())
        // Two user stores are filled, the KV owner with id 42 and a token, and DataCenter with id
        // 42, since both are set before the VIP page starts.
        UserKVOwner.userInfo = UserInfo(UserInfo.User(id = 42, accessToken = "tk"))
        DataCenter.getInstance().create(UserDataInterface::class.java).userInfo =
            Gson().fromJson("""{"id":"42"}""", com.brareto.data_center.bean.UserInfo::class.java)

        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        idleUntil { (vip.requireViewById<RecyclerView>(R.id.comboList).adapter?.itemCount ?: 0) > 0 }
        vip.requireViewById<CompoundButton>(R.id.alipayChecker).isChecked = true
        vip.requireViewById<View>(R.id.buyVip).performClick()
        // Runs the posted fragment transaction, so the dialog is attached before it is searched
        // for.
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog lives in a child fragment manager of the page's fragments. single() fails if
        // no dialog or more than one is found.
        val dialog = vip.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<SubscribeConformanceDialog>().single()
        dialog.requireView().requireViewById<View>(R.id.confirm).performClick()
        // Waits until the confirm has led to startActivityForResult on the VIP page.
        idleUntil { shadowOf(vip).peekNextStartedActivityForResult() != null }
        // nextStartedActivityForResult removes the entry. Its intent is used both to build the web
        // page and to deliver the result back.
        val sign = shadowOf(vip).nextStartedActivityForResult.intent
        assertEquals(WebViewActivity::class.java.name, sign.component!!.className)

        val page = Robolectric.buildActivity(WebViewActivity::class.java, sign).setup().get()
        val link = Uri.parse("alipays://platformapi/startapp?appId=60000157")
        // Every method on this proxy returns link, which serves getUrl. A call to a method with
        // another return type would fail on the cast.
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> link } as WebResourceRequest
        val web = page.requireViewById<WebView>(R.id.webView)
        // true means the WebView does not load the URL itself.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request))
        // Intent has no value equality, so both sides are compared as URI strings.
        assertEquals(Intent(Intent.ACTION_VIEW, link).toUri(0), shadowOf(page).nextStartedActivity.toUri(0))

        // Back alone is expected to end the page with RESULT_OK.
        page.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // Delivers the page's result to the VIP page's activity-result handling, matched by the
        // original request intent.
        shadowOf(vip).receiveResult(sign, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        idleUntil { requests.any { it.startsWith("status ") } }
        // single() also requires that exactly one status request was made.
        assertTrue(requests.single { it.startsWith("status ") }.contains("o2"))
    }
}
