/*
 * Returns FeedItem's lazily held serializer, read through LazyValue and cast to KSerializer.
 */
package app.scores;

import serialization.KSerializer;
import stdlib.LazyValue;

public final class LazySerializerCompanionZ {
    public final KSerializer serializer() {
        return (KSerializer) ((LazyValue) FeedItem.lazySerializer).getValue();
    }
}
