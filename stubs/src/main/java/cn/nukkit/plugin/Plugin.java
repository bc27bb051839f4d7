// Stand-in for the Nukkit server: what the server knows of a loaded plug-in.
package cn.nukkit.plugin;

/**
 * A loaded plug-in.
 */
public interface Plugin {

    /**
     * Called when the server enables the plug-in.
     */
    void onEnable();

    /**
     * Called when the server stops.
     */
    void onDisable();
}
