/*
 * Suspend lambda that turns the captured ScheduleFilters into JSON text with the ScheduleFilters
 * serializer and the codec from the captured Serializer. Any Throwable during encoding is logged
 * as severe, tagged with the filters, and the run returns null instead of failing. $Kind 0 and 1
 * take the same steps; create builds a fresh copy of the same kind with the coroutine scope in
 * L$0, and invoke returns invokeSuspend's result directly because nothing here suspends.
 */
package app.scores;

import app.superfan.SuperfanHelpers;
import com.selterex.domain.model.schedule.filter.ScheduleFilters;
import continuations.SuspendLambda;
import coroutines.Continuation;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import json.JsonCodec;
import jsonsupport.Serializer;
import results.ResultKt;
import scope.CoroutineScope;
import serialization.KSerializer;
import stdlib.Unit;

import java.util.logging.Logger;

public final class ScheduleFiltersEncoder extends SuspendLambda implements Function2 {
    /**
     * The CoroutineScope passed to invoke, used only as the source of the logger.
     */
    public Object L$0;
    public final int $Kind;
    public final Serializer $serializer;
    public final ScheduleFilters $encoderFilters;

    /**
     * The int picks $Kind; the serializer and filters are captured here and passed on unchanged by
     * create.
     */
    public ScheduleFiltersEncoder(Serializer serializer, ScheduleFilters encoderFilters, Continuation continuation, int i) {
        super(2, continuation);

        this.$Kind = i;
        this.$serializer = serializer;
        this.$encoderFilters = encoderFilters;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.$Kind) {
            case 0: {
                ScheduleFiltersEncoder encoder = new ScheduleFiltersEncoder(this.$serializer, this.$encoderFilters, completion, 0);
                encoder.L$0 = value;
                return encoder;
            }
            default: {
                ScheduleFiltersEncoder encoder = new ScheduleFiltersEncoder(this.$serializer, this.$encoderFilters, completion, 1);
                encoder.L$0 = value;
                return encoder;
            }
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.$Kind) {
            case 0:
                // The caller gets the encoded string, or null, straight back from this call.
                return ((ScheduleFiltersEncoder) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ScheduleFiltersEncoder) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    // Encodes the filters to a string; returns null when encoding fails
    @Override
    public final Object invokeSuspend(Object $result) {
        // Stays null unless encode returns, which makes null the failure result.
        String encoded = null;
        switch (this.$Kind) {
            case 0: {
                CoroutineScope $this$launch = (CoroutineScope) this.L$0;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows when the resumed value is a failure; from invoke it is always Unit, so
                // this passes.
                ResultKt.throwOnFailure($result);
                try {
                    JsonCodec jsonSerializer = this.$serializer.jsonCodec();
                    // If jsonCodec() gives null, the NullPointerException here is caught below and
                    // the call returns null.
                    jsonSerializer.getClass();
                    encoded = jsonSerializer.encode((KSerializer) ScheduleFilters.Companion.serializer(), this.$encoderFilters);
                } catch (Throwable throwable) {
                    Logger logger = SuperfanHelpers.loggerFor($this$launch);
                    // The filters' toString goes into the message, giving "encode: " followed by
                    // the filters text.
                    String message = "encode: " + this.$encoderFilters;
                    SuperfanHelpers.logSevere(message, throwable, logger, true);
                }
                return encoded;
            }
            default: {
                // Same flow as kind 0: scope from L$0, failure check, encode, then log and null on
                // any Throwable.
                CoroutineScope $this$launch = (CoroutineScope) this.L$0;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure($result);
                try {
                    JsonCodec jsonSerializer = this.$serializer.jsonCodec();
                    jsonSerializer.getClass();
                    encoded = jsonSerializer.encode((KSerializer) ScheduleFilters.Companion.serializer(), this.$encoderFilters);
                } catch (Throwable throwable) {
                    Logger logger = SuperfanHelpers.loggerFor($this$launch);
                    String message = "encode: " + this.$encoderFilters;
                    SuperfanHelpers.logSevere(message, throwable, logger, true);
                }
                return encoded;
            }
        }
    }
}
