/*
 * Declares an empty class that the two activities below hold as a field.
 */
package ir.dorlalio.msg;

public class ostan_all {
}
