package app.ui;

import java.util.Arrays;

public class Base64Codec {
   // Line separator used by encodeMime, read from a system property
   private static final String lineSeparator = System.getProperty(propertyKey());
   private static final char[] encodeTable = new char[64];
   private static final byte[] decodeTable;
   public static int sentinel;

   private Base64Codec() {}

   /**
    * Base 64 encode the bytes specified in the input array. The output will also
    * contain padding characters if the number of input bytes is not a multiple of
    * 3.
    *
    * @param buf the data to be encoded
    * @return The base 64 encoded form of the input array.
    */
   public static char[] encode(byte[] buf) {
      return encodeRange(buf, 0, buf.length);
   }

   /**
    * Base 64 encode the first <code>length</code> bytes of the input array.
    *
    * @param buf    the data to be encoded
    * @param length the number of bytes to be encoded
    * @return The base 64 encoded form of the leading bytes.
    */
   public static char[] encode(byte[] buf, int length) {
      return encodeRange(buf, 0, length);
   }

   /**
    * Base 64 encode the bytes specified in the input array, split into chunks,
    * with the specified separator after each chunk.
    *
    * @param buf        the data to be encoded
    * @param offset     the index of the first byte to be encoded
    * @param length     the number of bytes to be encoded
    * @param chunkChars the line length in characters; each chunk encodes
    *                   three quarters of this many input bytes
    * @param separator  the separator string
    * @return The base 64 encoded form of the input range, with the separator
    * after every chunk, including the last one
    * @throws IllegalArgumentException if <code>chunkChars</code> is too small
    */
   public static String encodeChunked(
      byte[] buf, int offset, int length,
      int chunkChars,
      String separator) {
      // Each chunk covers whole input bytes, so 76 characters gives 57 bytes. Because 57 is a
      // multiple of 3, only the last chunk can carry padding. chunkChars below 2 leaves rawLimit
      // at 0 and is rejected.
      int rawLimit = (chunkChars * 3 / 4);
      if (rawLimit <= 0) {throw new IllegalArgumentException();}
      // Ceiling division. Empty input gives 0 chunks, and the result is an empty string with no
      // separator.
      int chunks = (length + rawLimit - 1) / rawLimit;
      // Only a capacity hint. A separator is counted once per chunk, including the last.
      int maxlen = (length + 2) / 3 * 4 + chunks * separator.length();
      StringBuilder result = new StringBuilder(maxlen);
      for (int ofs = 0; ofs < length; ) {
         result.append(encodeRange(buf, offset + ofs, Math.min(length - ofs,
            rawLimit)));
         // The separator follows every chunk, the last one included.
         result.append(separator);
         ofs += rawLimit;
      }
      return result.toString();
   }

   /**
    * Base 64 encode the bytes specified in the input array. The output will also
    * contain padding characters if the number of input bytes is not a multiple of
    * 3.
    *
    * @param buf    the data to be encoded
    * @param offset the index of the first byte to be encoded
    * @param length the number of bytes to be encoded
    * @return The base 64 encoded form of the specified range.
    */
   public static char[] encodeRange(byte[] buf, int offset, int length) {
      // number of output characters before padding
      int dataLength = (length * 4 + 2) / 3;
      // The output is rounded up to whole 4-character groups. For example, 5 bytes give dataLength
      // 7 and maxlen 8, so there is one '='.
      int maxlen = (length + 2) / 3 * 4;
      char[] result = new char[maxlen];
      int resultOfs = 0;

      for (int ofs = offset, end = offset + length; ofs < end; ) {
         // Java bytes are signed, so the mask keeps sign bits out of the shifts below.
         int unsigned0 = buf[ofs++] & 0xff;
         // Missing trailing bytes count as zero. The characters they would produce become '='
         // through dataLength.
         int unsigned1 = (ofs < end) ? (buf[ofs++] & 0xff) : 0;
         int unsigned2 = (ofs < end) ? (buf[ofs++] & 0xff) : 0;

         int trunc0 = unsigned0 >>> 2;
         int trunc1 = (unsigned0 & 3) << 4 | unsigned1 >>> 4;
         int trunc2 = (unsigned1 & 0xf) << 2 | unsigned2 >>> 6;
         int trunc3 = unsigned2 & 0x3f;

         result[resultOfs++] = encodeTable[trunc0];
         result[resultOfs++] = encodeTable[trunc1];
         // 1 input byte gives dataLength 2, so both of the last two characters become '='.
         result[resultOfs] = (resultOfs < dataLength) ? encodeTable[trunc2] : '=';
         resultOfs++;
         result[resultOfs] = (resultOfs < dataLength) ? encodeTable[trunc3] : '=';
         resultOfs++;
      }

      return result;
   }

