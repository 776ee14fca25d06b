/*
 * Stores every argument of a CollectionsUtil.AdBanner call in final fields so the call can be
 * replayed later as a two-argument function. Invoking it with a Composer and an Integer passes the
 * saved values and that Composer back into AdBanner, then returns Unit.INSTANCE.
 */
package app.ads;

import ads2.UniqueAdSlot;

import common.CollectionsUtil;

import core.Unit;

import functions.ComposeLambda;
import functions.Function2;

import runtime.Composer;
import runtime.ComposerKt;

import ui.Modifier;

public final class AdBannerContent implements Function2 {

    public final Modifier modifier;

    public final UniqueAdSlot adSlot;

    public final float size;

    public final String text;

    public final ComposeLambda content;

    public final int changed;

    public AdBannerContent(Modifier modifier, UniqueAdSlot adSlot, float size, String text, ComposeLambda content, int changed) {
        this.modifier = modifier;
        this.adSlot = adSlot;
        this.size = size;
        this.text = text;
        this.content = content;
        this.changed = changed;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // OR-ing 1 forces the lowest bit on in the saved changed value before updateChangedFlags
        // adjusts it, so the replayed call's flags come from the original bits.
        int updateChangedFlags = ComposerKt.updateChangedFlags(1 | this.changed);
        CollectionsUtil.AdBanner(this.modifier, this.adSlot, this.size, this.text, this.content, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
