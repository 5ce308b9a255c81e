package app.search;

import java.util.Arrays;

public final class UdpPacket {
    public final byte[] sourceAddress;
    public final byte[] destAddress;
    public final int sourcePort;
    public final int destPort;
    public final byte[] data;

    /**
     * The arrays are kept as given, not copied, so later writes by the caller show through.
     */
    public UdpPacket(byte[] sourceAddress, byte[] destAddress, int sourcePort, int destPort, byte[] data) {
        this.sourceAddress = sourceAddress;
        this.destAddress = destAddress;
        this.sourcePort = sourcePort;
        this.destPort = destPort;
        this.data = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof UdpPacket) {
            UdpPacket udpPacket = (UdpPacket) obj;
            // Arrays compare by content, not identity, and two null arrays count as equal.
            if (!Arrays.equals(this.sourceAddress, udpPacket.sourceAddress) || !Arrays.equals(this.destAddress, udpPacket.destAddress) || this.sourcePort != udpPacket.sourcePort || this.destPort != udpPacket.destPort || !Arrays.equals(this.data, udpPacket.data)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes array contents to match equals, and a null array hashes to 0. Changing an array's
        // contents after the packet is in a hash set leaves it unfindable.
        return (((((((Arrays.hashCode(this.sourceAddress) * 31) + Arrays.hashCode(this.destAddress)) * 31) + Integer.hashCode(this.sourcePort)) * 31) + Integer.hashCode(this.destPort)) * 31) + Arrays.hashCode(this.data);
    }

    @Override
    public final String toString() {
        String arrays = Arrays.toString(this.sourceAddress);
        String arrays2 = Arrays.toString(this.destAddress);
        String arrays3 = Arrays.toString(this.data);
        return "Udp(origem=" + arrays + ", destino=" + arrays2 + ", portaOrigem=" + this.sourcePort + ", portaDestino=" + this.destPort + ", dados=" + arrays3 + ")";
    }
}
