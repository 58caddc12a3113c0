/*
 * Stand-in for the QQ SDK (com.tencent.tauth), not served: why a QQ call failed.
 */
package com.tencent.tauth;

public class UiError {
    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
