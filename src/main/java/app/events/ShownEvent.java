/*
 * Abstract Destination subtype that adds no state, only forwarding the name upward.
 */
package app.events;

public abstract class ShownEvent extends Destination {
    public ShownEvent(String name) {
        super(name);
    }
}
