/*
 * Reports whether the active network offers internet access, using the platform
 * ConnectivityManager.
 */
package app.scores;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class NetworkChecker {
    public final ConnectivityManager connectivityManager;

    public NetworkChecker(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    public final boolean isConnected() {
        Network activeNetwork = this.connectivityManager.getActiveNetwork();
        // When the capabilities lookup yields null, the method answers false instead of throwing.
        NetworkCapabilities networkCapabilities = this.connectivityManager.getNetworkCapabilities(activeNetwork);
        // 12 = NET_CAPABILITY_INTERNET
        return networkCapabilities != null && networkCapabilities.hasCapability(12);
    }
}
