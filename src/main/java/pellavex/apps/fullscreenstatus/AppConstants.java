package pellavex.apps.fullscreenstatus;

/**
 * Display label and application name. The spaces inside the values are part of them.
 */
public class AppConstants {

    /* App Constants */
    public static String label = "a p p s.";
    /** Application name. */
    public static String appName = "f u l l s c r e e n s t a t u s";
}
