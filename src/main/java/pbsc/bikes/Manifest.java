/*
 * Exposes one permission-name string as a constant inside a nested permission class.
 */
package pbsc.bikes;

public final class Manifest {
  public static final class permission {

    public static final String C2D_MESSAGE = "com.calvator.bike.permission.C2D_MESSAGE";
  }
}
