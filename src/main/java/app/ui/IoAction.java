/*
 * One close method that may throw IOException; it is not AutoCloseable.
 */
package app.ui;

import java.io.IOException;

public interface IoAction {
    void close() throws IOException;
}
