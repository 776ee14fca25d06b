/*
 * Maps an integer kind to one supplied value: invoke switches on the kind fixed at construction
 * and builds or fetches the matching object on every call, so an instance holds no state beyond
 * that number. Kinds 8–18 give DateTimeFormatter patterns, 19 a main-looper Handler, 22 a
 * DecimalFormat, and 23–28 plus the default build serializers. Kinds 5 and 6 throw
 * IllegalStateException instead of returning.
 */
package app.factory;

import schedule.FetchScheduleContinuation;

import roster.RosterStateContinuation;

import section.SectionHeader;

import sequence.BuildRecapContinuation;

import android.os.Handler;
import android.os.Looper;

import app.scores.AppServices;
import app.scores.FeedItem;
import app.scores.LazyCompanionHolder;
import app.scores.PollSetting;
import provider.SerialType;
import app.scores.TeamFavorites;

import com.selterex.app.navigation.Route;
import com.selterex.domain.response.StandingsTab;
import com.selterex.domain.response.TeamInjury;

import common.CoreUtils;

import destinations.Destination;

import functions.Action;

import provided.ProvidedValue;

import serialization.NamedSerializer;

import serialization.internal.CollectionSerializer;
import serialization.internal.SerializationUtil;

import java.lang.annotation.Annotation;
import java.text.DecimalFormat;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class ServiceFactory implements Action {
    public final int kind;

    public ServiceFactory(int i) {
        this.kind = i;
    }

    /**
     * The AppServices argument is not read; this constructor only fixes kind at 21, so invoke
     * returns a new RosterStateContinuation.
     */
    public ServiceFactory(AppServices appServices) {
        this.kind = 21;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return StandingsTab.headersSerializer();
            case 1:
                return StandingsTab.sectionsSerializer();
            case 2:
                return TeamInjury.playersSerializer();
            case 3: {
                Iterator iterator;
                try {
                    // Wraps one new instance in a single-element list iterator; any Throwable
                    // raised while building it is rethrown as ServiceConfigurationError with the
                    // same message and the original as cause.
                    iterator = Arrays.asList(new FetchScheduleContinuation[]{new FetchScheduleContinuation()}).iterator();
                } catch (Throwable th) {
                    String message = th.getMessage();
                    throw new ServiceConfigurationError(message, th);
                }
                // The iterator becomes a list that is handed to CoreUtils.fromList; for kind 3
                // that list holds exactly one FetchScheduleContinuation.
                return CoreUtils.fromList(BuildRecapContinuation.toList(BuildRecapContinuation.fromIterator(iterator)));
            }
            case 4: {
                Iterator iterator;
                try {
                    iterator = Arrays.asList(new SectionHeader[]{new SectionHeader()}).iterator();
                } catch (Throwable th2) {
                    String message2 = th2.getMessage();
                    throw new ServiceConfigurationError(message2, th2);
                }
                return CoreUtils.fromList(BuildRecapContinuation.toList(BuildRecapContinuation.fromIterator(iterator)));
            }
            case 5:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 6:
                throw new IllegalStateException("no LocalColors");
            case 7:
                return ProvidedValue.INSTANCE;
            case 8:
                // Each call makes a new formatter in the default locale; in an English locale a
                // January date gives "Jan".
                return DateTimeFormatter.ofPattern("MMM");
            case 9:
                return DateTimeFormatter.ofPattern("MMMM yyyy");
            case 10:
                return DateTimeFormatter.ofPattern("ZZ");
            case 11:
                // A 12-hour clock with a space before the marker, so 15:05 prints "3:05 PM"; kind
                // 12 drops the space ("3:05PM") and kind 13 prints "15:05".
                return DateTimeFormatter.ofPattern("h:mm a");
            case 12:
                return DateTimeFormatter.ofPattern("h:mma");
            case 13:
                return DateTimeFormatter.ofPattern("HH:mm");
            case 14:
                return DateTimeFormatter.ofPattern("MMMM");
            case 15:
                return DateTimeFormatter.ofPattern("yyyy");
            case 16:
                return DateTimeFormatter.ofPattern("MMM d");
            case 17:
                return DateTimeFormatter.ofPattern("MMM d yyyy");
            case 18:
                return DateTimeFormatter.ofPattern("EEE");
            case 19:
                return new Handler(Looper.getMainLooper());
            case 20:
                return Destination.Schedule;
            case 21:
                return new RosterStateContinuation();
            case 22:
                // Grouping with one fixed decimal place: 1234.56 prints "1,234.6" and 0.04 prints
                // "0.0".
                return new DecimalFormat("#,##0.0");
            case 23:
                return new NamedSerializer("rankings", PollSetting.INSTANCE, new Annotation[]{new SerialType("type")});
            case 24:
                return new NamedSerializer("favorites", TeamFavorites.INSTANCE, new Annotation[]{new SerialType("type")});
            case 25:
                // The name array and the annotation array both hold 11 entries, and every
                // annotation slot is null.
                return SerializationUtil.enumSerializer("com.selterex.app.provider.ThemeColorLegacy", LazyCompanionHolder.values(), new String[]{"light-blue", "blue", "orange", "red", "green", "brown", "pink", "purple", "teal", "gold", "black"}, new Annotation[][]{null, null, null, null, null, null, null, null, null, null, null});
            case 26:
                return LazyCompanionHolder.Companion.serializer();
            case 27:
                return SerializationUtil.enumSerializer("com.selterex.app.provider.TipAction", FeedItem.values(), new String[]{"m", "f", "t"}, new Annotation[][]{null, null, null});
            case 28:
                return new CollectionSerializer(FeedItem.Companion.serializer(), 2);
            // Reached for any kind not listed above, such as 29 or -1, so an out-of-range kind
            // returns this serializer rather than throwing.
            default:
                return Route.Dialog.ServerAlert.createSerializer();
        }
    }
}
