/*
 * A Bukkit plugin that gives a player a configured potion effect shortly after they eat certain
 * foods, but only if they hold the "food.effect" permission. onEnable stores the running plugin in
 * a static field, registers the class as its own listener and writes the default config. Each
 * consume event schedules a delayed task. That task maps the eaten material to one effect type and
 * reads its duration and amplifier from config keys named "<food>.duration" and
 * "<food>.amplifier". Static helpers reach the plugin through getInstance, so they depend on
 * onEnable having run first.
 */
package vb.$foodeffect;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Serves as both the plugin entry point and the event listener, so onEnable can pass "this" for
 * both arguments of registerEvents.
 */
public class PluginMain extends JavaPlugin implements Listener
{
    @Override
    public void onEnable() 
    {
		// The static instance is set first because getInstance is used by createResourceFile and
		// by the delayed consume task. Before onEnable, getInstance returns null and both would
		// fail.
		instance = this; 
		// mkdir creates only the last folder level and its boolean result is ignored, so a data
		// folder that already exists causes no error.
		this.getDataFolder().mkdir();
		// Registration makes onPlayerItemConsume receive consume events. It is only reached
		// after instance is set above.
		this.getServer().getPluginManager().registerEvents(this, this);
		// saveDefaultConfig copies the bundled config.yml only when no config file exists yet, so
		// values a server owner has edited are kept. The duration and amplifier keys read in
		// onPlayerItemConsume come from this config.
		this.saveDefaultConfig();

    	try 
    	{
    		// The console sender is used so the message appears in the server log rather than to
    		// any player.
    		CommandSender commandSender = Bukkit.getConsoleSender();
			// translateAlternateColorCodes turns '&' codes into Minecraft color codes, so "&2"
			// makes the text dark green.
			commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&2yo yo"));   
        } 
    	catch (Exception e) 
    	{
            // A failure while sending the startup message is printed and swallowed, so enabling
            // still completes.
            e.printStackTrace();
        }
    }
 
