package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

class RequestHeadTest {
    @Test
    void describesRequest() {
        RequestLine line = new RequestBuilder().setUrl("http://127.0.0.1:8080/api/x?a=1").setMethod("POST")
                .setPath("/v2/y").putParameter("b", "2").applyDefaults().setNumber(12).getRequest();
        assertEquals("POST", line.method);
        assertEquals("http", line.scheme);
        assertEquals("127.0.0.1", line.host);
        assertEquals(8080, line.port);
        assertEquals("/v2/y", line.path);
        assertEquals(Map.of("a", "1", "b", "2"), line.query);
        assertEquals(Map.of("Content-Length", "12",
                "User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64; rv:44.0) Gecko/20100101 Firefox/44.0"), line.headers);
    }

    @Test
    void headerNamesReplaceIgnoringCase() {
        RequestLine line = new RequestBuilder().setHeader("content-length", "5").setHeaderValue("example.org")
                .getRequest();
        assertEquals(Map.of("content-length", "5", "Host", "example.org"), line.headers);
    }
}
