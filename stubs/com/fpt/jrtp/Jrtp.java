// Stand-in for the vendor's native RTP library (com.fpt.jrtp): sends H.264 NAL units to the headset as RTP packets over UDP.
package com.fpt.jrtp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class Jrtp {
    private DatagramSocket socket;
    private InetAddress remote;
    private int remotePort;
    private int sequence;
    private final int ssrc = (int) System.nanoTime();

    public void createSender(int localPort, String remoteIp, int remotePort) {
        try {
            socket = new DatagramSocket(localPort);
            remote = InetAddress.getByName(remoteIp);
            this.remotePort = remotePort;
        } catch (IOException e) {
            socket = null;
        }
    }

    /** One RTP packet (payload type 96) per NAL unit; config units (SPS/PPS) don't end a frame. */
    public void sendH264Nalu(byte[] data, boolean isConfig) {
        if (socket == null) return;
        byte[] packet = new byte[12 + data.length];
        packet[0] = (byte) 0x80;
        packet[1] = (byte) ((isConfig ? 0 : 0x80) | 96);
        packet[2] = (byte) (sequence >> 8);
        packet[3] = (byte) sequence;
        sequence = (sequence + 1) & 0xffff;
        int ts = (int) (System.nanoTime() / 1000000L * 90L);
        for (int i = 0; i < 4; i++) {
            packet[4 + i] = (byte) (ts >> (24 - 8 * i));
            packet[8 + i] = (byte) (ssrc >> (24 - 8 * i));
        }
        System.arraycopy(data, 0, packet, 12, data.length);
        try {
            socket.send(new DatagramPacket(packet, packet.length, remote, remotePort));
        } catch (IOException ignored) {
        }
    }

    public void destroy() {
        if (socket != null) socket.close();
        socket = null;
    }
}
