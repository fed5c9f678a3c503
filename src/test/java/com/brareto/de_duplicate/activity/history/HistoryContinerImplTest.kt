/*
 * Tests HistoryContinerImpl with steps that only append to a shared log, so the order of do, undo
 * and redo calls can be checked as one list. The engine and UI are proxies that return null from
 * every method, and the test only checks that addStep hands those same instances to the step. A
 * listener records each change type the container reports.
 */
package com.brareto.de_duplicate.activity.history

import com.brareto.de_duplicate.activity.history.intef.IHistoryChangeListener
import com.brareto.de_duplicate.activity.history.intef.IHistoryContainer
import com.brareto.de_duplicate.activity.sub.IUiSupport
import com.brareto.de_duplicate.engine.intef.IEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** Undo/redo of the de-duplicate time line: steps get the engine and UI, undo walks back, a new step drops the redo branch. */
@RunWith(RobolectricTestRunner::class)
class HistoryContinerImplTest {
    /**
     * The Step inner classes all write to this one list, which keeps the calls across steps in
     * order.
     */
    private val log = mutableListOf<String>()

    /**
     * Every method call returns null. A method with a primitive return type would throw
     * NullPointerException when the proxy unboxes that null.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * onAttach runs when the step is added, preStep on undo and nextStep on redo. Each one logs
     * its own name.
     */
    private inner class Step(val name: String) : BaseHistoryStep() {
        override fun getStepDesc() = name
        override fun onAttach() { log.add("do $name") }
        override fun nextStep() { log.add("redo $name") }
        override fun preStep() { log.add("undo $name") }
    }

    @Test
    fun undoRedoAndNewStepDropsRedo() {
        val engine = unused<IEngine>()
        val ui = unused<IUiSupport>()
        val history = HistoryContinerImpl(engine, ui)
        val changes = mutableListOf<Int>()
        history.addHistoryChangeListener(object : IHistoryChangeListener {
            override fun onStepChanged(historyOpt: IHistoryContainer, stepType: Int) { changes.add(stepType) }
        })

        val a = Step("a")
        history.addStep(a)
        history.addStep(Step("b"))
        assertSame(engine, a.mEngine)
        assertSame(ui, a.mUiSpport)

        assertTrue(history.preStep())
        assertTrue(history.preStep())
        // Both steps are already undone, so a third undo has nothing to do and returns false.
        assertFalse(history.preStep())
        assertTrue(history.nextStep())
        // Adding c after undoing b drops b from the redo branch, so no redo is left.
        history.addStep(Step("c"))
        assertFalse(history.hasNextStep())
        assertTrue(history.preStep())
        // Undo now walks back through c and then a. b never comes back.
        assertTrue(history.preStep())

        assertEquals(listOf("do a", "do b", "undo b", "undo a", "redo a", "do c", "undo c", "undo a"), log)
        // The first change, from adding a, is STEP_ADD, and the last, from undoing a, is STEP_PRE.
        assertEquals(IHistoryContainer.STEP_ADD, changes.first())
        assertEquals(IHistoryContainer.STEP_PRE, changes.last())
    }
}