   /**
    * Base 64 encode the bytes of the specified string, obtained with the
    * platform's default charset.
    *
    * @param plaintext The string to be encoded.
    * @return The base 64 encoded form of the string.
    */
   public static String encodeString(String plaintext) {
      return new String(encode(plaintext.getBytes()));
   }

   /**
    * Base 64 decode the characters specified in the input array.
    *
    * @param chars the data to be decoded
    * @return The base 64 decoded form of the input array.
    * @throws IllegalArgumentException if the input array does not represent base 64 encoded data
    */
   public static byte[] decode(char[] chars) {
      return decodeRange(chars, 0, chars.length);
   }

   /**
    * @param offset the start position in <code>chars</code>
    * @param length the number of characters to decode; must be a multiple of 4
    */
   public static byte[] decodeRange(
      char[] chars, int offset, int length)
    {
      if (length % 4 != 0) {
         throw new IllegalArgumentException(lengthErrorMessage());
      }
      // compute length without padding
      int wslen = length;
      // Strips any number of trailing '=' characters. The length-multiple-of-4 check has already
      // run on the padded form.
      while (wslen > 0 && chars[offset + wslen - 1] == '=') {
         --wslen;
      }
      // compute the number of data bytes
      int datalen = wslen * 3 / 4;
      byte[] result = new byte[datalen];

      for (int ofs = offset, resultOfs = 0, limit = offset + wslen; ofs < limit; ) {
         char char0;
         char char1;
         char char2 = 'A';  // 1st padding char translates to A, so that
         char char3 = 'A';  // 1st = decodes to 0
         char0 = chars[ofs++];
         char1 = chars[ofs++];
         if (ofs < limit) {
            char2 = chars[ofs++];
            if (ofs < limit) {
               char3 = chars[ofs++];
            }
         }
         // This check must come before indexing, because decodeTable has only 128 entries.
         if (char0 > 0x7f || char1 > 0x7f ||
            char2 > 0x7f || char3 > 0x7f
            ) {
            throw new IllegalArgumentException(illegalCharMessage());
         }
         byte byte0 = decodeTable[char0];
         byte byte1 = decodeTable[char1];
         byte byte2 = decodeTable[char2];
         byte byte3 = decodeTable[char3];
         // -1 marks any ASCII character outside the alphabet, '=' included, so padding left inside
         // the data is rejected here.
         if (byte0 < 0 || byte1 < 0 ||
            byte2 < 0 || byte3 < 0) {
            throw new IllegalArgumentException(illegalCharMessage());
         }
         int unsigned0 = (byte0 << 2 | byte1 >>> 4);
         int unsigned1 = ((byte1 & 15) << 4 | byte2 >>> 2);
         int unsigned2 = ((byte2 & 3) << 6 | byte3);
         // The cast keeps the low 8 bits of the shifted value.
         result[resultOfs++] = (byte) unsigned0;
         // Bytes built only from padding bits are dropped once datalen bytes are written.
         if (resultOfs < result.length) {
            result[resultOfs++] = (byte) unsigned1;
            if (resultOfs < result.length) {
               result[resultOfs++] = (byte) unsigned2;
            }
         }
      }

      return result;
   }

   /**
    * Base 64 decode the contents of the specified string.
    *
    * @param chars the base64-encoded characters
    * @return The base 64 decoded form of the input string.
    * @throws IllegalArgumentException if non-base64 characters are encountered in the string
    */
   public static byte[] decode(
      String chars)
    {
      return decode(chars.toCharArray());
   }

   /**
    * Base 64 decode the contents of the specified string and turn the result
    * into a string using the platform's default charset.
    *
    * @param chars the base64-encoded characters
    * @return The decoded string.
    * @throws IllegalArgumentException if non-base64 characters are encountered in the string
    */
   public static String decodeString(String chars) {
      return new String(decode(chars));
   }

