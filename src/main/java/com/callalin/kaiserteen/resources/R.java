package com.callalin.kaiserteen.resources;

public final class R {

  /** Private constructor to avoid initialization. */
  private R() {
  }

  /** Resouce id strings. */
  public static final class string {

    /** Private constructor to avoid initialization. */
    private string() {
    }

    public static final int app_id = 0x7f0d0023;

    public static final int app_name = 0x7f0d0024;

    public static final int daum_client_id = 0x7f0d007a;

    public static final int default_web_client_id = 0x7f0d007b;

    public static final int firebase_database_url = 0x7f0d0089;

    public static final int gcm_defaultSenderId = 0x7f0d008c;

    public static final int google_api_key = 0x7f0d008d;

    public static final int google_app_id = 0x7f0d008e;

    public static final int google_storage_bucket = 0x7f0d008f;

    public static final int gplus_app_id = 0x7f0d0090;

    public static final int hello_world = 0x7f0d0091;

    public static final int menu_settings = 0x7f0d00af;
  }

  /** Resouce id mipmaps. */
  public static final class mipmap {

    /** Private constructor to avoid initialization. */
    private mipmap() {
    }

    public static final int kaiser_app_icon = 0x7f0c0000;
  }

  /** Resouce id drawables. */
  public static final class drawable {

    /** Private constructor to avoid initialization. */
    private drawable() {
    }

    public static final int kaiser_push_icon = 0x7f0701de;
  }

  /** Resouce id arrays. */
  public static final class array {

    /** Private constructor to avoid initialization. */
    private array() {
    }

    public static final int facebook_read_permissions = 0x7f020000;
  }
}
