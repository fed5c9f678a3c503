/*
 * Registers a mapping from a provider interface to its implementation by class name, then checks
 * that ProviderManager resolves it and creates a single shared instance. TestRegister also maps a
 * second name to a class that does not exist here, and the test expects the first mapping to
 * resolve all the same.
 */
package com.brareto.architecture.provider

import android.content.Context
import com.brareto.architecture.base.LibApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

interface CounterProvider : ModuleProvider {
    fun count(): Int
}

class CounterProviderImpl : CounterProvider {
    var inits = 0
    override fun init(context: Context) {
        // Counts init calls, so a count of 1 shows init ran once across both lazy lookups.
        inits++
    }

    override fun count() = inits
}

class TestRegister : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.brareto.architecture.provider.CounterProvider", "com.brareto.architecture.provider.CounterProviderImpl")
        // Neither CounterProvider2 nor this implementation class exists in these tests.
        map.put("com.brareto.architecture.provider.CounterProvider2", "com.example.NotInTheBuild")
    }
}

/** LibApplication starts with the first commit's registers (most implementations are not built yet). */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class ProviderManagerTest {
    @Test
    fun providerFromRegisterMapIsCreatedOnce() {
        ProviderManager.register(TestRegister())
        assertEquals(CounterProviderImpl::class.java, ProviderManager.providerClassMap[CounterProvider::class.java])

        val first by ModuleProviderLazy(CounterProvider::class.java)
        // The type-argument form and the class-argument form must resolve to the same instance.
        val second by ModuleProviderLazy<CounterProvider>()
        assertSame(first, second)
        assertEquals(1, second.count())
        // The created instance is expected to be cached under the interface class.
        assertSame(first, ProviderManager.providers[CounterProvider::class.java])
    }
}
