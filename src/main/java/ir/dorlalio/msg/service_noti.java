/*
 * An empty class; both activities declare a field of it.
 */
package ir.dorlalio.msg;

public class service_noti {
}
