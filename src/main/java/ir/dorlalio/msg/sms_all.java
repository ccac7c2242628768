/*
 * A memberless class held as a null field by the two activities.
 */
package ir.dorlalio.msg;

public class sms_all {
}
