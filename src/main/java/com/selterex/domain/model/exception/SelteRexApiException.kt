/*
 * Exception that carries only a message string, with no cause attached.
 */
package com.selterex.domain.model.exception

class SelteRexApiException(message: String) : Exception(message)
