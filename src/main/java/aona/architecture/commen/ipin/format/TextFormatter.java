package aona.architecture.commen.ipin.format;

/**
 * Prepares a text resource for display. The text is shown as it is stored; nothing is decoded.
 */
public class TextFormatter {
    public static String formatText(String text) {
        return text;
    }
}
