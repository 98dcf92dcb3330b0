// Stand-in for the Bukkit API's BukkitTask interface: a task that the scheduler holds.
package org.bukkit.scheduler;

public interface BukkitTask
{
}
