/*
 * Tests Connection against a bare socket at the other end. In each test one side is a plain
 * ServerSocket or Socket with object streams, and the other is a Connection built in a background
 * future, so the test thread can accept or connect meanwhile. The first test checks that send
 * yields a DataPacket the peer can read, and that the Connection's input stream refuses other
 * classes. The second checks that a Connection given no host listens on the port and frees it once
 * the peer is connected.
 */
package de.obtavan.quincunx.pingpong;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Point;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.net.ConnectException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class ConnectionTest {

    @Test
    void packetsGoBothWaysAndNothingElseIsRead() throws Exception {
        // Port 0 lets the system pick a free port, which getLocalPort then reports.
        try (ServerSocket peer = new ServerSocket(0)) {
            CompletableFuture<Connection> connecting = CompletableFuture.supplyAsync(() -> {
                try {
                    return new Connection("localhost", peer.getLocalPort(), null);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            try (Socket socket = peer.accept()) {
                ObjectOutputStream toConnection = new ObjectOutputStream(socket.getOutputStream());
                // The header is flushed before the input stream is opened because an
                // ObjectInputStream constructor blocks until it has read the other side's header;
                // two ends that both open input first would wait on each other.
                toConnection.flush();
                ObjectInputStream fromConnection = new ObjectInputStream(socket.getInputStream());
                // The test only waits here, since the Connection can finish its own
                // ObjectInputStream only after the header flushed above has arrived.
                Connection connection = connecting.get(15, TimeUnit.SECONDS);

                connection.send(1, 0.25f, 0.75f);
                DataPacket sent = (DataPacket) fromConnection.readObject();
                assertEquals(1, sent.type);
                assertEquals(0.25f, sent.x);
                assertEquals(0.75f, sent.y);

                Field in = Connection.class.getDeclaredField("in");
                in.setAccessible(true);
                ObjectInputStream received = (ObjectInputStream) in.get(connection);
                toConnection.writeObject(new DataPacket(2, 0.5f, -0.5f));
                toConnection.writeObject(new Point(1, 2));
                toConnection.flush();
                assertEquals(-0.5f, ((DataPacket) received.readObject()).y);
                // Point is serializable but is not a DataPacket; the test requires the
                // Connection's stream to refuse it with InvalidClassException, while the
                // DataPacket written before it still reads.
                assertThrows(InvalidClassException.class, received::readObject);
            }
        }
    }

    @Test
    void theServerGivesItsPortBackOnceThePeerIsIn() throws Exception {
        int port;
        // The socket on port 0 is opened and closed only to learn a free port number.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        CompletableFuture<Connection> serving = CompletableFuture.supplyAsync(() -> {
            try {
                return new Connection(null, port, null);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        Socket peer = null;
        // The server may not be listening yet, so connecting is retried, with the sleep as the
        // loop's update step. It tries every 20 ms and rethrows the ConnectException after 15
        // seconds.
        for (long end = System.currentTimeMillis() + 15000; peer == null; Thread.sleep(20)) {
            try {
                peer = new Socket("localhost", port);
            } catch (ConnectException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
        }
        try (Socket in = peer) {
            // This writes the stream header that the server side's ObjectInputStream waits for, so
            // the Connection constructor can return.
            new ObjectOutputStream(in.getOutputStream()).flush();
            serving.get(15, TimeUnit.SECONDS);
            // Binding the same port again throws if the Connection still holds its listening
            // socket, so this line is the test's real check.
            new ServerSocket(port).close();
        }
    }
}
