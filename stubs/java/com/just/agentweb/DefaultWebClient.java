/*
 * Stand-in for the AgentWeb library (com.just.agentweb), not served: holds the choice of how a
 * link to another app is treated.
 */
package com.just.agentweb;

public final class DefaultWebClient {
    private DefaultWebClient() {
    }

    public enum OpenOtherPageWays {
        /** The other app is opened at once. */
        DERECT,
        /** The link is kept from the web view and nothing is opened. */
        DISALLOW
    }
}
