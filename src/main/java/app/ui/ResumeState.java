/*
 * Resume record for RectHandler.handle: on resume it stores the value in result, sets label's top
 * bit and calls handle again with null and this object, whose other fields handle reads and
 * writes.
 */
package app.ui;

import coroutines.impl.ContinuationImpl;

import geometry.Rect2;

public final class ResumeState extends ContinuationImpl {
    public Object[] arguments;
    public Rect2 context;
    public final RectHandler body;
    public int index;
    public Object result;
    public int state;
    public int label;

    public ResumeState(RectHandler listenerAction, ContinuationImpl continuation) {
        super(continuation);
        this.body = listenerAction;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.body.handle(null, this);
    }
}
