// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfiguration: YAML settings read by dotted path.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Object root;
    private final FileConfiguration defaults;

    private FileConfiguration(Object root, FileConfiguration defaults) {
        this.root = root;
        this.defaults = defaults;
    }

    public static FileConfiguration load(File file, InputStream defaults) throws IOException {
        FileConfiguration base = new FileConfiguration(defaults == null ? null : new Yaml().load(defaults), null);
        if (!file.exists()) {
            return base;
        }
        try (InputStream in = new FileInputStream(file)) {
            return new FileConfiguration(new Yaml().load(in), base);
        }
    }

    public String getString(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return node != null ? node.toString() : defaults != null ? defaults.getString(path) : null;
    }
}
