/*
 * Holds a single mutable static int, stringId, with a fixed initial value.
 */
package app.resources2;

public abstract class StringIds {
    public static int stringId = 2131952723;
}
