// Stand-in of the Bukkit API for AdminToGo (stubs/, see README): not the real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A YAML file as a tree of maps, with a second tree of defaults. A read falls back to the default
 * for its path when the value is missing or of another type; options() is the configuration itself.
 */
public class FileConfiguration {
    private final Map<String, Object> values;
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private boolean copyDefaults;

    private FileConfiguration(Map<String, Object> values) {
        this.values = values;
    }

    public static FileConfiguration load(File file) {
        if (!file.exists()) {
            return new FileConfiguration(new LinkedHashMap<>());
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Map<String, Object> values = new Yaml().load(reader);
            return new FileConfiguration(values == null ? new LinkedHashMap<>() : values);
        } catch (IOException e) {
            // A read error throws here, whereas Bukkit's loadConfiguration logs it and returns an
            // empty configuration.
            throw new UncheckedIOException(e);
        }
    }

    public void save(File file) {
        if (copyDefaults) {
            merge(values, defaults);
        }
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(values, writer);
        } catch (IOException e) {
            // Bukkit's save declares IOException; here it becomes an unchecked exception.
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration options() {
        return this;
    }

    public FileConfiguration copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    /**
     * A null value is stored and saved as null here, while Bukkit's set removes the key.
     */
    public void set(String path, Object value) {
        put(values, path, value);
    }

    public String getString(String path) {
        return get(path, String.class);
    }

    public boolean getBoolean(String path) {
        Boolean value = get(path, Boolean.class);
        return value != null && value;
    }

    public int getInt(String path) {
        Number value = get(path, Number.class);
        return value == null ? 0 : value.intValue();
    }

    private <T> T get(String path, Class<T> type) {
        Object value = find(values, path);
        if (!type.isInstance(value)) {
            value = find(defaults, path);
        }
        return type.isInstance(value) ? type.cast(value) : null;
    }

    private static Object find(Map<String, Object> map, String path) {
        Object node = map;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> map, String path, Object value) {
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = map.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                map.put(keys[i], child);
            }
            map = (Map<String, Object>) child;
        }
        map.put(keys[keys.length - 1], value);
    }

    /** Copies the keys of from that into lacks, deep. */
    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object have = into.get(entry.getKey());
            if (entry.getValue() instanceof Map && (have == null || have instanceof Map)) {
                if (have == null) {
                    have = new LinkedHashMap<String, Object>();
                    into.put(entry.getKey(), have);
                }
                merge((Map<String, Object>) have, (Map<String, Object>) entry.getValue());
            } else if (have == null) {
                into.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
