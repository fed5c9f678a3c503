/*
 * Constant resource ids grouped by resource type into nested classes. Each class holds only static
 * ints and a private constructor, so callers write R.color.black and no class is ever
 * instantiated.
 */
package com.prilatia.shortdramapush;

public final class R {
  private R() {}

  public static final class color {
    /**
     * Each id packs the package byte 0x7f, a type byte and a 16-bit entry index. For example,
     * black 0x7f060042 is type 0x06, entry 0x42, so every color here shares the 0x7f06 prefix.
     */
    public static final int black = 0x7f060042;

    public static final int purple_200 = 0x7f060147;

    public static final int purple_500 = 0x7f060148;

    public static final int purple_700 = 0x7f060149;

    public static final int teal_200 = 0x7f060159;

    public static final int teal_700 = 0x7f06015a;

    public static final int white = 0x7f06017f;

    private color() {}
  }

  public static final class drawable {
    public static final int ic_launcher_background = 0x7f080279;

    private drawable() {}
  }

  public static final class layout {
    public static final int activity_splash = 0x7f0d002b;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0f0059;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 0x7f120052;

    private string() {}
  }

  public static final class xml {
    /**
     * Entries of the xml type start at index 0, so backup_rules is 0x7f150000 and
     * data_extraction_rules follows at 0x7f150001.
     */
    public static final int backup_rules = 0x7f150000;

    public static final int data_extraction_rules = 0x7f150001;

    private xml() {}
  }
}
