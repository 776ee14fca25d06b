/*
 * Carries a purchase verification result as a date string plus a verified flag.
 */
package com.selterex.domain.response

import kotlinx.serialization.Serializable

@Serializable
data class VerifyPurchaseResponse(
    val date: String,
    val verified: Boolean,
)
