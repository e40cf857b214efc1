/*
 * Reports whether the device has a connected network by asking the system ConnectivityManager
 * through the Context given at construction.
 */
package evnelia.com.evnelia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckConnectInternet {

    private Context context;

    public CheckConnectInternet(Context context) {
        this.context = context;
    }

    /**
     * True when the active network, of any type, is connected.
     */
    public boolean checkMobileInternetConnect() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, so the result is false.
        return info != null && info.isConnected();
    }
}
