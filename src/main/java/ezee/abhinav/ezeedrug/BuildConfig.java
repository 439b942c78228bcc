package ezee.abhinav.ezeedrug;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
