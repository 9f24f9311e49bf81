/*
 * Cancels the dialog; AppUtils sets it as the Cancel button of the storage rationale dialog.
 */
package pellavex.apps.fullscreenstatus;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }
