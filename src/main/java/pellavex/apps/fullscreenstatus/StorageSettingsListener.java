/*
 * A dialog button that closes the dialog and opens the system details page of this app.
 */
package pellavex.apps.fullscreenstatus;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Positive button of the asked-before dialog: the permission can then only be granted in this
 * app's settings page, so it opens that.
 */
final class StorageSettingsListener implements DialogInterface.OnClickListener {
    final Activity activity;

    StorageSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // The settings action takes a package: URI naming the app; Uri.fromParts builds it from
        // the package name with no fragment.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
