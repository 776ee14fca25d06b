/*
 * Holder for three HashMaps kept by reference; the constructor takes typeMap, nameMap, indexMap,
 * which differs from the field declaration order.
 */
package app.descriptor;

import java.util.HashMap;

public final class TypeMaps {

    public final HashMap indexMap;

    public final HashMap nameMap;

    public final HashMap typeMap;

    public TypeMaps(HashMap typeMap, HashMap nameMap, HashMap indexMap) {
        this.typeMap = typeMap;
        this.nameMap = nameMap;
        this.indexMap = indexMap;
    }
}
