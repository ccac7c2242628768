/*
 * Declares an empty class; profile and update each keep a field of it.
 */
package ir.dorlalio.msg;

public class startmain {
}
