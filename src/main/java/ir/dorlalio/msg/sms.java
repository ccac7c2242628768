/*
 * An empty class that profile and update reference as a field.
 */
package ir.dorlalio.msg;

public class sms {
}
