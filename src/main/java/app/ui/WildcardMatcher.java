/*
 * Decides whether a text matches a glob. matchesGlob answers the empty glob itself, then hands off
 * to matchesGlobAsRegex, which turns the glob into a regular expression through three literal
 * substring replacements, wraps it in a fixed prefix and suffix, and requires the whole text to
 * match. Every literal used there, and the null-argument messages, are rebuilt on each call by
 * unpackLongs from masked long words and a per-literal key. The static int guard, which starts at
 * 0, steers every branch; the paths traced in these comments are those taken when it is 0.
 * matchesGlobAt is a separate recursive matcher that walks the glob character by character with
 * '?' and '*' handling.
 */
package app.ui;

import java.util.Arrays;
import java.util.regex.Pattern;

import lombok.NonNull;

/**
 * wildcard-matching
 */
@Deprecated
public class WildcardMatcher {

	//@formatter:off
	
	public static int guard;
	
	/**
	 * Builds the message for a null glob argument from five words and one key, so its 40 unpacked
	 * bytes are cut to 39. The unpack step is reached only when guard is 0; any other value sends
	 * control back into the labeled loops.
	 */
	private static String decodeNullArgMessage() {
			long[] words = new long[5];
			WORD0:
			while(true)
			{
			 words[0] = -2708823855889035283L;	
				WORD1:
				while(true)
				{
					 words[1] = -3069111885199683654L;
						WORD2:
						while(true)
						{
							 words[2] = -3443182225956453633L;
							while(true)
							{
								 words[3] = -7030603837142381841L;
									while(true)
									{
										 words[4] = -4722483701593844237L;
											int flag;
											try {
												flag = guard;
											} catch (InternalError e) {
												e.printStackTrace();
												return null;
											}
											if (flag != 0)
											{
												continue WORD2;
											}
											int step;
											try {
												step = guard + 1;
											} catch (VirtualMachineError e) {
												e.printStackTrace();
												return null;
											}
											if (step == 0)
											{
												break;
											}
											int step2;
											try {
												step2 = guard + 1;
											} catch (VirtualMachineError e) {
												e.printStackTrace();
												return null;
											}
											if (step2 == 0)
											{
												continue WORD1;
											}
											int step3;
											try {
												step3 = guard + 1;
											} catch (VirtualMachineError e) {
												e.printStackTrace();
												return null;
											}
											if (step3 != 0)
											{
												int flag2;
												try {
													flag2 = guard;
												} catch (InternalError e) {
													e.printStackTrace();
													return null;
												}
												if (flag2 == 0)
												{
													// Only the first 39 of the 40 bytes are used, and
													// they are turned into a String with the platform
													// default charset.
													byte[] b = unpackLongs(words, -4748427411449895270L);
													return new String(Arrays.copyOf(b, 39), 0, 39);
												}
												continue WORD0;
											}
									}
							}
					}
				}
			}
	}
	
