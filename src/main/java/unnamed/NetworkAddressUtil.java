/*
 * Finds the device's local IPv4 address as text from the active network. getLocalIp checks the
 * connected network type. On mobile it calls getMobileIp, which scans the network interfaces; on
 * Wi-Fi it converts the WifiManager's integer address with intToIp. Any other type, or no
 * connected network, gives null.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 获取手机的IP地址
 */
public class NetworkAddressUtil {

    public static String getLocalIp() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppHelper.getApplication()
                                                                                 .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        //判断当前mobile网络信号
        if(info != null && info.isConnected()) {
            //如果是移动网络的话
            if(info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return getMobileIp();
            } else if(info.getType() == ConnectivityManager.TYPE_WIFI) {
                //如果是wifi信号的话
                WifiManager wifiManager = (WifiManager) AppHelper.getApplication()
                                                                 .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                return intToIp(ipAddress);
            }
        }
        return null;
    }

    /**
     * 获取移动网络的ip
     */
    public static String getMobileIp() {
        NetworkInfo info = ((ConnectivityManager) AppHelper.getApplication()
                                                           .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{})))
                .getActiveNetworkInfo();
        // Repeats the mobile check, so a direct call made off mobile data returns null without
        // scanning.
        if(info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return null;
        }
        try {
            // Returns the first non-loopback IPv4 address in enumeration order across all
            // interfaces, which need not belong to the mobile interface; IPv6 addresses are
            // skipped. A SocketException, or no match, gives null.
            for(Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                // 获取InetAddress列表
                for(Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                    enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // 如果不是回环地址，并且是IPV4地址
                    if(!inetAddress.isLoopbackAddress() &&
                            inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch(SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 将int类型的ip地址按字节拼接成字符串
     *
     * @param ipInt 10进制ip
     * @return 拼接后的字符串
     */
    public static String intToIp(int ipInt) {
        // Reads the lowest byte first and separates the parts with the string from StringDecoder;
        // for 0x0101A8C0 the parts are 192, 168, 1, 1. Masking with 0xFF after the shift keeps the
        // top byte positive, since >> on a negative int carries the sign bit.
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF)
          .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
          .append((ipInt >> 8) & 0xFF)
          .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
          .append((ipInt >> 16) & 0xFF)
          .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
          .append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }
}
