// Stand-in for the Nukkit server: an event that a plug-in fires.
package cn.nukkit.event.plugin;

import cn.nukkit.event.Event;
import cn.nukkit.plugin.Plugin;

/**
 * An event fired by a plug-in.
 */
public abstract class PluginEvent extends Event {

    /**
     * @param plugin The plug-in firing it; not kept here, since nothing reads it back.
     */
    public PluginEvent(Plugin plugin) {
    }
}
