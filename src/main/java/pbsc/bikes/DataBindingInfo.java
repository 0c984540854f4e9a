/*
 * Declares an empty public class that has no members or behavior.
 */
package pbsc.bikes;

public class DataBindingInfo {
}
