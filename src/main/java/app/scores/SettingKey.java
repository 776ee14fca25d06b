/*
 * Marker for polymorphically serialized setting keys; its Companion is
 * ScheduleFilterDashSerializerProvider's shared instance.
 */
package app.scores;

import serialization.Serializable;
import json.PolymorphicMarker;

@Serializable
@PolymorphicMarker
public interface SettingKey {
    ScheduleFilterDashSerializerProvider Companion = ScheduleFilterDashSerializerProvider.INSTANCE;
}
