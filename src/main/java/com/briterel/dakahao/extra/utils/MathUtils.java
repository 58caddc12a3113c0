package com.briterel.dakahao.extra.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额计算 on decimal strings, exact (no binary floating point), results rounded half up to the
 * given number of decimals. For example mul("0.5", "10", 2) is "5.00".
 */
public class MathUtils {

    public static String add(String a, String b, int scale) {
        return new BigDecimal(a).add(new BigDecimal(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String sub(String a, String b, int scale) {
        return new BigDecimal(a).subtract(new BigDecimal(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String mul(String a, String b, int scale) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** True when a is strictly greater than b; "0.05" against "0.04" is true, equal values false. */
    public static boolean compare(String a, String b) {
        return new BigDecimal(a).compareTo(new BigDecimal(b)) > 0;
    }
}
