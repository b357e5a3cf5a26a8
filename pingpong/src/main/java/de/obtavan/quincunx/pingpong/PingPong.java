package de.obtavan.quincunx.pingpong;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.ImageObserver;
import java.io.IOException;

/* TODO:
 * - Mauszeiger verstecken
 * - Anschlagswinkel korrekt berechnen
 * - Ball in Abhängigkeit vom Anschlagswinkel abbremsen oder beschleunigen
 * - Spinfunktion
 * - gerichtete Netzwerkverbindung
 */
public class PingPong extends Canvas implements MouseListener, MouseMotionListener, TickWaiter {

	private static final boolean DRAW_DIRECT = false;
	private static final int PORT = 6543;
	public static final int DEBUG = 0;
	private static final int WIDTH = 600; // Minimum size...
	private static final int HEIGHT = 400;
	private static final float EPSILON = .000001f;
	/**
	 * Each bat's distance from its side edge: my bat's center is at x 0.93, the other's at 0.07.
	 */
	private static final float BAT_POS = 0.07f;
	private static final float BAT_LEN = 0.15f;
	private static final float BAT_WID = 0.02f;
	private static final float BALL_SIZE = 0.03f;
	/**
	 * Where the ball's center meets the face of my bat: 1 - 0.07 - 0.01 (half bat) - 0.015 (half
	 * ball) = 0.905.
	 */
	private static final float BAT_FACE = 1 - BAT_POS - BAT_WID/2 - BALL_SIZE/2;
	private static final Color BG_COLOR = new Color(0xA0, 0xA0, 0xA0);
	private static final Color BAT_COLOR = new Color(0x00, 0x00, 0xA0);
	private static final Color O_BAT_COLOR = new Color(0xA0, 0x00, 0x00);
	private static final Color BALL_COLOR = new Color(0xA0, 0x00, 0x00);
	private static final Color LINE_COLOR = Color.black;
	private static final Color POINTS_COLOR = Color.white;
	private static final float TICK_INTERVAL = .01f;
	private static final float SLOW_DOWN_Y = .04f;
	private static final float SLOW_DOWN_X = .5f;
	private static final float START_VELOCITY_X = .7f;
	private static final float MAX_VELOCITY = 4.0f;
	private static final Font POINTS_FONT = new Font("Serif", Font.BOLD, 36);


	private int batWidth = 12;
	private int batLength = 60;
	private int ballSize = 18;

	private Connection conn;
	private Ticker ticker;

	/**
	 * Positions are fractions of the canvas, with y pointing down. My bat is on the right, and the
	 * peer sees both axes flipped.
	 */
	private float myBatY = 0.5f;
	private float othersBatY = 0.5f;
	private float ballX = 0.5f;
	private float ballY = 0.5f;
	private float ballVX, ballVY;
	private boolean myBall;
	private boolean sticky;
	private boolean startRound;

	private Dimension size = new Dimension();
	private Point previousMousePos = new Point();
	private Point lastMousePos = new Point();
	private Image doubleBuffer;
	private Graphics dbGraphics;

	private Image background;
	private Graphics bgGraphics;

	private Graphics graphics;
	private Image ball;

	private long lastPaintTime = System.currentTimeMillis();

	private long myPoints;
	private long otherPoints;
	private double aspect;

	private boolean test = false;

	public PingPong(boolean test) {
			this(null, test);
	}

    public PingPong(String host, boolean test) {
		// The server serves the first ball.
		if (host == null) { // Serving...
			myBall = true;
			startRound = true;
		}

		this.test = test;

		// Test mode plays alone: there is no connection, and the left wall returns the ball.
		if (!test) {
			initConnection(host);
		}

		// Start the ticker
		ticker = new Ticker(this, TICK_INTERVAL);

		// Register ourselves as mouse listener
        addMouseListener(this);
        addMouseMotionListener(this);
	}

