/*
 * Carries a character-level problem as a SnakeYAML YAMLException: a source name, a position, the
 * offending Unicode code point and a message. toString joins the character, its code point in
 * uppercase hex, the message, the name and the position with five fixed text pieces that the
 * private decode methods rebuild at run time through unpackBytes. Nearly every step is wrapped in
 * loops that read the static flag. With flag at 0 each loop body runs once, a nonzero flag keeps
 * the loops testing != 0 repeating, and a flag of -1 keeps the loops testing flag + 1 repeating.
 * If reading flag raises InternalError or VirtualMachineError, the stack trace is printed and the
 * method returns null, or the constructor throws IllegalStateException.
 */
package app.ui;

import java.util.Arrays;

import org.yaml.snakeyaml.error.YAMLException;

public class CodePointLabel extends YAMLException{
    private static final long serialVersionUID = 8710781187529689083L;
    /**
     * Source name, printed in toString between two fixed pieces; a null name is printed as "null"
     * by string concatenation.
     */
    private final String name;
	/**
	 * Position within the named source, appended last in toString as a decimal number.
	 */
	private final int position;
	/**
	 * Unicode code point of the offending character; toString shows it both as the character
	 * itself and in uppercase hex.
	 */
	private final int codePoint;
    // Guard value read before each step in this class; expected to stay 0
    public static int flag;

    public String getName() {
        return this.name;
    }
	
	public int getCodePoint() {
		return this.codePoint;
	}
	
	public int getPosition() {
		return position;
	}
	
