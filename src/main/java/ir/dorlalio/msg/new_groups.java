/*
 * Declares an empty class, referenced only as a field type by profile and update.
 */
package ir.dorlalio.msg;

public class new_groups {
}
