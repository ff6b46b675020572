/*
 * Runs one interactive menu step: it prints the title and Back/Quit hints, then asks each prompt
 * in order through the binding's input closure, re-asking on blank answers. The collected answers
 * go to the action closure, whose result is returned, while Back or Quit returns the binding's
 * close status instead.
 */
package com.talsatra.configure

class ActionNode {

    def title
    def prompts
    def action
    def binding
    def call() {    
        if (binding.scriptTerminated) {
            return
        }

        def userInputs = []

        binding.printlnText.call("\n")
        binding.printlnText.call(title)
        binding.printlnText.call("B - Back\nQ - Quit")
        def abortInput = false
        prompts.each { prompt ->
            def inputProvided = false
            while (!binding.scriptTerminated && !inputProvided && !abortInput) {
                def choice = binding.captureInput.call(prompt).trim()
                if (choice == "Q") {
                    binding.terminateScript.call()
                    // The return below only ends this prompt's closure, so this flag is what stops
                    // the remaining prompts from being asked.
                    abortInput = true
                    return
                }
                else if (choice == "B") {
                    binding.printlnText.call("Back to previous step")
                    abortInput = true
                    return
                }
                else if (choice.length() == 0) {
                    binding.printlnText.call("\nInvalid entry '${choice}'.\n")
                    continue
                }
                userInputs << choice
                inputProvided = true
            }
        }

        if (!abortInput) {
            return action(userInputs)
        }
        else {
            return binding.TASK_STATUS_CLOSE
        }
    }
}
