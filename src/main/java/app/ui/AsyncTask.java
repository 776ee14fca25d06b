/*
 * Runs one of three suspend bodies chosen by kind, each using up to four captured values. Kind 0
 * launches two child coroutines in the given scope for a ScrollHandler, kind 1 adds an ImageView
 * showing a Bitmap to a container, sizes it, reports an event and sets a click listener, and kind
 * 2 writes optional values into a LoadResult and removes three fixed keys. invoke calls create to
 * get a fresh copy and then runs invokeSuspend on that copy.
 */
package app.ui;

import items.ListItem;

import app.player.ScoresTaskCoroutine;

import callbacks.LayoutCallback;

import layout.Coordinator;

import datastore.LoadResult;
import datastore.PreferenceKey;

import ads.AdClickListener;
import adapters.AdSession;
import adapters.VastDocument;
import adapters.NimbusContainer;
import adapters.TrackedView;
import adapters.EventGroup;

import scope.CoroutineBuilders;
import scope.CoroutineScope2;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import common.CoreUtils;

import core.Unit;

import java.io.Serializable;
import java.util.Map;

import coroutines.impl.SuspendLambda;

import coroutines.intrinsics.CoroutineSingletons;

import app.game.detail.SuspendTaskLambda;

import app.settings2.AppPreferences;

import app.util.AppHelpersKt;

import functions.Function2;

import coroutines.Continuation;

public final class AsyncTask extends SuspendLambda implements Function2 {
    public final Object first;
    /**
     * Not final: for kinds 0 and 2, create fills it with the value passed in (a CoroutineScope2 or
     * a LoadResult); for kind 1 it holds the Map from the constructor.
     */
    public Object scope;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public AsyncTask(NimbusContainer nimbusContainer, Bitmap bitmap, AdSession adSession, Map map, TrackedView trackedView, Continuation continuation) {
        super(2, continuation);
        this.kind = 1;
        this.first = nimbusContainer;
        this.second = bitmap;
        this.third = adSession;
        this.scope = map;
        this.fourth = trackedView;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        AsyncTask task;
        // Each branch casts the captured fields back to their types, so constructor arguments that
        // do not match the kind fail here with ClassCastException.
        switch (this.kind) {
            case 0:
                task = new AsyncTask((ScrollHandler) this.first, (Coordinator) this.second, (ListItem) this.third, (LayoutCallback) this.fourth, continuation, 0);
                task.scope = value;
                return task;
            // Kind 1 ignores value and copies the map across, since its scope slot is already in
            // use.
            case 1:
                return new AsyncTask((NimbusContainer) this.first, (Bitmap) this.second, (AdSession) this.third, (Map) this.scope, (TrackedView) this.fourth, continuation);
            default:
                task = new AsyncTask((Boolean) this.first, (Boolean) this.second, (Long) this.third, (AppPreferences) this.fourth, continuation, 2);
                task.scope = value;
                return task;
        }
    }

    @Override
    public final Object invoke(Object arg, Object continuation) {
        // Kind 0 returns whatever invokeSuspend returns, which is the result of its second launch;
        // kinds 1 and 2 drop that result and return Unit.
        switch (this.kind) {
            case 0: {
                AsyncTask task = (AsyncTask) create((CoroutineScope2) arg, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                return task.invokeSuspend(unit);
            }
            case 1: {
                AsyncTask task = (AsyncTask) create((CoroutineScope2) arg, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            default: {
                AsyncTask task = (AsyncTask) create((LoadResult) arg, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        Object fourth = this.fourth;
        switch (i) {
            case 0:
                // Both launches use the same scope; the first launch's result is dropped and only
                // the second's is returned.
                CoreUtils.checkResult(result);
                CoroutineScope2 coroutineScope2 = (CoroutineScope2) this.scope;
                ScrollHandler scrollHandler = (ScrollHandler) first;
                CoroutineBuilders.launch(coroutineScope2, null, null, new ScoresTaskCoroutine(scrollHandler, (Coordinator) second, (ListItem) third, null, 4), 3);
                return CoroutineBuilders.launch(coroutineScope2, null, null, new SuspendTaskLambda(scrollHandler, (LayoutCallback) fourth, null, 7), 3);
            case 1:
                CoreUtils.checkResult(result);
                NimbusContainer nimbusContainer = (NimbusContainer) first;
                ImageView imageView = new ImageView(nimbusContainer.getContext());
                Bitmap bitmap = (Bitmap) second;
                AdSession adSession = (AdSession) third;
                Map<String, String> map = (Map) this.scope;
                TrackedView trackedView = (TrackedView) fourth;
                imageView.setImageBitmap(bitmap);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                EventGroup eventGroup = (EventGroup) adSession.nimbusResource;
                // Size comes from the session's EventGroup when one is present; otherwise -1
                // (MATCH_PARENT) in both directions, centred by gravity 17 (Gravity.CENTER).
                imageView.setLayoutParams(new FrameLayout.LayoutParams(eventGroup != null ? eventGroup.width : -1, eventGroup != null ? eventGroup.height : -1, 17));
                nimbusContainer.addView(imageView);
                // The event is reported only after the view has been added to the container.
                AppHelpersKt.trackEvent((VastDocument) adSession.vastDocument, 14, map);
                imageView.setOnClickListener(new AdClickListener(adSession, nimbusContainer, trackedView));
                return unit;
            default:
                AppPreferences appPreferences = (AppPreferences) fourth;
                LoadResult loadResult = (LoadResult) this.scope;
                CoreUtils.checkResult(result);
                Boolean bool = (Boolean) first;
                // Each value is written only when non-null, so a null keeps the stored entry; for
                // example first=true, second=null, third=5L sets the first flag and the long value
                // and leaves the second flag as it was.
                if (bool != null) {
                    loadResult.set(appPreferences.firstFlagKey, bool);
                }
                Boolean bool2 = (Boolean) second;
                if (bool2 != null) {
                    loadResult.set(appPreferences.secondFlagKey, bool2);
                }
                Long number = (Long) third;
                if (number != null) {
                    loadResult.set(appPreferences.longValueKey, new Long(number.longValue()));
                }
                // These three keys are removed on every run, whatever the optional values were.
                loadResult.remove(new PreferenceKey("interstitialLastShown"));
                loadResult.remove(new PreferenceKey("showHiddenFeatures"));
                loadResult.remove(new PreferenceKey("draftFilters"));
                return unit;
        }
    }

    /**
     * General constructor for kinds 0 and 2; scope stays null until create assigns it, so
     * invokeSuspend needs an instance made by create.
     */
    public AsyncTask(Object first, Object second, Serializable third, Object fourth, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
