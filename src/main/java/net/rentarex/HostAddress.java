package net.rentarex;

/** A target of a request: an address (or the host name) and a port, -1 for the scheme's default. */
public class HostAddress {

    public final String address;
    public final int port;

    public HostAddress(String address, int port) {
        this.address = address;
        this.port = port;
    }

    @Override
    public String toString() {
        return address + ":" + port;
    }
}
