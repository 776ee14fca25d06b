/*
 * Lets navigation carry an AlarmKey as its string key: put and serializeAsValue write value.key,
 * while get and parseValue rebuild it through AlarmKey.from.
 */
package app.config

import androidx.navigation.NavType

import com.selterex.domain.model.alarm.AlarmKey

val alarmKeyNavType = AlarmKeyNavType(false)
class AlarmKeyNavType constructor(isNullableAllowed: kotlin.Boolean) :
    NavType<AlarmKey>(isNullableAllowed) {

    override fun put(bundle: android.os.Bundle, key: kotlin.String, value: AlarmKey) {
        bundle.putString(key, value.key)
    }

    override fun get(bundle: android.os.Bundle, key: kotlin.String): AlarmKey? {
        // A missing bundle entry yields null, but a stored string that AlarmKey.from rejects
        // throws instead of returning null.
        return bundle.getString(key)?.let { AlarmKey.from(it) ?: throw RuntimeException("invalid alarm key") }

    }

    override fun parseValue(value: kotlin.String): AlarmKey {
        return AlarmKey.from(value) ?: throw RuntimeException("invalid alarm key")
    }

    override fun serializeAsValue(value: AlarmKey): kotlin.String {
        return value.key
    }
}
