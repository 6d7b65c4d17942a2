package app.ui;

import java.util.Arrays;

import org.yaml.snakeyaml.error.YAMLException;

public abstract class AbstractErrorReporter implements ValueStore {
	// Unmasks each long with the key and writes its bytes, low byte first.
	private static byte[] unpackBytes(long[] buffer, long key) {
		byte[] out = new byte[buffer.length * 8];
		int i = 0;
		while (i < buffer.length) {
			for (int j = 0; j < 8; j++) {
				out[i * 8 + j] = (byte) ((buffer[i] ^ key) >> (j * 8) & 0xff);
			}
			i++;
		}
		return out;
	}

	@Override
	public void put(BaseRequest node, Object payload) {
		StringBuilder sb = new StringBuilder();
		if (!node.isTwoStep()) {
			sb = sb.append(labelTwo());
			sb = sb.append(node);
			throw new YAMLException(sb.toString());
		}
		sb = sb.append(labelOne());
		sb = sb.append(this.getClass().getName());
		throw new IllegalStateException(sb.toString());
	}

	private static String labelOne() {
		long[] buffer = new long[3];
		buffer[0] = -3392565803340761963L;
		buffer[1] = -7133940004066330946L;
		buffer[2] = -4856215027198691918L;

		byte[] out = unpackBytes(buffer, -4856215027200812069L);

		return new String(Arrays.copyOf(out, 19), 0, 19);
	}

	private static String labelTwo() {
		long[] buffer = new long[6];
		buffer[0] = 3345486202194761442L;
		buffer[1] = 2917079032611675346L;
		buffer[2] = 2916814862448923076L;
		buffer[3] = 4336559603733699522L;
		buffer[4] = 6947801773856721624L;
		buffer[5] = 6489379791193471127L;

		byte[] out = unpackBytes(buffer, 6489379791193471159L);

		return new String(Arrays.copyOf(out, 41), 0, 41);
	}
}
