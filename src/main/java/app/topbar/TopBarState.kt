/*
 * Makes the UI state's top bar state available under this package's name.
 */
package app.topbar

typealias TopBarState = app.ui.state.TopBarState
