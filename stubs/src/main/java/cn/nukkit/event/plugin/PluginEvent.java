// Stand-in for the Nukkit server: an event that a plug-in fires.
package cn.nukkit.event.plugin;

import cn.nukkit.event.Event;
import cn.nukkit.plugin.Plugin;

/**
 * An event fired by a plug-in.
 */
public abstract class PluginEvent extends Event {

    private final Plugin plugin;

    /**
     * @param plugin The plug-in firing it.
     */
    public PluginEvent(Plugin plugin) {
        this.plugin = plugin;
    }

    public Plugin getPlugin() {
        return this.plugin;
    }
}
