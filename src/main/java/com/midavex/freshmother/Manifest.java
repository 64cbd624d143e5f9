/*
 * Holds the fully qualified names of three custom permissions under the app's package, as
 * constants in the nested class permission.
 */
package com.midavex.freshmother;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE ="com.midavex.freshmother.permission.JPUSH_MESSAGE";
    public static final String INCOMING_CALL ="com.midavex.freshmother.permission.INCOMING_CALL";
    public static final String RECEIVE_MSG ="com.midavex.freshmother.permission.RECEIVE_MSG";
  }
}
