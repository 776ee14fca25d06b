package ads

/** The kind of ad a screen's slot asks for; a screen with one plain slot asks for [Default]. */
sealed interface AdState {
    data object Default : AdState
}
