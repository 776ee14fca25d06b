/*
 * Pairs a library name with a version string as a value object used to build user-agent text. The
 * constructor rejects a null version with NullPointerException("Null version") but does not check
 * libraryName. equals and hashCode both read libraryName, so a null name makes them throw
 * NullPointerException. Two instances are equal when both strings are equal.
 */
package app.version;

import androidx.datastore.preferences.protobuf.K_2;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) obj;
            if (this.libraryName.equals(libraryVersion.libraryName) && this.version.equals(libraryVersion.version)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The name's hash is XORed with 1000003 and multiplied by 1000003, and the result is XORed
        // with the version's hash, so the same pair always hashes alike.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        return K_2.k(sb, this.version, "}");
    }
}
