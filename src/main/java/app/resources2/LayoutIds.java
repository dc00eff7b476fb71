/*
 * Holds a single mutable static int, layoutId, with a fixed initial value.
 */
package app.resources2;

public abstract class LayoutIds {
    public static int layoutId = 2130968904;
}
