// Stand-in for the Nukkit server: a YAML file of settings or data, read and written by SnakeYAML.
package cn.nukkit.utils;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A YAML file held as a map; dotted keys reach into sections.
 */
public class Config {

    public static final int YAML = 2;

    private final File file;
    private Map<String, Object> root;

    /**
     * Reads the file, or starts empty when it is absent or empty.
     * @param file The file.
     * @param type The format; only YAML.
     */
    public Config(File file, int type) {
        this.file = file;
        if (file.exists()) {
            try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
                this.root = new Yaml().load(reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        if (this.root == null) {
            this.root = new LinkedHashMap<>();
        }
    }

    /**
     * @param key A top-level key.
     * @return Its value, or null.
     */
    public Object get(String key) {
        return this.get(key, null);
    }

    /**
     * @param key A top-level key.
     * @param defaultValue What a missing key gives.
     * @return Its value, or defaultValue.
     */
    public Object get(String key, Object defaultValue) {
        Object value = this.root.get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * @param key A dotted key such as "currency.symbol".
     * @return Its value, or null.
     */
    public Object getNested(String key) {
        return this.getNested(key, null);
    }

    /**
     * @param key A dotted key such as "currency.symbol".
     * @param defaultValue What a missing key gives.
     * @return Its value, or defaultValue.
     */
    public Object getNested(String key, Object defaultValue) {
        Object value = this.root;
        for (String part : key.split("\\.")) {
            if (!(value instanceof Map)) {
                return defaultValue;
            }
            value = ((Map<?, ?>) value).get(part);
        }
        return value == null ? defaultValue : value;
    }

    /**
     * @param key A top-level key.
     * @param value Its new value.
     */
    public void set(String key, Object value) {
        this.root.put(key, value);
    }

    /**
     * Sets a dotted key, making the sections that are missing.
     * @param key A dotted key such as "balance.steve".
     * @param value Its new value.
     */
    @SuppressWarnings("unchecked")
    public void setNested(String key, Object value) {
        String[] parts = key.split("\\.");
        Map<String, Object> section = this.root;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = section.get(parts[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                section.put(parts[i], next);
            }
            section = (Map<String, Object>) next;
        }
        section.put(parts[parts.length - 1], value);
    }

    /**
     * Writes the map back to the file in block style.
     * @return true.
     */
    public boolean save() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(Files.newOutputStream(this.file.toPath()), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(this.root, writer);
            return true;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
