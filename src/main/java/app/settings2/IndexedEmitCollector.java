/*
 * Each collect of this Flow collects an upstream Flow into a new SettingsCollector built from the
 * downstream collector, a SettingsStore and a mode number from 0 to 17. index picks that mode: 0
 * to 16 pass through unchanged, and any other value, such as 25 or -3, becomes 17. Because each
 * call to collect creates its own SettingsCollector, two collections never share a collector
 * instance.
 */
package app.settings2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class IndexedEmitCollector implements Flow {
    /**
     * Fixed at construction, so one instance always builds the same kind of SettingsCollector.
     */
    public final int index;
    /**
     * Upstream flow; it is collected once per call to collect and is not cached here.
     */
    public final Flow flow;
    /**
     * Passed to every SettingsCollector this creates; it is not used directly here.
     */
    public final SettingsStore repository;

    public IndexedEmitCollector(Flow dataFlow, SettingsStore settingsStore, int n) {
        this.index = n;
        this.flow = dataFlow;
        this.repository = settingsStore;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object object;
        // The cases differ only in the number passed on; a new SettingsCollector mode above 16
        // needs its own case, or it would be collected as mode 17.
        switch (this.index) {
            default: {
                // Default branch: e.g. index 17, 18 or -1 all build SettingsCollector mode 17.
                object = this.flow.collect(new SettingsCollector(flowCollector, this.repository, 17), continuation);
                // Upstream collect returns COROUTINE_SUSPENDED when it suspends; that marker is
                // returned unchanged so the caller suspends too, and any other return value is
                // reported as Unit.
                return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            case 16: {
                object = this.flow.collect(new SettingsCollector(flowCollector, this.repository, 16), continuation);
                return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            case 15: {
                object = this.flow.collect(new SettingsCollector(flowCollector, this.repository, 15), continuation);
                return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            case 14: {
                object = this.flow.collect(new SettingsCollector(flowCollector, this.repository, 14), continuation);
                return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            case 13: {
                object = this.flow.collect(new SettingsCollector(flowCollector, this.repository, 13), continuation);
                return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            case 12: {
                object = this.flow.collect(new SettingsCollector(flowCollector, this.repository, 12), continuation);
                return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            case 11: {
                object = this.flow.collect(new SettingsCollector(flowCollector, this.repository, 11), continuation);
                return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            case 10: {
                object = this.flow.collect(new SettingsCollector(flowCollector, this.repository, 10), continuation);
                return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            case 9: {
                object = this.flow.collect(new SettingsCollector(flowCollector, this.repository, 9), continuation);
                return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            case 8: {
                object = this.flow.collect(new SettingsCollector(flowCollector, this.repository, 8), continuation);
                return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            case 7: {
                object = this.flow.collect(new SettingsCollector(flowCollector, this.repository, 7), continuation);
                return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            case 6: {
                object = this.flow.collect(new SettingsCollector(flowCollector, this.repository, 6), continuation);
                return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            case 5: {
                object = this.flow.collect(new SettingsCollector(flowCollector, this.repository, 5), continuation);
                return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            case 4: {
                object = this.flow.collect(new SettingsCollector(flowCollector, this.repository, 4), continuation);
                return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            case 3: {
                object = this.flow.collect(new SettingsCollector(flowCollector, this.repository, 3), continuation);
                return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            case 2: {
                object = this.flow.collect(new SettingsCollector(flowCollector, this.repository, 2), continuation);
                return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            case 1: {
                object = this.flow.collect(new SettingsCollector(flowCollector, this.repository, 1), continuation);
                return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            case 0: 
        }
        // index 0 falls through its empty case and out of the switch to this shared call.
        object = this.flow.collect(new SettingsCollector(flowCollector, this.repository, 0), continuation);
        // Same return rule as every case: the suspend marker passes through and completion yields
        // Unit.
        return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
    }
}
