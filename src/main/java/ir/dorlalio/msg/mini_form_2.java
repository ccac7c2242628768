/*
 * A class with no members; the profile and update activities declare a field of it.
 */
package ir.dorlalio.msg;

public class mini_form_2 {
}
