/*
 * Lets platform code name logging.AdLogger from its own package.
 */
package platform

typealias AdLogger = logging.AdLogger
