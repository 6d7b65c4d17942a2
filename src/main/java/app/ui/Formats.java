/*
 * Reads and writes trees of Node values in two encodings: YAML through a lazily built SnakeYAML
 * engine, and JSON through JsonCodec. Both readers parse the whole stream, wrap a top-level map as
 * an Environment and a top-level list as an ArrayNode, each with an empty name, and throw for any
 * other root. Writers serialize node.getValue() to the given stream. Callers use the three shared
 * instances created once in the static initializer. The two JSON instances differ only in their
 * indent flag.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import org.json.JSONArray;
import org.json.JSONObject;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;

@Deprecated
public class Formats
{
    @Deprecated
    private static final class MappedFormat
            implements Format
    {
        /**
         * Null until the first read or write calls initEngine, then reused by every later call on
         * this instance.
         */
        private Yaml engine;

        @Override
        public void write(Node<?> node, OutputStream os)
        {
            initEngine();
            // Dumps the raw value, so any Environment, Context3 or ArrayNode nested inside it is
            // rendered by the representers registered in initEngine; the writer encodes with the
            // platform default charset.
            engine.dump(node.getValue(), new OutputStreamWriter(os));
        }

        @Override
        public Environment parseObject(@NonNull InputStream is)
        {
            // A scalar or empty root has already thrown inside read, so this check only rejects a
            // root list; the message ends with the simple class name of that node's value.
            final var node = read(is);
            if(node instanceof Environment)
                return (Environment) node;
            final var builder = new StringBuilder();
            builder.append(decodeObjectError());
            builder.append(node.getValue().getClass().getSimpleName());
            throw new YAMLException(builder.toString());
        }

        @Override
        public ArrayNode parseList(@NonNull InputStream is)
        {
            // Same as parseObject but reversed: only a root mapping reaches the exception.
            final var node = read(is);
            if(node instanceof ArrayNode)
                return (ArrayNode) node;
            final var builder = new StringBuilder();
            builder.append(decodeListError());
            builder.append(node.getValue().getClass().getSimpleName());
            throw new YAMLException(builder.toString());
        }

        @Override
        public Node<?> read(InputStream is)
        {
            initEngine();
            // SafeConstructor builds only standard Java types, so a YAML mapping arrives as a Map
            // and a sequence as a List; a scalar root, or empty input that loads as null, fails
            // both instanceof checks and throws.
            final var root = engine.load(is);
            if(root instanceof Map<?, ?>)
                return new Environment(emptyString(), (Map<Object, Object>)root);
            if(root instanceof List<?>)
                return new ArrayNode(emptyString(), (List<Object>)root);
            throw new YAMLException(decodeMapError());
        }

        private void initEngine()
        {
            // Lazy initialization: the engine is built once per instance.
            if(engine != null)
                return;
            final var settings = new DumperOptions();
            settings.setIndent(2);
            settings.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
            settings.setPrettyFlow(true);
            // The anonymous subclass fills multiRepresenters in its instance initializer, and
            // SnakeYAML consults these for instances of each class and its subclasses. Each entry
            // emits a plain map or sequence node instead of a tagged Java bean, unless a class tag
            // has been registered.
            final var renderer = new Representer(settings)
            {
                {
                    multiRepresenters.put(Environment.class, e -> {
                        final var map = (Map<?, ?>) ((Environment) e).getValue();
                        return representMapping(getTag(e.getClass(), Tag.MAP), map, DumperOptions.FlowStyle.BLOCK);
                    });
                    // Context3 is serialized from toMap(false) rather than from getValue.
                    multiRepresenters.put(Context3.class, e -> {
                        final var map = ((Context3) e).toMap(false);
                        return representMapping(getTag(e.getClass(), Tag.MAP), map, DumperOptions.FlowStyle.BLOCK);
                    });
                    multiRepresenters.put(ArrayNode.class, e -> {
                        final var list = (List<?>) ((ArrayNode) e).getValue();
                        return representSequence(getTag(e.getClass(), Tag.SEQ), list, DumperOptions.FlowStyle.BLOCK);
                    });
                }
            };
            renderer.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
            // The resulting engine pairs safe loading with the block-style, two-space-indented
            // dumper options.
            engine = new Yaml(new SafeConstructor(new LoaderOptions()), renderer, settings);
        }

        private MappedFormat()
        {
            super();
        }

        private static java.lang.String decodeMapError()
        {
            long[] decodeValues = new long[5];
            decodeValues[0] = 7570546884684380803L;
            decodeValues[1] = 3175301929207886012L;
            decodeValues[2] = 7867429037387709119L;
            decodeValues[3] = 9154363697782404513L;
            decodeValues[4] = 892725821182186917L;
            // Five longs unpack to 40 bytes. The message keeps only the first 33 of them and
            // decodes them with the platform default charset.
            byte[] decodeBytes = xorBytes(decodeValues, 892725821182186961L);
            return new String(Arrays.copyOf(decodeBytes, 33), 0, 33);
        }

        private static java.lang.String emptyString()
        {
            return new String();
        }

        private static java.lang.String decodeObjectError()
        {
            long[] decodeValues = new long[5];
            decodeValues[0] = -2918549800201704381L;
            decodeValues[1] = -7824671026878244570L;
            decodeValues[2] = -2993157449752528012L;
            decodeValues[3] = -2558767910588862101L;
            decodeValues[4] = -5541030594743307150L;
            byte[] decodeBytes = xorBytes(decodeValues, -5541030594743315450L);
            return new String(Arrays.copyOf(decodeBytes, 34), 0, 34);
        }

        private static java.lang.String decodeListError()
        {
            long[] decodeValues = new long[5];
            decodeValues[0] = -1138415732400351L;
            decodeValues[1] = -1657429619110778044L;
            decodeValues[2] = -577691608783858364L;
            decodeValues[3] = -234560418016867839L;
            decodeValues[4] = -7233202120751983861L;
            byte[] decodeBytes = xorBytes(decodeValues, -7233202120754092188L);
            return new String(Arrays.copyOf(decodeBytes, 35), 0, 35);
        }

        // Unpacks the longs little-endian after xoring each with the key.
        private static byte[] xorBytes(long[] values, long key)
        {
            // Output length is eight bytes per long, so four longs give 32 bytes.
            byte[] bytes = new byte[values.length * 8];
            for(int i = 0; i < values.length; i++)
            {
                // Byte j of each group holds bits 8j to 8j+7 of values[i] xor key, lowest byte
                // first. The mask removes the sign bits that the arithmetic shift carries in.
                for(int j = 0; j < 8; j++)
                    bytes[i * 8 + j] = (byte) (((values[i] ^ key) >> (j * 8)) & 0xFF);
            }
            return bytes;
        }
    }

    /**
     * Runs once when Formats is first initialized and assigns the three blank final fields
     * declared below. The single MappedFormat instance, with its lazily built engine, is therefore
     * shared by every caller.
     */
    static
    {
        defaultFormat = new MappedFormat();
        indentedFormat = new StreamFormat(true);
        compactFormat = new StreamFormat(false);
    }

    @Deprecated
    private static final class StreamFormat
            implements Format
    {
        /**
         * Chooses the indent argument passed to JsonCodec.write: true passes 0 and false passes
         * -1.
         */
        private final boolean indent;

        private StreamFormat(boolean indent)
        {
            super();
            this.indent = indent;
        }

        @Override public Node<?> read(InputStream is)
        {
            final var r = new InputStreamReader(is);
            // Only a JSONObject or JSONArray root is accepted. Any other result throws a
            // RuntimeException rather than the YAMLException used by the YAML reader.
            final var root = JsonCodec.parse(r);
            if (root instanceof JSONObject)
                return new Environment(emptyString(), ((JSONObject) root).toMap());
            if(root instanceof JSONArray)
                return new ArrayNode(emptyString(), ((JSONArray) root).toList());
            throw new RuntimeException(decodeErrorMessage());
        }

        @Override public void write(Node<?> node, OutputStream os) throws IOException
        {
            final var indentValue = indent ? 0 : -1;
            final var writer = new OutputStreamWriter(os);
            JsonCodec.write(node.getValue(), writer, indentValue);
            // OutputStreamWriter buffers encoded characters, so without this flush the JSON could
            // stay in the writer. The underlying stream is left open.
            writer.flush();
        }

        private static java.lang.String decodeErrorMessage()
        {
            long[] decodeValues = new long[4];
            decodeValues[0] = 2591148707071842668L;
            decodeValues[1] = 2519071322244174169L;
            decodeValues[2] = 2502831599774454366L;
            decodeValues[3] = 5608542925788321870L;
            // Four longs give 32 bytes, of which the first 30 form the message.
            byte[] decodeBytes = xorBytes(decodeValues, 5608662003071105084L);
            return new String(Arrays.copyOf(decodeBytes, 30), 0, 30);
        }

        private static java.lang.String emptyString()
        {
            return new String();
        }

        // Unpacks the longs little-endian after xoring each with the key.
        private static byte[] xorBytes(long[] values, long key)
        {
            byte[] bytes = new byte[values.length * 8];
            for(int i = 0; i < values.length; i++)
            {
                for(int j = 0; j < 8; j++)
                    bytes[i * 8 + j] = (byte) (((values[i] ^ key) >> (j * 8)) & 0xFF);
            }
            return bytes;
        }
    }

    /**
     * YAML format shared by all callers.
     */
    public static final Format defaultFormat;

    /**
     * JSON format whose writer passes indent 0 to JsonCodec.
     */
    public static final Format indentedFormat;

    /**
     * JSON format whose writer passes indent -1 to JsonCodec.
     */
    public static final Format compactFormat;

}
