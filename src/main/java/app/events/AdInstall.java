/*
 * Destination with a shared INSTANCE named ad_install; its hash is a fixed constant for every
 * instance.
 */
package app.events;

public final class AdInstall extends Destination {
    public static final AdInstall INSTANCE = new AdInstall("ad_install");

    public AdInstall(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Only the type is checked here, and the matching constant hash keeps equal objects
        // hashing alike.
        if (!(other instanceof AdInstall)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1943729506;
    }

    public String toString() {
        return "AdInstall";
    }
}
