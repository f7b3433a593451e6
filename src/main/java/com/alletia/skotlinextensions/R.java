package com.alletia.skotlinextensions;

public final class R {
  private R() {}

  public static final class drawable {
    public static int text_cursor = 2131231152;

    private drawable() {}
  }

  public static final class xml {
    public static int backup_rules = 2132148224;

    public static int data_extraction_rules = 2132148225;

    private xml() {}
  }
}
