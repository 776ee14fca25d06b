/*
 * Supplier over a list chosen by kind: kinds 0 and 1 return the classifier of the first element,
 * and any other kind returns the list itself.
 */
package app.serialization;

import app.types.KotlinType;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class ListSupplier implements Function0 {
    public final int kind;
    public final List list;

    public ListSupplier(List list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The first element must be a KotlinType, and an empty list makes get(0) throw.
                return ((KotlinType) this.list.get(0)).classifier();
            case 1:
                return ((KotlinType) this.list.get(0)).classifier();
            default:
                return this.list;
        }
    }
}
