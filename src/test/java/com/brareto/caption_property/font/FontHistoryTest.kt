/*
 * Checks the recent-fonts and favourite-fonts stores. The recent list keeps at most twenty
 * entries, newest first, each id once; favourites keep one entry per id in insertion order and
 * support removal and lookup.
 */
package com.brareto.caption_property.font

import com.brareto.caption_property.bean.FontDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FontHistoryTest {
    private fun font(id: String) = FontDTO().apply {
        setId(id)
        font_name = "name-$id"
        localFilePath = "/fonts/$id.ttf"
    }

    @Test
    fun recentFontsKeepTheNewestTwentyOnceEachAndFavouritesHoldOneEntryPerId() {
        val recent = TxtFontLatestUtil()
        (0 until 22).forEach { recent.addLatelyList(font("f$it")) }
        // Using f5 again moves it to the front instead of listing it twice.
        recent.addLatelyList(font("f5"))
        // Tracing the adds: f0..f21 are added, newest first f21..f0, trimmed to f21..f2. Adding f5
        // again moves it to the front, giving f5, f21, …, f6, f4, f3, f2, which is 20 entries
        // ending at f2.
        val newestFirst = recent.getLatelyList(true)
        assertEquals(20, newestFirst.size)
        assertEquals(listOf("f5", "f21"), newestFirst.take(2).map { it.id })
        assertEquals("f2", newestFirst.last().id)
        assertEquals("/fonts/f5.ttf", newestFirst.first().localFilePath)

        val favourites = TxtFontFavoriteUtil()
        favourites.addFavouriteList(font("a"))
        favourites.addFavouriteList(font("b"))
        // The duplicate "a" is not added again, so the order stays a, b.
        favourites.addFavouriteList(font("a"))
        assertEquals(listOf("a", "b"), favourites.getFavouriteList(true).map { it.id })
        // A new object with the same id is enough to remove the entry.
        favourites.removeFont(font("a"))
        assertFalse(favourites.fontIsExist(font("a")))
        assertTrue(favourites.fontIsExist(font("b")))
    }
}
