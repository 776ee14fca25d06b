package ads2

/** What an ad loader reports to its controller. */
sealed interface AdEvent

/** The ad was requested from its network. */
data object AdRequestedEvent : AdEvent

/** The ad loaded and can be shown. */
data object AdLoadedEvent : AdEvent

/** The user tapped the ad. */
data object AdClickedEvent : AdEvent

/** Takes a loader's events for its slot (the slot's controller). */
typealias AdActionHandler = (AdEvent) -> Unit
