// Stand-in for the Nukkit server: the base of every event.
package cn.nukkit.event;

/**
 * Something that happened, handed to listeners by the plugin manager's callEvent.
 */
public abstract class Event {
}
