/*
 * Declares a deprecated mutable configuration node that extends Context3, with bulk puts, linking,
 * a defaults node and reader settings.
 */
package app.ui;

import java.util.Map;

@Deprecated
public interface ConfigNode extends Context3 {

    @Override
    void put(String name, Object value);

    void putAll(Map<String, Object> other);

    void link(ConfigNode other);

    ConfigNode getDefaults();

    void setDefaults(ConfigNode defaults);

    ReaderSettings getOptions();
}
