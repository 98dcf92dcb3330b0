// Stand-in for the Bukkit API's ConsoleCommandSender interface; the stand-in server is its console.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender
{
}
