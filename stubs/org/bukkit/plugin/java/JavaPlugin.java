// Stand-in for the Bukkit API's JavaPlugin: the plug-in's base, given its server and data folder by the stand-in server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin
{
    private Server server;
    private File dataFolder;
    private FileConfiguration config;

    /**
     * The stand-in server's own way to hand the plug-in its server and data folder, before onEnable.
     */
    public final void init(Server server, File dataFolder)
    {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        return false;
    }

    public final File getDataFolder()
    {
        return dataFolder;
    }

    public final Server getServer()
    {
        return server;
    }

    /**
     * Writes the config.yml bundled with the plug-in into the data folder, only when none is there.
     */
    public void saveDefaultConfig()
    {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists())
        {
            try (InputStream inputStream = getClass().getResourceAsStream("/config.yml"))
            {
                Files.copy(inputStream, file.toPath());
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the data folder's config.yml on the first call; later calls return the same values.
     */
    public FileConfiguration getConfig()
    {
        if (config == null)
        {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }
}
