/*
 * Checks that the proxies made by Stats.create for the stats interfaces turn annotated calls into
 * events at whatever StatsProvider ProviderManager holds. RecordingStatsProvider is registered in
 * its place for the test. It keeps each event id with its parameter map, or null when the event
 * was uploaded without one; its other callbacks do nothing.
 */
package com.brareto.stats

import android.app.Application
import android.content.Context
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.network.JsonBody
import com.brareto.architecture.provider.ProviderManager
import com.brareto.stats.abs.CommonSessionStats
import com.brareto.stats.abs.CommonStats
import com.brareto.stats.abs.DemoTestStats
import com.brareto.stats.abs.VirtualCurrencyStats
import com.prilatia.shortdramapush.providers.stats.IStatsPlugin
import com.prilatia.shortdramapush.providers.stats.StatsProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Records what reaches the app's stats provider. */
class RecordingStatsProvider : StatsProvider {
    /**
     * Events are kept in call order, so the assertion also checks ordering.
     */
    val events = ArrayList<Pair<String, Map<String, Any>?>>()
    override fun registerPlugin(plugin: IStatsPlugin) {}
    override fun preInit(application: Application) {}
    override fun init(application: Application) {}
    override suspend fun initOAID() {}
    override fun reportAiCenter(params: JsonBody) {}
    override fun onKillProcess(context: Context) {}
    /**
     * Events uploaded without parameters are stored with a null map.
     */
    override fun uploadMessage(application: Application, eventId: String) {
        events.add(eventId to null)
    }

    override fun uploadMapMessage(application: Application, eventId: String, map: HashMap<String, Any>) {
        events.add(eventId to map)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class StatsTest {
    @Test
    fun annotatedEventsReachTheRegisteredProviderWithTheirParams() {
        val recorder = RecordingStatsProvider()
        // The recorder is registered before the calls and removed after them, so it is in place
        // for all of them and only for them.
        ProviderManager.providers[StatsProvider::class.java] = recorder

        Stats.create(DemoTestStats::class.java).apply {
            testSingleParam("home")
            testMultiParam("a", "b")
            testFinalSingleParam()
        }
        Stats.create(VirtualCurrencyStats::class.java).goldPayAmountNum(1.5f)
        Stats.create(CommonStats::class.java).apply {
            appStart()
            composeView()
        }
        // This method is not annotated, so it should add no event; the list ends at composeView.
        Stats.create(CommonSessionStats::class.java).clickFuncMakePreview("not annotated")
        ProviderManager.providers.remove(StatsProvider::class.java)

        // The maps show how parameters are keyed. testSingleParam keeps its single argument under
        // its own name, while testMultiParam uses "key" and "key2". testFinalSingleParam carries a
        // fixed value with no argument. The price keeps its Float 1.5f. appStart is sent as
        // "APP_Start".
        assertEquals(
            listOf(
                "testSingleParam" to mapOf("testSingleParam" to "home"),
                "testMultiParam" to mapOf("key" to "a", "key2" to "b"),
                "testFinalSingleParam" to mapOf("testFinalSingleParam" to "just test final single param"),
                "Gold_Pay_Amount_Num" to mapOf("price" to 1.5f),
                "APP_Start" to null,
                "composeView" to null
            ),
            recorder.events
        )
    }
}
