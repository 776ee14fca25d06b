/*
 * Binds a PagerState and a coroutine scope into a one-argument callback whose behaviour is chosen
 * by kind. Kinds 0 and 1 unpack a PackedValue and pass its long to ResultKt.handleDelta together
 * with the pager state and scope. Any other kind treats the argument as an Integer page number and
 * launches a PageScrollJob for that page in the scope. The two-argument constructor always picks
 * that page path. Every path returns Unit.instance.
 */
package app.standings;

import app.base.ResultKt;
import app.coroutines.CoroutineBuilders;
import app.coroutines.CoroutineScope2;
import app.functions.ComposeLambda;
import app.geometry.PackedValue;
import app.lang.Unit;
import app.pager.PageScrollJob;
import app.pager.PagerState;

public final class ChannelAction implements ComposeLambda {
    public final int kind;
    public final PagerState channel;
    public final CoroutineScope2 scope;

    public ChannelAction(PagerState pagerState, CoroutineScope2 coroutineScope, int i) {
        this.kind = i;
        this.channel = pagerState;
        this.scope = coroutineScope;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.instance;
        switch (this.kind) {
            case 0:
                // For kinds 0 and 1 the argument must be a PackedValue, or the cast throws
                // ClassCastException.
                long delta = ((PackedValue) obj).packed;
                PagerState pagerState = this.channel;
                CoroutineScope2 coroutineScope2 = this.scope;
                ResultKt.handleDelta(pagerState, delta, coroutineScope2);
                break;
            case 1:
                long delta2 = ((PackedValue) obj).packed;
                PagerState pagerState2 = this.channel;
                CoroutineScope2 coroutineScope22 = this.scope;
                ResultKt.handleDelta(pagerState2, delta2, coroutineScope22);
                break;
            default:
                // For the page path the argument must be a non-null Integer, since it is cast and
                // unboxed.
                int page = ((Integer) obj).intValue();
                PagerState pagerState3 = this.channel;
                PageScrollJob job = new PageScrollJob(pagerState3, page, null, 2);
                CoroutineScope2 coroutineScope23 = this.scope;
                CoroutineBuilders.launch(coroutineScope23, null, null, job, 3);
                break;
        }
        return unit;
    }

    /**
     * This constructor fixes kind to 2, so invoke always takes the default branch and launches a
     * page scroll.
     */
    public ChannelAction(CoroutineScope2 coroutineScope2, PagerState pagerState) {
        this.kind = 2;
        this.scope = coroutineScope2;
        this.channel = pagerState;
    }
}
