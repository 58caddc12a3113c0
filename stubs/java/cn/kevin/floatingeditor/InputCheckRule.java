/*
 * Stand-in for the FloatingEditor library (cn.kevin.floatingeditor), not served: what a submitted
 * text must be: its length, and a pattern it must match (with the string resource shown when it
 * does not).
 */
package cn.kevin.floatingeditor;

public class InputCheckRule {
    final int maxLength;
    final int minLength;
    final String regex;
    final int errorTipRes;

    public InputCheckRule(int maxLength, int minLength) {
        this(maxLength, minLength, null, 0);
    }

    public InputCheckRule(int maxLength, int minLength, String regex, int errorTipRes) {
        this.maxLength = maxLength;
        this.minLength = minLength;
        this.regex = regex;
        this.errorTipRes = errorTipRes;
    }
}
