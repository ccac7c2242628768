/*
 * An empty class; profile and update keep a field of this type, left null.
 */
package ir.dorlalio.msg;

public class online {
}
