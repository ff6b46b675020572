/*
 * Example caller: builds the binding that MenuNode and ActionNode read, then starts the main menu.
 * Run it with `mvn -q compile exec:java`; settings live in memory until the script ends.
 */
import com.talsatra.configure.ActionNode
import com.talsatra.configure.MenuNode

def input = System.in.newReader()
def settings = [:]

printlnText = { text -> println(text instanceof Closure ? text() : text) }
captureInput = { prompt ->
    print prompt
    System.out.flush()
    def line = input.readLine()
    // End of input counts as quit.
    line == null ? "Q" : line
}
generateHeader = { "=== Settings ===" }
scriptTerminated = false
terminateScript = { scriptTerminated = true }
TASK_STATUS_STAY = "stay"
TASK_STATUS_CLOSE = "close"

def addSetting = new ActionNode(title: "Add a setting", prompts: ["Name: ", "Value: "], binding: binding,
    action: { name, value ->
        settings[name] = value
        printlnText "Saved ${name} = ${value}"
    })
def showSettings = new MenuNode(title: "Show settings", binding: binding,
    actions: {
        settings.collect { name, value ->
            [choice: name, operation: { printlnText "${name} = ${value}"; TASK_STATUS_STAY }]
        }
    })

new MenuNode(title: "Main menu", binding: binding, actions: [
    [choice: "Add a setting", operation: { addSetting(); TASK_STATUS_STAY }],
    [choice: "Show settings", operation: { showSettings(); TASK_STATUS_STAY }],
])()
