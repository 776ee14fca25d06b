/*
 * Creates the ClassWriterVisitor for a given class id and its source information.
 */
package app.descriptor;

import app.meta.SourceInfo;
import app.names.ClassIdentifier;

public interface VisitorFactory {
    ClassWriterVisitor createVisitor(ClassIdentifier classId, SourceInfo source);
}
