/*
 * Tests SourceMgr's use-counted, time-delayed release with a string-keyed provider that records
 * each create and release. Time and scene come only from setEnvParams. Each call therefore
 * advances the clock, in seconds, and also runs the cleanup under test.
 */
package com.brareto.ms_compose.impl.manager

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SourceMgrTest {
    private val created = mutableListOf<String>()
    private val released = mutableListOf<String>()
    private var releaseAnswer = true

    /**
     * Auto release is switched on so that setEnvParams runs the cleanup.
     */
    private val mgr = object : SourceMgr<String, StringBuilder>() {
        override fun getSourceProvider() = object : ISourceProvider<String, StringBuilder> {
            override fun createSource(key: String) = StringBuilder(key).also { created.add(key) }
            // Returns releaseAnswer to report whether the release took, and records the release
            // either way.
            override fun release(source: StringBuilder) = releaseAnswer.also { released.add(source.toString()) }
        }

        override fun isEnableAutoReleaseUnusedSource() = true
    }

    @Test
    fun sharedSourceIsReleasedOnlyOnceUnusedForMoreThanASecond() {
        mgr.setEnvParams(10f, "scene")
        val a = mgr.getSource("a")
        // The same key gives the same source, so two users now hold it.
        assertSame(a, mgr.getSource("a"))
        mgr.releaseSource("a")
        mgr.setEnvParams(12f, "scene")
        // One user still holds it, so nothing is released.
        assertEquals(emptyList<String>(), released)

        // the last user lets go at 12 s: revived at 12.5 s without a new source
        mgr.releaseSource("a")
        mgr.setEnvParams(12.5f, "scene")
        assertSame(a, mgr.getSource("a"))
        assertEquals(listOf("a"), created)

        mgr.releaseSource("a")
        // The last user released the source at 12.5 s. At 13.5 s exactly 1 s has passed, which is
        // not more than a second, so the source is kept. At 14 s, 1.5 s has passed and it is
        // released.
        mgr.setEnvParams(13.5f, "scene")
        assertEquals(emptyList<String>(), released)
        mgr.setEnvParams(14f, "scene")
        assertEquals(listOf("a"), released)
        // After a release, the key creates a fresh source.
        assertNotSame(a, mgr.getSource("a"))
    }

    @Test
    fun sourcesThatRefuseReleaseAreDroppedDownToTenOutsideTheCurrentScene() {
        // From here on the provider refuses every release.
        releaseAnswer = false
        mgr.setEnvParams(0f, "old")
        (1..13).forEach { mgr.getSource("s$it") }
        (1..13).forEach { mgr.releaseSource("s$it") }
        // Switches to another scene 5 s later, which puts all 13 released sources outside the
        // current scene.
        mgr.setEnvParams(5f, "new")
        // 13 waiting, 3 dropped: the oldest revive as new sources, the rest come back cached
        mgr.getSource("s1")
        mgr.getSource("s4")
        // 13 first creates plus one more for s1.
        assertEquals(14, created.size)
        assertEquals("s1", created.last())
    }
}
