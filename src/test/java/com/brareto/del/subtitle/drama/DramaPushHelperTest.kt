/*
 * Tests DramaPushHelper's two permission checks against a fake info provider placed in the global
 * ProviderManager map. Each fake answers param lookups from a fixed map and records the method
 * name of every call, so a test can see which screen the helper asked to open. The fake is removed
 * after each test so no later test sees it.
 */
package com.brareto.del.subtitle.drama

import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.info.InfoProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class DramaPushHelperTest {

    /** Answers params from [values] and records the methods called; curTaskPrice answers [price]. */
    private class FakeInfo(val values: Map<String, Any>, val price: Int? = null) : InfoProvider {
        /**
         * Method names in call order; a call whose params lack a "method" key adds null.
         */
        val called = mutableListOf<Any?>()
        override fun channel() = ""
        override fun oaid() = ""
        override fun accessToken() = ""
        override fun userId() = ""
        override fun param(key: Any): Any? = values[key]
        override fun params(key: Any): Map<String, Any?> = emptyMap()
        override suspend fun call(params: Map<String, Any>): Map<String, Any> {
            called.add(params["method"])
            return if (price != null) mapOf("price" to price) else emptyMap()
        }
    }

    /**
     * Overwrites the registered InfoProvider, so each call switches the provider the helper reads
     * from then on.
     */
    private fun use(info: FakeInfo): FakeInfo {
        ProviderManager.providers[InfoProvider::class.java] = info
        return info
    }

    @After
    fun clear() {
        ProviderManager.providers.remove(InfoProvider::class.java)
    }

    @Test
    fun localRemovalNeedsVipUnlessTheSwitchIsOff() = runBlocking {
        val guest = use(FakeInfo(emptyMap()))
        assertEquals(false, DramaPushHelper.checkEnableCreate())
        // A user with no VIP flag is refused and sent to the VIP screen exactly once.
        assertEquals(listOf<Any?>("toVip"), guest.called)

        use(FakeInfo(mapOf("needVipLocalRemoveSubtitle" to false)))
        assertEquals(true, DramaPushHelper.checkEnableCreate())
        use(FakeInfo(mapOf("isVip" to true)))
        assertEquals(true, DramaPushHelper.checkEnableCreate())
    }

    @Test
    fun aiRemovalChecksVipThenThePriceAgainstThePoints() = runBlocking {
        val guest = use(FakeInfo(emptyMap()))
        assertEquals(false, DramaPushHelper.checkAIEnableCreate(30_000))
        assertEquals(listOf<Any?>("toVip"), guest.called)

        val vipPoints = mapOf("isVip" to true, "hasPoint" to true, "curHasPointCount" to 20)
        // Twenty points against a price of 30: the helper asks the task price, finds too few
        // points and opens the points screen.
        val short = use(FakeInfo(vipPoints, price = 30))
        assertEquals(false, DramaPushHelper.checkAIEnableCreate(30_000))
        assertEquals(listOf<Any?>("curTaskPrice", "toIntegral"), short.called)

        use(FakeInfo(vipPoints, price = 20))
        // At a price of 20 the same 20 points pass, so points equal to the price are enough.
        assertEquals(true, DramaPushHelper.checkAIEnableCreate(30_000))
    }
}
