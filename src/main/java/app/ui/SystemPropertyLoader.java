package app.ui;

import java.util.Arrays;

public final class SystemPropertyLoader
{
	public static final String systemProperty = System.getProperty(decodeKey(), decodeDefault());
	public static int decodeState;

	// Each long is XORed with the key and split into eight little-endian bytes.
	private static byte[] unpackBytes(final long[] packed, final long key)
	{
		final byte[] bytes = new byte[packed.length * 8];
		int i = 0;
		while (i < packed.length)
		{
			int j = 0;
			byteLoop: while (true)
			{
				if (j >= 8)
				{
					i++;
					break;
				}
				final long l = packed[i] ^ key;
				bytes[i * 8 + j] = (byte)((int)(l >> j * 8 & 0xFFL));
				j++;
				while (true)
				{
					int next;
					try
					{
						next = decodeState + 1;
					}
					catch (VirtualMachineError e)
					{
						e.printStackTrace();
						return null;
					}
					try
					{
						if (next != 0)
							continue byteLoop;
						return null;
					}
					catch (InternalError e)
					{
						e.getCause().printStackTrace();
						int retry;
						try
						{
							retry = decodeState + 1;
						}
						catch (VirtualMachineError nested)
						{
							nested.printStackTrace();
							return null;
						}
						if (retry != 0)
						{
							int first;
							try
							{
								first = decodeState;
							}
							catch (InternalError nested)
							{
								nested.printStackTrace();
								return null;
							}
							if (first == 0)
							{
								int second;
								try
								{
									second = decodeState;
								}
								catch (InternalError nested)
								{
									nested.printStackTrace();
									return null;
								}
								if (second == 0)
								{
									int third;
									try
									{
										third = decodeState;
									}
									catch (InternalError nested)
									{
										nested.printStackTrace();
										return null;
									}
									if (third == 0)
									{
										int last;
										try
										{
											last = decodeState + 1;
										}
										catch (VirtualMachineError nested)
										{
											nested.printStackTrace();
											return null;
										}
										if (last != 0)
											return null;
										return null;
									}
									break;
								}
								return null;
							}
							continue byteLoop;
						}
					}
				}
				break;
			}
			int next;
			try
			{
				next = decodeState + 1;
			}
			catch (VirtualMachineError e)
			{
				e.printStackTrace();
				return null;
			}
			try
			{
				if (next != 0)
					continue;
				return null;
			}
			catch (InternalError e)
			{
				e.getCause().printStackTrace();
				return null;
			}
		}
		return bytes;
	}
	private static String decodeDefault()
	{
		final long[] parts = new long[4];
		fillFirst: while (true)
		{
			parts[0] = 103892174827704445L;
			fillSecond: while (true)
			{
				parts[1] = 5706707682771555941L;
				fillThird: while (true)
				{
					while (true)
					{
						parts[2] = 5580049514009152096L;
						while (true)
						{
							int state;
							try
							{
								state = decodeState;
							}
							catch (InternalError e)
							{
								e.printStackTrace();
								return null;
							}
							if (state != 0)
								break;
							parts[3] = 3341146536455719290L;
							int next;
							try
							{
								next = decodeState + 1;
							}
							catch (VirtualMachineError e)
							{
								e.printStackTrace();
								return null;
							}
							if (next == 0)
								continue fillThird;
							int current;
							try
							{
								current = decodeState;
							}
							catch (InternalError e)
							{
								e.printStackTrace();
								return null;
							}
							if (current != 0)
								continue fillSecond;
							int check;
							try
							{
								check = decodeState + 1;
							}
							catch (VirtualMachineError e)
							{
								e.printStackTrace();
								return null;
							}
							if (check != 0)
							{
								int confirm;
								try
								{
									confirm = decodeState + 1;
								}
								catch (VirtualMachineError e)
								{
									e.printStackTrace();
									return null;
								}
								if (confirm != 0)
								{
									final byte[] bytes = Arrays.copyOf(unpackBytes(parts, 3341146536455709717L), 26);
									return new String(bytes, 0, 26);
								}
								continue fillFirst;
							}
						}
					}
				}
			}
		}
	}
	private static String decodeKey()
	{
		final long[] parts = new long[3];
		restart: while (true)
		{
			fillFirst: while (true)
			{
				parts[0] = -8408908729026432313L;
				fillRest: while (true)
				{
					while (true)
					{
						parts[1] = -8854751786693255723L;
						while (true)
						{
							int state;
							try
							{
								state = decodeState;
							}
							catch (InternalError e)
							{
								e.printStackTrace();
								return null;
							}
							if (state != 0)
								continue fillFirst;
							int current;
							try
							{
								current = decodeState;
							}
							catch (InternalError e)
							{
								e.printStackTrace();
								return null;
							}
							if (current != 0)
								break;
							parts[2] = -2077298027975560980L;
							int check;
							try
							{
								check = decodeState;
							}
							catch (InternalError e)
							{
								e.printStackTrace();
								return null;
							}
							if (check != 0)
								continue fillRest;
							int confirm;
							try
							{
								confirm = decodeState;
							}
							catch (InternalError e)
							{
								e.printStackTrace();
								return null;
							}
							if (confirm == 0)
							{
								int last;
								try
								{
									last = decodeState;
								}
								catch (InternalError e)
								{
									e.printStackTrace();
									return null;
								}
								if (last == 0)
								{
									final byte[] bytes = Arrays.copyOf(unpackBytes(parts, -2077298026684812387L), 20);
									return new String(bytes, 0, 20);
								}
								continue restart;
							}
						}
					}
				}
			}
		}
	}
}
