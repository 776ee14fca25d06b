/*
 * Collecting this Flow collects an upstream Flow into a new ChannelSettingCollector, built from
 * the downstream collector, one preference key and a mode of 0 or 1. index 0 gives mode 0, and any
 * other index, e.g. 3, gives mode 1.
 */
package app.settings2;

import androidx.datastore.preferences.core.Preferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ChannelIndexedEmitCollector implements Flow {
    public final int index;
    public final Flow flow;
    public final Preferences.Key channel;

    public ChannelIndexedEmitCollector(Flow dataFlow, Preferences.Key preferenceKey, int n) {
        this.index = n;
        this.flow = dataFlow;
        this.channel = preferenceKey;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object object;
        switch (this.index) {
            default: {
                object = this.flow.collect(new ChannelSettingCollector(flowCollector, this.channel, 1), continuation);
                // COROUTINE_SUSPENDED is passed back so the caller suspends too; any other
                // upstream result is reported as Unit.
                return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            case 0: 
        }
        object = this.flow.collect(new ChannelSettingCollector(flowCollector, this.channel, 0), continuation);
        return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
    }
}
