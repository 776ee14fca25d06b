/*
 * Callback interface for the contents of one function: visitMember hands back a class-level
 * visitor, and visitFinish ends the function.
 */
package app.descriptor;

import app.constants.ClassLiteral;
import app.names.ClassIdentifier;
import app.names.SymbolName;

public interface FunctionVisitor {
    void visitFinish();
    void visitField(ClassIdentifier field, SymbolName constructorDesc);
    ClassWriterVisitor visitMember(ClassIdentifier visitor);
    void visitTypeAnnotation(ClassLiteral annotations);
    void visitValue(Object value);
}
