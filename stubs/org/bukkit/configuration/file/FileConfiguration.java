// Stand-in for the Bukkit API's FileConfiguration: the values of a YAML file, read by dotted path.
package org.bukkit.configuration.file;

import java.util.HashMap;
import java.util.Map;

public abstract class FileConfiguration
{
    protected Map<?, ?> root = new HashMap<>();

    /**
     * A path such as "cooked_beef.duration" walks the nested sections; a missing key gives null.
     */
    public Object get(String path)
    {
        Object value = root;
        for (String key : path.split("\\."))
        {
            if (!(value instanceof Map))
            {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }
}
