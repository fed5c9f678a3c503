package com.brareto.de_duplicate.util

import org.junit.Assert.assertArrayEquals
import org.junit.Test

class SizeTypeTest {
    @Test
    fun sixBySevenOnAShortSideKeepsItsRatio() {
        // the short side is the width, the height 7/6 of it, as the one-argument size of 1200x1400
        assertArrayEquals(intArrayOf(1080, 1260), SizeType.getSizeWH(SizeType.SIZE_6_7, 1080))
    }
}
