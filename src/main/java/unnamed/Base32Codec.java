package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Used for decoding things using a Base 32
 * encoding scheme.
 */
public final class Base32Codec {

    /**
     * Stores bit patterns for characters.
     */
    private static final HashMap charToBits;

    static {
        /* 32 character set */
        final char[] letters = {'2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
            'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
        // Raw map from one-character strings to five-character bit strings.
        charToBits = new HashMap ( );


        /* 32 encodings (5 bits) */
        charToBits.put ("2", "00000");
        charToBits.put ("3", "00001");
        charToBits.put ("4", "00010");
        charToBits.put ("5", "00011");
        charToBits.put ("6", "00100");
        charToBits.put ("7", "00101");
        charToBits.put ("8", "00110");
        charToBits.put ("9", "00111");
        charToBits.put ("A", "01000");
        charToBits.put ("B", "01001");
        charToBits.put ("C", "01010");
        charToBits.put ("D", "01011");
        charToBits.put ("E", "01100");
        charToBits.put ("F", "01101");
        charToBits.put ("G", "01110");
        charToBits.put ("H", "01111");
        charToBits.put ("J", "10000");
        charToBits.put ("K", "10001"); // NO I
        charToBits.put ("L", "10010");
        charToBits.put ("M", "10011");
        charToBits.put ("N", "10100"); // NO O
        charToBits.put ("P", "10101");
        charToBits.put ("Q", "10110");
        charToBits.put ("R", "10111");
        charToBits.put ("S", "11000");
        charToBits.put ("T", "11001");
        charToBits.put ("U", "11010");
        charToBits.put ("V", "11011");
        charToBits.put ("W", "11100");
        charToBits.put ("X", "11101");
        charToBits.put ("Y", "11110");
        charToBits.put ("Z", "11111");
        // No 0, 1, I or O
    }

    /**
     * BASE32: decode the given sequence of 5-bit characters into bytes
     * (8 characters -> 40 bits -> 5 bytes); leftover bits are dropped.
     *
     * @param base32Rep The Base32 text to decode
     * @return The decoded bytes, or null if a character is not in the set
     */
    public static byte[] decodeBase32 (final String base32Rep) {
        final StringBuffer result = new StringBuffer ( );
        final StringBuffer temp = new StringBuffer ( );

        // Empty input gives an empty array, not null. A null input throws NullPointerException.
        for (int i = 0; i < base32Rep.length ( ); i++) {
            // Guaranteed to be one character
            final String character = String.valueOf (base32Rep.charAt (i));
            final String value = (String) charToBits.get (character);
            if (value == null) {
                return null;
            }
            temp.append (new StringBuffer (value));
        }

        // create bytes
        while (temp.length ( ) >= 8) {
            // Whole bytes are taken 8 bits at a time. For example, 3 characters give 15 bits: one
            // byte, with 7 bits dropped.
            final String eightBits = temp.substring (0, 8);
            temp.delete (0, 8);

            final int b = Integer.parseInt (eightBits, 2);
            // Each byte value 0 to 255 is held as a char. ISO-8859-1 below maps those chars back
            // to the same byte values.
            result.append ("" + (char) b);
        }

        return result.toString ( ).getBytes (StandardCharsets.ISO_8859_1);
    }
}
