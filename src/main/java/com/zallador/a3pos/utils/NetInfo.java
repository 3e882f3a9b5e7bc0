/*
 * Finds an IPv4 address string for the device's active network and reports whether any network is
 * connected. getIpAddress checks the active connection type and delegates: Wi-Fi yields the DHCP
 * gateway address, which getIpFromIntSigned decodes from a little-endian int, while Ethernet
 * yields the first non-loopback IPv4 address found on any interface. getIpAddress and
 * getEthernetIp return null instead of throwing when no address is found.
 */
package com.zallador.a3pos.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class NetInfo {

    private static final Log log = Logging.create("NetInfo");

    /**
     * Returns null when nothing is connected, when the connection is neither Wi-Fi nor Ethernet,
     * or when any step throws. For Wi-Fi the value is the gateway address, not this device's own
     * address.
     */
    public static String getIpAddress(final Context context) {
        try {
            String address = null;
            //This is how you can find out if you have network connection
            //and if you have connectivity what type of connectivity it is
            final ConnectivityManager connManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isConnected()) {
                //there is connectivity now you need to find out whether it is WIFI or ETHERNET
                switch (networkInfo.getType()) {

                    case ConnectivityManager.TYPE_WIFI: {
                        address = getWifiGateway(context);
                        log.send(new Event.Info.Verbose("WIFI: " + address));
                        break;
                    }
                    case ConnectivityManager.TYPE_ETHERNET: {
                        address = getEthernetIp();
                        log.send(new Event.Info.Verbose("ETHERNET: " + address));
                        break;
                    }
                    default:
                        log.send(new Event.Info.Verbose("Connectivity unknown!"));
                }
            }

            return address;
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
            return null;
        }
    }

    public static String getEthernetIp() {
        try {
            // Walks every interface in the order the system lists them, not only Ethernet ones,
            // and returns the first non-loopback address whose text has no colon, which means the
            // first IPv4 address.
            for (final NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (final InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress()) {
                        final String addressStringRepresentation = address.getHostAddress();
                        final boolean isIpv4 = addressStringRepresentation.indexOf(':') < 0;

                        if (isIpv4) {
                            return addressStringRepresentation;
                        }
                    }
                }
            }
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
        return null;
    }

    /**
     * Returns null when the Wi-Fi service is unavailable; the DhcpInfo gateway is an int that
     * holds the four address bytes, lowest byte first.
     */
    public static String getWifiGateway(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            return getIpFromIntSigned(wm.getDhcpInfo().gateway);
        }
        return null;
    }

    /**
     * Makes the same connection check as getIpAddress, without working out an address.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // Converts a little-endian int address into dotted notation
    private static String getIpFromIntSigned(int ip) {
        String resIpString = "";
        int x;
        for (int i = 0; i < 4; i++) {
            x = ip >> (i * 8);
            x = x & (0xFF);
            resIpString += x + ".";
        }

        // Drops the dot that follows the fourth part.
        return resIpString.substring(0, resIpString.length() - 1);
    }
}
