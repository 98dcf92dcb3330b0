// Stand-in for the Bukkit API's Player interface; the stand-in server has one player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends LivingEntity, CommandSender
{
}
