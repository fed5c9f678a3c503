/*
 * Checks that ImageUtils recognises an image by its leading bytes. It also checks that
 * saveMediaToAlbumResult files an image under the MediaStore images collection and a non-image
 * file under the video collection.
 */
package com.brareto.utils_standard.util

import android.provider.MediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SaveToAlbumUtilsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun imagesGoToImagesAndEverythingElseToVideos() {
        val context = RuntimeEnvironment.getApplication()
        // images are told by their header, not by the name
        val png = File(tmp.root, "cover.png").apply {
            // The rest is zero bytes, so only these first four bytes mark the file as PNG.
            writeBytes(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()) + ByteArray(16))
        }
        val video = File(tmp.root, "result.mp4").apply { writeBytes(ByteArray(64)) }
        assertTrue(ImageUtils.isImage(png))
        assertEquals(ImageUtils.ImageType.TYPE_PNG, ImageUtils.getImageType(png.path))
        assertFalse(ImageUtils.isImage(video.path))
        assertFalse(ImageUtils.isImage(File(tmp.root, "fake.png").apply { writeBytes(ByteArray(20)) }))

        val imageUri = SaveToAlbumUtils.saveMediaToAlbumResult(context, png.path)
        // The mp4 holds only zero bytes. It lands in the video collection because it is not an
        // image, with nothing checking that it is a video.
        val videoUri = SaveToAlbumUtils.saveMediaToAlbumResult(context, video.path)
        assertTrue(imageUri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()))
        assertTrue(videoUri.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()))
    }
}
