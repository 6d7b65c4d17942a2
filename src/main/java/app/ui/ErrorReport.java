package app.ui;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.NonNull;

/**
 * Compact JSON structure for serialized errors.
 * The text pieces used by the toString methods are stored XOR-encoded and decoded on each call.
 */
public final class ErrorReport {

    /**
     * A single stack frame.
     */
    public static final class StackFrame {
        public static int zeroGuard;
        @SerializedName("c")
        private final String className;
        @SerializedName("m")
        private final String method;
        @SerializedName("f")
        private final String file;
        @SerializedName("l")
        private final int line;

        // XOR-decodes the little-endian bytes of each packed word
        private static byte[] decodeBytes(long[] data, long mask) {
            byte[] out = new byte[data.length * 8];
            for (int i = 0; i < data.length; i++) {
                for (int b = 0; b < 8; b++) {
                    out[i * 8 + b] = (byte) ((data[i] ^ mask) >> (b * 8) & 0xFF);
                }
            }
            return out;
        }

        private static String nullElementMessage() {
            return new String(decodeBytes(new long[]{-8231299530082835429L, -3257352683385790187L,
                    -8372046913958579952L, -7797537460660408994L}, -25366213232458626L));
        }

        /**
         * Creates a StackFrame from a StackTraceElement.
         *
         * @param element the stack trace element
         * @return the StackFrame
         * @throws NullPointerException if element is null
         */
        public static ErrorReport.StackFrame fromElement(@NonNull StackTraceElement element) {
            if (element == null) {
                throw new NullPointerException(nullElementMessage());
            }
            return new ErrorReport.StackFrame(element.getClassName(), element.getMethodName(), element.getFileName(), element.getLineNumber());
        }

        /**
         * Returns formatted representation of this stack frame.
         *
         * @return formatted string
         */
        @Override
        @lombok.Generated
        public String toString() {
            return format(this.getClassName(), this.getMethod(), this.getFile(), this.getLine());
        }

        /**
         * Formats a stack frame into a human-readable string.
         *
         * @param className   the class name
         * @param method      the method name
         * @param file        the file name (nullable)
         * @param lineNumber  the line number
         * @return formatted string
         */
        private static String format(String className, String method, String file, int lineNumber) {
            return new StringBuilder()
                    .append(textBeforeClassName()).append(className)
                    .append(textBeforeMethod()).append(method)
                    .append(textBeforeFile()).append(file)
                    .append(textBeforeLine()).append(lineNumber)
                    .append(textAfterLine())
                    .toString();
        }

        /**
         * Returns the file name.
         *
         * @return the file name (nullable)
         */
        @lombok.Generated
        public String getFile() {
            return this.file;
        }

        /**
         * Returns the method name.
         *
         * @return the method name
         */
        @lombok.Generated
        public String getMethod() {
            return this.method;
        }

        /**
         * Returns the line number.
         *
         * @return the line number
         */
        @lombok.Generated
        public int getLine() {
            return this.line;
        }

        private static String textBeforeFile() {
            byte[] bytes = Arrays.copyOf(decodeBytes(new long[]{3590646975579506557L, 5808217496152703548L}, 5808217496152008529L), 11);
            return new String(bytes, 0, 11);
        }

        private static String textBeforeMethod() {
            byte[] bytes = Arrays.copyOf(decodeBytes(new long[]{-6869738722331989342L, -4267546238164423744L}, -4267546077587387762L), 13);
            return new String(bytes, 0, 13);
        }

        private static String textBeforeClassName() {
            return new String(decodeBytes(new long[]{-735818597247501832L, -4213435466218947106L, -3275865163693844017L, -3488655852234426238L, -7235912473472353340L}, -6419973009106281302L));
        }

        private static String textBeforeLine() {
            byte[] bytes = Arrays.copyOf(decodeBytes(new long[]{-2972165512065198859L, -6661146667805927756L}, -6661146724410329895L), 13);
            return new String(bytes, 0, 13);
        }

        private static String textAfterLine() {
            byte[] bytes = Arrays.copyOf(decodeBytes(new long[]{-7339557753868618591L}, -7339557753868618616L), 1);
            return new String(bytes, 0, 1);
        }

