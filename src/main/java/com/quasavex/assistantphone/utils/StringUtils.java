/*
 * Converts between strings, raw bytes and hexadecimal text, formats coin prices with a yuan sign,
 * and strips HTML markup. All methods are static and share no state. strToHexStr also logs every
 * byte through Logs under TAG.
 */
package com.quasavex.assistantphone.utils;

import android.text.SpannableString;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    private static String hexString = "0123456789ABCDEF";

    public static byte[] String2byte(String src) {
        return src.getBytes();
    }

    public static String byte2String(byte[] src) {
        return new String(src);
    }

    /**
     * Reads two hex digits per byte once spaces are removed, so "4F 4B" gives 0x4F, 0x4B. An odd
     * trailing digit is dropped by the length/2 sizing, and a pair that fails to parse leaves that
     * byte 0. Returns null for null or empty input.
     */
    public static String hexStringToString(String s) {
        if (s == null || s.equals("")) {
            return null;
        }
        s = s.replace(" ", "");
        byte[] baKeyword = new byte[s.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                baKeyword[i] = (byte) (0xff & Integer.parseInt(s.substring(i * 2, (i * 2 + 2)), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // If decoding throws, s still holds the space-stripped hex text, and that text is
            // returned.
            s = new String(baKeyword, "UTF-8");
            new String();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return s;
    }

    public static String bytes2Hex(byte[] src) {
        if (src == null || src.length <= 0) {
            return null;
        }
        char[] res = new char[src.length * 2];
        final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        for (int i = 0, j = 0; i < src.length; i++) {
            // The mask after the shift handles negative bytes: for byte -1 the sign-extended shift
            // gives -1, which masks to 15, so the output is "ff".
            res[j++] = hexDigits[src[i] >> 4 & 0x0f];
            res[j++] = hexDigits[src[i] & 0x0f];
        }
        return new String(res);
    }

    /**
     * Copies each byte into a char with the same code rather than hex-encoding it.
     * hexStrToHexBytes reverses this by keeping the low 8 bits of each char.
     */
    public static String hexBytes2HexStr(byte[] bytes) {
        String result = "";
        int len = bytes.length;
        for (int i = 0; i < len; i++) {
            char b = (char) bytes[i];
            result += b;
        }
        return result;
    }

    public static byte[] hexStrToHexBytes(String content) {
        if (content == null || content.equals("")) {
            return null;
        }
        int len = content.length();
        char[] charArray = content.toCharArray();
        byte[] b = new byte[len];
        for (int i = 0; i < content.length(); i++) {
            b[i] = (byte) charArray[i];
        }
        return b;
    }

    public static final String TAG = "TestBLE-";

    /**
     * 字符串转Hex字符串
     * @param str 原字符串
     * @return 16进制字符串
     */
    public static String strToHexStr(String str) {
        // Uses the platform default charset, so non-ASCII characters add several bytes. Each byte
        // becomes two upper-case digits.
        byte[] bytes = str.getBytes();
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for(int i = 0; i<bytes.length;i++){
            Logs.i(TAG,"i = "+i+"***"+hexString.charAt((bytes[i] & 0xf0) >> 4)+"***"+hexString.charAt((bytes[i] & 0x0f) >> 0));
            sb.append(hexString.charAt((bytes[i]&0xf0) >> 4));
            sb.append(hexString.charAt((bytes[i]&0x0f) >> 0));
        }
        Logs.i(TAG, "strToHex = " + sb.toString());
        return sb.toString();
    }

    public static SpannableString addStrikeSpan(String str){
        SpannableString sp=new SpannableString(str);
        return sp;
    }

    public static final String COIN_UNIT_PICO_1 = "Pcoin";

    public static final String COIN_UNIT_PICO_2 = "PICO";

    /**
     * Float.valueOf throws if origin is not numeric. For either coin unit, matched ignoring case,
     * the amount is divided by ten: "25" with "pico" gives "¥2.50", and any other name gives
     * "¥25.00".
     */
    public static String addCoinPrefix(String origin, String coinName) {
        float temp = Float.valueOf(origin);
        return "¥" + ((COIN_UNIT_PICO_1.equalsIgnoreCase(coinName) || COIN_UNIT_PICO_2.equalsIgnoreCase(coinName))
                ? String.format(Locale.getDefault(), "%.2f", temp / 10f)
                : String.format(Locale.getDefault(), "%.2f", temp));
    }

    /**
     * Rounds up to a whole count. For other names the price is first scaled by ten, so 2.31
     * becomes 23.1 and then 24.
     */
    public static int calculatePCoin(float pCoinPrice, String packageName) {
        return (COIN_UNIT_PICO_1.equalsIgnoreCase(packageName) || COIN_UNIT_PICO_2.equalsIgnoreCase(packageName))
                ? (int) Math.ceil(pCoinPrice)
                : (int) Math.ceil(pCoinPrice * 10);
    }

    public static String delHTMLTag(String htmlStr) {
        String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; //定义script的正则表达式
        String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; //定义style的正则表达式
        String regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式

        // Script and style blocks are removed with their contents before the generic tag pass,
        // which would otherwise keep their inner text. Lazy matching stops at the first closing
        // tag, so "<p>a<script>x</script></p>" ends as "a".
        Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll(""); //过滤script标签

        Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll(""); //过滤style标签

        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); //过滤html标签

        return htmlStr.trim(); //返回文本字符串
    }

}