   // Decodes the message for illegal input characters
   private static String illegalCharMessage() {
      long[] longs = new long[6];
      longs[0] = -2605171142056785054L;
      longs[1] = -7007442002286063800L;
      longs[2] = -8586761534022219943L;
      longs[3] = -7721529706528173746L;
      longs[4] = -7295670157101022641L;
      longs[5] = -309354462785886459L;
      // XORing with v recovers the text bytes, and the copy trims them to the message length.
      byte[] data = Arrays.copyOf(unpackLongs(longs, -309354462785886421L), 41);
      return new String(data, 0, 41);
   }

   // Decodes the message for input whose length is not a multiple of 4
   private static String lengthErrorMessage() {
      long[] longs = new long[8];
      longs[0] = 8799597715189229293L;
      longs[1] = 2380291460854260679L;
      longs[2] = 8168262420535535233L;
      longs[3] = 7358441432340851329L;
      longs[4] = 7374428253730533845L;
      longs[5] = 8655489863236218241L;
      longs[6] = 3844798080850030548L;
      longs[7] = 1530690772293084622L;
      byte[] data = Arrays.copyOf(unpackLongs(longs, 1530690659749397409L), 61);
      return new String(data, 0, 61);
   }

   // Decodes the name of the system property holding the separator
   private static String propertyKey() {
      long[] longs = new long[2];
      longs[0] = 279990311472094981L;
      longs[1] = 8324825800752186376L;
      byte[] data = Arrays.copyOf(unpackLongs(longs, 8324845199171139177L), 14);
      return new String(data, 0, 14);
   }

   /**
    * Each long is XORed with v and split into 8 bytes, lowest byte first.
    */
   private static byte[] unpackLongs(long[] longs, long v) {
      int n;
      byte[] data;

      data = new byte[longs.length * 8];

      for (n = 0; n < longs.length; ++n)
         for (int i = 0; i < 8; ++i)
            data[8 * n + i] = (byte) ((longs[n] ^ v) >> (8 * i) & 0xff);

      return data;
   }

   /**
    * Base 64 decode the contents of the specified String, skipping spaces,
    * carriage returns, line feeds and tabs.
    *
    * @param chars the base64-encoded characters
    * @return The base 64 decoded form of the input String.
    * @throws IllegalArgumentException if other non-base64 characters are encountered
    */
   public static byte[] decodeIgnoringWhitespace(
      String chars) {
      // Sized for the worst case of no whitespace. Only the first ofs characters are decoded.
      char[] buf = new char[chars.length()];
      int ofs = 0;
      for (int i = 0; i < chars.length(); i++) {
         char c = chars.charAt(i);
         if (c != ' ' && c != '\r' && c != '\n' && c != '\t') {
            buf[ofs++] = c;
         }
      }
      // The count left after removing whitespace must still be a multiple of 4.
      return decodeRange(buf, 0, ofs);
   }

   /**
    * Base 64 encode the given bytes in lines of 76 characters, each followed by
    * the separator read from the system property.
    */
   public static String encodeMime(byte[] oct) {
      // System.getProperty gives null for an unset property, and encodeChunked then throws
      // NullPointerException on separator.length().
      return encodeChunked(oct, 0, oct.length, 76, lineSeparator);
   }

   static {
      char alpha;
      int n = 0;

      // The table order is A-Z, a-z, 0-9, '+', '/', so index n is the character for the 6-bit
      // value n.
      for (alpha = 'A'; alpha <= 'Z'; alpha++) {
         encodeTable[n++] = alpha;
      }
      for (alpha = 'a'; alpha <= 'z'; alpha++) {
         encodeTable[n++] = alpha;
      }
      for (char digit = '0'; digit <= '9'; digit++) {
         encodeTable[n++] = digit;
      }
      encodeTable[n++] = '+';
      encodeTable[n++] = '/';

      // 128 entries cover ASCII only. Larger chars are rejected in decodeRange before any lookup.
      decodeTable = new byte[128];
      for (n = 0; n < decodeTable.length; n++) {
         decodeTable[n] = -1;
      }
      // This must run after encodeTable is filled, because it inverts that table.
      for (n = 0; n < 64; n++) {
         decodeTable[encodeTable[n]] = (byte) n;
      }
   }
}
