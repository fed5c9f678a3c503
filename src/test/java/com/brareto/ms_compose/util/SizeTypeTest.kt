package com.brareto.ms_compose.util

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class SizeTypeTest {
    @Test
    fun customSizeIsKeptOrScaledToA1080ShortSideAndRecognisedByRatio() {
        assertArrayEquals(intArrayOf(1080, 1500), SizeType.setCustomWithHeight(1082, 1500))
        assertEquals(SizeType.SIZE_CUSTOM, SizeType.getRatioType(1080, 1500))
        // a small portrait size gets a 1080 width, its height to the same ratio in steps of 4
        assertArrayEquals(intArrayOf(1080, 1620), SizeType.setCustomWithHeight(400, 601))
        assertArrayEquals(intArrayOf(0, 0), SizeType.setCustomWithHeight(0, 100))
        assertEquals(SizeType.SIZE_9_16, SizeType.getRatioType(720, 1280))
        assertEquals(SizeType.SIZE_6_7, SizeType.getRatioType(600, 700))
        // the custom size fitted in a square of the short side, each side in steps of 8
        assertArrayEquals(intArrayOf(664, 1000), SizeType.getSizeWH(SizeType.SIZE_CUSTOM, 1000))
        assertArrayEquals(intArrayOf(1776, 1000), SizeType.getSizeWH(SizeType.SIZE_16_9, 1000))
        assertArrayEquals(intArrayOf(1200, 1400), SizeType.getSizeWH(SizeType.SIZE_6_7, 1200))
    }
}
