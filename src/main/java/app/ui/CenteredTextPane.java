/*
 * Shows read-only, transparent styled text that can be paired with an offset shadow copy of
 * itself. attachTo adds this pane and then a shadow built by createShadow to a container. The
 * shadow is stored in shadowLabel, so later setText, setEnabled and setVisible calls are forwarded
 * to it. The shadow copies this pane's text, content type, font and bounds once, when it is
 * created, so those should be set before attaching. applyCenteredStyle centers this pane and, once
 * a shadow exists, centers the shadow as well; before that, the centeredStyleApplied flag tells
 * createShadow to center it.
 */
package app.ui;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import lombok.Setter;

public final class CenteredTextPane extends JTextPane {
    @Setter
    private CenteredTextPane shadowLabel;

    @Setter
    private boolean centeredStyleApplied = false;

    public CenteredTextPane() {
        super();
        setEditable(false);
        setOpaque(false);
        // A null highlighter means selected text is not highlighted.
        setHighlighter(null);
        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    }

    @Override
    public void setText(final String text) {
        super.setText(text);
        // Null until attachTo or the setter supplies a shadow; forwarding keeps both panes showing
        // the same text.
        if (shadowLabel != null) {
            shadowLabel.setText(text);
        }
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        if (shadowLabel != null) {
            shadowLabel.setEnabled(enabled);
        }
    }

    @Override
    public void setVisible(final boolean aFlag) {
        super.setVisible(aFlag);
        if (shadowLabel != null) {
            shadowLabel.setVisible(aFlag);
        }
    }

    public void attachTo(final JComponent container) {
        attachTo(container, 2);
    }

    /**
     * Adding this pane before the shadow gives it the lower index, which Swing paints on top, so
     * the shadow shows behind it.
     */
    public void attachTo(final JComponent container, final int offset) {
        container.add(this);
        container.add(createShadow(offset));
    }

    public void applyCenteredStyle() {
        final StyledDocument doc = getStyledDocument();
        final SimpleAttributeSet attrs = new SimpleAttributeSet();

        StyleConstants.setAlignment(attrs, StyleConstants.ALIGN_CENTER);
        StyleConstants.setFontFamily(attrs, getFont().getFamily());
        StyleConstants.setFontSize(attrs, getFont().getSize());
        StyleConstants.setForeground(attrs, getForeground());
        StyleConstants.setLineSpacing(attrs, 0.25f);

        // Passing true replaces any earlier paragraph attributes across the whole document.
        doc.setParagraphAttributes(0, doc.getLength(), attrs, true);
        if (shadowLabel != null) {
            final StyledDocument shadowDoc = shadowLabel.getStyledDocument();
            final SimpleAttributeSet centered = new SimpleAttributeSet();
            StyleConstants.setAlignment(centered, StyleConstants.ALIGN_CENTER);
            // Passing false merges only the alignment, so the shadow keeps its own font and
            // panelColor foreground.
            shadowDoc.setParagraphAttributes(0, shadowDoc.getLength(), centered, false);
        }

        centeredStyleApplied = true;
    }

    // Builds a copy of this pane shifted by the given offset, used as its shadow.
    private CenteredTextPane createShadow(final int offset) {
        // Overwrites any earlier shadow reference held by this pane.
        shadowLabel = new CenteredTextPane();
        shadowLabel.setContentType(getContentType());
        shadowLabel.setText(getText());
        shadowLabel.setBackground(ColorPalette.transparent);

        final StyledDocument doc = shadowLabel.getStyledDocument();
        final SimpleAttributeSet attrs = new SimpleAttributeSet();

        if (centeredStyleApplied) {
            StyleConstants.setAlignment(attrs, StyleConstants.ALIGN_CENTER);
        }
        StyleConstants.setFontFamily(attrs, getFont().getFamily());
        StyleConstants.setFontSize(attrs, getFont().getSize());
        StyleConstants.setForeground(attrs, ColorPalette.panelColor);
        StyleConstants.setLineSpacing(attrs, 0.25f);
        doc.setParagraphAttributes(0, doc.getLength(), attrs, true);

        // The offset moves the shadow right and down at the same size: a pane at (10, 20) with
        // offset 2 gives a shadow at (12, 22).
        shadowLabel.setBounds(getX() + offset, getY() + offset, getWidth(), getHeight());
        return shadowLabel;
    }
}
