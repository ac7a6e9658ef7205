package net.rentarex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ProxyInfo;
import android.telephony.TelephonyManager;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The active network as ConnectivityManager gives it (through the context SdkInfo.init set):
 * whether it is connected, and the class of a mobile network, 2G weak, 3G medium, 4G or newer
 * strong. Without a context the network counts as connected and of no class.
 */
public final class NetworkState {

    private static final int WEAK = 2, MEDIUM = 3, STRONG = 4;

    /** Also names the target host in an X-Online-Host header, as WAP gateways want. */
    public static boolean enableOnlineHost;

    private static ConnectivityManager manager() {
        Context context = SdkInfo.context;
        return context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean isConnected() {
        ConnectivityManager manager = manager();
        if (manager == null) {
            return true;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWeak() {
        return networkClass() == WEAK;
    }

    public static boolean isMedium() {
        return networkClass() == MEDIUM;
    }

    public static boolean isStrong() {
        return networkClass() == STRONG;
    }

    private static int networkClass() {
        ConnectivityManager manager = manager();
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return WEAK;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return MEDIUM;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_NR:
                return STRONG;
            default:
                return 0;
        }
    }

    /** Sends the client through the network's proxy when the system names one. */
    public static void configure(DefaultHttpClient client) {
        ConnectivityManager manager = manager();
        ProxyInfo proxy = manager == null ? null : manager.getDefaultProxy();
        if (proxy != null && proxy.getHost() != null) {
            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxy.getHost(), proxy.getPort()));
        }
    }
}
