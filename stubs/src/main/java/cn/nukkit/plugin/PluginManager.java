// Stand-in for the Nukkit server: loads plug-ins, enables and disables them, and delivers events.
package cn.nukkit.plugin;

import cn.nukkit.Server;
import cn.nukkit.event.Event;
import cn.nukkit.event.EventHandler;
import cn.nukkit.event.Listener;

import org.yaml.snakeyaml.Yaml;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the loaded plug-ins, the permissions they grant everyone, and the event listeners.
 */
public class PluginManager {

    private final Server server;
    private final List<PluginBase> plugins = new ArrayList<>();
    private final Set<String> defaultPermissions = new HashSet<>();
    private final List<Listener> listeners = new ArrayList<>();

    /**
     * @param server The server.
     */
    public PluginManager(Server server) {
        this.server = server;
    }

    /**
     * Loads a plug-in from a jar or a classes folder holding plugin.yml: creates its main class.
     * @param file The jar or folder.
     * @return The plug-in, not yet enabled.
     * @throws Exception When plugin.yml or the main class cannot be read.
     */
    @SuppressWarnings("unchecked")
    public PluginBase loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, PluginManager.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.get("permissions");
        if (permissions != null) {
            for (Map.Entry<String, Map<String, Object>> permission : permissions.entrySet()) {
                if (Boolean.TRUE.equals(permission.getValue().get("default"))) {
                    this.defaultPermissions.add(permission.getKey());
                }
            }
        }
        PluginBase plugin = (PluginBase) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this.server, String.valueOf(description.get("name")));
        this.plugins.add(plugin);
        return plugin;
    }

    /**
     * Enables every loaded plug-in.
     */
    public void enablePlugins() {
        for (PluginBase plugin : this.plugins) {
            plugin.getLogger().info("Enabling " + plugin.getName());
            plugin.onEnable();
        }
    }

    /**
     * Disables every loaded plug-in.
     */
    public void disablePlugins() {
        for (PluginBase plugin : this.plugins) {
            plugin.getLogger().info("Disabling " + plugin.getName());
            plugin.onDisable();
        }
    }

    /**
     * @param permission The permission node.
     * @return true when a loaded plug-in grants it to everyone ("default: true").
     */
    public boolean isDefaultPermission(String permission) {
        return this.defaultPermissions.contains(permission);
    }

    /**
     * Registers a listener, whose @EventHandler methods receive the events they accept.
     * @param listener The listener.
     * @param plugin The plug-in registering it.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        this.listeners.add(listener);
    }

    /**
     * Hands an event to each @EventHandler method whose parameter accepts it.
     * @param event The event.
     */
    public void callEvent(Event event) {
        for (Listener listener : this.listeners) {
            for (Method method : listener.getClass().getDeclaredMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(listener, event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
