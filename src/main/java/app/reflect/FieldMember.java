/*
 * Passes a Field and its bound flag straight to FieldBase, adding Invocable.
 */
package app.reflect;

import java.lang.reflect.Field;

public final class FieldMember extends FieldBase implements Invocable {
    public FieldMember(Field field, boolean isBound) {
        super(field, isBound);
    }
}
