/*
 * A function object that builds a verbose log event of the sent commands; for example, two
 * commands A and B give "[A, B]".
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsLog(private val commands: Array<out String>) :
    () -> Event.Info.Verbose {
    override fun invoke(): Event.Info.Verbose {
        return Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]")
    }
}
