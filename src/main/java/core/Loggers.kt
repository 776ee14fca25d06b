/*
 * Gives package core the logging package's Logger and AdLogger types.
 */
package core

typealias Logger = logging.Logger

typealias AdLogger = logging.AdLogger
