/*
 * Callback the Ticker thread calls repeatedly, passing seconds elapsed since its previous tick.
 */
package de.obtavan.quincunx.pingpong;

public interface TickWaiter {
	void tick(float deltaTime);
}
