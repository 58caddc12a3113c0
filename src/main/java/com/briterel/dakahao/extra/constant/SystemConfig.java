/*
 * Defines one string constant whose value is the same as its name.
 */
package com.briterel.dakahao.extra.constant;

public interface SystemConfig {
    String NEEDSLIDE="NEEDSLIDE";
}
