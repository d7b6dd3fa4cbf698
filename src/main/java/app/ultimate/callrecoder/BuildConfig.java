package app.ultimate.callrecoder;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
