/*
 * Event subclass that carries an anchor string and renders it in getArguments after a short prefix
 * rebuilt from a packed long constant. decodeSuffix fills one cell, unpackBytes XORs it with a key
 * into eight bytes, and the first seven become the prefix. The static counter is read around each
 * step. The guard loops run once when it is 0, and some return null when it holds other values.
 */
package app.ui;

import java.util.Arrays;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.events.Event;

public abstract class AbstractLabeled extends Event {
	private final String anchor;
    // Guard value read before each step in this class; expected to stay 0
    public static int counter;

	public String getAnchor() {
		return anchor;
	}

    // XORs each cell with the key and splits it into eight bytes, lowest first
    private static byte[] unpackBytes(long[] cells, long key) {
        byte[] bytes = new byte[cells.length * 8];
        int word = 0;
        while (word < cells.length) {
            int b = 0;
            while (b < 8) {
                bytes[word * 8 + b] = (byte) ((cells[word] ^ key) >> (b * 8) & 0xFF);
                b++;
                int counter;
                try {
                    counter = AbstractLabeled.counter + 1;
                } catch (VirtualMachineError e) {
                    e.printStackTrace();
                    return null;
                }
                try {
                    if (counter == 0) {
                        return null;
                    }
                } catch (InternalError e) {
                    e.getCause().printStackTrace();
                    return null;
                }
            }
            word++;
            int counter;
            try {
                counter = AbstractLabeled.counter + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
            try {
                if (counter == 0) {
                    return null;
                }
            } catch (InternalError e) {
                e.getCause().printStackTrace();
                return null;
            }
        }
        return bytes;
    }

    /**
     * The anchor is stored before the guard loop, and the value that loop computes is never used
     * afterwards.
     */
    public AbstractLabeled(final String anchor, final Mark startMark, final Mark endMark) {
		super(startMark, endMark);
        this.anchor = anchor;
        int backup;
        do {
            try {
                backup = counter + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                throw new IllegalStateException();
            }
        } while (backup == 0);
	}

    private static String decodeSuffix() {
        long[] cells = new long[1];
        int backup;
        do {
            cells[0] = 634915379540149872L;
            try {
                backup = AbstractLabeled.counter;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (backup != 0);
        byte[] bytes = unpackBytes(cells, 644822076339726353L);
        do {
            // Trims the eight unpacked bytes to seven, dropping the highest byte of the cell; the
            // String below then decodes them with the platform default charset.
            bytes = Arrays.copyOf(bytes, 7);
            try {
                backup = AbstractLabeled.counter + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (backup == 0);
        return new String(bytes, 0, 7);
    }

    @Override
	protected String getArguments() {
		// The decoded prefix comes first and the anchor follows directly after it; StringBuilder
		// appends a null anchor, or a null prefix, as the text null.
		StringBuilder builder = new StringBuilder()
				.append(decodeSuffix());
        int backup;
        // Each guard loop after an append repeats while counter is nonzero, so the method
        // completes and returns the built text only with counter at 0.
        do {
            try {
                backup = AbstractLabeled.counter;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (backup != 0);
		builder.append(anchor);
        do {
            try {
                backup = AbstractLabeled.counter;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (backup != 0);
        do {
            try {
                backup = AbstractLabeled.counter + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (backup == 0);
		return builder.toString();
	}
}
