package channels

/** Notification channel ids: one channel per favourite team besides "chn_general". */
object Ticker {
    fun channelIdFor(teamId: Int): String = "chn_$teamId"
}
