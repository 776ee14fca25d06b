/*
 * Lets this package refer to the UI state's TopBarState by its plain name.
 */
package topbar

typealias TopBarState = app.ui.state.TopBarState
