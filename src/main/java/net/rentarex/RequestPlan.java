package net.rentarex;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Where a request's attempts go: the addresses the host resolves to, then the host itself last
 * (every target but the last is sent the host in a Host header).
 */
public class RequestPlan {

    public final List<HostAddress> hosts = new ArrayList<HostAddress>();
    /** host[:port] as a Host header names it. */
    public final String hostHeader;
    /** This device's own address. */
    public final String clientIp;

    public RequestPlan(HttpRequest request) {
        try {
            for (InetAddress address : InetAddress.getAllByName(request.host)) {
                String ip = address.getHostAddress();
                for (int port : request.ports) {
                    hosts.add(new HostAddress(address instanceof Inet6Address ? "[" + ip + "]" : ip, port));
                }
            }
        } catch (UnknownHostException e) {
            // unresolved: the host itself is the only target
        }
        int port = request.ports[0];
        hosts.add(new HostAddress(request.host, port));
        hostHeader = port == -1 ? request.host : request.host + ":" + port;
        clientIp = localIp();
    }

    private static String localIp() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interface list
        }
        return null;
    }
}
