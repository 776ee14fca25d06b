package app.lines.ui

/** How a game went against a line: the spread covered or the total over, not, or a push. */
enum class GameOutcome2 { WinOrOver, LossOrUnder, Push }
