package app.billing;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.nordadex.purchases";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 101010000;
    public static final String VERSION_NAME = "1.1.0.0";
}
