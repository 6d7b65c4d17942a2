package app.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JPanel;

/*
 * RoundedProgressBar: Lightweight progress component with rounded corners that
 * matches ThemeColors.
 */
public final class RoundedProgressBar extends JPanel {
	private long minimum;
	private long maximum;
	private long value;

	public RoundedProgressBar() {
		this.setOpaque(false);
	}

	// Rounded rectangle where only the bottom-left corner stays rounded.
	private Shape buildFillShape(int filledWidth, int corner) {
		int height = getHeight();
		int arcWidth = Math.min(filledWidth, corner);
		int arcHeight = Math.min(height, corner);
		Area baseShape = new Area(
				new RoundRectangle2D.Double(0, 0, filledWidth, height, arcWidth, arcHeight));
		double arc = arcWidth / 2.0;
		double slice = filledWidth;
		slice -= arcWidth / 2.0;
		baseShape.add(new Area(new Rectangle2D.Double(arc, 0, slice, height)));
		baseShape.add(new Area(new Rectangle2D.Double(0, 0, filledWidth, height - arcHeight / 2.0)));
		return baseShape;
	}

	// Rounded rectangle where only the bottom-right corner stays rounded.
	private Shape buildClipShape(int filledWidth, int corner) {
		int h = getHeight();
		int arcWidth = Math.min(filledWidth, corner);
		int arcHeight = Math.min(h, corner);

		Area baseShape = new Area(
				new RoundRectangle2D.Double(0, 0, filledWidth, h, arcWidth, arcHeight));

		double arc = filledWidth;
		arc -= arcWidth / 2.0;
		baseShape.add(new Area(new Rectangle2D.Double(0, 0, arc, h)));
		baseShape.add(new Area(new Rectangle2D.Double(0, 0, filledWidth, h - arcHeight / 2.0)));
		return baseShape;
	}


	public void setMinimum(long minimum) {
		if (minimum == this.minimum) return;
		this.minimum = minimum;
		this.repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		double ratio = value - minimum;
		ratio /= maximum - minimum;
		int filledWidth = (int) (getWidth() * ratio);

		Area fillShape = new Area(buildFillShape(filledWidth, 12));
		if (filledWidth > 897) {
			fillShape.intersect(new Area(buildClipShape(filledWidth, 12)));
		}

		g2.setColor(ThemeColors.successColor);
		g2.fill(fillShape);
		g2.dispose();
	}

	public void setValue(long value) {
		if (value == this.value) return;
		this.value = value;
		this.repaint();
	}
	public void setMaximum(long maximum) {
		if (maximum == this.maximum) return;
		this.maximum = maximum;
		this.repaint();
	}
}
