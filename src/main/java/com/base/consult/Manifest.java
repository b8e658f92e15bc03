/*
 * Exposes one permission name as a string constant for lookup in code.
 */
package com.base.consult;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "be.basecompany.base.myrtl.permission.C2D_MESSAGE";
  }
}
