/*
 * Validation and conversion helpers. Anchored regex patterns check phone numbers, passwords and
 * codes, with empty input rejected first. MD5 hashing goes through bytesToHex. The pinyin helpers
 * build on HanziToPinyin, with getPinyinInitials calling toPinyin once per character. Also
 * included are an int-to-dotted-IP formatter, dp-to-pixel rounding, a span helper and two fixed
 * sets of type ids.
 */
package anno.httpconnection.httpslib.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import anno.httpconnection.httpslib.log.LogUtil;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Pattern;

public class ValidatorUtils {
    private static final String TAG = ValidatorUtils.class.getSimpleName();

    public static String intToIp(int i) {

        return (i & 0xFF) + "." +
                ((i >>> 8) & 0xFF) + "." +
                ((i >>> 16) & 0xFF) + "." +
                (i >>> 24);
    }

    /**
     * Together with typeIdsA this splits ids 1 to 15 into two disjoint sets.
     */
    public static final HashSet<Integer> typeIdsB = new HashSet<>();

    static {
        typeIdsB.add(1);
        typeIdsB.add(2);
        typeIdsB.add(4);
        typeIdsB.add(7);
        typeIdsB.add(11);
    }

    public static final HashSet<Integer> typeIdsA = new HashSet<>();

    static {
        typeIdsA.add(3);
        typeIdsA.add(5);
        typeIdsA.add(6);
        typeIdsA.add(8);
        typeIdsA.add(9);
        typeIdsA.add(10);
        typeIdsA.add(12);
        typeIdsA.add(13);
        typeIdsA.add(14);
        typeIdsA.add(15);
    }

    public static final int[] signKeys = {
            0x00000000,
            0x00000000,
            0x00000000,
            0x00000000
    };

    private static final int DEFAULT_SIZE = 5;

    // 非电话号码字符
    private static final Pattern NON_PHONE_CHAR_PATTERN = Pattern.compile("[^0-9\\+\\-\\.\\*\\(\\)/,;#\\s]");
    // 手机号
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^[1][3456789]\\d{9}$");
    // 三位数字
    private static final Pattern THREE_DIGIT_PATTERN = Pattern.compile("^[0-9]\\d{2}$");
    // 邮箱
    private static final Pattern EMAIL_PATTERN = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
    // 5到11位不以0开头的数字
    private static final Pattern QQ_PATTERN = Pattern.compile("^[1-9][0-9]{4,10}$");
    // 6到18位字母或数字
    private static final Pattern ALPHANUMERIC_PATTERN = Pattern.compile("^[a-z0-9A-Z]{6,18}$");
    // 6到20位，须同时包含字母和数字
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$");
    // 6位数字验证码
    private static final Pattern VERIFY_CODE_PATTERN = Pattern.compile("^[0-9]{6}$");

    public static String md5(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        try {
            // On any failure the error is logged and an empty string is returned, never null.
            builder.append(bytesToHex(MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            LogUtil.error(TAG, "md5", e);
        }
        return builder.toString();
    }

    public static String md5(String value) {
        if (value == null) {
            return null;
        }
        // getBytes() uses the platform default charset, so non-ASCII input hashes as those bytes.
        return md5(value.getBytes());
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking turns signed bytes into 0 to 255, for example -1 becomes 255 and prints as
            // "ff".
            int value = b & 0xff;
            if (value < 16) {
                // Pads single hex digits, so 10 prints as "0a" and every byte takes exactly two
                // lowercase characters.
                builder.append("0");
            }
            builder.append(Integer.toHexString(value));
        }
        return builder.toString();
    }

    public static boolean isValidPassword(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // The pattern is anchored at both ends, so find() needs a full match; its lookaheads
        // reject "123456" and "abcdef" but accept "abc123".
        return PASSWORD_PATTERN.matcher(value).find();
    }

    public static boolean isMobile(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // Accepts exactly 11 digits starting with 1 and a second digit from 3 to 9.
        return MOBILE_PATTERN.matcher(value).find();
    }

    public static boolean hasSixteenChars(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // Counts UTF-16 units, not code points.
        return value.length() == 16;
    }

    public static boolean isVerifyCode(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return VERIFY_CODE_PATTERN.matcher(value).find();
    }

    public static int dp2px(float dp, Context context) {
        // Adding 0.5 before truncation rounds non-negative results: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * 将汉字转换为拼音，其余字符保持不变
     */
    public static String toPinyin(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(value);
        StringBuilder builder = new StringBuilder();
        for (HanziToPinyin.Token token : tokens) {
            // Tokens of type 2 contribute their target text; all other tokens keep their source
            // text.
            if (2 == token.type) {
                builder.append(token.target);
                continue;
            }
            builder.append(token.source);
        }
        return builder.toString();
    }

    /**
     * 取每个字符拼音的首字母
     */
    public static String getPinyinInitials(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        int length = value.length();
        StringBuilder builder = new StringBuilder();
        int next;
        for (int index = 0; index < length; index = next) {
            next = index + 1;
            // Each character goes through toPinyin separately and only the first letter of the
            // result is kept, so characters without pinyin keep themselves and "a1" stays "a1".
            String pinyin = toPinyin(value.substring(index, next));
            if (!TextUtils.isEmpty(pinyin)) {
                builder.append(pinyin.substring(0, 1));
            }
        }
        return builder.toString();
    }

    public static SpannableString createSpan(CharSequence text, Object span, int start, int end) {
        SpannableString string = new SpannableString(text);
        // 17 is the value of Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so text inserted at start joins the
        // span but text inserted at end does not.
        string.setSpan(span, start, end, 17);
        return string;
    }
}
