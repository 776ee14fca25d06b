/*
 * Ad load failure event carrying a reason, which AdController logs.
 */
package ads2

data class FailedAdEvent(val reason: String) : AdEvent {
    override fun toString(): String = "Failed(reason=$reason)"
}
