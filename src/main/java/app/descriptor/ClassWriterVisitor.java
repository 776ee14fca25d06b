/*
 * Callback interface for walking a class: constant, call and type-parameter events arrive here,
 * visitAnnotation and visitFunction hand back nested visitors for deeper elements, and visitEnd
 * closes the walk.
 */
package app.descriptor;

import app.constants.ClassLiteral;
import app.names.ClassIdentifier;
import app.names.SymbolName;

public interface ClassWriterVisitor {
    ClassWriterVisitor visitAnnotation(ClassIdentifier substitutions, SymbolName annotations);
    void visitCall(SymbolName call, ClassIdentifier substitutions, SymbolName annotations);
    void visitConstant(SymbolName constant, Object value);
    void visitEnd();
    FunctionVisitor visitFunction(SymbolName method);
    void visitTypeParameter(SymbolName field, ClassLiteral access);
}
