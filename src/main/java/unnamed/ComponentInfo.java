/*
 * Plain mutable holder pairing a string value, an integer code, a label and two class references,
 * with no logic.
 */
package unnamed;

public class ComponentInfo {
    public String value;
    public Class<?> ownerClass;
    public int code;
    public Class<?> targetClass;
    public String label;
}
