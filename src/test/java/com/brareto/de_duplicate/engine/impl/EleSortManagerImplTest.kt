package com.brareto.de_duplicate.engine.impl

import com.brareto.de_duplicate.engine.bean.HistorySortData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.lang.reflect.Proxy

/** Layer order of the timeline's elements above the main video, and the fixed tracks for masks. */
class EleSortManagerImplTest {

    private val engine = Proxy.newProxyInstance(IEngine::class.java.classLoader, arrayOf(IEngine::class.java)) { _, _, _ -> null } as IEngine

    private fun ele(type: ElementType) = IdInfo().apply { elementType = type }

    @Test
    fun undoPutsARemovedElementBackAtItsLayer() {
        val manager = EleSortManagerImpl(engine)
        val a = ele(ElementType.Caption)
        val b = ele(ElementType.PIP)
        val c = ele(ElementType.Fliter)
        manager.add(ele(ElementType.Main_Video))
        listOf(a, b, c).forEach { manager.add(it) }
        // the main video is not one of the layers
        assertEquals(listOf(a, b, c), manager.getEleItemList())

        val sort = HistorySortData()
        manager.createSortData(b, sort)
        assertEquals(1, sort.curEleAddIndex)
        assertEquals(3, sort.curTotalSize)

        // deleted, then brought back by undo: added at the top, then moved to where it was
        manager.remove(b)
        manager.add(b)
        assertEquals(listOf(a, c, b), manager.getEleItemList())
        b.eleSortData = sort
        manager.reloadSort(b)
        assertEquals(listOf(a, b, c), manager.getEleItemList())
    }

    @Test
    fun masksTakeTheNextTrackAndTheMirrorCaptionGroupSitsAboveThem() {
        val manager = EleSortManagerImpl(engine)
        assertEquals(1, manager.autoAllocateFixVideoTrackIndex(ElementType.Mask))
        assertEquals(2, manager.autoAllocateFixVideoTrackIndex(ElementType.Mask))
        assertEquals(3, manager.autoAllocateFixVideoTrackIndex(ElementType.Mirror_Caption_Group))
        // the group does not hold a track of its own
        assertEquals(3, manager.autoAllocateFixVideoTrackIndex(ElementType.Mask))

        repeat(4) { manager.autoReleaseFixVideoTrackIndex(ElementType.Mask) }
        assertEquals(1, manager.autoAllocateFixVideoTrackIndex(ElementType.Mask))
        assertThrows(Exception::class.java) { manager.autoAllocateFixVideoTrackIndex(ElementType.Caption) }
    }
}
