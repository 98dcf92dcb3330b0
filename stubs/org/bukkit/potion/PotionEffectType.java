// Stand-in for the Bukkit API's PotionEffectType class: the types that the plug-in gives.
package org.bukkit.potion;

/**
 * Each constant carries only its name, which getName returns; unlike Bukkit's PotionEffectType,
 * this stub has no id, key or lookup by name.
 */
public abstract class PotionEffectType
{
    public static final PotionEffectType ABSORPTION = named("ABSORPTION");
    public static final PotionEffectType BAD_OMEN = named("BAD_OMEN");
    public static final PotionEffectType BLINDNESS = named("BLINDNESS");
    public static final PotionEffectType CONDUIT_POWER = named("CONDUIT_POWER");
    public static final PotionEffectType CONFUSION = named("CONFUSION");
    public static final PotionEffectType DOLPHINS_GRACE = named("DOLPHINS_GRACE");
    public static final PotionEffectType FAST_DIGGING = named("FAST_DIGGING");
    public static final PotionEffectType FIRE_RESISTANCE = named("FIRE_RESISTANCE");
    public static final PotionEffectType GLOWING = named("GLOWING");
    public static final PotionEffectType HARM = named("HARM");
    public static final PotionEffectType HEAL = named("HEAL");
    public static final PotionEffectType HEALTH_BOOST = named("HEALTH_BOOST");
    public static final PotionEffectType HERO_OF_THE_VILLAGE = named("HERO_OF_THE_VILLAGE");
    public static final PotionEffectType INCREASE_DAMAGE = named("INCREASE_DAMAGE");
    public static final PotionEffectType INVISIBILITY = named("INVISIBILITY");
    public static final PotionEffectType JUMP = named("JUMP");
    public static final PotionEffectType LEVITATION = named("LEVITATION");
    public static final PotionEffectType LUCK = named("LUCK");
    public static final PotionEffectType NIGHT_VISION = named("NIGHT_VISION");
    public static final PotionEffectType POISON = named("POISON");
    public static final PotionEffectType REGENERATION = named("REGENERATION");
    public static final PotionEffectType SLOW = named("SLOW");
    public static final PotionEffectType SLOW_DIGGING = named("SLOW_DIGGING");
    public static final PotionEffectType SLOW_FALLING = named("SLOW_FALLING");
    public static final PotionEffectType UNLUCK = named("UNLUCK");
    public static final PotionEffectType WATER_BREATHING = named("WATER_BREATHING");
    public static final PotionEffectType WEAKNESS = named("WEAKNESS");
    public static final PotionEffectType WITHER = named("WITHER");

    public abstract String getName();

    private static PotionEffectType named(final String name)
    {
        return new PotionEffectType()
        {
            @Override
            public String getName()
            {
                return name;
            }
        };
    }
}
