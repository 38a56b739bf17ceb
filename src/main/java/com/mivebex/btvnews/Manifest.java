/*
 * Holds the app's cloud-messaging receive permission name as a constant.
 */
package com.mivebex.btvnews;

public  final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE="com.mivebex.btvnews.permission.C2D_MESSAGE";
  }
}
