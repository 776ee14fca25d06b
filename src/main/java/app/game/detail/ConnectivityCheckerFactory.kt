/*
 * Builds a connectivity checker from a Context. It returns a NetworkConnectivityChecker when the
 * ConnectivityManager service exists and ACCESS_NETWORK_STATE is granted, and the shared no-op
 * checker otherwise.
 */
package app.game.detail

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import collections.ByteArrays
import compat.ContextCompat
import functions.ComposeLambda
import kotlin.jvm.internal.FunctionReferenceImpl

class ConnectivityCheckerFactory(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), ComposeLambda {

    override fun invoke(o: Any?): Any? {
        val applicationContext1 = (o as Context).applicationContext
        val connectivityManager = ContextCompat.getSystemService(applicationContext1, ConnectivityManager::class.java)
        // Both checks must pass, so a missing service or a denied permission leads straight to the
        // no-op checker.
        if (connectivityManager != null && ContextCompat.checkSelfPermission(applicationContext1,
                "android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED) {
            // If the checker constructor throws, the exception is swallowed and the code falls
            // through to the no-op checker.
            try {
                return NetworkConnectivityChecker(connectivityManager)
            } catch (e: Exception) {
            }
        }
        return NoopConnectivityChecker.DEFAULT
    }

    companion object {
        /**
         * HttpFetcherFactory installs this shared instance as the initializer of its
         * networkChecker lazy.
         */
        @JvmField
        val instance = ConnectivityCheckerFactory(1, ByteArrays::class.java, "ConnectivityChecker",
            "ConnectivityChecker(Landroid/content/Context;)Lcoil3/network/ConnectivityChecker;", 1)
    }
}
