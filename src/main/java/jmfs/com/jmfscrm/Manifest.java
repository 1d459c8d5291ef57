package jmfs.com.jmfscrm;

/**
 * Class to keep track of the permissions required by this package.
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="jmfs.com.jmfscrm.permission.C2D_MESSAGE";
  }
}
