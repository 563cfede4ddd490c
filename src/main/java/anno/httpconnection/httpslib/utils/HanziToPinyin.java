/*
 * Breaks a string into tokens in input order: each Han character becomes its own token carrying an
 * ICU transliteration to upper-case ASCII, and each unbroken run of other characters becomes one
 * token kept unchanged. One shared instance holds the transliterator.
 */
package anno.httpconnection.httpslib.utils;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits a text into tokens: each Chinese character with its pinyin (upper case, no tones), and
 * each run of other characters as it is.
 */
public class HanziToPinyin {
    private static final HanziToPinyin instance = new HanziToPinyin();
    /**
     * Built once and reused for every character.
     */
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");

    public static HanziToPinyin getInstance() {
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        StringBuilder other = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // The test is per char, so a Han character outside the BMP arrives as two surrogates;
            // neither is HAN, so both join the other run.
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                // Flush the pending run first so token order follows the input.
                if (other.length() > 0) {
                    tokens.add(new Token(Token.LATIN, other.toString(), other.toString()));
                    other.setLength(0);
                }
                tokens.add(new Token(Token.PINYIN, String.valueOf(c), transliterator.transliterate(String.valueOf(c))));
            } else {
                other.append(c);
            }
        }
        // Trailing non-Han text; empty input yields an empty list.
        if (other.length() > 0) {
            tokens.add(new Token(Token.LATIN, other.toString(), other.toString()));
        }
        return tokens;
    }

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;

        public final int type;
        public final String source;
        public final String target;

        Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }
}
