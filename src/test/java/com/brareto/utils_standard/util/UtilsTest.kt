package com.brareto.utils_standard.util

import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    @Test
    fun getAppFindsTheRunningApplicationWithoutInit() {
        assertSame(RuntimeEnvironment.getApplication(), Utils.getApp())
    }
}
