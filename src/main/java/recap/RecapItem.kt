package recap

/** What the recap tab shows: the game's [Recap], or a [StatusMessage] in its place. */
sealed interface RecapItem

/** A message where there is no recap (the game is not over, was cancelled, or has none yet). */
data class StatusMessage(val message: Int) : RecapItem
