package unnamed;

public class DebugConfig {
    public static final boolean DEBUG = false;
}
