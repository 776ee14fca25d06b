/*
 * Declares a suspending purchase check from a token, package name and subscription id for a
 * league; the result is a nullable Boolean.
 */
package services



interface PurchaseService {
    suspend fun verifyPurchase(token: String?, packageName: String?, subscriptionId: String?, leagueId: Int): Boolean?
}
