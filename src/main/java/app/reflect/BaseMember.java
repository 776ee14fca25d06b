/*
 * Keeps a reflected Member with its return type and parameter types, and serves them through the
 * MemberAccessor getters. When a class is given, it leads the parameter list, and checkInstance
 * tests the first argument against the member's declaring class.
 */
package app.reflect;

import arrays.ByteArrays;

import collections.CollectionsUtil;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import spread.SpreadList;

public abstract class BaseMember implements MemberAccessor {
    public final Class<?> declaringClass;
    public final Member member;
    public final List<Type> parameterTypes;
    public final Type returnType;

    public BaseMember(Member member, Type type, Class cls, Type[] types) {
        this.member = member;
        this.returnType = type;
        this.declaringClass = cls;
        // For example, a member of Foo with types [String] gets [Foo, String]; with cls null the
        // list is just [String].
        if (cls != null) {
            // the class comes first, followed by the given parameter types
            SpreadList spread = new SpreadList(2);
            spread.add(cls);
            spread.addSpread(types);
            ArrayList list = spread.list;
            this.parameterTypes = CollectionsUtil.asList((Type[]) list.toArray(new Type[list.size()]));
        } else {
            this.parameterTypes = ByteArrays.asList(types);
        }
    }

    public final void checkInstance(Object obj) {
        // A null or an object of another class fails the same way; a subclass instance passes
        // because isInstance accepts subtypes.
        if (obj == null || !this.member.getDeclaringClass().isInstance(obj)) {
            throw new IllegalArgumentException("An object member requires the object instance passed as the first argument.");
        }
    }

    @Override
    public final List<Type> getParameterTypes() {
        return this.parameterTypes;
    }

    @Override
    public final Type getReturnType() {
        return this.returnType;
    }

    public void checkArguments(Object[] args) {
        ByteArrays.checkArgs(this, args);
    }

    @Override
    public final Member getMember() {
        return this.member;
    }
}
