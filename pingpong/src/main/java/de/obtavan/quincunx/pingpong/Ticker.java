package de.obtavan.quincunx.pingpong;

public class Ticker implements Runnable {

	private TickWaiter waiter;
	private long lastTick;
	private long milliWait;
	
	/**
	 * Starts its own thread at once, and ticks go on forever. For example, 0.01 s gives a 10 ms
	 * sleep.
	 */
	public Ticker (TickWaiter waiter, float seconds) {
		this.waiter = waiter;
		
		this.milliWait = (long)(1000 * seconds);
		this.lastTick = System.currentTimeMillis();
		
		(new Thread(this)).start();
	}
	
	public void run() {
		// Wait "seconds" before issuing a tick to the waiter.
		while (true) {
			try {
				Thread.currentThread().sleep(milliWait);
	        } catch (InterruptedException ex) {
	        	// Who cares.
	        }

	        long now = System.currentTimeMillis();
	        // Blast the delta time (in seconds) since the last tick to the caller
			waiter.tick((now - lastTick) / 1000.0f);
	        lastTick = now;
		}
	}

}
