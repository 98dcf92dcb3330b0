// Stand-in for the Bukkit API's YamlConfiguration: SnakeYAML parses the file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
    /**
     * A file that can't be read is printed and gives an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file)
    {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath()))
        {
            Map<?, ?> values = new Yaml().load(reader);
            if (values != null)
            {
                config.root = values;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return config;
    }
}
