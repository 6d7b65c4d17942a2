package app.ui;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextArea;

/** Makes the matched runs of a MatchHighlightDialog's text links: hand cursor over them, a click opens the URL. */
public class MatchMouseListener extends MouseAdapter {
    private final JTextArea textArea;
    /** Match text for every character position covered by a match, null elsewhere. */
    private final String[] matches;

    public MatchMouseListener(MatchHighlightDialog dialog, JTextArea textArea, String[] matches) {
        this.textArea = textArea;
        this.matches = matches;
    }

    private String matchAt(MouseEvent event) {
        int index = textArea.viewToModel2D(event.getPoint());
        return index >= 0 && index < matches.length ? matches[index] : null;
    }

    @Override
    public void mouseMoved(MouseEvent event) {
        int cursor = matchAt(event) != null ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR;
        textArea.setCursor(Cursor.getPredefinedCursor(cursor));
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        String url = matchAt(event);
        if (url != null) {
            Notifier.show(url);
        }
    }
}
