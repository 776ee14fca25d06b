package adapters

/** A VAST companion ad: its id, size in dp and the resource it shows (static image, HTML or iframe URL). */
class EventGroup(
    val id: String?,
    val width: Int,
    val height: Int,
    val staticResource: StaticImageResource?,
    val htmlResource: String?,
    val iframeResource: String?,
)
