/*
 * Immutable set of access and modality flags, with optional links to parent, default and extra
 * flag sets. The constructor replaces any argument whose bit is set in a defaults mask with that
 * argument's default value. The static block first builds a root instance, then builds the shared
 * DEFAULT instance on top of it.
 */
package app.descriptor;

public final class AccessFlags {

    public static final AccessFlags DEFAULT;
    public final boolean isAbstract;
    public final boolean isFinal;
    public final boolean isInternal;
    public final boolean isPublic;
    public final boolean isSealed;
    public final boolean isStable;

    public final AccessFlags defaultFlags;

    public final AccessFlags extraFlags;

    public final AccessFlags parentFlags;

    public AccessFlags(
        boolean isPublic,
        boolean isInternal,
        boolean isAbstract,
        boolean isFinal,
        boolean isSealed,
        AccessFlags parentFlags,
        boolean isOpen,
        AccessFlags defaultFlags,
        AccessFlags extraFlags,
        int defaultsMask
    ) {
        // Each set bit in defaultsMask replaces the matching argument with its default value
        if ((defaultsMask & 1) != 0) {
            isPublic = true;
        }
        if ((defaultsMask & 2) != 0) {
            isInternal = true;
        }
        if ((defaultsMask & 4) != 0) {
            isAbstract = false;
        }
        if ((defaultsMask & 8) != 0) {
            isFinal = false;
        }
        if ((defaultsMask & 16) != 0) {
            isSealed = false;
        }
        if ((defaultsMask & 32) != 0) {
            parentFlags = null;
        }
        boolean open = (defaultsMask & 64) != 0 ? true : isOpen;
        // Bits 128 and 256 copy parentFlags after bit 32 may already have set it to null, so a
        // mask holding both bits leaves these links null.
        AccessFlags defaults = (defaultsMask & 128) != 0 ? parentFlags : defaultFlags;
        AccessFlags extras = (defaultsMask & 256) != 0 ? parentFlags : extraFlags;
        // isStable has no argument of its own: it is true only when bit 512 is clear.
        boolean stable = (defaultsMask & 512) == 0;
        this.isPublic = isPublic;
        this.isInternal = isInternal;
        this.isAbstract = isAbstract;
        this.isFinal = isFinal;
        this.isSealed = isSealed;
        this.parentFlags = parentFlags;
        this.isOpen = open;
        this.defaultFlags = defaults;
        this.extraFlags = extras;
        this.isStable = stable;
    }

    static {
        // Mask 1023 sets all ten bits, so public, internal and open become true, all three links
        // are null and isStable is false.
        AccessFlags base = new AccessFlags(false, false, false, false, false, null, false, null, null, 1023);
        // Mask 988 is 4+8+16+64+128+256+512, which leaves bits 1, 2 and 32 clear. The result is
        // neither public nor internal, is open and not stable, and uses base as its parent,
        // default and extra flags.
        AccessFlags flags = new AccessFlags(false, false, false, false, false, base, false, null, null, 988);
        DEFAULT = flags;
    }

    public final boolean isOpen;
}
