package com.selterex.app.billing

/** The outcome of a purchase or a restore, as the remove-ads screen reports it. */
sealed class PurchaseResult {
    /** A verified purchase; [restored] when it came from the query of held subscriptions. */
    data class Success(val restored: Boolean) : PurchaseResult()

    /** The store has the purchase, but its payment is not complete yet. */
    data object Pending : PurchaseResult()

    data class Error(val reason: BillingError) : PurchaseResult()
}

/** Why a purchase or a restore failed. */
enum class BillingError {
    UserCancelled,
    ConnectionFailed,
    AlreadyOwned,
    ItemUnavailable,
    ServiceUnavailable,
    NoPurchasesFound,
    Unknown,
}
