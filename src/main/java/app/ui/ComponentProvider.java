package app.ui;

import java.awt.Component;
import java.util.Collections;
import java.util.Set;

/**
 *
 * Any class that implements this can provide additional components.
 *
 */
public interface ComponentProvider {

    default Set<Component> getComponents() {
        return Collections.emptySet();
    }
}
