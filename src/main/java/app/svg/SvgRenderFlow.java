/*
 * Wraps a decode source, request options, ad state, a callback and two flags into a Decoder.
 * decode wraps a PlayerContinuation(this, 9) in a ScoresSuspendTask and runs it through
 * CoroutineBuilders.runWithContext with EmptyContext.instance. The caller's continuation is passed
 * along, so the result or suspension comes back from that call. defaultFactory is a shared
 * IndexedFactory created with 26.
 */
package app.svg;

import app.ads.ScoresSuspendTask;
import app.coroutines.CoroutineBuilders;
import app.decode.DecodeSource;
import app.decode.Decoder;
import app.functions.ComposeLambda;
import app.game.detail.PlayerContinuation;
import app.navigation.IndexedFactory;
import app.request.RequestOptions;
import app.suspend.Continuation;
import app.suspend.EmptyContext;
import app.suspend.impl.BaseContinuation;

public final class SvgRenderFlow implements Decoder {
    public static final IndexedFactory defaultFactory = new IndexedFactory(26);
    public final DecodeSource source;
    public final RequestOptions decoder;
    public final AdState cache;
    public final ComposeLambda scheduler;
    public final boolean lazy;
    public final boolean debug;

    public SvgRenderFlow(DecodeSource source, RequestOptions decoder, AdState adState, ComposeLambda composeLambda, boolean lazy, boolean debug) {
        this.source = source;
        this.decoder = decoder;
        this.cache = adState;
        this.scheduler = composeLambda;
        this.lazy = lazy;
        this.debug = debug;
    }

    @Override
    public final Object decode(Continuation continuation) {
        // The caller's continuation is cast to BaseContinuation, so any other Continuation type
        // fails with ClassCastException.
        return CoroutineBuilders.runWithContext(EmptyContext.instance, new ScoresSuspendTask(new PlayerContinuation(this, 9), null, 10), (BaseContinuation) continuation);
    }
}
