/*
 * Carries one boolean success flag, serialized under the key "success".
 */
package com.selterex.domain.response

import kotlinx.serialization.Serializable

@Serializable
data class SuccessResponse(val success: Boolean)
