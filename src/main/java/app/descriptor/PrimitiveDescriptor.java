/*
 * Type descriptor holding a single primitive kind; the shared instances live in PrimitiveTypes.
 */
package app.descriptor;

import app.jvm.PrimitiveKind;

public final class PrimitiveDescriptor extends PrimitiveTypes {

    public final PrimitiveKind type;

    public PrimitiveDescriptor(PrimitiveKind type) {
        this.type = type;
    }
}
