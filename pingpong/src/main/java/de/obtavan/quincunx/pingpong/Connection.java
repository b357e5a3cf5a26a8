package de.obtavan.quincunx.pingpong;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * One socket to the peer. A thread of its own reads packets and hands them to the PingPong, while
 * sends come from other threads.
 */
public class Connection implements Runnable {

	
	private Socket socket;
	private PingPong pong;
	private ObjectOutputStream out;
	private ObjectInputStream in;
	private Thread thread;

	/**
	 * Creates a new connection, being either a server inbound connection
	 * or a client outgoing connection.
	 *  
	 * @param host name of the host, if <code>null</code> this is the server
	 */
    public Connection(String host, int port, PingPong pong) throws IOException {
    	this.pong = pong;
    	
		if (host == null) {
			// The server takes one peer, and the port is free again once it is in.
			try (ServerSocket server = new ServerSocket(port)) {
				System.out.println("Server: " + server);
				socket = server.accept();
			}
		} else {
			socket = new Socket(host, port);
		}
		System.out.println("Socket: " + socket);
		// The output stream is built first. Its constructor writes the stream header that the
		// peer's ObjectInputStream constructor blocks on, so if both sides built input first, both
		// would wait forever.
		out = new ObjectOutputStream(socket.getOutputStream());
		System.out.println("Output: " + out);
		in = new ObjectInputStream(socket.getInputStream());
		// Only DataPacket may be deserialized, and checks without a class are left undecided. A
		// rejected class makes readObject throw, which ends the receive loop.
		in.setObjectInputFilter(info -> {
			Class<?> c = info.serialClass();
			if (c == null) {
				return ObjectInputFilter.Status.UNDECIDED;
			}
			return c == DataPacket.class
					? ObjectInputFilter.Status.ALLOWED
					: ObjectInputFilter.Status.REJECTED;
		});
		System.out.println("Input: " + in);
	}
    
    /**
     * Listen for incoming packets
     */
    public void listen() throws IOException {
    	thread = new Thread(this);
    	thread.start();
    }


	/**
	 * This one polls for incoming packets forever, so make sure
	 * it runs in a thread of it's own.
	 */
	public void run () {
		try {
			while (true) {
				DataPacket packet = (DataPacket) in.readObject();
				
				// Handle the packet
				switch (packet.type) {
					case 0 : // bat position
						pong.setOthersPosition(packet.x, packet.y);
						break;
					case 1 : // ball position
						// The peer sends in its own mirrored field, so both axes flip: (0.9, 0.2)
						// there is (0.1, 0.8) here.
						pong.setBallPosition(1.0f - packet.x, 1.0f -packet.y, false);
						break;
					case 2 : // ball speed
						pong.setBallSpeed(packet.x, packet.y);
						break;
					case 3 : // new round
						pong.newRound();
						break;
				}		
			}
		} catch (Exception e) {
			System.err.println("Exception while receiving: " + e);
		} finally {
			System.out.println("Leaving receive thread...");
			// Any receive failure, including the peer closing, ends the whole program.
			System.exit(1);
		}
	}

	/**
	 * Synchronized so packets from the ticker thread and the mouse handlers do not interleave in
	 * the stream.
	 */
	public synchronized void send(DataPacket packet) throws IOException {
		out.writeObject(packet);
	}

	public void send(int type, float x, float y) throws IOException {
		send(new DataPacket(type, x, y));
	}

}
