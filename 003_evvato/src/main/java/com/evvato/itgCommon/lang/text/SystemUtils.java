package com.evvato.itgCommon.lang.text;

import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * commons-lang's SystemUtils plus the members the library's callers use.
 */
public class SystemUtils extends org.apache.commons.lang.SystemUtils {

    public static final String NEWLINE = "\n";

    /**
     * The hardware address of this system's first network interface that is up and not a
     * loopback, as hex pairs (separated by ':' when separated is true); "" when there is none.
     */
    public static String getSystemMac(boolean separated) {
        try {
            for (Enumeration e = NetworkInterface.getNetworkInterfaces(); e != null && e.hasMoreElements();) {
                NetworkInterface ni = (NetworkInterface) e.nextElement();
                byte[] mac = ni.isLoopback() || !ni.isUp() ? null : ni.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < mac.length; i++) {
                    if (separated && i > 0) {
                        sb.append(':');
                    }
                    String hex = Integer.toHexString(mac[i] & 0xFF).toUpperCase();
                    sb.append(hex.length() == 1 ? "0" : "").append(hex);
                }
                return sb.toString();
            }
        } catch (java.net.SocketException e) {
            // no interface to read
        }
        return "";
    }
}
