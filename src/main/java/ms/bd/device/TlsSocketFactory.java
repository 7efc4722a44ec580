/*
 * Wraps another SSLSocketFactory so that every socket it creates has its enabled TLS protocols
 * limited to one decoded protocol name. Cipher-suite queries and socket creation pass straight to
 * the delegate, and each created socket goes through applyProtocols before it is returned.
 */
package ms.bd.device;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Must be set before any method runs, since every override calls it directly.
     */
    public SSLSocketFactory delegate;
    /**
     * A single-entry list, so each SSL socket made here offers only that one protocol.
     */
    public static final String[] protocols = new String[]{(String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {})};

    /**
     * Plain sockets pass through untouched; only SSLSocket instances have their protocols
     * narrowed.
     */
    public final Socket applyProtocols(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket)socket).setEnabledProtocols(protocols);
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Suites aren't filtered, so they may include ones the narrowed protocol can't use.
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // The layered form wraps an already connected socket, and autoClose decides whether
        // closing the SSL socket also closes s.
        Socket socket = delegate.createSocket(s, host, port, autoClose);
        applyProtocols(socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket socket = delegate.createSocket(host, port);
        applyProtocols(socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        applyProtocols(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException{
        Socket socket = delegate.createSocket(host, port);
        applyProtocols(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        applyProtocols(socket);
        return socket;
    }

}
