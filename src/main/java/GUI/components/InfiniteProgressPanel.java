package GUI.components;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

/**
 * Glass pane shown while a long task runs: a translucent veil that takes the mouse, a turning
 * wheel of bars and the progress in percent.
 */
public class InfiniteProgressPanel extends JComponent implements MouseListener, Runnable {

    private static final long serialVersionUID = 1L;

    /**
     * Number of bars of the wheel and pause between two frames (ms).
     */
    static final int BARS = 12, FRAME_DELAY = 80;

    /**
     * Bar drawn brightest; it moves one bar a frame.
     */
    private volatile int head;

    /**
     * Progress in percent, set from worker threads.
     */
    private volatile int perc;

    private transient Thread animation;

    public InfiniteProgressPanel() {
        setVisible(false);
        // Registering a mouse listener is what makes the panel receive mouse events, and so block
        // the components under it.
        addMouseListener(this);
    }

    /**
     * Shows the panel and starts turning the wheel.
     */
    public void start() {
        // The percentage restarts at 0 on each start.
        perc = 0;
        setVisible(true);
        // While a thread is still alive, it is reused instead of starting a second one.
        if (animation == null || !animation.isAlive()) {
            animation = new Thread(this, "InfiniteProgressPanel");
            // As a daemon, the thread never keeps the JVM running on its own.
            animation.setDaemon(true);
            animation.start();
        }
    }

    /**
     * Stops the wheel and hides the panel.
     */
    public void stop() {
        interrupt();
        setVisible(false);
    }

    /**
     * Stops the wheel at once.
     */
    public void interrupt() {
        if (animation != null)
            animation.interrupt();
    }

    public void setPerc(int perc) {
        this.perc = perc;
        repaint();
    }

    @Override
    public void run() {
        try {
            // An interrupt during sleep ends the loop through the exception; one between sleeps
            // ends it through this check.
            while (!Thread.currentThread().isInterrupted()) {
                // head stays in 0..BARS-1.
                head = (head + 1) % BARS;
                repaint();
                Thread.sleep(FRAME_DELAY);
            }
        } catch (InterruptedException e) {
            // stopped
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Drawing is done on a copy, so the translate and stroke do not reach other painting; the
        // copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(new Color(255, 255, 255, 160));
        g2.fillRect(0, 0, getWidth(), getHeight());

        // The radius is a twelfth of the smaller side, but at least 10; for example, 600 x 400
        // gives 33.
        int radius = Math.max(10, Math.min(getWidth(), getHeight()) / 12);
        g2.translate(getWidth() / 2, getHeight() / 2);
        g2.setStroke(new BasicStroke(radius / 5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (int i = 0; i < BARS; i++) {
            // Bars fade behind the brightest one.
            int age = (head - i + BARS) % BARS;
            g2.setColor(new Color(60, 60, 60, 255 - age * 200 / BARS));
            double angle = 2 * Math.PI * i / BARS;
            g2.drawLine((int) (Math.cos(angle) * radius / 2), (int) (Math.sin(angle) * radius / 2),
                    (int) (Math.cos(angle) * radius), (int) (Math.sin(angle) * radius));
        }

        String text = perc + " %";
        g2.setFont(getFont() != null ? getFont().deriveFont(Font.BOLD, 16f) : new Font("Dialog", Font.BOLD, 16));
        FontMetrics metrics = g2.getFontMetrics();
        g2.setColor(Color.darkGray);
        // The text is centred horizontally, just below the wheel.
        g2.drawString(text, -metrics.stringWidth(text) / 2, radius + 10 + metrics.getAscent());
        g2.dispose();
    }

    // The panel takes the mouse events, so nothing under it can be clicked while it is shown.
    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }
}
