package app.ui;

import java.io.Reader;
import java.io.Writer;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/** JSON text through org.json. */
public final class JsonCodec {
    private JsonCodec() {
    }

    /** @return a JSONObject, JSONArray or a plain value */
    public static Object parse(Reader reader) {
        return new JSONTokener(reader).nextValue();
    }

    /**
     * Writes a Map or List as JSON.
     *
     * @param indent -1 for one line, otherwise the indentation (in spaces) of the first level; nested levels add 2
     */
    public static void write(Object value, Writer writer, int indent) {
        final int factor = indent < 0 ? 0 : 2;
        final int start = Math.max(indent, 0);
        if (value instanceof List)
            new JSONArray((List<?>) value).write(writer, factor, start);
        else
            new JSONObject((Map<?, ?>) value).write(writer, factor, start);
    }
}
