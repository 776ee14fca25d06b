/*
 * Abstract base whose only state is the final name string.
 */
package app.events;

public abstract class Destination {
    public final String name;

    public Destination(String name) {
        this.name = name;
    }
}