	/**
	 * The report is fully built before the flag loops run, so those loops only decide whether it
	 * or null is returned.
	 */
	@Override
	public String toString() {
	    // Character.toChars gives two chars for code points above 0xFFFF, so 0x1F600 becomes a
	    // surrogate pair, and it throws IllegalArgumentException for values outside the Unicode
	    // range, such as a negative code point.
	    String ch = new String(Character.toChars(codePoint));
		// For code point 65 the hex part reads "41", and for 0x1F600 it reads "1F600", because
		// toHexString writes no leading zeros and toUpperCase lifts a to f.
		String text = decodeMiddle()
                + ch
                + decodeHead()
				+ Integer.toHexString(codePoint).toUpperCase()
				+ decodeTail()
				+ getMessage()
                + decodePrefix()
                + name
                + decodeSuffix()
                + position;
        int phase;
        do {
            try {
                phase = CodePointLabel.flag;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (phase != 0);
        do {
            try {
                phase = CodePointLabel.flag;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (phase != 0);
        do {
            try {
                phase = CodePointLabel.flag;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (phase != 0);
        // This loop ends after one pass unless flag is -1, while the others need flag to be
        // exactly 0.
        do {
            try {
                phase = CodePointLabel.flag + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (phase == 0);
        do {
            try {
                phase = CodePointLabel.flag;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (phase != 0);
		return text;
	}

	/**
	 * super(message) keeps the message that toString reads back through getMessage. Name and code
	 * point are set before the flag loops and position after them; a failed read of flag throws
	 * IllegalStateException, so the constructor returns no instance.
	 */
	public CodePointLabel(final String name, final int position, final int codePoint, final String message) {
		super(message);
		this.name = name;
		this.codePoint = codePoint;
        int phase;
        do {
            try {
                phase = CodePointLabel.flag;
            } catch (InternalError e) {
                e.printStackTrace();
                throw new IllegalStateException();
            }
        } while (phase != 0);
        do {
            try {
                phase = CodePointLabel.flag + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                throw new IllegalStateException();
            }
        } while (phase == 0);
        do {
            try {
                phase = CodePointLabel.flag + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                throw new IllegalStateException();
            }
        } while (phase == 0);
		this.position = position;
        do {
            try {
                phase = CodePointLabel.flag;
            } catch (InternalError e) {
                e.printStackTrace();
                throw new IllegalStateException();
            }
        } while (phase != 0);
        do {
            try {
                phase = CodePointLabel.flag + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                throw new IllegalStateException();
            }
        } while (phase == 0);
	}

    /**
     * Builds the piece that opens the report: four cells go through unpackBytes with one shared
     * key, giving 4 × 8 = 32 bytes, of which the first 25 are kept.
     */
    private static String decodeMiddle() {
        long[] cells = new long[4];
        cells[0] = 3787277908759401739L;
        cells[1] = 2634635959379220767L;
        int phase;
        do {
            // cells[2] and cells[3] are assigned inside loop bodies; with flag at 0 each body runs
            // once, so all four cells are set before unpacking starts.
            cells[2] = 6956678493091961627L;
            try {
                phase = CodePointLabel.flag;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (phase != 0);
        do {
            cells[3] = 4683594432449657689L;
            try {
                phase = CodePointLabel.flag;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (phase != 0);
        do {
            try {
                phase = CodePointLabel.flag + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (phase == 0);
        do {
            try {
                phase = CodePointLabel.flag + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (phase == 0);
        do {
            try {
                phase = CodePointLabel.flag;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (phase != 0);
        // Arrays.copyOf cuts the 32 bytes to 25, and the String constructor decodes them with the
        // platform default charset.
        byte[] bytes = Arrays.copyOf(unpackBytes(cells, 4683594432449657726L), 25);
        return new String(bytes, 0, 25);
    }

    /**
     * Single-cell form of the same scheme: 8 bytes are unpacked and cut to 5, giving the piece
     * placed between the character and its hex code.
     */
    private static String decodeHead() {
        long[] cells = new long[1];
        int phase;
        do {
            cells[0] = -4865749262260118827L;
            try {
                phase = CodePointLabel.flag;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (phase != 0);
        byte[] bytes = unpackBytes(cells, -4865749434325665038L);
        do {
            bytes = Arrays.copyOf(bytes, 5);
            try {
                phase = CodePointLabel.flag + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (phase == 0);
        return new String(bytes, 0, 5);
    }

    /**
     * One cell yields 8 bytes, of which 2 are kept; this piece sits between the hex code and the
     * message.
     */
    private static String decodeTail() {
        long[] cells = new long[1];
        int phase;
        do {
            cells[0] = -9082436454596306903L;
            try {
                phase = CodePointLabel.flag + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (phase == 0);
        byte[] bytes = unpackBytes(cells, -9082436454596298752L);
        do {
            bytes = Arrays.copyOf(bytes, 2);
            try {
                phase = CodePointLabel.flag;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (phase != 0);
        return new String(bytes, 0, 2);
    }

    /**
     * One cell, with the first 5 bytes kept; the result comes just before the name in toString.
     */
    private static String decodePrefix() {
        long[] cells = new long[1];
        int phase;
        do {
            cells[0] = -8218194744818097288L;
            try {
                phase = CodePointLabel.flag;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (phase != 0);
        byte[] bytes = unpackBytes(cells, -8218194891381093774L);
        do {
            bytes = Arrays.copyOf(bytes, 5);
            try {
                phase = CodePointLabel.flag;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (phase != 0);
        return new String(bytes, 0, 5);
    }

    /**
     * Two cells give 16 bytes, cut to 12; the result sits between the name and the position.
     */
    private static String decodeSuffix() {
        long[] cells = new long[2];
        cells[0] = -1082936052968556210L;
        int phase;
        do {
            try {
                phase = CodePointLabel.flag;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (phase != 0);
        do {
            try {
                phase = CodePointLabel.flag;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (phase != 0);
        do {
            cells[1] = -8894099045294392827L;
            try {
                phase = CodePointLabel.flag;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (phase != 0);
        do {
            try {
                phase = CodePointLabel.flag + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (phase == 0);
        do {
            try {
                phase = CodePointLabel.flag + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (phase == 0);
        byte[] bytes = Arrays.copyOf(unpackBytes(cells, -8894099044751092372L), 12);
        return new String(bytes, 0, 12);
    }

    // XORs each cell with the key and splits it into eight bytes, lowest first
    private static byte[] unpackBytes(long[] cells, long key) {
        // Output holds eight bytes per cell, so one cell gives 8 and four give 32; callers shorten
        // the array afterwards.
        byte[] bytes = new byte[cells.length * 8];
        int cellIndex = 0;
        while (cellIndex < cells.length) {
            int shift = 0;
            while (shift < 8) {
                // For shift 2 this takes bits 16 to 23 of the XOR result; the sign bits that >>
                // pulls in from a negative long never appear, because & 0xFF keeps only the low
                // eight bits.
                bytes[cellIndex * 8 + shift] = (byte) ((cells[cellIndex] ^ key) >> (shift * 8) & 0xFF);
                shift++;
                // After every byte and again after every cell, a flag of -1 makes the method
                // return null at once, and the partly filled array is dropped.
                int phase;
                try {
                    phase = CodePointLabel.flag + 1;
                } catch (VirtualMachineError e) {
                    e.printStackTrace();
                    return null;
                }
                try {
                    if (phase == 0) {
                        return null;
                    }
                } catch (InternalError e) {
                    e.getCause().printStackTrace();
                    return null;
                }
            }
            cellIndex++;
            int phase;
            try {
                phase = CodePointLabel.flag + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
            try {
                if (phase == 0) {
                    return null;
                }
            } catch (InternalError e) {
                e.getCause().printStackTrace();
                return null;
            }
        }
        return bytes;
    }
}
