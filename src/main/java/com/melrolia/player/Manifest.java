package com.melrolia.player;

public final class Manifest {
  public static final class permission {
    /**
     * Permission name kept as a constant so code can refer to it instead of repeating the literal.
     */
    public static final String MEDIA_CONTENT_CONTROL="android.permission.MEDIA_CONTENT_CONTROL";
  }
}
