/*
 * Stand-in for the support library's Fragment under its real name (android.support.v4.app); the
 * obfuscated twin `i` holds the members.
 */
package android.support.v4.app;

public class Fragment extends i {
}
