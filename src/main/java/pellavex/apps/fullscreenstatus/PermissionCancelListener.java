/*
 * Cancels the dialog; AppUtils uses it as Cancel on the dialog shown after an earlier request.
 */
package pellavex.apps.fullscreenstatus;

import android.content.DialogInterface;

final class PermissionCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }
