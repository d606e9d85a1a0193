// Bukkit API stand-in for this project.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A YAML file of nested maps; copyDefaults(true) adds the defaults it lacks. */
public class FileConfiguration
{
    private final File file;
    private final Map<String, Object> values, defaults;

    public FileConfiguration(File file, InputStream defaults) throws IOException
    {
        this.file = file;
        this.defaults = read(defaults);
        values = read(file.exists() ? Files.newInputStream(file.toPath()) : null);
    }

    private static Map<String, Object> read(InputStream in)
    {
        Map<String, Object> map = in == null ? null : new Yaml().load(in);
        return map == null ? new LinkedHashMap<>() : map;
    }

    /**
     * Only the file's values are read, so a key missing from the file gives null until
     * copyDefaults(true) merges it in; Bukkit falls back to the defaults even without that call.
     */
    public String getString(String path)
    {
        Object value = values;
        for (String key : path.split("\\."))
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        return value == null ? null : value.toString();
    }

    public Options options() { return new Options(); }

    public class Options
    {
        public Options copyDefaults(boolean on)
        {
            if (on)
                merge(values, defaults);
            return this;
        }
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> into, Map<String, Object> from)
    {
        for (Map.Entry<String, Object> e : from.entrySet())
            if (into.putIfAbsent(e.getKey(), e.getValue()) instanceof Map && e.getValue() instanceof Map)
                merge((Map<String, Object>) into.get(e.getKey()), (Map<String, Object>) e.getValue());
    }

    public void save()
    {
        file.getParentFile().mkdirs();
        try {
            Files.writeString(file.toPath(), new Yaml().dump(values));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
