/*
 * Lets code in app.core name the logging module's AdLogger directly.
 */
package app.core

typealias AdLogger = logging.AdLogger
