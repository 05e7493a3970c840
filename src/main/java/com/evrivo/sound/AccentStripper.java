/*
 * Replaces some grave- and acute-accented vowels with plain letters, so a failed sound lookup can
 * be retried without accents. indexOfAccent finds the first character whose code point lies in
 * 192–255, and stripAccents rewrites the string from that position onward.
 */
package com.evrivo.sound;

import java.util.HashMap;
import java.util.Map;

public final class AccentStripper {
    private Map accentMap = new HashMap();

    public AccentStripper() {
        accentMap.put(Character.valueOf('À'), "A");
        accentMap.put(Character.valueOf('à'), "a");
        accentMap.put(Character.valueOf('È'), "E");
        accentMap.put(Character.valueOf('É'), "E");
        accentMap.put(Character.valueOf('è'), "e");
        accentMap.put(Character.valueOf('é'), "e");
        accentMap.put(Character.valueOf('Ì'), "I");
        accentMap.put(Character.valueOf('ì'), "i");
        accentMap.put(Character.valueOf('Ò'), "O");
        accentMap.put(Character.valueOf('Ó'), "O");
        accentMap.put(Character.valueOf('ò'), "o");
        accentMap.put(Character.valueOf('ó'), "o");
        accentMap.put(Character.valueOf('Ù'), "U");
        accentMap.put(Character.valueOf('ù'), "u");
    }

    /**
     * The range is wider than the map: "ñ" (241) counts as accented here but has no entry, so
     * stripAccents leaves it unchanged.
     */
    private static boolean isAccented(int i) {
        return i >= 192 && i <= 255;
    }

    /**
     * Each mapped character becomes one letter, so the length and later indices stay fixed; s
     * itself is returned when no character is in range.
     */
    public final String stripAccents(String s) {
        int i = indexOfAccent(s);
        if (i == -1) return s;
        StringBuilder b = new StringBuilder(s);
        int length = b.length();
        while (i < length) {
            if (isAccented(b.codePointAt(i)) &&
                    (s = (String)accentMap.get(Character.valueOf(b.charAt(i)))) != null)
                b.replace(i, i+1, s);
            i++;
        }
        return b.toString();
    }

    public static int indexOfAccent(String s) {
        int length = s.length();
        int j = 0;
        do {
            if (j >= length)
                return -1;
            if (isAccented(s.codePointAt(j)))
                return j;
            j++;
        } while (true);
    }
}
