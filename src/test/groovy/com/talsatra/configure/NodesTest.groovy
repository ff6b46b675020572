/*
 * Checks MenuNode and ActionNode against a fake console held in a Binding, using the same names a
 * calling script defines. Each test builds nodes with console, feeds them a scripted list of typed
 * lines, then compares the returned status with the recorded prints and prompts. JUnit makes a new
 * instance per test, so printed and asked start empty in each test, but nodes built from two
 * consoles within one test share them.
 */
package com.talsatra.configure

import org.junit.Test

import static org.junit.Assert.*

class NodesTest {

    def printed = []
    def asked = []

    // A binding as a caller builds it: prints are recorded and typed lines are taken from the list.
    def console(List typed) {
        def binding = new Binding()
        binding.printlnText = { printed << (it instanceof Closure ? it() : it).toString() }
        // Each prompt takes the next scripted line; a test must supply enough lines, since
        // removing from an empty list throws.
        binding.captureInput = { asked << it; typed.remove(0) }
        binding.generateHeader = { "HEADER" }
        binding.scriptTerminated = false
        binding.terminateScript = { binding.scriptTerminated = true }
        binding.TASK_STATUS_STAY = "stay"
        binding.TASK_STATUS_CLOSE = "close"
        binding
    }

    @Test
    void menuPrintsChoicesAndReturnsTheChosenOperationsStatus() {
        def menu = new MenuNode(title: "Main", binding: console(["1"]),
            actions: [[choice: "Run", operation: { "done" }]])
        assertEquals("done", menu())
        assertEquals(["HEADER", "Main", "1 - Run", "B - Back", "Q - Quit"], printed)
    }

    @Test
    void menuShowsItselfAgainAfterStayOrAnInvalidChoiceAndClosesOnBack() {
        def ran = 0
        // Trace: 1 runs the operation and stays, lowercase q is rejected as invalid, and B closes,
        // so the menu is drawn three times.
        def binding = console(["1", "q", "B"])
        def menu = new MenuNode(title: "Main", binding: binding,
            actions: [[choice: "Run", operation: { ran++; binding.TASK_STATUS_STAY }]])
        assertEquals("close", menu())
        assertEquals(1, ran)
        assertTrue(printed.contains("\nInvalid choice: 'q'. Please choose again.\n"))
        assertEquals(3, printed.count("Q - Quit"))
    }

    @Test
    void quitInANestedMenuEndsTheOuterMenuAndActionsAreListedAnewEachOpening() {
        def opened = 0
        def results = []
        // Trace: 1 opens inner, B makes it return close and outer stays; 1 opens inner again, Q
        // ends the script, so inner and outer both return null.
        def binding = console(["1", "B", "1", "Q"])
        def inner = new MenuNode(binding: binding, actions: { opened++; [] })
        def outer = new MenuNode(binding: binding,
            actions: [[choice: "Inner", operation: { results << inner(); binding.TASK_STATUS_STAY }]])
        assertNull(outer())
        assertEquals(["close", null], results)
        assertEquals(2, opened)
        assertTrue(binding.scriptTerminated)
    }

    @Test
    void actionAsksEachPromptAgainUntilAnsweredAndPassesTrimmedAnswers() {
        // The blank answer is rejected and Value is asked again; the action receives one list of
        // trimmed answers.
        def node = new ActionNode(title: "Add", prompts: ["Name: ", "Value: "], binding: console([" port ", "", "8080"]),
            action: { answers -> answers.join("=") })
        assertEquals("port=8080", node())
        assertEquals(["\n", "Add", "B - Back\nQ - Quit", "\nInvalid entry ''.\n"], printed)
        assertEquals(["Name: ", "Value: ", "Value: "], asked)
    }

    @Test
    void actionStopsAskingOnBackOrQuitAndDoesNothingOnceTerminated() {
        def back = new ActionNode(title: "Add", prompts: ["Name: ", "Value: "], binding: console(["B"]),
            action: { "ran" })
        assertEquals("close", back())
        assertEquals("Back to previous step", printed.last())
        def binding = console(["Q"])
        def quit = new ActionNode(title: "Add", prompts: ["Name: ", "Value: "], binding: binding,
            action: { "ran" })
        assertEquals("close", quit())
        assertTrue(binding.scriptTerminated)
        assertEquals(2, asked.size())
        def count = printed.size()
        // Once scriptTerminated is set, calling the node again returns null without printing.
        assertNull(quit())
        assertEquals(count, printed.size())
    }
}
