/*
 * Builds a user-agent string made of "name/version" entries separated by spaces. The entries from
 * the constructor's set are joined once and kept. getUserAgent appends the entries currently held
 * in the registry's versions set, read while holding that set's lock. If the registry is empty,
 * only the fixed part is returned.
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class UserAgentRegistry {
    public final String joinedVersions;
    public final LibraryVersionRegistry registry;

    public UserAgentRegistry(Set set, LibraryVersionRegistry versionRegistry) {
        this.joinedVersions = joinVersions(set);
        this.registry = versionRegistry;
    }

    /**
     * Entries follow the set's iteration order, and no space follows the last one. For example, {a
     * 1, b 2} gives "a/1 b/2", and an empty set gives "".
     */
    public static String joinVersions(Set set) {
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) it.next();
            sb.append(libraryVersion.libraryName);
            sb.append('/');
            sb.append(libraryVersion.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String getUserAgent() {
        String str = this.joinedVersions;
        LibraryVersionRegistry versionRegistry = this.registry;
        Set set;
        synchronized ((HashSet) versionRegistry.versions) {
            // This view wraps the live set and is only used for the emptiness check.
            set = Collections.unmodifiableSet((HashSet) versionRegistry.versions);
        }
        if (set.isEmpty()) {
            return str;
        }
        // If the constructor's set was empty, joinedVersions is "", so the result starts with a
        // space.
        StringBuilder builder = new StringBuilder().append(str).append(' ');
        synchronized ((HashSet) versionRegistry.versions) {
            // The entries are copied into a new HashSet while holding the lock, so the join
            // afterwards walks that copy outside the lock.
            set = Collections.unmodifiableSet(new HashSet((HashSet) versionRegistry.versions));
        }
        builder.append(joinVersions(set));
        return builder.toString();
    }
}
