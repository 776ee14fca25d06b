/*
 * Passes a fixed index, boxed as an Integer, to a one-argument callback and returns Unit.instance.
 * Each branch of the switch on kind does the same thing, so kind does not change what invoke does.
 * The constructor takes the index first, before kind and the callback.
 */
package app.callback;

import app.functions.Action;
import app.functions.ComposeLambda;
import app.lang.Unit;

public final class IndexedInvocation implements Action {
    public final int kind;
    public final ComposeLambda callback;
    public final int index;

    public IndexedInvocation(int index, int kind, ComposeLambda composeLambda) {
        this.kind = kind;
        this.callback = composeLambda;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.instance;
        // All seven branches are identical. Any kind value, including ones outside 0 to 5, ends up
        // calling the callback with the index.
        switch (this.kind) {
            case 0: {
                Integer num = Integer.valueOf(this.index);
                this.callback.invoke(num);
                break;
            }
            case 1: {
                Integer num = Integer.valueOf(this.index);
                this.callback.invoke(num);
                break;
            }
            case 2: {
                Integer num = Integer.valueOf(this.index);
                this.callback.invoke(num);
                break;
            }
            case 3: {
                Integer num = Integer.valueOf(this.index);
                this.callback.invoke(num);
                break;
            }
            case 4: {
                Integer num = Integer.valueOf(this.index);
                this.callback.invoke(num);
                break;
            }
            case 5: {
                Integer num = Integer.valueOf(this.index);
                this.callback.invoke(num);
                break;
            }
            default: {
                Integer num = Integer.valueOf(this.index);
                this.callback.invoke(num);
                break;
            }
        }
        return unit;
    }
}
