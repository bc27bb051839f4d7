// Stand-in for the Nukkit server: marks an event that a listener may cancel.
package cn.nukkit.event;

/**
 * Marks a cancellable event.
 */
public interface Cancellable {
}
