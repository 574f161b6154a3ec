/*
 * Rewrites strings by finding substrings that match one pattern and deleting, inside each of them,
 * the parts that match a second pattern. The static initializer builds both patterns once from a
 * packed string. It reads segments in turn, XORs each character with a key chosen by the
 * character's position, and stores the results in a two-slot pool. sanitize then loops over
 * matches of matchPattern and replaces each matched text with its stripped form. When matchPattern
 * is null, the input is returned unchanged.
 */
package burp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternSanitizer {
    private final static Pattern matchPattern;
    private final static Pattern stripPattern;

    static {
        // Obfuscated constant pool
        final String[] patternConstantPool = new String[2];
        int poolIndex = 0;

        {
            final String encCP = "".intern();
            final int encCPlen = encCP.length();
            // The first segment is 6 characters long; after each segment, one character gives the
            // length of the next.
            char segmentLength = 6;
            int offset = -1;
            String segment;
            char[] charArray;
            char[] decrypted;

            while (encCPlen > 0) {
                // This step skips the length character. With a length of 6, the segment covers
                // indices 0 to 5, the length character sits at 6, and the next segment starts at
                // 7.
                offset += 1;

                segment = encCP.substring(offset, offset + segmentLength);
                charArray = segment.toCharArray();
                decrypted = new char[charArray.length];
                for (int i = 0; i < charArray.length; i++) {
                    char c = charArray[i];

                    // The key index is the character's position within its segment modulo 7, so
                    // the key cycle restarts at the start of every segment.
                    switch(i % 7) {
                        case 0:
                            c ^= 110;
                            break;
                        case 1:
                            c ^= 120;
                            break;
                        case 2:
                            c ^= 10;
                            break;
                        case 3:
                            c ^= 64;
                            break;
                        case 4:
                            c ^= 110;
                            break;
                        case 5:
                            c ^= 97;
                            break;
                        default:
                            c ^= 106;
                            break;
                    }

                    decrypted[i] = c;
                }

                segment = new String(decrypted).intern();
                // Slot 0 becomes the source for matchPattern and slot 1 the source for
                // stripPattern.
                patternConstantPool[poolIndex++] = segment;

                offset += segmentLength;

                if (offset >= encCPlen)
                    break;

                segmentLength = encCP.charAt(offset);
            }

            // Compile patterns from decrypted content; an absent pattern stays null
            matchPattern = patternConstantPool[0] == null ? null : Pattern.compile(patternConstantPool[0]);
            stripPattern = patternConstantPool[1] == null ? null : Pattern.compile(patternConstantPool[1]);
        }
    }

    public static String sanitize(final String input) {
        if (matchPattern == null)
            return input;

        Matcher matcher = matchPattern.matcher(input);
        String output = input;

        do {
            if (!matcher.find())
                break;

            String extracted = matcher.group();
            // String.replace swaps every occurrence of the matched text, not only this one. The
            // matcher keeps scanning the original input, so later matches are found in the
            // unmodified text.
            output = output.replace(extracted, stripMatches(extracted));

        } while (true);

        return output;
    }

    private static String stripMatches(final String input) {
        // Using replaceAll with an empty replacement deletes every stripPattern match from the
        // extracted text.
        return stripPattern.matcher(input).replaceAll("");
    }
}
