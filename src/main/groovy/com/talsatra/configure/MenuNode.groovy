/*
 * Shows a numbered menu of actions, reads the user's choice and runs the matching operation,
 * repeating until the user goes back, quits, or an operation returns a status other than stay.
 * Printing, input, header, termination and status constants all come from the binding.
 */
package com.talsatra.configure

// A menu is implemented as a callable object. It generates a menu of choices based
// on the "title" and "actions" properties (prompting the user with
// the choices and then accepting the user's response via the binding's "captureInput"
// closure), maps the user's choice to a closure (i.e. the chosen action's "operation"
// property), and then runs that operation. That operation is itself a closure (which
// might open another menu or might equally be a single task). The
// entire process of capturing and choosing is repeated until the user chooses
// to either quit the entire script or else return to the previous menu.

class MenuNode {

    def title
    def actions
    def binding

    def call() {
        String choice = null
        // The header entry is a closure, not text, and goes to printlnText like the other entries.
        def promptList = [{ binding.generateHeader.call() }]

        def choiceList = [:]
        if (title != null) {
            promptList << title
        }
        Integer actionNumber = 0
        def theseActions = null
        // A closure here is called once per menu opening, so the list is fixed while the loop
        // runs.
        if (actions instanceof Closure) {
            theseActions = actions()
        }
        else {
            theseActions = actions
        }
        theseActions.each { action ->
            actionNumber++
            promptList << "${actionNumber} - ${action.choice}"
            // Keys are strings to match the trimmed input, so the third action is chosen with "3".
            choiceList[actionNumber.toString()] = action.operation
        }
        promptList << "B - Back"
        promptList << "Q - Quit"
        def taskStatus = binding.TASK_STATUS_STAY
        while (!binding.scriptTerminated) {
            promptList.each { binding.printlnText.call(it) }
            choice = binding.captureInput.call("> ").trim()
            // Only uppercase Q and B match; "q" is reported as an invalid choice.
            if (choice == 'Q') {
                binding.terminateScript.call()
                return null
            }
            else if (choice == 'B') {
                return binding.TASK_STATUS_CLOSE
            }
            else if (choiceList.containsKey(choice)) {
                taskStatus = choiceList[choice]()
                // Any status other than stay leaves this menu and is passed up to the caller.
                if (taskStatus != binding.TASK_STATUS_STAY)
                    return taskStatus
            }
            else {
                binding.printlnText.call("\nInvalid choice: '${choice}'. Please choose again.\n")
            }
        }
        // Reached once scriptTerminated becomes true, such as after a quit in a nested menu.
        return null
    }
}
