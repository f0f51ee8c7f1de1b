/*
 * Holds the app's custom permission name as a string constant.
 */
package com.dalrerio.hitechzone;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.dalrerio.hitechzone.permission.JPUSH_MESSAGE";
  }
}
