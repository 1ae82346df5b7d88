/*
 * Holds the app's custom JPush message permission name as a constant string.
 */
package com.jalmetec.fsdesignateddrive;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.jalmetec.fsdesignateddrive.permission.JPUSH_MESSAGE";
  }
}
