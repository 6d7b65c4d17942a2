package app.ui;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** The head of an HTTP request as {@link RequestBuilder} puts it together. */
public class RequestLine {
    public String method = "GET";
    public String scheme;
    public String host;
    public int port = -1;
    public String path = "/";
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Headers headers = new Headers();

    /** Takes scheme, host, port, path and query parameters from an absolute URL. */
    public void parseTarget(String url) {
        URI uri = URI.create(url);
        scheme = uri.getScheme();
        host = uri.getHost();
        port = uri.getPort();
        setPath(uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath());
        query.clear();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    /** Header fields in the order set; a name set again (in any letter case) replaces the old value. */
    public static final class Headers extends LinkedHashMap<String, String> {
        public void add(String name, String value) {
            keySet().removeIf(name::equalsIgnoreCase);
            put(name, value);
        }
    }
}
