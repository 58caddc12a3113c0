/*
 * Stand-in for the AgentWeb library (com.just.agentweb), not served: asked before a page is given a
 * permission; true keeps it from the page.
 */
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
