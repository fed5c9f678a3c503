/*
 * Checks that opening a page from HTML data launches WebPageActivity. The test starts from a
 * running WebPageActivity, takes the next started intent and builds a second activity from it. It
 * then reads that activity's header title and the HTML held by its WebPageViewModel.
 */
package com.prilatia.shortdramapush.web

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.prilatia.shortdramapush.common.R as CommonR
import com.prilatia.shortdramapush.web.ui.WebPageActivity
import com.prilatia.shortdramapush.web.vm.WebPageViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebProviderImplTest {
    @Test
    fun pageFromDataOpensInTheWebPageWithItsTitle() {
        // A set-up activity has to exist first, so the provider has something to start the new
        // page from.
        val from = Robolectric.buildActivity(WebPageActivity::class.java,
            Intent().putExtra("url", "https://docs.example/guide.html")).setup().get()

        WebProviderImpl().toWebPageByData("<html><p>协议</p></html>", "会员协议")

        val open = shadowOf(from).nextStartedActivity
        assertEquals(WebPageActivity::class.java.name, open?.component?.className)
        // Building the activity from the captured intent makes its extras reach the page, as a
        // real launch would.
        val page = Robolectric.buildActivity(WebPageActivity::class.java, open).setup().get()
        assertEquals("会员协议", page.findViewById<TextView>(CommonR.id.tvHeadTitle)!!.text.toString())
        // The view model is looked up from the new page, so it is the same instance the page
        // filled from its intent.
        assertEquals("<html><p>协议</p></html>", ViewModelProvider(page)[WebPageViewModel::class.java].webPageData.value)
    }
}
