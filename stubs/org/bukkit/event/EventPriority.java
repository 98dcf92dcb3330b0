// Stand-in for the Bukkit API's EventPriority enum: the one priority that the plug-in names.
package org.bukkit.event;

public enum EventPriority
{
    NORMAL
}
