/*
 * Compile-only stand-in for the old support library's android.support.v4.app.Fragment: the
 * AndPermission 2.0.0-rc4 AAR names it in its with(...) overloads, and javac must see the class
 * to choose among them. Nothing uses it.
 */
package android.support.v4.app;

public class Fragment {
}
