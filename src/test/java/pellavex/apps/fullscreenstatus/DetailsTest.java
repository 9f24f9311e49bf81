/*
 * Robolectric tests for VideoDetailsActivity. They cover opening a video from a list, downloading
 * it to external storage with resume, retry and notification, sharing the file to a chosen app,
 * opening it, and submitting a report. setUp opens the details screen for item 6 with write
 * permission already granted, records where its file lands, and reads the bytes the stub server
 * serves so the written file can be compared with them. View and download counts and recorded
 * reports are read back from the Host backend, and a finished download is detected through the
 * AppUtils.snackbar text.
 */
package pellavex.apps.fullscreenstatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import cn.jzvd.JzvdStd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    Application app;
    VideoDetailsActivity details;
    File file;
    byte[] served;

    @Before
    public void setUp() throws Exception {
        Host.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The URL ends in p6.mp4, which names the file expected in the fullscreenstatus folder
        // below.
        details = Host.details(new StatusItem("6", "Moonlight Walk", AppController.getInstance().getVideoBaseUrl() + "p6.mp4", 12, 60, "Love", "portrait"));
        file = new File(Environment.getExternalStorageDirectory(), "fullscreenstatus/p6.mp4");
        served = Files.readAllBytes(Paths.get("stubs/server/media/portrait/p6.mp4"));
    }

    /**
     * Waits for the completion snackbar, then clears it so the next wait can't pass on a stale
     * one.
     */
    void downloadCompletes() throws Exception {
        Host.waitFor(() -> "Download Complete".equals(Host.text(AppUtils.snackbar)));
        AppUtils.snackbar = null;
    }

    @Test
    public void tappingAVideoOpensItPlaysItCountsAViewAndListsRelatedVideos() throws Exception {
        FSVideoListActivity list = Host.category(FSVideoListActivity.class, "1");
        Host.waitFor(() -> list.videos.size() == 9 && list.recyclerView.getChildCount() > 0);
        // The view count is read before the tap so the increase of exactly one can be checked
        // after the screen opens.
        int views = Host.count("6", "views");
        list.recyclerView.getChildAt(0).performClick();
        VideoDetailsActivity screen = Host.launch(VideoDetailsActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("Moonlight Walk", ((TextView) screen.findViewById(R.id.videoTitle)).getText().toString());
        // The counts line puts two spaces between the views part and the downloads part.
        assertEquals(views + " views  " + Host.count("6", "downloads") + " downloads", ((TextView) screen.findViewById(R.id.videoCounts)).getText().toString());
        assertEquals(list.videos.get(0).getVideoUrl(), ((JzvdStd) screen.findViewById(R.id.player)).jzDataSource.getCurrentUrl());
        // The related list holds eight items, with a separator at position 6 that spans both grid
        // columns.
        Host.waitFor(() -> Host.count("6", "views") == views + 1 && screen.videos.size() == 8);
        assertEquals("[6]", screen.separatorPositions.toString());
        assertEquals(2, ((GridLayoutManager) screen.relatedList.getLayoutManager()).getSpanSizeLookup().getSpanSize(6));
        assertEquals(View.GONE, screen.relatedProgress.getVisibility());

        // Each pass checks that there is no toast yet and then taps again; counting the first
        // click, the fourth tap is the one that leaves Ad.
        for (int i = 0; i < 3; i++) {
            assertNull(ShadowToast.getTextOfLatestToast());
            list.recyclerView.getChildAt(0).performClick();
        }
        assertEquals("Ad", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWaitsForPermissionThenWritesTheFileWithProgressNotificationAndCount() throws Exception {
        // With the permission denied and never asked before, the download button requests it with
        // code 11111 instead of downloading; feeding a granted result back then starts the
        // download.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppController.getInstance().getPreferences().setBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        int downloads = Host.count("6", "downloads");
        details.downloadIcon.performClick();
        assertEquals(11111, shadowOf(details).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        details.onRequestPermissionsResult(11111, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        downloadCompletes();
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        // After completion the option shows a positive count, the progress bar is hidden and the
        // button reads Open.
        assertTrue(Integer.parseInt(details.downloadOptionProgress.getText().toString()) > 0);
        assertEquals(View.GONE, details.downloadProgress.getVisibility());
        assertEquals("Open", details.downloadIcon.getText().toString());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification uses id 6, the same number as the item id, and its title is the video
        // title plus .mp4.
        assertEquals("Download complete", shadowOf(shadowOf(notifications).getNotification(6)).getContentText());
        assertEquals("Moonlight Walk.mp4", shadowOf(shadowOf(notifications).getNotification(6)).getContentTitle());
        Host.waitFor(() -> Host.count("6", "downloads") == downloads + 1);
    }

    @Test
    public void downloadResumesAPartialFileKnowsAFinishedOneAndOffersRetryOnFailure() throws Exception {
        // Only the first 5000 served bytes are left on disk, yet the finished file must equal the
        // whole payload.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Arrays.copyOf(served, 5000));
        // With the counter preset to 2, this download is the one followed by the Ad toast.
        AppController.downloadCount = 2;
        details.findViewById(R.id.downloadOption).performClick();
        downloadCompletes();
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        assertEquals("Ad", ShadowToast.getTextOfLatestToast());

        // Downloading a file that is already complete still ends with the completion snackbar, and
        // also leaves a toast saying the video was already downloaded.
        details.startDownload(details.downloadIcon);
        downloadCompletes();
        assertEquals("Video already downloaded", ShadowToast.getTextOfLatestToast());

        // With the file deleted and the connection cut, the next attempt fails; after
        // reconnecting, the snackbar's action retries and writes the whole file again.
        file.delete();
        Host.connect(false);
        details.startDownload(details.downloadIcon);
        Host.waitFor(() -> Host.shows(details.getWindow().getDecorView(), "Failed to download"));
        Host.connect(true);
        details.findViewById(android.support.design.R.id.snackbar_action).performClick();
        downloadCompletes();
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void failedDownloadsSaySoAndShowTheButtonAgain() throws Exception {
        // Two causes of failure are tried, storage not mounted and then an HTTP 404 with an HTML
        // body, and neither leaves the file behind.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        failsToDownload();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Host.fakeBackend(404, "<html>");
        failsToDownload();
        assertFalse(file.exists());
    }

    /**
     * Both failures must show the same result: the button comes back, Failed to download is on
     * screen but not in AppUtils.snackbar, progress is hidden, and notification 6 reports the
     * failure.
     */
    void failsToDownload() throws Exception {
        details.startDownload(details.downloadIcon);
        Host.waitFor(() -> details.downloadIcon.getVisibility() == View.VISIBLE);
        assertTrue(Host.shows(details.getWindow().getDecorView(), "Failed to download"));
        assertNull(AppUtils.snackbar);
        assertEquals(View.GONE, details.downloadProgress.getVisibility());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Failed to download", shadowOf(shadowOf(notifications).getNotification(6)).getContentText());
    }

    @Test
    public void whatsAppShareNeedsWhatsAppThenSharesTheFileToItOnceInTwoSeconds() throws Exception {
        View whatsApp = details.findViewById(R.id.shareWhatsApp);
        // Without the package installed, the tap only shows the install message; idling two
        // seconds lets the delay posted by that tap run before the next taps.
        whatsApp.performClick();
        assertEquals("Install WhatsApp first", Host.text(AppUtils.snackbar));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(info);
        // Two taps in a row must give one download and one chooser aimed at the package, carrying
        // a content URI from the app's provider for the downloaded file.
        whatsApp.performClick();
        whatsApp.performClick();
        downloadCompletes();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("content://pellavex.apps.fullscreenstatus.provider/external_files/fullscreenstatus/p6.mp4",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // Half a real second plus a looper idle gives a second share time to start, and none must
        // start, because the second tap met the block set by the first.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void eachShareButtonChecksItsOwnAppAndMoreSharesToAnyApp() throws Exception {
        // The two app buttons each check their own app and show their own message, with two-second
        // idles between taps as above; More skips any app check and shares through ACTION_SEND
        // with no package.
        details.findViewById(R.id.shareInstagram).performClick();
        assertEquals("Install Instagram first", Host.text(AppUtils.snackbar));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        details.findViewById(R.id.shareFacebook).performClick();
        assertEquals("Install Facebook first", Host.text(AppUtils.snackbar));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        details.findViewById(R.id.shareMore).performClick();
        downloadCompletes();
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNull(share.getPackage());
    }

    @Test
    public void downloadButtonOpensTheCompleteFile() throws Exception {
        details.downloadIcon.performClick();
        downloadCompletes();
        details.downloadIcon.performClick();
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertEquals("content://pellavex.apps.fullscreenstatus.provider/external_files/fullscreenstatus/p6.mp4", view.getData().toString());
    }

    @Test
    public void reportNeedsATypeAndAMessageThenReachesTheBackendWithTheFooter() throws Exception {
        // Submission checks run in order: first a report type, reported through the snackbar, then
        // a non-empty message, reported as the input's Required error. Only when both pass does
        // the sheet hide and the report go out.
        details.reportOption.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, details.reportSheet.getState());
        View submit = details.findViewById(R.id.reportSubmit);
        submit.performClick();
        assertEquals("Please select any report type", Host.text(AppUtils.snackbar));
        details.reportGroup.check(R.id.reportCopyright);
        submit.performClick();
        assertEquals("Required", details.reportInput.getError().toString());
        details.reportInput.setText("Wrong category");
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, details.reportSheet.getState());
        assertNull(details.reportInput.getError());
        Host.waitFor(() -> "Report submitted successfully".equals(Host.text(AppUtils.snackbar)));
        List<String> reports = (List<String>) Host.backend("reports");
        // The recorded report adds a parenthesised footer with the Ver value, the OS release and
        // the device name, then the tag marking a portrait video.
        assertEquals("report: statusid=6 reporttype=Copyright message=Wrong category (Ver : 1.4 OS : " + Build.VERSION.RELEASE + " DEVICE : "
                + AppUtils.getDeviceName() + ") REPORT_FROM_PORTRAIT_VIDEO", reports.get(reports.size() - 1));
    }

    @Test
    public void failedReportsSaySo() throws Exception {
        details.reportGroup.check(R.id.reportCopyright);
        details.reportInput.setText("Wrong category");
        // HTTP 200 with body 0 counts as a failure just as 500 does. The snackbar is cleared
        // before each submit, and Host.start runs after each pass before the next backend is
        // faked.
        for (int status : new int[] {200, 500}) {
            Host.fakeBackend(status, "0");
            AppUtils.snackbar = null;
            details.findViewById(R.id.reportSubmit).performClick();
            Host.waitFor(() -> "Failed to submit report".equals(Host.text(AppUtils.snackbar)));
            Host.start();
        }
    }

    @Test
    public void shareSheetFadesInTheOverlayThatClosesIt() throws Exception {
        // Opening the share sheet also shows the overlay; tapping the overlay hides both the sheet
        // and the overlay and leaves shareBlocked false.
        details.findViewById(R.id.shareOption).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, details.shareSheet.getState());
        assertEquals(View.VISIBLE, details.disableView.getVisibility());
        details.disableView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, details.shareSheet.getState());
        assertEquals(View.GONE, details.disableView.getVisibility());
        assertFalse(details.shareBlocked);
    }
}
