package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class WebApiValuesTest {

    @Test
    void endpointPrintsItsFields() {
        final ServerEndpoint endpoint = new ServerEndpoint(
                new JSONObject("{\"name\":\"Steve\",\"uuid\":\"u-1\",\"isMojang\":true,\"isMicrosoft\":false}"));
        assertEquals("Name(name=Steve, uuid=u-1, isMojang=true, isMicrosoft=false)", endpoint.toString());
    }

    @Test
    void httpExceptionNamesCodesAndData() {
        final HttpException e = new HttpException(403, 7, "Forbidden", new JSONObject("{\"a\":1}"));
        assertEquals("403/7: Forbidden {\"a\":1}", e.getMessage());
    }

    @Test
    void resultUnwrapsValueOrRethrowsError() throws IOException {
        assertEquals("v", new Result<>(Map.of(), new JSONObject(), "v").unwrap());
        final IOException error = new IOException("down");
        assertSame(error, assertThrows(IOException.class, () -> new Result<String>(Map.of(), error).unwrap()));
    }
}
