/*
 * Abstract base for handlers over items of type T that adds a SnakeYAML flow style to the tag and
 * marks kept by BaseRequest. The constructor passes the tag and marks to the superclass, then
 * routes the flow style through setFlowStyle. A null style therefore makes construction fail with
 * a NullPointerException, whose message nullMessage rebuilds from packed long constants via
 * decodeBytes. The shared static counter is read around most steps, and when it is 0 each guard
 * loop runs exactly once.
 */
package app.ui;

import java.util.Arrays;
import java.util.List;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.error.Mark;

public abstract class AbstractHandler<T> extends BaseRequest {

    /**
     * Rejecting null here means getFlowStyle cannot return null once the constructor has finished,
     * since the private field is only written through this setter; the message text is built only
     * when the check fails.
     */
    public void setFlowStyle(DumperOptions.FlowStyle flowStyle) {
        if (flowStyle == null) {
            throw new NullPointerException(nullMessage());
        }
        this.flowStyle = flowStyle;
    }

    // XORs each cell with the key and splits it into eight bytes, lowest first
    private static byte[] decodeBytes(long[] cells, long key) {
        byte[] bytes = new byte[cells.length * 8];
        int word = 0;
        while (word < cells.length) {
            int b = 0;
            while (b < 8) {
                bytes[word * 8 + b] = (byte) ((cells[word] ^ key) >> (b * 8) & 0xFF);
                b++;
                int counter;
                try {
                    counter = AbstractHandler.counter + 1;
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
                counter = AbstractHandler.counter + 1;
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
     * Subclasses supply the items this handler works on.
     */
    public abstract List<T> getItems();

	public DumperOptions.FlowStyle getFlowStyle() {
		return flowStyle;
	}

	private DumperOptions.FlowStyle flowStyle;

    private static String nullMessage() {
        long[] cells = new long[4];
        cells[0] = 1870837605727808221L;
        cells[1] = 4681083580096848887L;
        int counter;
        do {
            cells[2] = 717357334545179641L;
            try {
                counter = AbstractHandler.counter + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (counter == 0);
        // This loop and the others that read counter without adding 1 repeat for as long as
        // counter is nonzero, so they finish only when it is 0.
        do {
            cells[3] = 6954401990563734527L;
            try {
                counter = AbstractHandler.counter;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (counter != 0);
        do {
            try {
                counter = AbstractHandler.counter;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (counter != 0);
        do {
            try {
                counter = AbstractHandler.counter;
            } catch (InternalError e) {
                e.printStackTrace();
                return null;
            }
        } while (counter != 0);
        do {
            try {
                counter = AbstractHandler.counter + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                return null;
            }
        } while (counter == 0);
        // Keeps the first 28 of the 32 decoded bytes and turns them into a String using the
        // platform default charset.
        byte[] bytes = Arrays.copyOf(decodeBytes(cells, 6954401990259918491L), 28);
        return new String(bytes, 0, 28);
    }

    // Guard value read before each step in this class; expected to stay 0
    public static int counter;

	public AbstractHandler(final ClassPattern tag, final Mark startMark, final Mark endMark,
                           final DumperOptions.FlowStyle flowStyle) {
		super(tag, startMark, endMark);
        // setFlowStyle sits inside the guard loop, which repeats only while counter + 1 is 0, that
        // is when counter is -1; at 0 the setter is called once.
        int check;
        do {
            setFlowStyle(flowStyle);
            try {
                check = counter + 1;
            } catch (VirtualMachineError e) {
                e.printStackTrace();
                throw new IllegalStateException();
            }
        } while (check == 0);
	}

	/**
	 * Writes the endMark field inherited from the superclass, as none is declared in this class.
	 */
	public void setEndMark(final Mark endMark) {
		this.endMark = endMark;
	}

}
