/*
 * Stores the arguments of a UiHelpers.AdSlot call so the call can be replayed as a two-argument
 * function taking a Composer and an Integer. Each invocation hands the nine saved values and the
 * supplied Composer to AdSlot and returns Unit.INSTANCE. It has the same shape as AdBannerContent,
 * but it also carries the analytics event, the ad screen and secondary text.
 */
package app.ads;

import ads2.UniqueAdSlot;

import app.events.AnalyticsEvent;

import app.ui.scores.UiHelpers;

import com.selterex.domain.model.ads.AdScreen;

import core.Unit;

import functions.ComposeLambda;
import functions.Function2;

import runtime.Composer;
import runtime.ComposerKt;

import ui.Modifier;

public final class AdScreenContent implements Function2 {

    public final Modifier modifier;

    public final UniqueAdSlot adSlot;

    public final AnalyticsEvent analyticsEvent;

    public final AdScreen adScreen;

    public final String text;

    public final float size;

    public final String secondaryText;

    public final ComposeLambda content;

    /**
     * Flag bits recorded when this object was built; invoke reads them on every replay and never
     * changes them.
     */
    public final int changed;

    public AdScreenContent(Modifier modifier, UniqueAdSlot adSlot, AnalyticsEvent analyticsEvent, AdScreen adScreen, String text, float size, String secondaryText, ComposeLambda content, int changed) {
        this.modifier = modifier;
        this.adSlot = adSlot;
        this.analyticsEvent = analyticsEvent;
        this.adScreen = adScreen;
        this.text = text;
        this.size = size;
        this.secondaryText = secondaryText;
        this.content = content;
        this.changed = changed;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The saved flags get their lowest bit forced on and pass through updateChangedFlags, so
        // each replay sends AdSlot the same derived value.
        int updateChangedFlags = ComposerKt.updateChangedFlags(1 | this.changed);
        UiHelpers.AdSlot(this.modifier, this.adSlot, this.analyticsEvent, this.adScreen, this.text, this.size, this.secondaryText, this.content, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
