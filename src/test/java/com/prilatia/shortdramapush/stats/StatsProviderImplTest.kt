/*
 * Drives StatsProviderImpl through its phases and only then registers a recording plugin. The
 * plugin must receive the missed phases once when it registers, a second registration must add
 * nothing, and a later event must reach it once. A final check shows that initOAID keeps an OAID
 * already stored in CommonKVOwner.
 */
package com.prilatia.shortdramapush.stats

import android.app.Application
import android.content.Context
import com.prilatia.shortdramapush.common.CommonKVOwner
import com.prilatia.shortdramapush.providers.stats.IStatsPlugin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StatsProviderImplTest {
    /**
     * Logs each callback by name in call order, so the test can compare the whole sequence at
     * once.
     */
    private class Recorder : IStatsPlugin {
        val calls = mutableListOf<String>()
        override fun preInit(application: Application) { calls += "preInit" }
        override fun init(application: Application) { calls += "init" }
        override fun uploadMessage(application: Application, eventId: String) { calls += "event $eventId" }
        override fun uploadMapMessage(application: Application, eventId: String, map: HashMap<String, Any>) { calls += "map $eventId" }
        override fun onKillProcess(context: Context) { calls += "kill" }
    }

    @Test
    fun latePluginCatchesUpOncePhasesRunOnceAndAStoredOaidIsKept() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val stats = StatsProviderImpl()
        stats.preInit(app)
        stats.init(app)
        stats.init(app)
        val late = Recorder()
        stats.registerPlugin(late)
        stats.registerPlugin(late)
        stats.uploadMessage(app, "export")
        // init ran twice and the plugin was registered twice, yet each entry appears only once.
        assertEquals(listOf("preInit", "init", "event export"), late.calls)

        CommonKVOwner.OAID = "stored-oaid"
        // An OAID stored before this call is left unchanged by it.
        stats.initOAID()
        assertEquals("stored-oaid", CommonKVOwner.OAID)
    }
}
