package app.ui;

import java.nio.charset.StandardCharsets;
import java.util.OptionalInt;

import javax.swing.SwingUtilities;

public final class KeyCodeDialogHandler implements Resolver
{
	public static int guardCounter;
	private static final int TARGET_EXIT_CODE = 1114;
	@Override
	public boolean matches(final ProcessResult result)
	{
		final OptionalInt signal = result.signal();
		recheck: while (true)
		{
			while (signal.isPresent())
			{
				int next;
				try
				{
					next = guardCounter + 1;
				}
				catch (VirtualMachineError e)
				{
					e.printStackTrace();
					return guardCounter != 0;
				}
				if (next == 0)
					continue;
				if (signal.getAsInt() == TARGET_EXIT_CODE)
				{
					int offset;
					try
					{
						offset = guardCounter + 1;
					}
					catch (VirtualMachineError e)
					{
						e.printStackTrace();
						return (guardCounter + 1 & 1) != 0;
					}
					while (true)
					{
						try
						{
							if (offset != 0)
								return true;
						}
						catch (VirtualMachineError e)
						{
							e.printStackTrace();
							return (guardCounter + 1 & 1) != 0;
						}
						try
						{
							offset = guardCounter + 1;
							if (guardCounter != 0)
								continue;
						}
						catch (InternalError e)
						{
							e.getCause().printStackTrace();
							int retry;
							try
							{
								retry = guardCounter + 1;
							}
							catch (VirtualMachineError nested)
							{
								nested.printStackTrace();
								return guardCounter != 0;
							}
							if (retry != 0)
							{
								int current;
								try
								{
									current = guardCounter;
								}
								catch (InternalError nested)
								{
									nested.printStackTrace();
									return guardCounter != 0;
								}
								if (current == 0)
								{
									final int parity = guardCounter + 1;
									int again;
									try
									{
										again = guardCounter;
									}
									catch (InternalError nested)
									{
										nested.printStackTrace();
										return guardCounter != 0;
									}
									if (again == 0)
										return (parity & 1) != 0;
									return (parity & 1) != 0;
								}
								return (guardCounter + 1 & 1) != 0;
							}
							continue recheck;
						}
						return (offset & 1) != 0;
					}
				}
				break;
			}
			return false;
		}
	}
	@Override
	public Resolution resolve(final ProcessResult result, final FontProvider fontProvider, final EventContext context)
	{
		SwingUtilities.invokeLater(() -> {
			final String label = decodeLabel();
			int state;
			do
			{
				new MatchHighlightDialog(fontProvider, decodeTitle(), label);
				try
				{
					state = guardCounter;
				}
				catch (InternalError e)
				{
					e.printStackTrace();
					return;
				}
			} while (state != 0);
		});
		return Resolution.done();
	}
	// Each long is XORed with the key and split into eight little-endian bytes.
	private static byte[] unpackBytes(final long[] packed, final long key)
	{
		final byte[] bytes = new byte[packed.length * 8];
		int i = 0;
		while (i < packed.length)
		{
			int j = 0;
			while (true)
			{
				if (j >= 8)
				{
					i++;
					int next;
					try
					{
						next = guardCounter + 1;
					}
					catch (VirtualMachineError e)
					{
						e.printStackTrace();
						return null;
					}
					try
					{
						if (next != 0)
							break;
						return null;
					}
					catch (InternalError e)
					{
						e.getCause().printStackTrace();
						int retry;
						try
						{
							retry = guardCounter + 1;
						}
						catch (VirtualMachineError nested)
						{
							nested.printStackTrace();
							return null;
						}
						if (retry == 0)
							return null;
						int again;
						try
						{
							again = guardCounter + 1;
						}
						catch (VirtualMachineError nested)
						{
							nested.printStackTrace();
							return null;
						}
						if (again == 0)
							continue;
						int check;
						try
						{
							check = guardCounter + 1;
						}
						catch (VirtualMachineError nested)
						{
							nested.printStackTrace();
							return null;
						}
						if (check != 0)
						{
							int current;
							try
							{
								current = guardCounter;
							}
							catch (InternalError nested)
							{
								nested.printStackTrace();
								return null;
							}
							if (current == 0)
							{
								int last;
								try
								{
									last = guardCounter + 1;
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
						}
						else
						{
							j++;
						}
					}
				}
				else
				{
					final long l = packed[i] ^ key;
					bytes[i * 8 + j] = (byte)((int)(l >> j * 8 & 0xFFL));
					j++;
				}
				int next;
				try
				{
					next = guardCounter + 1;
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
		}
		return bytes;
	}

	private static String decodeTitle()
	{
		final long[] parts = new long[4];
		restart: while (true)
		{
			parts[0] = -3554117979317584440L;
			fillSecond: while (true)
			{
				parts[1] = 5642083957923322312L;
				fillThird: while (true)
				{
					while (true)
					{
						parts[2] = 2167014786208072492L;
						while (true)
						{
							int next;
							try
							{
								next = guardCounter + 1;
							}
							catch (VirtualMachineError e)
							{
								e.printStackTrace();
								return null;
							}
							if (next == 0)
								break;
							parts[3] = 436819638811815804L;
							int check;
							try
							{
								check = guardCounter + 1;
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
									confirm = guardCounter + 1;
								}
								catch (VirtualMachineError e)
								{
									e.printStackTrace();
									return null;
								}
								if (confirm != 0)
								{
									int current;
									try
									{
										current = guardCounter;
									}
									catch (InternalError e)
									{
										e.printStackTrace();
										return null;
									}
									if (current == 0)
									{
										int last;
										try
										{
											last = guardCounter + 1;
										}
										catch (VirtualMachineError e)
										{
											e.printStackTrace();
											return null;
										}
										if (last != 0)
										{
											final byte[] bytes = unpackBytes(parts, 9186644327460479768L);
											return new String(bytes, StandardCharsets.UTF_8);
										}
										continue restart;
									}
									continue fillThird;
								}
								continue fillSecond;
							}
						}
					}
				}
			}
		}
	}
	private static String decodeLabel()
	{
		final long[] parts = new long[42];
		parts[0] = -8471422099448396104L;
		parts[1] = -8543539071778214216L;
		parts[2] = -2146219116295542344L;
		parts[3] = 1301285281774455248L;
		parts[4] = 1300722854255175769L;
		parts[5] = 4674070002046662180L;
		parts[6] = -2152693540951102711L;
		parts[7] = -2161419770068317738L;
		parts[8] = -5661332514402318119L;
		parts[9] = -8111131930269050695L;
		parts[10] = -5733521598355527752L;
		restart: while (true)
		{
			parts[11] = -2145374601187879495L;
			parts[12] = -4652526103400724003L;
			parts[13] = -5733519399248387400L;
			refillMiddle: while (true)
			{
				parts[14] = -8471421000305796679L;
				parts[15] = -8471423199228388423L;
				parts[16] = -8327340998966569287L;
				parts[17] = -8687654259669587016L;
				parts[18] = -4796764079819774792L;
				refillTail: while (true)
				{
					parts[19] = -2161419770068317880L;
					parts[20] = -2161419847360427568L;
					parts[21] = -2158886503867659812L;
					parts[22] = -2089362266206943021L;
					parts[23] = -2110523393996535575L;
					while (true)
					{
						parts[24] = -8111131930621265446L;
						parts[25] = -2044792028713374536L;
						parts[26] = -2157479120394368533L;
						parts[27] = -2161138350909142566L;
						parts[28] = -2116849624988628784L;
						parts[29] = -2072754151659583009L;
						parts[30] = -2072472680976660247L;
						parts[31] = -5589394315752392220L;
						while (true)
						{
							parts[32] = -2074442958579623239L;
							parts[33] = -8831707870614734343L;
							parts[34] = -2161419731403828410L;
							parts[35] = -2157760689841813284L;
							parts[36] = -8471297129613276715L;
							parts[37] = -5589448195731348296L;
							parts[38] = -8471466084644611399L;
							parts[39] = 4813148173739955897L;
							parts[40] = 5877659159419331355L;
							parts[41] = 6697042827895879179L;
							int state;
							try
							{
								state = guardCounter;
							}
							catch (InternalError e)
							{
								e.printStackTrace();
								return null;
							}
							if (state != 0)
								continue refillTail;
							int next;
							try
							{
								next = guardCounter + 1;
							}
							catch (VirtualMachineError e)
							{
								e.printStackTrace();
								return null;
							}
							if (next == 0)
								continue restart;
							int check;
							try
							{
								check = guardCounter + 1;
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
									confirm = guardCounter + 1;
								}
								catch (VirtualMachineError e)
								{
									e.printStackTrace();
									return null;
								}
								if (confirm != 0)
								{
									int last;
									try
									{
										last = guardCounter + 1;
									}
									catch (VirtualMachineError e)
									{
										e.printStackTrace();
										return null;
									}
									if (last != 0)
									{
										final byte[] bytes = unpackBytes(parts, 3656862061011245416L);
										return new String(bytes, StandardCharsets.UTF_8);
									}
									continue refillMiddle;
								}
								break;
							}
						}
					}
				}
			}
		}
	}
}
