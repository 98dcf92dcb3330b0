// Stand-in for the Bukkit API's BukkitScheduler interface; the stand-in server runs the ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler
{
    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);
}
