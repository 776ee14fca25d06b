package o8

/** The views of layout/stats_player_highlight: the same views, under the same ids, as PlayerRowBinding binds. */
typealias PlayerHighlightBinding = PlayerRowBinding
