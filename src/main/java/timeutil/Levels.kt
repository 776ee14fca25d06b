/*
 * Gives the app's logging priority type the name Levels in this package.
 */
package timeutil

typealias Levels = app.logging.priority.LogPriority
