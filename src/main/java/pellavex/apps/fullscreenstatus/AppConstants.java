package pellavex.apps.fullscreenstatus;

/**
 * Display label. The spaces inside the value are part of it.
 */
public class AppConstants {

    /* App Constants */
    public static String label = "a p p s.";
}
