package com.brareto.del.subtitle.engine

import android.graphics.RectF
import org.robolectric.RuntimeEnvironment
import com.brareto.meishe.MeisheHelper
import com.brareto.ui.widget.MCCropItem
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeSubtitleEngineTest {

    @Test
    fun drawnAreasBecomeBlurRegionsOnTheRoundedFrameAndAreReplacedAsAWhole() {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val engine = DeSubtitleEngine(RuntimeEnvironment.getApplication(), 1083, 1921)
        assertEquals(1080, engine.getWidth())
        assertEquals(1920, engine.getHeight())
        val blur = engine.getMainBlurTrack()!!
        // the first blur getter fixes the effect for both
        assertEquals(blur, engine.getMainAutoBlurTrack())

        blur.setBlurRadius(50f)
        blur.addOrReplace(listOf(MCCropItem(RectF(270f, 480f, 810f, 1440f)), MCCropItem(RectF(0f, 0f, 540f, 960f))))
        val track = engine.mMainVideoTrack!!
        val first = track.firstTrackVideoFx!!
        assertArrayEquals(floatArrayOf(-0.5f, 0.5f, -0.5f, -0.5f, 0.5f, -0.5f, 0.5f, 0.5f), first.region, 1e-6f)
        assertEquals(50.0, first.getFloatVal("Radius"), 1e-6)
        assertArrayEquals(floatArrayOf(-1f, 1f, -1f, 0f, 0f, 0f, 0f, 1f), track.getNextTrackVideoFx(first)!!.region, 1e-6f)

        // a new set replaces the old; an empty one clears all blur
        blur.addOrReplace(listOf(MCCropItem(RectF(0f, 960f, 1080f, 1920f))))
        assertArrayEquals(floatArrayOf(-1f, 0f, -1f, -1f, 1f, -1f, 1f, 0f), track.firstTrackVideoFx!!.region, 1e-6f)
        assertNull(track.getNextTrackVideoFx(track.firstTrackVideoFx))
        blur.addOrReplace(emptyList())
        assertNull(track.firstTrackVideoFx)
    }
}
