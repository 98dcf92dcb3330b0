/*
 * Stand-in for a Minecraft server, which is not rebuilt here. It does the host's part and no
 * more: loads the plug-in through its plugin.yml, delivers events to its listeners, runs the
 * scheduler's ticks, prints its console, and has one player who eats the foods named on the
 * command line.
 *
 * Usage: [--no-permission] MATERIAL...  (the working directory is the server's folder)
 */
package standin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender
{
    private record Handler(Listener listener, Method method)
    {
    }

    private record Task(long due, Runnable runnable) implements BukkitTask
    {
    }

    private final File folder;
    private final StandInPlayer player;
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long tick = 0;
    private JavaPlugin plugin;

    public StandInServer(File folder, boolean permission)
    {
        this.folder = folder;
        this.player = new StandInPlayer(permission);
    }

    public static void main(String[] args) throws Exception
    {
        boolean permission = args.length == 0 || !args[0].equals("--no-permission");
        StandInServer server = new StandInServer(new File("."), permission);
        server.enable();
        for (int i = permission ? 0 : 1; i < args.length; i++)
        {
            server.eat(Material.valueOf(args[i]));
            server.runTicks(20);
            System.out.println(args[i] + ": " + server.effects());
        }
        server.disable();
    }

    /**
     * Creates the class that plugin.yml names, gives it plugins/<name>/ as its data folder and
     * calls onEnable().
     */
    public void enable() throws Exception
    {
        Map<?, ?> description;
        try (InputStream inputStream = StandInServer.class.getResourceAsStream("/plugin.yml"))
        {
            description = new Yaml().load(inputStream);
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        File plugins = new File(folder, "plugins");
        plugins.mkdirs();
        plugin.init(this, new File(plugins, (String) description.get("name")));
        Bukkit.setServer(this);
        plugin.onEnable();
    }

    public void disable()
    {
        plugin.onDisable();
    }

    public void eat(Material food)
    {
        callEvent(new PlayerItemConsumeEvent(player, new ItemStack(food)));
    }

    /**
     * Each tick runs, in the order they were scheduled, the tasks that fall due.
     */
    public void runTicks(int count)
    {
        for (int i = 0; i < count; i++)
        {
            tick++;
            List<Task> due = new ArrayList<>();
            for (Task task : tasks)
            {
                if (task.due() <= tick)
                {
                    due.add(task);
                }
            }
            tasks.removeAll(due);
            due.forEach(task -> task.runnable().run());
        }
    }

    /**
     * The effects that the player holds, each as type, duration and amplifier.
     */
    public String effects()
    {
        StringJoiner line = new StringJoiner(", ");
        for (PotionEffect effect : player.effects.values())
        {
            line.add(effect.getType().getName() + " " + effect.getDuration() + " " + effect.getAmplifier());
        }
        return line.toString();
    }

    @Override
    public PluginManager getPluginManager()
    {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler()
    {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender()
    {
        return this;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin)
    {
        for (Method method : listener.getClass().getMethods())
        {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0]))
            {
                handlers.add(new Handler(listener, method));
            }
        }
    }

    /**
     * A handler that throws is printed, and the others still receive the event.
     */
    @Override
    public void callEvent(Event event)
    {
        for (Handler handler : handlers)
        {
            if (handler.method().getParameterTypes()[0].isInstance(event))
            {
                try
                {
                    handler.method().invoke(handler.listener(), event);
                }
                catch (ReflectiveOperationException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable runnable, long delay)
    {
        Task task = new Task(tick + delay, runnable);
        tasks.add(task);
        return task;
    }

    @Override
    public void sendMessage(String message)
    {
        System.out.println(message);
    }

    @Override
    public boolean hasPermission(String name)
    {
        return true;
    }

    private static class StandInPlayer implements Player
    {
        private final boolean permission;
        private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

        StandInPlayer(boolean permission)
        {
            this.permission = permission;
        }

        @Override
        public void sendMessage(String message)
        {
            System.out.println(message);
        }

        @Override
        public boolean hasPermission(String name)
        {
            return permission && name.equals("food.effect");
        }

        /**
         * Keeps the effect, in place of a held one of the same type.
         */
        @Override
        public boolean addPotionEffect(PotionEffect effect)
        {
            effects.put(effect.getType(), effect);
            return true;
        }
    }
}
