/*
 * Activity-retained Hilt component over the app component. Its constructor wraps a ProviderFactory
 * in DoubleCheck, so getActivityRetainedLifecycle returns a single RetainedLifecycleImpl for as
 * long as this component lives. activityComponentBuilder returns a fresh builder that takes an
 * Activity and builds a MainComponent over the app component, this retained component and that
 * activity.
 */
package app.factory2;

import android.app.Activity;

import com.selterex.app.ui.activities.MainActivity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SubComponent
implements ActivityRetainedComponent,
ActivityComponentManager.ActivityComponentBuilderEntryPoint,
HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
GeneratedComponent {
    public final AppComponent component;
    /**
     * Always refers to this same object.
     */
    public final SubComponent self;
    public final Provider provider;

    public SubComponent(AppComponent appComponent) {
        this.self = this;
        this.component = appComponent;
        ProviderFactory providerFactory = new ProviderFactory();
        this.provider = DoubleCheck.provider((Provider)providerFactory);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The first call creates the lifecycle through ProviderFactory, and later calls return
        // that same instance.
        return (ActivityRetainedLifecycle) provider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            private Activity activity;

            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                // A null activity throws NullPointerException here instead of at build().
                this.activity = Preconditions.checkNotNull(activity);
                return this;
            }

            @Override
            public MainComponent build() {
                // Throws IllegalStateException if activity() was never called on this builder.
                Preconditions.checkBuilderRequirement(activity, Activity.class);
                // The cast throws ClassCastException for any activity that isn't a MainActivity.
                return new MainComponent(component, SubComponent.this, (MainActivity) activity);
            }
        };
    }

    /** Hilt's builder for this component, one per activity that survives configuration changes. */
    static final class Builder implements ActivityRetainedComponentBuilder {
        private final AppComponent component;

        Builder(AppComponent component) {
            this.component = component;
        }

        @Override
        public Builder savedStateHandleHolder(SavedStateHandleHolder holder) {
            // The holder is only checked for null and isn't stored, so build() never sees it.
            Preconditions.checkNotNull(holder);
            return this;
        }

        @Override
        public SubComponent build() {
            // Each build() makes a new SubComponent, and with it a new lifecycle.
            return new SubComponent(component);
        }
    }
}
