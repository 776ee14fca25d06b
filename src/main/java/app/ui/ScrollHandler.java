/*
 * A modifier node whose performFling starts a kind-0 AsyncTask. dispatchPreFling offsets the
 * rectangle from listItem by the top-left corner of finish's bounds as measured by this node's
 * coordinator. It returns null until markAttached and the node's own isAttached have both fired.
 */
package app.ui;

import items.ListItem;

import callbacks.LayoutCallback;

import coordinates.LayoutCoordinates;

import layout.Coordinator;
import layout.GameResult;
import layout.NodeUtils;

import scope.CoroutineBuilders;

import modifier.ModifierNode;

import responder.ViewResponder;

import scroll.ScrollSpec;

import geometry.Rect2;

import core.Unit;

import coroutines.impl.ContinuationImpl;

import coroutines.intrinsics.CoroutineSingletons;

public final class ScrollHandler extends ModifierNode implements ViewResponder, GameResult {
    public ScrollSpec scrollState;
    public boolean attached;

    public static final Rect2 dispatchPreFling(ScrollHandler scrollHandler, Coordinator finish, ListItem listItem) {
        // Both flags must be set, and attached is set by markAttached.
        if (!scrollHandler.isAttached || !scrollHandler.attached) {
            return null;
        }
        Coordinator coordinator = NodeUtils.requireCoordinator(scrollHandler);
        // A detached target is treated as absent, which gives null.
        if (!finish.getNode().isAttached) {
            finish = null;
        }
        if (finish == null) {
            return null;
        }
        Rect2 rectPosition = (Rect2) listItem.invoke();
        if (rectPosition == null) {
            return null;
        }
        Rect2 bounds = coordinator.boundsOf(finish, false);
        // packs left and top into one offset: left in the high 32 bits, top in the low 32 bits
        long left = Float.floatToRawIntBits(bounds.left);
        // The mask stops a negative top from sign-extending over left; for example, left 10f and
        // top 20f give 0x41200000_41A00000.
        return rectPosition.translate(Float.floatToRawIntBits(bounds.top) & 0xffffffffL | left << 32);
    }

    @Override
    public final void markAttached(LayoutCoordinates coordinates) {
        this.attached = true;
    }

    @Override
    public final Object performFling(Coordinator finish, ListItem listItem, ContinuationImpl continuation) {
        // Runs a kind-0 AsyncTask carrying this node, the target, the item and a kind-3
        // LayoutCallback; a suspended marker is passed through and any other result becomes Unit.
        Object result = CoroutineBuilders.runScope(new AsyncTask(this, finish, listItem, new LayoutCallback(this, finish, listItem, 3), null, 0), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public final boolean isScrollable() {
        return false;
    }
}
