/*
 * Stand-in for the HtmlBuilder library (com.jaredrummler.android.util), not served: builds an HTML
 * text piece by piece.
 */
package com.jaredrummler.android.util;

public class HtmlBuilder {
    private final StringBuilder html = new StringBuilder();

    /** Adds text as it is. */
    public HtmlBuilder append(String text) {
        html.append(text);
        return this;
    }

    /** Adds an image; src goes into the attribute as it is, so the caller escapes it. */
    public HtmlBuilder img(String src) {
        html.append("<img src=\"").append(src).append("\">");
        return this;
    }

    public HtmlBuilder br() {
        html.append("<br>");
        return this;
    }

    @Override
    public String toString() {
        return html.toString();
    }
}
