package app.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JTextArea;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.text.BadLocationException;

/** Text area of MatchHighlightDialog that draws the matched runs of its text as underlined links. */
public class HighlightTextArea extends JTextArea {
    private final MatchHighlightDialog dialog;
    /** Match text for every character position covered by a match, null elsewhere. */
    private final String[] matches;

    public HighlightTextArea(MatchHighlightDialog dialog, String text, String[] matches) {
        super(text);
        this.dialog = dialog;
        this.matches = matches;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        int ascent = g2.getFontMetrics(getFont()).getAscent();
        int start = 0;
        while (start < matches.length) {
            if (matches[start] == null) {
                start++;
                continue;
            }
            int end = start + matches[start].length();
            try {
                Rectangle2D from = modelToView2D(start);
                Rectangle2D to = modelToView2D(end);
                int x = (int) from.getX();
                int y = (int) from.getY();
                int baseline = y + ascent;
                g2.setColor(dialog.getContentPane().getBackground());
                g2.fillRect(x, y, (int) to.getX() - x, (int) from.getHeight());
                g2.setColor(ColorPalette.highlightColor);
                g2.setFont(getFont());
                BasicGraphicsUtils.drawString(this, g2, matches[start], x, baseline);
                g2.drawLine(x, baseline + 1, (int) to.getX() - 1, baseline + 1);
            } catch (BadLocationException e) {
                throw new IllegalStateException(e);
            }
            start = end;
        }
    }
}
