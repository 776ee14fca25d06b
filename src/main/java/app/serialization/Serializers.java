/*
 * Process-wide serializer caches, created once when the class initializes. Two plain caches and
 * two parametrized caches each wrap a provider built from its own code. CacheFlags.useClassValue
 * picks the cache implementation for all four at once.
 */
package app.serialization;

import app.adapters.ScreenCodecAdapterFallback;
import app.codecs.CodecProvider;
import app.providers.ParamCodecProvider;
import app.serialinternal.CacheFlags;
import app.serialinternal.ParametrizedSerializerCache;
import app.serialinternal.SerializerCache;
import app.util3.ApiClient;
import app.util3.CodecAdapterImpl;
import app.util3.ScreenCodecAdapter;

public abstract class Serializers {

    /**
     * With useClassValue set the cache is an ApiClient, otherwise a CodecAdapterImpl; both forms
     * get the same provider code.
     */
    public static final SerializerCache firstSerializer = CacheFlags.useClassValue ? new ApiClient(new CodecProvider(18)) : new CodecAdapterImpl(new CodecProvider(18));

    public static final SerializerCache secondSerializer = CacheFlags.useClassValue ? new ApiClient(new CodecProvider(19)) : new CodecAdapterImpl(new CodecProvider(19));

    /**
     * The parametrized pair uses the same switch, choosing between ScreenCodecAdapter and
     * ScreenCodecAdapterFallback.
     */
    public static final ParametrizedSerializerCache thirdSerializer = CacheFlags.useClassValue ? new ScreenCodecAdapter(new ParamCodecProvider(20)) : new ScreenCodecAdapterFallback(new ParamCodecProvider(20));

    public static final ParametrizedSerializerCache fourthSerializer = CacheFlags.useClassValue ? new ScreenCodecAdapter(new ParamCodecProvider(21)) : new ScreenCodecAdapterFallback(new ParamCodecProvider(21));
}