	/**
	 * Yields the one-character string that matchesGlob compares the glob against and that
	 * matchesGlobAsRegex uses as its third replacement target. Each do-while body runs once unless
	 * guard is -1; only byte 0 of the 8 unpacked bytes is kept.
	 */
	private static String decodeOneChar() {
		long[] words = new long[1];
		int step;
		do
		{
			words[0] = 561155202929037767L;
			try {
				step = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
		} while (step == 0);
		byte[] b = unpackLongs(words, 561155202929037805L);
		int step2;
		do
		{
			b = Arrays.copyOf(b, 1);
			try {
				step2 = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
		} while (step2 == 0);
		return new String(b, 0, 1);
	}

	/**
	 * Returns whether glob[gi..] matches text[ti..]. Each ordinary glob character consumes one
	 * text character. '?' accepts any character, and any other character must be equal, with case
	 * counted. Example: "a?c" against "abc" matches 'a', accepts 'b' for '?', matches 'c', and
	 * ends with gi = 3 and ti = 3, so the result is true.
	 */
	private static boolean matchesGlobAt(@NonNull String glob, @NonNull String text, int gi, int ti)
	{
			if(glob == null)
			{
				throw new NullPointerException(decodeNullArgMessage());
			}
			if(text == null)
			{
				throw new NullPointerException(decodeNullArgMessage2());
			}
		
		NEXT_CHAR:
		while (gi < glob.length())
		{
			char ch = glob.charAt(gi);
			MATCH:
			while (true)
			{
				// A star leaves the character loop with gi already past it, and the split-point
				// search below decides the result.
				if(ch == '*')
				{
					++gi;
					break;
				}
				
				// Text that runs out while non-star glob characters remain fails the match at
				// once, so "abc" against "ab" is false.
				if (ti >= text.length())
					return false;
				if (ch != '?' && ch != text.charAt(ti))
					return false;
				
				++ti;
				
				ADVANCE:
				while (true)
				{
					// With guard at 0, step is 1 and control goes straight back to NEXT_CHAR with
					// both indexes advanced by one. The nested branches below run only when guard
					// is -1 or an InternalError is caught.
					++gi;
					while (true)
					{
						int step;
						try {
							step = guard + 1;
						} catch (VirtualMachineError e) {
							e.printStackTrace();
							return (guard + 1 & 1) != 0;
						}
						try {
							if (step != 0)
							{
								continue NEXT_CHAR;
							}
							return (guard != 0);
						} catch (InternalError e) {
							e.getCause().printStackTrace();
							int step2;
							try {
								step2 = guard + 1;
							} catch (VirtualMachineError e1) {
								e1.printStackTrace();
								return (guard + 1 & 1) != 0;
							}
							if (step2 != 0)
							{
								int step3;
								try {
									step3 = guard + 1;
								} catch (VirtualMachineError e1) {
									e1.printStackTrace();
									return (guard + 1 & 1) != 0;
								}
								if (step3 != 0)
								{
									int flag;
									try {
										flag = guard;
									} catch (InternalError e1) {
										e1.printStackTrace();
										return (guard != 0);
									}
									if (flag == 0)
									{
										int flag2;
										try {
											flag2 = guard;
										} catch (InternalError e1) {
											e1.printStackTrace();
											return (guard + 1 & 1) != 0;
										}
										if (flag2 == 0)
										{
											int step4;
											try {
												step4 = guard + 1;
											} catch (VirtualMachineError e1) {
												e1.printStackTrace();
												return (guard != 0);
											}
											if (step4 != 0)
											{
												return (guard != 0);
											}
											break ADVANCE;
										}
										continue;
									}
									continue MATCH;
								}
								break;
							}
						}
						return (guard + 1 & 1) != 0;
					}
				}
				break;
			}
			
			// '*' consumes any run of characters; try every remaining split point
			for(int i = ti; i < text.length(); i++)
			{
				// Example: "a*c" against "abbc" reaches the star with ti = 1. It tries i = 1 and i
				// = 2, where 'c' meets 'b' and fails, then i = 3, where 'c' matches and the text
				// is exhausted, so the result is true. Split points run from ti up to
				// text.length() - 1, and each star multiplies the work by the number of points
				// tried.
				if(matchesGlobAt(glob, text, gi, i))
				{
					return true;
				}
				int step;
				try {
					step = guard + 1;
				} catch (VirtualMachineError e) {
					e.printStackTrace();
					return (guard != 0);
				}
				try {
					if (step != 0) {
						continue;
					}
					return (guard != 0);
				} catch (InternalError e) {
					e.getCause().printStackTrace();
					return (guard != 0);
				}
			}
			return false;
		}
		
		// Reached only after the last glob character is consumed without meeting a star. With
		// guard at 0 the result is true when the text is exhausted as well, so "ab" against "abc"
		// is false.
		if (ti >= text.length() || glob.charAt(glob.length() - 1) == '*')
		{
			int step;
			try {
				step = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return (guard != 0);
			}
			try {
				if (step != 0) {
					return true;
				}
				return (guard != 0);
			} catch (InternalError e) {
				e.getCause().printStackTrace();
				return (guard != 0);
			}
		}
		return false;
	}
	
	/**
	 * Yields the second replacement target used by matchesGlobAsRegex. The do-while bodies run
	 * once unless guard is -1, and only the first of the 8 unpacked bytes is kept.
	 */
	private static String decodeOneCharAlt() {
		long[] words = new long[1];
		int step;
		do
		{
			words[0] = -6340208705196035050L;
			try {
				step = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
		} while (step == 0);
		byte[] b = unpackLongs(words, -6340208705196035031L);
		int step2;
		do
		{
			b = Arrays.copyOf(b, 1);
			try {
				step2 = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
		} while (step2 == 0);
		return new String(b, 0, 1);
	}
	/**
	 * Yields the replacement for the third target in matchesGlobAsRegex, cut to 6 of the 8
	 * unpacked bytes. Both loops exit only when guard is 0.
	 */
	private static String decodeSixChars() {
		long[] words = new long[1];
		int flag;
		do
		{
			words[0] = -33424136255063889L;
			try {
				flag = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
		} while (flag != 0);
		byte[] b = unpackLongs(words, -33476070359826957L);
		int flag2;
		do
		{
			b = Arrays.copyOf(b, 6);
			try {
				flag2 = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
		} while (flag2 != 0);
		return new String(b, 0, 6);
	}

	/**
	 * Public entry point. It rejects null arguments with NullPointerException, answers the
	 * empty-glob case itself, and otherwise relies on the regex built by matchesGlobAsRegex.
	 */
	public static boolean matchesGlob(@NonNull String glob, @NonNull String text) {
		if(glob == null)
		{
			throw new NullPointerException(decodeNullArgMessage());
		}
		if(text == null)
		{
			throw new NullPointerException(decodeNullArgMessage2());
		}
		// An empty glob matches only empty text. For empty text the result is true whether step is
		// nonzero (matched is 1) or guard is -1, and any non-empty text falls through to return
		// false.
		if (glob.length() == 0)
		{
			if (text.length() == 0)
			{
				int matched = 1;
				while (true)
				{
					int step;
					try {
						step = guard + 1;
					} catch (VirtualMachineError e) {
						e.printStackTrace();
						return (guard + 1 & 1) != 0;
					}
					try {
						if (step != 0) {
							return (matched & 1) != 0;
						}
						return (guard != 0);
					} catch (InternalError e) {
						e.getCause().printStackTrace();
						matched = guard;
						while (true)
						{
							int flag;
							try {
								matched++;
								flag = guard;
							} catch (InternalError e1) {
								e1.printStackTrace();
								return (guard + 1 & 1) != 0;
							}
							if (flag != 0) {
								return (matched & 1) != 0;
							}
							int flag2;
							try {
								flag2 = guard;
							} catch (InternalError e1) {
								e1.printStackTrace();
								return (guard + 1 & 1) != 0;
							}
							if (flag2 != 0) {
								return (matched & 1) != 0;
							}
							int step2;
							try {
								step2 = guard + 1;
							} catch (VirtualMachineError e1) {
								e1.printStackTrace();
								return (guard + 1 & 1) != 0;
							}
							if (step2 != 0)
							{
								int step3;
								try {
									step3 = guard + 1;
								} catch (VirtualMachineError e1) {
									e1.printStackTrace();
									return (guard != 0);
								}
								if (step3 != 0) {
									return (matched & 1) != 0;
								}
								break;
							}
						}
					}
				}
			}
			return false;
		}
		// A glob equal to the string from decodeOneChar matches every text, including the empty
		// one, without the text being examined.
		String left = glob;
		String right = decodeOneChar();
		while (true)
		{
			if (left.equals(right))
				return true;
			int step;
			try {
				left = glob;
				right = text;
				step = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return (guard != 0);
			}
			// With guard other than -1, step is nonzero and the original glob and text go to the
			// regex matcher; right and left already hold text and glob at this point.
			if (step != 0) {
				return matchesGlobAsRegex(left, right);
			}
		}
	}

	/**
	 * Yields the prefix that starts every regex built by matchesGlobAsRegex. It keeps 2 of the 8
	 * unpacked bytes, and its first loop exits only when guard is 0.
	 */
	private static String decodeTwoCharsA() {
		long[] words = new long[1];
		int flag;
		do
		{
			words[0] = -4801519738007987662L;
			try {
				flag = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
		} while (flag != 0);
		byte[] b = unpackLongs(words, -4801519738008007826L);
		int step;
		do
		{
			b = Arrays.copyOf(b, 2);
			try {
				step = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
		} while (step == 0);
		return new String(b, 0, 2);
	}
	
	/**
	 * Yields the replacement for the second target in matchesGlobAsRegex, cut to 5 of the 8
	 * unpacked bytes.
	 */
	private static String decodeFiveChars() {
		long[] words = new long[1];
		int step;
		do
		{
			words[0] = 5808061321328831141L;
			try {
				step = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
		} while (step == 0);
		byte[] b = unpackLongs(words, 5808060972292894713L);
		int flag;
		do
		{
			b = Arrays.copyOf(b, 5);
			try {
				flag = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
		} while (flag != 0);
		return new String(b, 0, 5);
	}
	
	// XORs every word with the key and splits it into little-endian bytes
	private static byte[] unpackLongs(long[] words, long key) {
		// The output always holds 8 bytes per word, so callers cut it down to the length of their
		// string with Arrays.copyOf.
		byte[] bytes = new byte[words.length * 8];
		for(int i = 0; i < words.length; i++)
		{
			for(int j = 0; j < 8; j++)
				{
					// Example: if words[i] ^ key is 0x0102, then byte j = 0 is 0x02, j = 1 is
					// 0x01, and j = 2 through 7 are 0. The & 255 keeps only the low byte, so the
					// sign-extending >> on negative words does not change the result.
					bytes[i * 8 + j] = (byte)((words[i] ^ key) >> j * 8 & 255);
					while (true)
					{
						int step;
						try {
							step = guard + 1;
						} catch (VirtualMachineError e) {
							e.printStackTrace();
							return null;
						}
						try {
							// With guard other than -1, step is nonzero and the loop moves on to
							// the next byte. When guard is -1 the method returns null instead of
							// the array.
							if (step != 0) {
								break;
							}
							return null;
						} catch (InternalError e) {
							e.getCause().printStackTrace();
							int flag;
							try {
								flag = guard;
							} catch (InternalError e1) {
								e1.printStackTrace();
								return null;
							}
							if (flag == 0)
							{
								int flag2;
								try {
									flag2 = guard;
								} catch (InternalError e1) {
									e1.printStackTrace();
									return null;
								}
								if (flag2 == 0)
								{
									int flag3;
									try {
										flag3 = guard;
									} catch (InternalError e1) {
										e1.printStackTrace();
										return null;
									}
									if (flag3 == 0)
									{
										int flag4;
										try {
											flag4 = guard;
										} catch (InternalError e1) {
											e1.printStackTrace();
											return null;
										}
										if (flag4 == 0)
										{
											int flag5;
											try {
												flag5 = guard;
											} catch (InternalError e1) {
												e1.printStackTrace();
												return null;
											}
											if (flag5 == 0) {
												return null;
											}
											continue;
										}
										break;
									}
									return null;
								}
								return null;
							}
							return null;
						}
					}
				}
			// The same guard check repeats after each word: a nonzero step continues with the next
			// word, and -1 returns null.
			int step;
			try {
				step = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
			try {
				if (step != 0) {
					continue;
				}
				return null;
			} catch (InternalError e) {
				e.getCause().printStackTrace();
				return null;
			}
		}
		return bytes;
	}
	
	/**
	 * Builds a regex from the glob and tests the whole text against it. The glob has every
	 * occurrence of the decodeTwoCharsB string replaced by the decodeSevenChars string, then the
	 * decodeOneCharAlt string by the decodeFiveChars string, then the decodeOneChar string by the
	 * decodeSixChars string, and the result sits between the decodeTwoCharsA prefix and the
	 * decodeTwoCharsB suffix. The labeled loops only repeat steps when guard is nonzero.
	 */
	private static boolean matchesGlobAsRegex(@NonNull String glob, @NonNull String text) {
		if(glob == null)
		{
			throw new NullPointerException(decodeNullArgMessage());
		}
		String current = text;
		BUILD:
		while(true)
			{
					// On the first pass current holds text, so this is the null check for the text
					// argument.
					if(current == null)
					{
						throw new NullPointerException(decodeNullArgMessage2());
					}
					// The prefix goes into the builder before any replacement, so it is never
					// changed by the replacements that follow.
					StringBuilder builder = new StringBuilder().append(decodeTwoCharsA());
					String body = glob;
					String target = decodeTwoCharsB();
					FIRST:
					while(true)
					{
						String replacement = decodeSevenChars();
						SECOND:
						while(true) {
							// String.replace swaps every literal, non-overlapping occurrence from
							// left to right. Each later replacement runs on this output, so
							// changing the order changes the regex whenever a later target appears
							// inside an earlier replacement.
							body = body.replace(target, replacement);
							target = decodeOneCharAlt();
							while(true)
							{
								replacement = decodeFiveChars();
								while(true)
								{
									body = body.replace(target, replacement);
									target = decodeOneChar();
									int flag;
									try {
										flag = guard;
									} catch (InternalError e) {
										e.printStackTrace();
										return (guard != 0);
									}
									if (flag != 0) {
										break;
									}
									int step;
									try {
										step = guard + 1;
									} catch (VirtualMachineError e) {
										e.printStackTrace();
										return (1 + guard & 1) != 0;
									}
									if (step == 0) {
										continue FIRST;
									}
									replacement = decodeSixChars();
									int step2;
									try {
										step2 = guard + 1;
									} catch (VirtualMachineError e) {
										e.printStackTrace();
										return (guard != 0);
									}
									if (step2 != 0)
									{
										int step3;
										try {
											step3 = guard + 1;
										} catch (VirtualMachineError e) {
											e.printStackTrace();
											return (guard != 0);
										}
										if (step3 != 0)
										{
											// The third replacement is applied inline. The suffix
											// is appended after it and uses the same string as the
											// first replacement target, so that target is
											// untouched wherever it appears as prefix or suffix.
											current = builder.append(body.replace(target, replacement))
													.append(decodeTwoCharsB()).toString();
											int flag2;
											try {
												flag2 = guard;
											} catch (InternalError e) {
												e.printStackTrace();
												return (1 + guard & 1) != 0;
											}
											if (flag2 == 0) {
												// matches() needs the whole text to fit the pattern,
												// not just a part of it. The pattern is compiled
												// again on each call, and glob characters that no
												// replacement changes reach the regex as they are,
												// so a glob that does not form a valid pattern makes
												// Pattern.compile throw PatternSyntaxException.
												return Pattern.compile(current).matcher(text).matches();
											}
											continue BUILD;
										}
										continue SECOND;
									}
								}
							}
						} 
					}
			}
		
	}
	
	/**
	 * Yields the string used both as the first replacement target and as the closing suffix in
	 * matchesGlobAsRegex, cut to 2 of the 8 unpacked bytes.
	 */
	private static String decodeTwoCharsB() {
		long[] words = new long[1];
		int step;
		do
		{
			words[0] = -4469400092313105961L;
			try {
				step = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
		} while (step == 0);
		byte[] b = unpackLongs(words, -4469400092313121653L);
		int flag;
		do
		{
			b = Arrays.copyOf(b, 2);
			try {
				flag = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
		} while (flag != 0);
		return new String(b, 0, 2);
	}
	
	/**
	 * Yields the replacement for the first target in matchesGlobAsRegex, cut to 7 of the 8
	 * unpacked bytes. Its second loop exits only when guard is 0.
	 */
	private static String decodeSevenChars() {
		long[] words = new long[1];
		int step;
		do
		{
			words[0] = -6849503128030538859L;
			try {
				step = guard + 1;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
		} while (step == 0);
		byte[] b = unpackLongs(words, -6872227548138547511L);
		int flag;
		do
		{
			b = Arrays.copyOf(b, 7);
			try {
				flag = guard;
			} catch (InternalError e) {
				e.printStackTrace();
				return null;
			}
		} while (flag != 0);
		return new String(b, 0, 7);
	}
	
	/**
	 * Builds the message for a null text argument from four words and one key. Unlike
	 * decodeNullArgMessage it keeps all 32 unpacked bytes, and it reaches the unpack step only
	 * when guard is 0.
	 */
	private static String decodeNullArgMessage2() {
		long[] words = new long[4];
		WORD0:
		while(true)
			{
				 words[0] = 7239379279129109061L;
					WORD1:
					while(true)
					{
						words[1] = 4285301864651368285L;
							WORD2:
							while(true)
							{
							words[2] = 7089648884952414040L;
								while(true)
								{
									int step;
									try {
										step = guard + 1;
									} catch (VirtualMachineError e) {
										e.printStackTrace();
										return null;
									}
									if (step == 0) {
										break;
									}
									words[3] = 8825482243876727574L;
									int step2;
									try {
										step2 = guard + 1;
									} catch (VirtualMachineError e) {
										e.printStackTrace();
										return null;
									}
									if (step2 != 0)
									{
										int step3;
										try {
											step3 = guard + 1;
										} catch (VirtualMachineError e) {
											e.printStackTrace();
											return null;
										}
										if (step3 != 0)
										{
											int flag;
											try {
												flag = guard;
											} catch (InternalError e) {
												e.printStackTrace();
												return null;
											}
											if (flag == 0)
											{
												int flag2;
												try {
													flag2 = guard;
												} catch (InternalError e) {
													e.printStackTrace();
													return null;
												}
												if (flag2 == 0) {
													// new String(byte[]) decodes all 32 bytes with the
													// platform default charset, with no truncation.
													byte[] b = unpackLongs(words, 1591490550630531638L);
													return new String(b);
												}
												continue WORD1;
											}
											continue WORD2;
										}
										continue WORD0;
									}
								}
						}
					}
				}
	}
	
	//@formatter:on
}
