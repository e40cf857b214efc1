/*
 * Declares permission name strings for cloud-to-device messaging and maps receiving, scoped to the
 * application package.
 */
package com.norlarex;

public final class Manifest {
  public final static class permission {
    public final static String C2D_MESSAGE = "com.norlarex.sampletakeaway.permission.C2D_MESSAGE";
    public final static String MAPS_RECEIVE = "com.norlarex.sampletakeaway.permission.MAPS_RECEIVE";
  }
}
