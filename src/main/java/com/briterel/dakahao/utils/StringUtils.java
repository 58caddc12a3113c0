/*
 * Static text helpers: a blank test that also treats the literal text "null" as empty, a CJK
 * character test, red highlighting of keywords for HTML display, and extraction of image sources
 * from HTML.
 */
package com.briterel.dakahao.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static boolean isEmpty(String s) {
        // Whitespace-only text counts as empty, and so does exactly "null"; " null " does not.
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    /**
     * Also true for general and CJK punctuation and for full-width forms, so a Chinese comma
     * passes.
     */
    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * Wraps each of the keys found in the text in a red font tag, for Html.fromHtml.
     */
    public static String replaceRed(String text, List<String> keys) {
        if (isEmpty(text)) {
            return text;
        }
        for (String key : keys) {
            if (!isEmpty(key)) {
                // Every occurrence is wrapped, so with the key "ab" the text "abab" gets two tags.
                text = text.replace(key, "<font color='#FF0000'>" + key + "</font>");
            }
        }
        return text;
    }

    /**
     * The src of every img tag in the html, in page order.
     */
    public static String[] returnImageUrlsFromHtml(String html) {
        List<String> urls = new ArrayList<>();
        if (html != null) {
            // The quotes may be single or double and spaces may surround the equals sign; the
            // first src in each tag is taken.
            Matcher m = Pattern.compile("<img[^>]*?src\\s*=\\s*['\"]([^'\"]+)['\"]", Pattern.CASE_INSENSITIVE).matcher(html);
            while (m.find()) {
                urls.add(m.group(1));
            }
        }
        return urls.toArray(new String[0]);
    }
}
