// Stand-in for the Bukkit API's Command class; the plug-in handles no command.
package org.bukkit.command;

public abstract class Command
{
}
