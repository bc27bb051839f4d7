// Stand-in for the Nukkit server: a class whose @EventHandler methods receive events.
package cn.nukkit.event;

/**
 * Marks a listener.
 */
public interface Listener {
}
