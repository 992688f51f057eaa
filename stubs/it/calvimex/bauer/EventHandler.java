/*
 * Stand-in for the robot's event bus, which can't be had here: only the members that the bridge
 * calls, in memory.
 */
package it.calvimex.bauer;

/**
 * Takes the events posted on a topic it was added to.
 */
public interface EventHandler<T> {

    Class<T> getEventClass();

    String getName();

    /** True when the event was handled. */
    boolean handle(T event);
}