	private void initConnection(String host) {
		try {
			conn = new Connection(host, PORT, this);
			conn.listen();
		} catch (IOException e) {
			System.err.println("Exception occured: " + e);
			System.exit(1);
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.Component#getPreferredSize()
	 */
	public Dimension getPreferredSize() {
		return super.getPreferredSize();
	}

	public Dimension getMinSize() {
		return new Dimension(WIDTH, HEIGHT);
	}

	/**
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e) {
	}

	/**
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public synchronized void mousePressed(MouseEvent e) {
		lastMousePos.x = previousMousePos.x = e.getX();
		lastMousePos.y = previousMousePos.y = e.getY();

		// Check if this is "start round"; this is not very short and elegant...
		if (startRound) {
			// EPSILON puts the ball just left of the bat face, so the served ball's path never
			// crosses the bat.
			sticky = true;
			startRound = false;
			// Put the ball right in front of my bat
			setBallPosition(BAT_FACE - EPSILON, myBatY, true);
		}
	}

	/**
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public synchronized void mouseReleased(MouseEvent e) {
		if (sticky) {
			sticky = false;
			ballVX = -START_VELOCITY_X;
			// A horizontal flick changes the serve speed by at most a quarter, so with 0.7, VX
			// ends between -0.875 and -0.525.
			float deltaX = (lastMousePos.x - previousMousePos.x) / SLOW_DOWN_X / size.width;
			if (deltaX < ballVX / MAX_VELOCITY) {
				deltaX = ballVX / MAX_VELOCITY;
			} else if (deltaX > -ballVX / MAX_VELOCITY) {
				deltaX = -ballVX / MAX_VELOCITY;
			}
			ballVX += deltaX;
			// A vertical flick becomes speed: 10 px on a 400 px high canvas gives 0.625 per
			// second, clamped to ±4.
			ballVY = (lastMousePos.y - previousMousePos.y) / SLOW_DOWN_Y / size.height;
			if (ballVY < -MAX_VELOCITY) {
				ballVY = -MAX_VELOCITY;
			} else if (ballVY > MAX_VELOCITY) {
				ballVY = MAX_VELOCITY;
			}
			// Distribute to peers
			if (!test) {
				try {
					conn.send(2, ballVX, ballVY);
				} catch (IOException ex) {
					System.err.println("Ooops: " + ex);
					System.exit(1);
				}
			}
		}
	}

	/**
	 * The nine-argument drawImage takes corner coordinates, not width and height. The rectangle is
	 * clipped to the canvas.
	 */
	private void clear(int left, int top, int width, int height) {
		int clippedLeft = Math.max(left, 0);
		int clippedTop = Math.max(top, 0);
		int right = Math.min(left + width, size.width - 1);
		int bottom = Math.min(top + height, size.height - 1);
		dbGraphics.drawImage(background, clippedLeft, clippedTop, right, bottom, clippedLeft, clippedTop, right, bottom, this);
	}

	/**
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	public synchronized void mouseDragged(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();

		// The bat follows mouse movement, not absolute position: 40 px on a 400 px canvas moves it
		// 0.1. With no vertical change, the stored mouse positions stay as they were.
		if (y == lastMousePos.y)
			return;

		// Compute the new bat position
		float newY = myBatY + (float) (y - lastMousePos.y) / size.height;
		// Keep the bat inside the field
		if (newY < BAT_LEN/2) {
			// The center stays within [0.075, 0.925], so the whole bat is inside the field.
			newY = BAT_LEN/2;
		} else if (newY > 1 - BAT_LEN/2) {
			newY = 1 - BAT_LEN/2;
		}

		if (newY != myBatY) {
			// Paint the "old" bat with the background image
			int batX = size.width - (int)(BAT_POS * size.width) - batWidth/2;
			int batTop = (int)(myBatY * size.height) - batLength/2;

			int left = batX;
			int right = batX;
			int top = batTop;
			int bottom = batTop + batLength;

			// Clear the bat at the old location
			clear(batX, batTop, batWidth, batLength);

			// Set the real new position
			myBatY = newY;

			// Distribute to the peers
			if (!test) {
				try {
					// The receiver ignores x and uses only y.
					conn.send(0, BAT_POS, myBatY);
				} catch (IOException ex) {
					System.err.println("Exception occured: " + ex);
					System.exit(1);
				}
			}

			batTop = (int)(myBatY * size.height) - batLength/2;
			// Repaint the union of the old and new bat. Since right equals batX, the width is
			// batWidth.
			if (batTop < top) {
				top = batTop;
			} else {
				bottom = batTop + batLength;
			}

			dbGraphics.setColor(BAT_COLOR);
			dbGraphics.fillRect(batX, batTop, batWidth, batLength);
			repaint(left, top, right + batWidth - left, bottom - top);

			// During a serve the ball sticks to the bat.
			if (sticky) {
				setBallPosition(BAT_FACE - EPSILON, myBatY, true);
			}
		}

		// The last two drag samples give the bat's speed, used for serving and hitting. Tick also
		// copies last into previous, so the speed is per tick and drops to zero when the mouse
		// rests.
		previousMousePos.x = lastMousePos.x;
		previousMousePos.y = lastMousePos.y;
		lastMousePos.x = x;
		lastMousePos.y = y;
	}

	/**
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	public void mouseMoved(MouseEvent e) {
	}

	public void repaint(int x, int y, int width, int height) {
		super.repaint(x, y, width, height);
	}

	/**
	 * Draws the other bat at the left, with y mirrored: 0.2 is drawn at 80% of the height. x is
	 * not used.
	 */
	public synchronized void setOthersPosition(float x, float y) {
		int batX = (int)(BAT_POS * size.width) - batWidth/2;
		int batTop = size.height - (int)(othersBatY * size.height) - batLength/2;

		int left = batX;
		int right = batX;
		int top = batTop;
		int bottom = batTop + batLength;

		// Clear the bat at the old location
		clear(batX, batTop, batWidth, batLength);

		othersBatY = y;

		batTop = size.height - (int)(othersBatY * size.height) - batLength/2;
		if (batTop < top) {
			top = batTop;
		} else {
			bottom = batTop + batLength;
		}

		dbGraphics.setColor(O_BAT_COLOR);
		dbGraphics.fillRect(batX, batTop, batWidth, batLength);

		repaint(left, top, right + batWidth - left, bottom - top);
	}

	public synchronized void setBallPosition(float x, float y, boolean send) {
		int left = (int)(ballX * size.width) - ballSize/2;
		int top = (int)(ballY * size.height) - ballSize/2;

		int oldLeft = left;
		int right = left;
		int oldTop = top;
		int bottom = top;

		// Clear the ball at the old location
		clear(left, top, ballSize, ballSize);

		// Remember the new location
		ballX = x;
		ballY = y;

		if (!test) {
			// Whoever has the ball on their half moves it. Received positions are mirrored, so a
			// ball passing 0.5 on the peer arrives here as x >= 0.5 and ownership switches.
			myBall = (ballX >= 0.5f);
		}

		// Distribute the change
		if (send && !test) {
			try {
				conn.send(1, ballX, ballY);
			} catch (IOException e) {
				System.err.println("Ooops: " + e);
				System.exit(1);
			}
		}

		// Compute the new location and the area to repaint
		left = (int)(ballX * size.width) - ballSize/2;
		top = (int)(ballY * size.height) - ballSize/2;

		if (left < oldLeft) {
			right = oldLeft;
			oldLeft = left;
		} else {
			right = left;
		}
		if (top < oldTop) {
			bottom = oldTop;
			oldTop = top;
		} else {
			bottom = top;
		}

		dbGraphics.drawImage(ball, left, top, ballSize, ballSize, this);

		// The repaint covers both the old and the new ball.
		repaint(oldLeft, oldTop, right + ballSize - oldLeft, bottom + ballSize - oldTop);
	}

	public synchronized void setBallSpeed(float vx, float vy) {
		// The other side sees the field mirrored
		ballVX = -vx;
		ballVY = -vy;
	}

	/**
	 * Received when the peer missed: this side scores and serves next.
	 */
	public synchronized void newRound() {
		// Ball position and speed is controlled by the loser (sending "Next round")
		startRound = true; // true wait for the starter
		myBall = true;

		// Increase points
		myPoints++;

		// Reset background image
		resetImages();
	}

	/**
	 * Runs on the Ticker thread. Only the side owning the ball moves it, and not while serving.
	 * The mouse handlers, the packets from the peer and a new size take the same lock, so none of
	 * them changes the game or draws into the double buffer while a tick runs.
	 */
	public synchronized void tick(float seconds) {
		if (myBall && !sticky && !startRound) {
			calculateBallPos(seconds);
		}

		previousMousePos.x = lastMousePos.x;
		previousMousePos.y = lastMousePos.y;
		return;
	}

	/**
	 * Checks whether the edge from (ex1, ey1) to (ex2, ey2) intersects
	 * the line from (x0, y0) to (x1, y1).
	 */
	private boolean calcIntersect(float ex1, float ey1, float ex2, float ey2, // Edge
			float x0, float y0, float x1, float y1 // Line
			) {
		// Solves x0 + t·a = e1 + s·b with 2D cross products. Both parameters in [0, 1] means the
		// segments meet, ends included. Parallel lines, or a ball that did not move, give false.
		double ax = x1 - x0;
		double ay = y1 - y0;
		double bx = ex2 - ex1;
		double by = ey2 - ey1;

		double r = ax * by - ay * bx;

		if (r == 0) {
			// Lines/Vectors are parallel;
			return false;
		}

		double cx = ex1 - x0;
		double cy = ey1 - y0;

		double t = (by * cx - bx * cy) / r;

		if (t < 0 || t > 1)
			return false;

		double s = (ay * cx - ax * cy) / r;

		if (s < 0 || s > 1)
			return false;

		return true;
	}

	private void calculateBallPos(float deltaTime) {
		try {
			// Upper and lower end of my bat, extended by half the ball
			float batTop = myBatY - BAT_LEN/2 - BALL_SIZE/2;
			float batBottom = myBatY + BAT_LEN/2 + BALL_SIZE/2;
			boolean sendBounce = false;
			float nx = ballX + deltaTime * ballVX;
			float ny = ballY + deltaTime * ballVY;

			// Reflection mirrors nx about the bat face (1.81 - nx), so 0.91 becomes 0.90.
			if (calcIntersect(BAT_FACE, batTop, BAT_FACE, batBottom,
					ballX, ballY, nx, ny
					)) {
				if (DEBUG > 0) System.out.println("!! ###### Bumm !! #########");
				// Reflect the ball at the bat
				nx = 2*BAT_FACE - nx;
				// The bat's movement is added to the ball's speed
				float vFy= (lastMousePos.y - previousMousePos.y) / SLOW_DOWN_Y / size.height;
				
				ballVY += vFy;
				// Clamped to a quarter of the incoming speed, so the return is 75–125% of it: 0.8
				// in leaves between -0.6 and -1.0.
				float vFx =(lastMousePos.x - previousMousePos.x) / SLOW_DOWN_X / size.width;
				// Anstellwinkel
				if (vFx > ballVX / MAX_VELOCITY) {
					vFx = ballVX / MAX_VELOCITY;
				} else if (vFx < -ballVX / MAX_VELOCITY) {
					vFx = -ballVX / MAX_VELOCITY;
				}
				ballVX = -ballVX + vFx;
				sendBounce = true;
			}

			// Past 0.97 the ball has passed my bat and the peer scores. Over the network the peer
			// is told, and this side gives up the ball before moving it.
			if (nx > 0.97f) {
				otherPoints ++;
				resetImages();

				if (!test) {
					conn.send(3, 0.0f, 0.0f); // New round
					myBall = false; // Wait for the next starter
					return;
				} else {
					startRound = true;
				}
			}

			// The left wall sits half a ball from the edge, so 0.01 reflects to 0.02.
			if (test && nx < BALL_SIZE/2) {
				nx = BALL_SIZE - nx;
				ballVX = -ballVX;
				myPoints ++;
				resetImages();
			}

			// The walls sit half a ball from the edge, so 0.99 reflects to 0.98.
			if (ny < BALL_SIZE/2) {
				ny = BALL_SIZE - ny;
				ballVY = -ballVY;
				sendBounce = true;
			} else if (ny > 1 - BALL_SIZE/2) {
				ny = 2 - BALL_SIZE - ny;
				ballVY = -ballVY;
				sendBounce = true;
			}

			// Speed goes out after a bat hit or a wall bounce, so the peer taking the ball over
			// moves it on at the new speed. Position goes out every tick through setBallPosition.
			if (sendBounce && !test) {
				conn.send(2, ballVX, ballVY);
			}
			setBallPosition(nx, ny, true);
		} catch (IOException e) {
			System.err.println("Ooops: " + e);
			System.exit(1);
		}
	}

	private void resetBackground() {
		// Draw the background...
		bgGraphics.setColor(BG_COLOR);
		bgGraphics.fillRect(0, 0, size.width, size.height);
		// Dividing Line
		bgGraphics.setColor(LINE_COLOR);
		bgGraphics.drawLine(size.width / 2, 0, size.width / 2, size.height);

		// Points
		bgGraphics.setFont(POINTS_FONT);
		bgGraphics.setColor(POINTS_COLOR);
		FontMetrics fm = bgGraphics.getFontMetrics();

		String mine = String.valueOf(myPoints);
		int offset = fm.stringWidth(mine) / 2;
		// My points go on the right quarter and the other's on the left, each centered.
		bgGraphics.drawString(mine, 3 * size.width / 4 - offset, size.height / 10);

		String others = String.valueOf(otherPoints);
		offset = fm.stringWidth(others) / 2;
		bgGraphics.drawString(others, size.width / 4 - offset, size.height / 10);
	}

	/**
	 * Redraws the background with the score into the double buffer, then the bats. The ball is
	 * drawn again on its next move.
	 */
	private void resetImages() {
		resetBackground();
		dbGraphics.drawImage(background, 0, 0, this);

		// My Bat
		dbGraphics.setColor(BAT_COLOR);
		int batX = size.width - (int)(BAT_POS * size.width) - batWidth/2;
		int batTop = (int)(myBatY * size.height) - batLength/2;
		dbGraphics.fillRect(batX, batTop, batWidth, batLength);

		if (!test) {
			// Other's Bat
			dbGraphics.setColor(O_BAT_COLOR);
			batX = (int)(BAT_POS * size.width) - batWidth/2;
			batTop = size.height - (int)(othersBatY * size.height) - batLength/2;
			dbGraphics.fillRect(batX, batTop, batWidth, batLength);
		}
		repaint();
	}

	/**
	 * Needs a displayable component, since createImage returns null before that.
	 */
	private void createImages() {
		if (ball == null)
			ball = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/de/obtavan/quincunx/pingpong/ball.gif"));

		background = createImage(size.width, size.height);
		doubleBuffer = createImage(size.width, size.height);

		bgGraphics = background.getGraphics();
		dbGraphics = doubleBuffer.getGraphics();
		graphics = getGraphics();

		resetImages();
	}

	/**
	 * Skips the default clear before paint, because everything is copied from the double buffer.
	 */
	public void update(Graphics gc) {
		if (doubleBuffer == null) {
			createImages();
		}
		paint(gc);
	}

	/**
	 * @see java.awt.Canvas#paint(java.awt.Graphics)
	 */
	public void paint(Graphics gc) {
		Rectangle clip = gc.getClipBounds();
		int left = Math.max(clip.x, 0);
		int top = Math.max(clip.y, 0);
		int right = Math.min(clip.x + clip.width, size.width - 1);
		int bottom = Math.min(clip.y + clip.height, size.height - 1);

		// Copy the clipped area from the double buffer
		gc.drawImage(doubleBuffer, left, top, right, bottom, left, top, right, bottom, this);
	}

	/** 
	 * This is called for EITHER server or client 
	 */
	public synchronized void setBounds(int x, int y, int width, int height) {
		// The first size is taken as is and fixes a 3:2 ratio. Later, a side more than 10% too
		// long is cut: 600x300 becomes 450x300.
		if (width != size.width || height != size.height) {
			// Keep the aspect ratio
			if (aspect == 0) {
				aspect = 3.0 / 2.0;
			} else if (height * aspect < 0.9 * width) {
				width = (int)(height * aspect);
			} else if (height * aspect > width / 0.9) {
				height = (int)(width / aspect);
			}

			size = new Dimension(width, height);

			// At 600x400 this gives a 12x60 px bat and an 18 px ball.
			batWidth = (int)(BAT_WID * size.width);
			batLength = (int)(BAT_LEN * size.height);
			ballSize = (int)(BALL_SIZE * size.width);

			// Create the images for double buffering
			createImages();
		}
		super.setBounds(x, y, width, height);
	}

	public static void main (String[] args) {
		String host = null;
		boolean test = false;
		// One argument is either "-test" or a host to connect to. With none, this side is the
		// server.
		if (args.length == 1) {
			if (args[0].equals("-test")) {
				test = true;
			} else {
				host = args[0];
			}
		}
        Frame f = new Frame("Ping Pong");
        
        f.setLayout(new BorderLayout());

        PingPong pp = new PingPong(host, test);

		f.add(pp);

		f.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {System.exit(0);}
			}
		);
        f.setSize(WIDTH, HEIGHT);
        f.show();
	}

	class ImageUpdater implements ImageObserver {

		private Graphics gc;

		public ImageUpdater(Graphics gc) {
			this.gc = gc;
		}

		public boolean imageUpdate(Image image, int infoflags, int x, int y, int width, int height) {
			// Only an exact ALLBITS flag value counts as finished.
			if (infoflags == ALLBITS) {
				System.out.println("Image ready!");
				gc.drawImage(image, x, y, width, height, this);
				repaint(x, y, width, height);
				return true;
			} else {
				return false;
			}
		}
	}
	
}
