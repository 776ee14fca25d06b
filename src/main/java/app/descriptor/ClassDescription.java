/*
 * Adapts a ReflectedClass into a ContainerSource that keeps only the class info, after passing
 * abiStability through a not-null check.
 */
package app.descriptor;

import app.meta.ReflectedClass;
import app.reflect.ClassIds;
import app.sources.ContainerSource;
import app.util2.CodeUtils;

public final class ClassDescription implements ContainerSource {

    public final ReflectedClass classInfo;

    public ClassDescription(ReflectedClass classInfo, int abiStability) {
        CodeUtils.checkNotNullWithMessage(abiStability, "abiStability");
        this.classInfo = classInfo;
    }

    @Override
    public final String presentableString() {
        // Builds the label from the class id of classInfo.klass, putting its qualified name in
        // single quotes after the word Class.
        return "Class '" + ClassIds.classIdOf(this.classInfo.klass).toQualifiedName().asString() + '\'';
    }

    public final String toString() {
        return ClassDescription.class.getSimpleName() + ": " + this.classInfo;
    }
}
