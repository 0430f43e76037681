/*
 * Declares this app's package-scoped C2D_MESSAGE permission name as a constant.
 */
package com.veldavik.mobile;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE = "com.veldavik.mobile.parkdetroit.permission.C2D_MESSAGE";
  }
}
