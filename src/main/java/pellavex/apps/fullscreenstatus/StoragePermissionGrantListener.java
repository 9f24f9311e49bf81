/*
 * Grant button of the storage rationale dialog from AppUtils.checkStoragePermission: cancels the
 * dialog, then asks for WRITE_EXTERNAL_STORAGE again with the caller's request code, so the result
 * reaches the permission callback the first request would have used.
 */
package pellavex.apps.fullscreenstatus;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class StoragePermissionGrantListener implements DialogInterface.OnClickListener {
        final Activity activity;
        final int requestCode;

        StoragePermissionGrantListener(Activity activity, int requestCode) {
            this.activity = activity;
            this.requestCode = requestCode;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }
