package state

/** The football field's state: the game screen's [app.game.FootballFieldState]. */
typealias FootballState = app.game.FootballFieldState

/** The baseball diamond's state: the live game's runners, count and inning. */
typealias BaseballState = com.selterex.domain.model.game.field.BaseballFieldInfo
