// Stand-in for the Bukkit API's LivingEntity interface.
package org.bukkit.entity;

import org.bukkit.potion.PotionEffect;

public interface LivingEntity
{
    boolean addPotionEffect(PotionEffect effect);
}
