package de.obtavan.quincunx.pingpong;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class Listener {

	private ServerSocket server;
	private Socket socket;
	private PingPong pingpong;

	/**
	 * Blocks until one client connects on the port.
	 */
	public Listener(int port, PingPong pingpong) throws IOException {
		server = new ServerSocket(port);
		try {
			socket = server.accept();
		} finally {
			// Only the one client is taken, so the port is given back.
			server.close();
		}
		
		this.pingpong = pingpong;
	}
	
	public void listen() {
		
	}
}
