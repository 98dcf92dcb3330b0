// Stand-in for the Bukkit API's Bukkit class: static access to the server that the stand-in server sets.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit
{
    private static Server server;

    private Bukkit()
    {
    }

    public static void setServer(Server server)
    {
        Bukkit.server = server;
    }

    public static ConsoleCommandSender getConsoleSender()
    {
        return server.getConsoleSender();
    }

    public static BukkitScheduler getScheduler()
    {
        return server.getScheduler();
    }
}
