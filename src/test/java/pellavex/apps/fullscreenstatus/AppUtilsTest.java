/*
 * Robolectric tests for the static helpers in AppUtils: the storage-permission flow and its
 * dialogs, the installed-app check for each share mode, the share chooser intent, the download
 * file path and the device name. Each test starts the Host and a plain AppCompatActivity, then
 * reads results through Robolectric shadows and the static AppUtils.snackbar.
 */
package pellavex.apps.fullscreenstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    Application app;
    AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.start();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Runs the permission check, which must report false here, and returns the latest dialog,
     * which is null when the check asked the system directly.
     */
    AlertDialog dialogAfterCheck(int requestCode) {
        assertFalse(AppUtils.checkStoragePermission(activity, requestCode));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The main looper is idled after the click so the dialog's handler, and any activity it
     * starts, have run before the caller asserts.
     */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storagePermissionAsksFirstThenExplainsOrSendsToSettings() {
        // When the permission is denied and was never asked before, the check requests it at once
        // with code 7 and shows no dialog.
        shadowOf(app).denyPermissions(STORAGE);
        AppController.getInstance().getPreferences().setBoolean(STORAGE, false);
        assertNull(dialogAfterCheck(7));
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Clears the activities queued so far, so the next started activity read below is the one
        // launched from the dialog.
        shadowOf(activity).clearNextStartedActivities();

        // Once it has been asked before and no rationale is due, the dialog's positive button
        // opens the app's settings page with a package: URI, and its negative button only
        // dismisses the dialog.
        AlertDialog askedBefore = dialogAfterCheck(8);
        click(askedBefore, DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:pellavex.apps.fullscreenstatus", settings.getDataString());
        click(dialogAfterCheck(8), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // When a rationale is due, the dialog comes first and the last request code stays 7 until
        // its positive button re-requests with 9; cancelling the next dialog (code 10) leaves the
        // code at 9.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        AlertDialog rationale = dialogAfterCheck(9);
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        click(rationale, DialogInterface.BUTTON_POSITIVE);
        assertEquals(9, shadowOf(activity).getLastRequestedPermission().requestCode);
        click(dialogAfterCheck(10), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(9, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(STORAGE);
        // Once the permission is granted, the check returns true.
        assertTrue(AppUtils.checkStoragePermission(activity, 11));
    }

    @Test
    public void appInstalledModesEachCheckTheirApp() {
        View view = activity.findViewById(android.R.id.content);
        String[][] modes = {{"com.whatsapp", "Install WhatsApp first"}, {"com.instagram.android", "Install Instagram first"},
                {"com.facebook.katana", "Install Facebook first"}, {"com.bsb.hike", "Install Hike First"},
                {"com.facebook.orca", "Install Facebook Messenger first"}};
        // Modes 1 to 5 read row modes[mode - 1]. Before that package is installed the check
        // returns false and shows the row's message; after installing it, the check returns true.
        for (int mode = 1; mode <= 5; mode++) {
            assertFalse(AppUtils.checkAppInstalled(activity, mode, view));
            assertEquals(modes[mode - 1][1], Host.text(AppUtils.snackbar));
            PackageInfo info = new PackageInfo();
            info.packageName = modes[mode - 1][0];
            shadowOf(app.getPackageManager()).installPackage(info);
            assertTrue(AppUtils.checkAppInstalled(activity, mode, view));
        }
        // Clearing the snackbar lets the final assertion prove that modes 0 and 6, outside that
        // range, pass without showing one.
        AppUtils.snackbar = null;
        assertTrue(AppUtils.checkAppInstalled(activity, 0, view));
        assertTrue(AppUtils.checkAppInstalled(activity, 6, view));
        assertNull(AppUtils.snackbar);
    }

    @Test
    public void shareGoesToTheAppOfItsPositionOrToAnyApp() {
        StatusItem video = new StatusItem("6", "Moonlight Walk", "http://host/portrait/p6.mp4", 0, 0, "Love", "portrait");
        String[] packages = {null, "com.whatsapp", "com.instagram.android", "com.facebook.katana", null};
        // Positions -1 to 3 read packages[position + 1], so position 0 maps to the first package,
        // 2 to the third, and both -1 and 3 leave the package unset so any app can take the share.
        for (int position = -1; position <= 3; position++) {
            AppUtils.getInstance().shareVideo(app, video, position, "fullscreenstatus");
            // The started activity is a chooser, and the share intent itself is its EXTRA_INTENT.
            Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(packages[position + 1], share.getPackage());
            assertEquals("video/*", share.getType());
            assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }

    @Test
    public void categoryFileIsTheUrlsLastSegmentInTheFolder() throws Exception {
        StatusItem video = new StatusItem("6", "t", "http://host/clips/a.mp4", 0, 0, "Love", "portrait");
        File root = Environment.getExternalStorageDirectory();
        // The file name is the URL's last segment, a.mp4, placed in the named folder under
        // external storage, and the call creates that folder.
        assertEquals(new File(root, "folder/a.mp4"), AppUtils.getCategoryFile(video, "folder"));
        assertTrue(new File(root, "folder").isDirectory());
        // A plain file named blocked sits where a directory is needed, so the nested folder can't
        // be made and the call returns null.
        new File(root, "blocked").createNewFile();
        assertNull(AppUtils.getCategoryFile(video, "blocked/folder"));
    }

    @Test
    public void deviceNameNamesTheMakerOnce() {
        // Model Xy 5 already begins with the maker xy, ignoring case, so the model alone comes
        // back; phone 2 does not begin with acme, so the maker is capitalised and put in front,
        // giving Acme phone 2.
        ShadowBuild.setManufacturer("xy");
        ShadowBuild.setModel("Xy 5");
        assertEquals("Xy 5", AppUtils.getDeviceName());
        ShadowBuild.setManufacturer("acme");
        ShadowBuild.setModel("phone 2");
        assertEquals("Acme phone 2", AppUtils.getDeviceName());
    }
}
