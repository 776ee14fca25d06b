/*
 * Holds a shared, mutable list of sessions in one raw ArrayList per registry.
 */
package app.omid;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class SessionRegistry {
    public final ArrayList sessions = new ArrayList<>();

    static {
        Pattern.compile("^[a-zA-Z0-9 ]+$");
    }
}
