/*
 * Unchecked exception that carries only a message and adds nothing else.
 */
package com.selterex.app.ads

class AdLoadException(message: String) : RuntimeException(message)