        /**
         * Constructs a StackFrame.
         *
         * @param className the class name
         * @param method    the method name
         * @param file      the file name (nullable)
         * @param line      the line number
         */
        @lombok.Generated
        public StackFrame(String className, String method, String file, int line) {
            this.className = className;
            this.method = method;
            this.file = file;
            this.line = line;
        }

        /**
         * Returns the class name.
         *
         * @return the class name
         */
        @lombok.Generated
        public String getClassName() {
            return this.className;
        }

        @Override
        @lombok.Generated
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof ErrorReport.StackFrame)) return false;
            final ErrorReport.StackFrame other = (ErrorReport.StackFrame) o;
            if (this.getLine() != other.getLine()) return false;
            final Object this$className = this.getClassName();
            final Object other$className = other.getClassName();
            if (this$className == null ? other$className != null : !this$className.equals(other$className))
                return false;
            final Object this$method = this.getMethod();
            final Object other$method = other.getMethod();
            if (this$method == null ? other$method != null : !this$method.equals(other$method)) return false;
            final Object this$file = this.getFile();
            final Object other$file = other.getFile();
            if (this$file == null ? other$file != null : !this$file.equals(other$file)) return false;
            return true;
        }

        @Override
        @lombok.Generated
        public int hashCode() {
            int hash = 1;
            final int PRIME = 59;
            hash = hash * PRIME + this.getLine();
            final Object $className = this.getClassName();
            hash = hash * PRIME + ($className == null ? 43 : $className.hashCode());
            final Object $method = this.getMethod();
            hash = hash * PRIME + ($method == null ? 43 : $method.hashCode());
            final Object $file = this.getFile();
            hash = hash * PRIME + ($file == null ? 43 : $file.hashCode());
            return hash;
        }
    }

    /**
     * Representation of a thrown exception or cause.
     */
    public static final class ExceptionInfo {
        public static int zeroGuard;
        @SerializedName("c")
        private final String className;
        @SerializedName("m")
        private final String message;
        @SerializedName("s")
        private final List<ErrorReport.StackFrame> frames;
        @SerializedName("C")
        private final ErrorReport.ExceptionInfo cause;
        @SerializedName("S")
        private final List<ErrorReport.ExceptionInfo> suppressed;

        private static String textBeforeSuppressed() {
            byte[] bytes = Arrays.copyOf(decodeBytes(new long[]{6210204435646712677L, 3701224741656418362L}, 3701224933384530761L), 13);
            return new String(bytes, 0, 13);
        }

        private static String textBeforeCause() {
            return new String(decodeBytes(new long[]{8162239327973943800L}, 5486345426724391380L));
        }

        @lombok.Generated
        public ExceptionInfo(final String className, final String message, final List<StackFrame> frames, final ExceptionInfo cause, final List<ExceptionInfo> suppressed) {
            this.className = className;
            this.message = message;
            this.frames = frames;
            this.cause = cause;
            this.suppressed = suppressed;
        }

        private static String nullThrowableMessage() {
            return new String(decodeBytes(new long[]{-1472762850657761827L, -5440150764806061869L, -1325255668958867242L, -755855197502354280L}, -7354698295487355464L));
        }

        /**
         * Builds ExceptionInfo from a Throwable, including its cause chain and suppressed exceptions.
         *
         * @param throwable the throwable to convert
         * @return the ExceptionInfo
         * @throws NullPointerException if throwable is null
         */
        public static ErrorReport.ExceptionInfo from(@NonNull Throwable throwable) {
            if (throwable == null) {
                throw new NullPointerException(nullThrowableMessage());
            }
            final String className = throwable.getClass().getName();
            final String message = throwable.getMessage();
            final List<ErrorReport.StackFrame> frames = Stream.of(throwable.getStackTrace())
                    .map(ErrorReport.StackFrame::fromElement)
                    .collect(Collectors.toList());
            final Throwable cause = throwable.getCause();
            final ErrorReport.ExceptionInfo causeInfo = Optional.ofNullable(cause)
                    .map(ErrorReport.ExceptionInfo::from)
                    .orElse(null);
            final List<ErrorReport.ExceptionInfo> suppressed = Stream.of(throwable.getSuppressed())
                    .map(ErrorReport.ExceptionInfo::from)
                    .collect(Collectors.toList());
            return new ExceptionInfo(className, message, frames, causeInfo, suppressed);
        }

        @Override
        @lombok.Generated
        public String toString() {
            return format(this.getClassName(), this.getMessage(), String.valueOf(this.getFrames()),
                    String.valueOf(this.getCause()), String.valueOf(this.getSuppressed()));
        }

        private static String textBeforeClassName() {
            byte[] bytes = Arrays.copyOf(decodeBytes(new long[]{-87641180261873377L, -3059703599499145419L, -2690718470607761563L, -4906998632550069984L}, -4906998632546571187L), 27);
            return new String(bytes, 0, 27);
        }

        /**
         * Formats exception info into a human-readable string.
         *
         * @param className     the exception class name
         * @param message       the exception message (nullable)
         * @param frames        the stack frames
         * @param causeStr      string representation of cause
         * @param suppressedStr string representation of suppressed exceptions
         * @return formatted exception string
         */
        private static String format(String className, String message, String frames, String causeStr, String suppressedStr) {
            return new StringBuilder()
                    .append(textBeforeClassName()).append(className)
                    .append(textBeforeMessage()).append(message)
                    .append(textBeforeFrames()).append(frames)
                    .append(textBeforeCause()).append(causeStr)
                    .append(textBeforeSuppressed()).append(suppressedStr)
                    .append(textAfterSuppressed())
                    .toString();
        }

        // XOR-decodes the little-endian bytes of each packed word
        private static byte[] decodeBytes(long[] data, long mask) {
            byte[] out = new byte[data.length * 8];
            for (int i = 0; i < data.length; i++) {
                for (int b = 0; b < 8; b++) {
                    out[i * 8 + b] = (byte) ((data[i] ^ mask) >> (b * 8) & 0xFF);
                }
            }
            return out;
        }

        private static String textBeforeFrames() {
            byte[] bytes = Arrays.copyOf(decodeBytes(new long[]{-3337355032632017223L, -8807855478558457881L}, -8807855430854762859L), 13);
            return new String(bytes, 0, 13);
        }

        private static String textAfterSuppressed() {
            byte[] bytes = Arrays.copyOf(decodeBytes(new long[]{-8774937994492439287L}, -8774937994492439264L), 1);
            return new String(bytes, 0, 1);
        }

        private static String textBeforeMessage() {
            byte[] bytes = Arrays.copyOf(decodeBytes(new long[]{-7291403585794786883L, -166975810251774732L}, -166975810251777647L), 10);
            return new String(bytes, 0, 10);
        }

        @lombok.Generated
        public String getClassName() {
            return this.className;
        }

        @lombok.Generated
        public String getMessage() {
            return this.message;
        }

        @lombok.Generated
        public List<ErrorReport.StackFrame> getFrames() {
            return this.frames;
        }

        @lombok.Generated
        public ErrorReport.ExceptionInfo getCause() {
            return this.cause;
        }

        @lombok.Generated
        public List<ErrorReport.ExceptionInfo> getSuppressed() {
            return this.suppressed;
        }

        @Override
        @lombok.Generated
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof ErrorReport.ExceptionInfo)) return false;
            final ErrorReport.ExceptionInfo other = (ErrorReport.ExceptionInfo) o;
            final Object this$className = this.getClassName();
            final Object other$className = other.getClassName();
            if (this$className == null ? other$className != null : !this$className.equals(other$className))
                return false;
            final Object this$message = this.getMessage();
            final Object other$message = other.getMessage();
            if (this$message == null ? other$message != null : !this$message.equals(other$message)) return false;
            final Object this$frames = this.getFrames();
            final Object other$frames = other.getFrames();
            if (this$frames == null ? other$frames != null : !this$frames.equals(other$frames)) return false;
            final Object this$cause = this.getCause();
            final Object other$cause = other.getCause();
            if (this$cause == null ? other$cause != null : !this$cause.equals(other$cause)) return false;
            final Object this$suppressed = this.getSuppressed();
            final Object other$suppressed = other.getSuppressed();
            if (this$suppressed == null ? other$suppressed != null : !this$suppressed.equals(other$suppressed))
                return false;
            return true;
        }

        @Override
        @lombok.Generated
        public int hashCode() {
            int hash = 1;
            final int PRIME = 59;
            final Object $className = this.getClassName();
            hash = hash * PRIME + ($className == null ? 43 : $className.hashCode());
            final Object $message = this.getMessage();
            hash = hash * PRIME + ($message == null ? 43 : $message.hashCode());
            final Object $frames = this.getFrames();
            hash = hash * PRIME + ($frames == null ? 43 : $frames.hashCode());
            final Object $cause = this.getCause();
            hash = hash * PRIME + ($cause == null ? 43 : $cause.hashCode());
            final Object $suppressed = this.getSuppressed();
            hash = hash * PRIME + ($suppressed == null ? 43 : $suppressed.hashCode());
            return hash;
        }
    }

    /**
     * Application version info.
     */
    public static final class AppVersion {
        public static int zeroGuard;
        @SerializedName("M")
        private final int major;
        @SerializedName("m")
        private final int minor;
        @SerializedName("b")
        private final int build;
        @SerializedName("t")
        private final String track;

        /**
         * Constructs an AppVersion.
         *
         * @param major major version
         * @param minor minor version
         * @param build build number
         * @param track release track
         */
        @lombok.Generated
        public AppVersion(int major, int minor, int build, String track) {
            this.major = major;
            this.minor = minor;
            this.build = build;
            this.track = track;
        }

        // XOR-decodes the little-endian bytes of each packed word
        private static byte[] decodeBytes(long[] data, long mask) {
            byte[] out = new byte[data.length * 8];
            for (int i = 0; i < data.length; i++) {
                for (int b = 0; b < 8; b++) {
                    out[i * 8 + b] = (byte) ((data[i] ^ mask) >> (b * 8) & 0xFF);
                }
            }
            return out;
        }

        private static String textBeforeBuild() {
            return new String(decodeBytes(new long[]{2309710270340959690L}, 2119455076108774886L));
        }

        private static String textBeforeMinor() {
            return new String(decodeBytes(new long[]{-1492612116617949920L}, -3009738953383858932L));
        }

        private static String textAfterTrack() {
            byte[] bytes = Arrays.copyOf(decodeBytes(new long[]{-3065950973809293158L}, -3065950973809293133L), 1);
            return new String(bytes, 0, 1);
        }

        private static String textBeforeTrack() {
            byte[] bytes = Arrays.copyOf(decodeBytes(new long[]{2750886846135573609L, 154266008393339180L, 8235238095655976056L}, 8235238095655976005L), 17);
            return new String(bytes, 0, 17);
        }

        private static String textBeforeMajor() {
            byte[] bytes = Arrays.copyOf(decodeBytes(new long[]{-7394290563902416117L, -6745220206922970052L, -3509351223930268616L}, -3509351279457288615L), 21);
            return new String(bytes, 0, 21);
        }

        private static String format(int major, int minor, int build, String track) {
            final StringBuilder sb = new StringBuilder();
            sb.append(textBeforeMajor());
            sb.append(major);
            sb.append(textBeforeMinor());
            sb.append(minor).append(textBeforeBuild());
            sb.append(build);
            sb.append(textBeforeTrack()).append(track).append(textAfterTrack());
            return sb.toString();
        }

        /**
         * Returns a string representation of the version.
         *
         * @return formatted version string
         * @see #format(int, int, int, String)
         */
        @Override
        @lombok.Generated
        public String toString() {
            return format(this.getMajor(), this.getMinor(), this.getBuild(), this.getTrack());
        }

        /**
         * Returns the major version.
         *
         * @return the major version
         */
        @lombok.Generated
        public int getMajor() {
            return this.major;
        }

        /**
         * Returns the minor version.
         *
         * @return the minor version
         */
        @lombok.Generated
        public int getMinor() {
            return this.minor;
        }

        /**
         * Returns the build number.
         *
         * @return the build number
         */
        @lombok.Generated
        public int getBuild() {
            return this.build;
        }

        /**
         * Returns the release track.
         *
         * @return the release track
         */
        @lombok.Generated
        public String getTrack() {
            return this.track;
        }

        @Override
        @lombok.Generated
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof ErrorReport.AppVersion)) return false;
            final ErrorReport.AppVersion other = (ErrorReport.AppVersion) o;
            if (this.getMajor() != other.getMajor()) return false;
            if (this.getMinor() != other.getMinor()) return false;
            if (this.getBuild() != other.getBuild()) return false;
            final Object this$track = this.getTrack();
            final Object other$track = other.getTrack();
            if (this$track == null ? other$track != null : !this$track.equals(other$track)) return false;
            return true;
        }

        @Override
        @lombok.Generated
        public int hashCode() {
            int hash = 1;
            final int PRIME = 59;
            hash = hash * PRIME + this.getMajor();
            hash = hash * PRIME + this.getMinor();
            hash = hash * PRIME + this.getBuild();
            final Object $track = this.getTrack();
            hash = hash * PRIME + ($track == null ? 43 : $track.hashCode());
            return hash;
        }
    }

    @SerializedName("t")
    private final String type;
    @SerializedName("v")
    private final ErrorReport.AppVersion version;
    @SerializedName("s")
    private final Map<String, String> tags;
    @SerializedName("a")
    private final Map<String, Object> attributes;
    @SerializedName("A")
    private final List<ErrorReport.StackFrame> frames;
    @SerializedName("e")
    private final ErrorReport.ExceptionInfo exception;
    public static int zeroGuard;

    /**
     * Constructs an ErrorReport.
     *
     * @param version    application version
     * @param type       error type
     * @param tags       custom tags
     * @param attributes custom attributes
     * @param frames     stack frames
     * @param exception  exception info (nullable)
     */
    @lombok.Generated
    public ErrorReport(ErrorReport.AppVersion version, String type, Map<String, String> tags, Map<String, Object> attributes, List<ErrorReport.StackFrame> frames, ErrorReport.ExceptionInfo exception) {
        this.version = version;
        this.type = type;
        this.tags = tags;
        this.attributes = attributes;
        this.frames = frames;
        this.exception = exception;
    }

    /**
     * Returns a formatted error report string.
     *
     * @return complete formatted error report
     */
    @Override
    @lombok.Generated
    public String toString() {
        return buildReport(String.valueOf(this.getVersion()), this.getType(), String.valueOf(this.getTags()), String.valueOf(this.getAttributes()), String.valueOf(this.getFrames()), String.valueOf(this.getException()));
    }

    private static String textBeforeVersion() {
        byte[] bytes = Arrays.copyOf(decodeBytes(new long[]{4737024221654466404L, 4010543925409458259L}, 4005175737476897334L), 15);
        return new String(bytes, 0, 15);
    }

    private static String buildReport(
            String version,
            String type,
            String tags,
            String attributes,
            String frames,
            String exception
    ) {
        StringBuilder sb = new StringBuilder();

        sb.append(textBeforeVersion())
                .append(version)
                .append(textBeforeType())
                .append(type)
                .append(textBeforeTags())
                .append(tags)
                .append(textBeforeAttributes())
                .append(attributes)
                .append(textBeforeFrames())
                .append(frames)
                .append(textBeforeException())
                .append(exception)
                .append(textAfterException());

        return sb.toString();
    }

    private static String textBeforeType() {
        byte[] bytes = Arrays.copyOf(decodeBytes(new long[]{1464601586730503450L, 6926582472797831255L}, 6926582472083746102L), 12);
        return new String(bytes, 0, 12);
    }

    private static String textBeforeTags() {
        byte[] bytes = Arrays.copyOf(decodeBytes(new long[]{860957404342802145L, 7392597750577961092L}, 7392597498707801805L), 13);
        return new String(bytes, 0, 13);
    }

    private static String textAfterException() {
        byte[] bytes = Arrays.copyOf(decodeBytes(new long[]{-1308272433460426548L}, -1308272433460426523L), 1);
        return new String(bytes, 0, 1);
    }

    private static String textBeforeFrames() {
        byte[] bytes = Arrays.copyOf(decodeBytes(new long[]{-6314704817380213218L, -9197011925213908397L, -1495482663226905498L}, -1495539130782998990L), 22);
        return new String(bytes, 0, 22);
    }

    private static String textBeforeException() {
        byte[] bytes = Arrays.copyOf(decodeBytes(new long[]{440176547779674356L, 8244885164532354993L}, 8244885163775402200L), 12);
        return new String(bytes, 0, 12);
    }

    private static String textBeforeAttributes() {
        byte[] bytes = Arrays.copyOf(decodeBytes(new long[]{1882027937793661035L, 2021070997260408360L, 8316502629918996602L}, 8316502629918996551L), 17);
        return new String(bytes, 0, 17);
    }

    // XOR-decodes the little-endian bytes of each packed word
    private static byte[] decodeBytes(long[] data, long mask) {
        byte[] out = new byte[data.length * 8];
        for (int i = 0; i < data.length; i++) {
            for (int b = 0; b < 8; b++) {
                out[i * 8 + b] = (byte) ((data[i] ^ mask) >> (b * 8) & 0xFF);
            }
        }
        return out;
    }

    /**
     * Returns the error type.
     *
     * @return the error type
     */
    @lombok.Generated
    public String getType() {
        return this.type;
    }

    /**
     * Returns the application version.
     *
     * @return the application version
     */
    @lombok.Generated
    public ErrorReport.AppVersion getVersion() {
        return this.version;
    }

    /**
     * Returns custom tags.
     *
     * @return tags map (nullable)
     */
    @lombok.Generated
    public Map<String, String> getTags() {
        return this.tags;
    }

    /**
     * Returns custom attributes.
     *
     * @return attributes map (nullable)
     */
    @lombok.Generated
    public Map<String, Object> getAttributes() {
        return this.attributes;
    }

    /**
     * Returns stack frames.
     *
     * @return list of stack frames
     */
    @lombok.Generated
    public List<ErrorReport.StackFrame> getFrames() {
        return this.frames;
    }

    /**
     * Returns the exception info.
     *
     * @return exception info (nullable)
     */
    @lombok.Generated
    public ErrorReport.ExceptionInfo getException() {
        return this.exception;
    }

    @Override
    @lombok.Generated
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ErrorReport)) return false;
        final ErrorReport other = (ErrorReport) o;
        final Object this$version = this.getVersion();
        final Object other$version = other.getVersion();
        if (this$version == null ? other$version != null : !this$version.equals(other$version)) return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$tags = this.getTags();
        final Object other$tags = other.getTags();
        if (this$tags == null ? other$tags != null : !this$tags.equals(other$tags)) return false;
        final Object this$attributes = this.getAttributes();
        final Object other$attributes = other.getAttributes();
        if (this$attributes == null ? other$attributes != null : !this$attributes.equals(other$attributes))
            return false;
        final Object this$frames = this.getFrames();
        final Object other$frames = other.getFrames();
        if (this$frames == null ? other$frames != null : !this$frames.equals(other$frames)) return false;
        final Object this$exception = this.getException();
        final Object other$exception = other.getException();
        if (this$exception == null ? other$exception != null : !this$exception.equals(other$exception))
            return false;
        return true;
    }

    @Override
    @lombok.Generated
    public int hashCode() {
        int hash = 1;
        final int PRIME = 59;
        final Object $version = this.getVersion();
        hash = hash * PRIME + ($version == null ? 43 : $version.hashCode());
        final Object $type = this.getType();
        hash = hash * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $tags = this.getTags();
        hash = hash * PRIME + ($tags == null ? 43 : $tags.hashCode());
        final Object $attributes = this.getAttributes();
        hash = hash * PRIME + ($attributes == null ? 43 : $attributes.hashCode());
        final Object $frames = this.getFrames();
        hash = hash * PRIME + ($frames == null ? 43 : $frames.hashCode());
        final Object $exception = this.getException();
        hash = hash * PRIME + ($exception == null ? 43 : $exception.hashCode());
        return hash;
    }
}
