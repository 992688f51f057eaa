/*
 * Stand-in for the robot's event bus, which can't be had here: only the members that the bridge
 * calls, in memory.
 */
package it.calvimex.bauer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A named topic of the bus: each event posted on it is handed to every handler added to it, in
 * the order they were added.
 */
public class Topic<T> {

    private final String name;
    private final List<EventHandler<T>> handlers = new CopyOnWriteArrayList<EventHandler<T>>();

    /** The name may be null. */
    public Topic(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addHandler(EventHandler<T> handler) {
        handlers.add(handler);
    }

    public void post(T event) {
        for (EventHandler<T> handler : handlers) {
            handler.handle(event);
        }
    }
}
