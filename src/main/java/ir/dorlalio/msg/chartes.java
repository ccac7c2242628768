/*
 * An empty class with no members; config holds a field of this type.
 */
package ir.dorlalio.msg;

public class chartes {
}
