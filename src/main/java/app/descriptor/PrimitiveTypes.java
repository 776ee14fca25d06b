/*
 * Base class for type descriptors that also owns one shared PrimitiveDescriptor for each JVM
 * primitive kind. These are created when the class is first initialized, so code can reuse one
 * instance per kind instead of building new ones.
 */
package app.descriptor;

import app.jvm.PrimitiveKind;

public abstract class PrimitiveTypes {

    public static final PrimitiveDescriptor BOOLEAN_TYPE = new PrimitiveDescriptor(PrimitiveKind.BOOLEAN);

    public static final PrimitiveDescriptor CHAR_TYPE = new PrimitiveDescriptor(PrimitiveKind.CHAR);

    public static final PrimitiveDescriptor BYTE_TYPE = new PrimitiveDescriptor(PrimitiveKind.BYTE);

    public static final PrimitiveDescriptor SHORT_TYPE = new PrimitiveDescriptor(PrimitiveKind.SHORT);

    public static final PrimitiveDescriptor INT_TYPE = new PrimitiveDescriptor(PrimitiveKind.INT);

    public static final PrimitiveDescriptor FLOAT_TYPE = new PrimitiveDescriptor(PrimitiveKind.FLOAT);

    public static final PrimitiveDescriptor LONG_TYPE = new PrimitiveDescriptor(PrimitiveKind.LONG);

    public static final PrimitiveDescriptor DOUBLE_TYPE = new PrimitiveDescriptor(PrimitiveKind.DOUBLE);

    /**
     * Final, so every subclass prints through TypeStrings.describe rather than through a format of
     * its own.
     */
    public final String toString() {
        return TypeStrings.describe(this);
    }
}