    @Override
    public void onDisable() 
    {
    	try
    	{
    		// Sends the same green console message on shutdown as on startup.
    		CommandSender commandSender = Bukkit.getConsoleSender();
			commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&2yo yo"));   
        } 
    	catch (Exception e) 
    	{
            // As in onEnable, a messaging failure is only printed and does not interrupt
            // disabling.
            e.printStackTrace();
        }
    }
    
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] commandArgs) 
    {
	
		return true;
    }

    public static void procedure(String procedure, List procedureArgs) throws Exception {
    }       

    public static Object function(String function, List functionArgs) throws Exception {
    	return null; 
    }
  
    /**
     * Flattens any value into a new mutable list: array elements are copied in order, a Collection
     * is copied, an Iterator is drained, and anything else becomes a one-element list. A null
     * argument throws NullPointerException at getClass.
     */
    public static List createList(Object obj) {
      List list = new ArrayList();
      
      // Reflection through java.lang.reflect.Array also handles primitive arrays by boxing each
      // element, so new int[]{1, 2} becomes [1, 2].
      if(obj.getClass().isArray()) {
    	  int length = Array.getLength(obj);
          for (int i = 0; i < length; ++i) {
            list.add(Array.get(obj, i));
          }
          return list;
      }
      
      // Collection is tested before Iterator, so an object implementing both is copied as a
      // collection. An Iterator is consumed by forEachRemaining and is empty afterwards.
      if (obj instanceof Collection)
        list.addAll((Collection)obj);
      else if (obj instanceof Iterator)
        ((Iterator) obj).forEachRemaining(list::add);
      else {
        // Non-container values are not split, so the String "abc" becomes the single-element list
        // ["abc"], not its characters.
        list.add(obj);
      }
      
      return list;
    }
  
    /**
     * Copies a resource bundled at the jar root, under the same relative path, into the plugin
     * data folder. It copies only when the target does not exist yet, so an edited copy is never
     * overwritten. getInstance must be non-null, so call this only after onEnable.
     */
    public static void createResourceFile(String path) {
      final Path resourceFile = getInstance().getDataFolder().toPath().resolve(path);
      if (Files.notExists(resourceFile)) {
          try (InputStream inputStream = PluginMain.class.getResourceAsStream("/" + path)) {
              // Missing parent folders are created first, so "lang/en.yml" creates "lang" inside
              // the data folder before copying. A parent that already exists is accepted.
              Files.createDirectories(resourceFile.getParent());
              Files.copy(inputStream, resourceFile);
          } catch (IOException e) {
              // An I/O failure is printed and the method returns normally, which can leave the
              // file absent.
              e.printStackTrace();
          }
      }
    }
  
    /**
     * Holds the single plugin object assigned in onEnable. It stays null until then.
     */
    private static PluginMain instance = null;
    public static PluginMain getInstance() {
      return instance;  
    }
    
  	/**
  	 * NORMAL priority runs this handler in the middle of the listener order. The handler itself
  	 * only schedules work and changes nothing on the event.
  	 */
  	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerItemConsume(final PlayerItemConsumeEvent event) throws Exception {
		// Effects are applied 10 ticks after the item is consumed
		(new BukkitRunnable() {
			@Override
			public void run() {
				// A config key that is missing or not a number makes the Number cast or intValue
				// throw. The catch below prints it and no effect is applied.
				try {
					// The permission is checked when the delayed task runs, ten ticks after
					// eating, not at the moment of consumption.
					if(event.getPlayer().hasPermission("food.effect")) {
					    // A material equals at most one of the constants tested below, so at most
					    // one effect is added per item, and foods not listed get none. Duration is
					    // in ticks and amplifier 0 means level I, so duration 200 with amplifier 1
					    // gives Haste II for 10 seconds at 20 ticks per second.
					    if (checkEquals(event.getItem().getType(), Material.COOKED_MUTTON)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, ((Number) getInstance().getConfig().get("cooked_mutton.duration")).intValue(), ((Number) getInstance().getConfig().get("cooked_mutton.amplifier")).intValue()));
					    }
					    // Config values are read as any Number and truncated by intValue, so a
					    // duration of 100.7 becomes 100 ticks.
					    if (checkEquals(event.getItem().getType(), Material.COOKED_PORKCHOP)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.BAD_OMEN, ((Number) getInstance().getConfig().get("cooked_porkchop.duration")).intValue(), ((Number) getInstance().getConfig().get("cooked_porkchop.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.COOKED_CHICKEN)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, ((Number) getInstance().getConfig().get("cooked_chicken.duration")).intValue(), ((Number) getInstance().getConfig().get("cooked_chicken.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.COOKED_BEEF)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, ((Number) getInstance().getConfig().get("cooked_beef.duration")).intValue(), ((Number) getInstance().getConfig().get("cooked_beef.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.COOKED_SALMON)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, ((Number) getInstance().getConfig().get("cooked_salmon.duration")).intValue(), ((Number) getInstance().getConfig().get("cooked_salmon.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.BAKED_POTATO)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, ((Number) getInstance().getConfig().get("baked_potato.duration")).intValue(), ((Number) getInstance().getConfig().get("baked_potato.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.COOKED_COD)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, ((Number) getInstance().getConfig().get("cooked_cod.duration")).intValue(), ((Number) getInstance().getConfig().get("cooked_cod.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.COOKED_RABBIT)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.JUMP, ((Number) getInstance().getConfig().get("cooked_rabbit.duration")).intValue(), ((Number) getInstance().getConfig().get("cooked_rabbit.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.BEEF)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.HARM, ((Number) getInstance().getConfig().get("beef.duration")).intValue(), ((Number) getInstance().getConfig().get("beef.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.RABBIT)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.HERO_OF_THE_VILLAGE, ((Number) getInstance().getConfig().get("rabbit.duration")).intValue(), ((Number) getInstance().getConfig().get("rabbit.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.PORKCHOP)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.POISON, ((Number) getInstance().getConfig().get("porkchop.duration")).intValue(), ((Number) getInstance().getConfig().get("porkchop.amplifier")).intValue()));
					    }
					    // Raw mutton uses CONFUSION, the same effect type as cooked salmon, but
					    // reads its own "mutton" keys, so the two can differ in strength and
					    // length.
					    if (checkEquals(event.getItem().getType(), Material.MUTTON)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, ((Number) getInstance().getConfig().get("mutton.duration")).intValue(), ((Number) getInstance().getConfig().get("mutton.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.TROPICAL_FISH)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.LUCK, ((Number) getInstance().getConfig().get("tropical_fish.duration")).intValue(), ((Number) getInstance().getConfig().get("tropical_fish.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.SALMON)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.POISON, ((Number) getInstance().getConfig().get("salmon.duration")).intValue(), ((Number) getInstance().getConfig().get("salmon.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.CHICKEN)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, ((Number) getInstance().getConfig().get("chicken.duration")).intValue(), ((Number) getInstance().getConfig().get("chicken.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.COD)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, ((Number) getInstance().getConfig().get("cod.duration")).intValue(), ((Number) getInstance().getConfig().get("cod.amplifier")).intValue()));
					    }
					    // Spider eye and pufferfish both give CONDUIT_POWER but read separate
					    // config sections.
					    if (checkEquals(event.getItem().getType(), Material.SPIDER_EYE)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.CONDUIT_POWER, ((Number) getInstance().getConfig().get("spider_eye.duration")).intValue(), ((Number) getInstance().getConfig().get("spider_eye.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.ENCHANTED_GOLDEN_APPLE)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, ((Number) getInstance().getConfig().get("enchanted_golden_apple.duration")).intValue(), ((Number) getInstance().getConfig().get("enchanted_golden_apple.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.APPLE)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.POISON, ((Number) getInstance().getConfig().get("apple.duration")).intValue(), ((Number) getInstance().getConfig().get("apple.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.GOLDEN_APPLE)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.WITHER, ((Number) getInstance().getConfig().get("golden_apple.duration")).intValue(), ((Number) getInstance().getConfig().get("golden_apple.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.DRIED_KELP)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, ((Number) getInstance().getConfig().get("dried_kelp.duration")).intValue(), ((Number) getInstance().getConfig().get("dried_kelp.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.CARROT)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, ((Number) getInstance().getConfig().get("carrot.duration")).intValue(), ((Number) getInstance().getConfig().get("carrot.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.POTATO)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, ((Number) getInstance().getConfig().get("potato.duration")).intValue(), ((Number) getInstance().getConfig().get("potato.amplifier")).intValue()));
					    }
					    // For an instant effect type such as HEAL, the amplifier sets the strength
					    // of the single application.
					    if (checkEquals(event.getItem().getType(), Material.GOLDEN_CARROT)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.HEAL, ((Number) getInstance().getConfig().get("golden_carrot.duration")).intValue(), ((Number) getInstance().getConfig().get("golden_carrot.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.PUMPKIN_PIE)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.DOLPHINS_GRACE, ((Number) getInstance().getConfig().get("pumpkin_pie.duration")).intValue(), ((Number) getInstance().getConfig().get("pumpkin_pie.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.ROTTEN_FLESH)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, ((Number) getInstance().getConfig().get("rotten_flesh.duration")).intValue(), ((Number) getInstance().getConfig().get("rotten_flesh.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.MUSHROOM_STEW)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, ((Number) getInstance().getConfig().get("mushroom_stew.duration")).intValue(), ((Number) getInstance().getConfig().get("mushroom_stew.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.SUSPICIOUS_STEW)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, ((Number) getInstance().getConfig().get("suspicious_stew.duration")).intValue(), ((Number) getInstance().getConfig().get("suspicious_stew.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.POISONOUS_POTATO)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.SLOW, ((Number) getInstance().getConfig().get("poisonous_potato.duration")).intValue(), ((Number) getInstance().getConfig().get("poisonous_potato.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.BREAD)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, ((Number) getInstance().getConfig().get("bread.duration")).intValue(), ((Number) getInstance().getConfig().get("bread.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.CAKE)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, ((Number) getInstance().getConfig().get("cake.duration")).intValue(), ((Number) getInstance().getConfig().get("cake.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.MELON_SLICE)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.UNLUCK, ((Number) getInstance().getConfig().get("melon_slice.duration")).intValue(), ((Number) getInstance().getConfig().get("melon_slice.amplifier")).intValue()));
					    }
					    // The keys are read under the "beetroon_soup" prefix, so the config entry
					    // for beetroot soup must use exactly that spelling to be found.
					    if (checkEquals(event.getItem().getType(), Material.BEETROOT_SOUP)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, ((Number) getInstance().getConfig().get("beetroon_soup.duration")).intValue(), ((Number) getInstance().getConfig().get("beetroon_soup.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.RABBIT_STEW)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, ((Number) getInstance().getConfig().get("rabbit_stew.duration")).intValue(), ((Number) getInstance().getConfig().get("rabbit_stew.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.PUFFERFISH)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.CONDUIT_POWER, ((Number) getInstance().getConfig().get("pufferfish.duration")).intValue(), ((Number) getInstance().getConfig().get("pufferfish.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.GLOW_BERRIES)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, ((Number) getInstance().getConfig().get("glow_berries.duration")).intValue(), ((Number) getInstance().getConfig().get("glow_berries.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.SWEET_BERRIES)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, ((Number) getInstance().getConfig().get("sweet_berries.duration")).intValue(), ((Number) getInstance().getConfig().get("sweet_berries.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.BEETROOT)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, ((Number) getInstance().getConfig().get("beetroot.duration")).intValue(), ((Number) getInstance().getConfig().get("beetroot.amplifier")).intValue()));
					    }
					    // Cookie, apple, porkchop and salmon all map to POISON, each with its own
					    // config section.
					    if (checkEquals(event.getItem().getType(), Material.COOKIE)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.POISON, ((Number) getInstance().getConfig().get("cookie.duration")).intValue(), ((Number) getInstance().getConfig().get("cookie.amplifier")).intValue()));
					    }
					    if (checkEquals(event.getItem().getType(), Material.CHORUS_FRUIT)) {
					    	((LivingEntity) event.getPlayer()).addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, ((Number) getInstance().getConfig().get("chorus_fruit.duration")).intValue(), ((Number) getInstance().getConfig().get("chorus_fruit.amplifier")).intValue()));
					    }
					}
				} catch(Exception ex) {
					// Any failure inside the task is printed and the task ends, so later effects
					// for the same event are not applied.
					ex.printStackTrace();
				}
			}
		}).runTaskLater(getInstance(), 10L);
	}
  	
	/**
	 * Returns false when either argument is null, including when both are null. Two Numbers
	 * compare by their double values, so Integer 5 and Long 5L are equal, and so are 1 and 1.0.
	 * All other values use o1.equals(o2), which for Material constants is identity.
	 */
	public static boolean checkEquals(Object o1, Object o2) {
		if(!(o1 == null || o2 == null)) {
			// Comparing as doubles means two NaN values are never equal, and longs above 2^53 that
			// differ only in low bits can compare equal.
			return  (o1 instanceof Number && o2 instanceof Number) ? (((Number)o1).doubleValue() == ((Number)o2).doubleValue()) : (o1.equals(o2));
		}
		return false;
	}
}
