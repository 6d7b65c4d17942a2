package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

class ErrorReportJsonTest {

    @Test
    void reportTurnsIntoShortKeyJsonAndBack() {
        final Exception e = new IllegalStateException("outer", new IOException("inner"));
        final ErrorReport report = new ErrorReport(new ErrorReport.AppVersion(1, 2, 3, "2024-09-01T12:34:56+0300"),
                "crash", Map.of("os", "linux"), Map.of("memory", "2048"),
                List.of(ErrorReport.StackFrame.fromElement(e.getStackTrace()[0])), ErrorReport.ExceptionInfo.from(e));
        final String json = new Gson().toJson(report);

        final JsonObject tree = JsonParser.parseString(json).getAsJsonObject();
        assertEquals(Set.of("t", "v", "s", "a", "A", "e"), tree.keySet());
        assertEquals(Set.of("M", "m", "b", "t"), tree.getAsJsonObject("v").keySet());
        final JsonObject exception = tree.getAsJsonObject("e");
        assertEquals(IllegalStateException.class.getName(), exception.get("c").getAsString());
        assertEquals("inner", exception.getAsJsonObject("C").get("m").getAsString());
        assertEquals(getClass().getName(), exception.getAsJsonArray("s").get(0).getAsJsonObject().get("c").getAsString());

        assertEquals(report, new Gson().fromJson(json, ErrorReport.class));
    }
}
