package pellavex.apps.fullscreenstatus;

public class AppConstants2 {
	/** Application name. */
	public static String appName = "f u l l s c r e e n s t a t u s";

}
