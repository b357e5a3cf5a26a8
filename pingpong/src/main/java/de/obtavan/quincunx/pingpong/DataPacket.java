package de.obtavan.quincunx.pingpong;

import java.io.Serializable;

/**
 * One message to the peer: its type (0 bat position, 1 ball position, 2 ball speed, 3 new round)
 * and two values.
 */
public class DataPacket implements Serializable {

	public int type;
	public float x, y;

	public DataPacket(int type, float x, float y) {
		this.type = type;
		this.x = x;
		this.y = y;
	}
}
