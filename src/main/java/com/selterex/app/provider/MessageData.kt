/*
 * Message text tagged as either a notification or an offline message.
 */
package com.selterex.app.provider

data class MessageData(val message: String, val type: Type) {
    enum class Type { Notification, Offline }
}
