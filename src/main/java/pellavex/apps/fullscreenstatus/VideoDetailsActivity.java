/*
 * Shows one video, passed in as a serializable StatusItem, and wires every control to small
 * listener classes that call back into its package-private fields and methods. The share buttons
 * and the download controls lead to startDownload, then to downloadVideo. downloadVideo waits for
 * the storage permission before starting VideoDownloadTask. updateDownloadUi records a finished
 * download in preferences, and downloadOrOpenVideo uses that record to choose between opening and
 * downloading. shareTarget and shareBlocked are shared with the share listeners, and the related
 * list goes through FetchDataTask into parseVideoList.
 */
package pellavex.apps.fullscreenstatus;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import org.json.JSONException;

/**
 * One video (extra "video_model"): plays it, downloads, shares, opens and reports it, and lists
 * the related videos.
 */
public class VideoDetailsActivity extends AppCompatActivity {
    /**
     * The request code that onRequestPermissionsResult matches before resuming a download.
     */
    private static final int STORAGE_REQUEST = 11111;
    /**
     * One static client shared by every instance and by the report and view-count posts.
     */
    private static AsyncHttpClient httpClient = new AsyncHttpClient();
    public static Snackbar snackbar;

    StatusItem videoModel;
    String orientation;
    String folderPath;
    /**
     * Taken from the numeric status id, so each video gets its own notification; a non-numeric id
     * throws NumberFormatException here.
     */
    int notificationId;
    /** Set while a share button is blocked against repeat taps. */
    boolean shareBlocked;
    /** The share target of the current download: 0 WhatsApp, 1 Instagram, 2 Facebook, -1 any app, 3 none. */
    int shareTarget = 3;
    /** Failed fetches of the related list in a row. */
    int retryCount;
    List<StatusItem> videos = new ArrayList<>();
    /**
     * Indexes of the filler rows in videos, read by the span lookup and the adapter.
     */
    TreeSet separatorPositions = new TreeSet();

    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    Button downloadIcon;
    CircleProgressView downloadProgress;
    CircleProgressView downloadOptionProgress;
    View reportOption;
    View disableView;
    RadioGroup reportGroup;
    EditText reportInput;
    BottomSheetBehavior reportSheet;
    BottomSheetBehavior shareSheet;
    RecyclerView relatedList;
    ProgressBar relatedProgress;
    FloatingActionButton goToTopButton;
    /**
     * Null until the first download on this screen; updateDownloadUi reads its completed flag.
     */
    private VideoDownloadTask downloadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        // The extra is required: without it the next line throws a NullPointerException.
        videoModel = (StatusItem) getIntent().getSerializableExtra("video_model");
        orientation = videoModel.getOrientation();
        folderPath = AppUtils.removeSpaces(AppConstants.appName);
        notificationId = Integer.parseInt(videoModel.getStatusId());

        JzvdStd player = (JzvdStd) findViewById(R.id.player);
        player.setUp(videoModel.getVideoUrl(), videoModel.getTitle());
        // The thumbnail is the video URL with .png in place of .mp4, so clip.mp4 loads clip.png; a
        // URL without .mp4 loads the video URL itself.
        Glide.with(this).load(videoModel.getVideoUrl().replace(".mp4", ".png")).into(player.thumbImageView);
        ((TextView) findViewById(R.id.videoTitle)).setText(videoModel.getTitle());
        ((TextView) findViewById(R.id.videoCounts)).setText(videoModel.getViews() + " views  " + videoModel.getDownloads() + " downloads");

        downloadIcon = (Button) findViewById(R.id.downloadIcon);
        // The icon and the download option both lead to downloadOrOpenVideo.
        downloadIcon.setOnClickListener(new DownloadIconClickListener(this));
        downloadProgress = (CircleProgressView) findViewById(R.id.downloadProgress);
        findViewById(R.id.downloadOption).setOnClickListener(new DownloadOptionClickListener(this));
        downloadOptionProgress = (CircleProgressView) findViewById(R.id.downloadOptionProgress);
        findViewById(R.id.shareWhatsApp).setOnClickListener(new WhatsAppShareListener(this));
        findViewById(R.id.shareInstagram).setOnClickListener(new InstagramShareListener(this));
        findViewById(R.id.shareFacebook).setOnClickListener(new FacebookShareListener(this));
        findViewById(R.id.shareMore).setOnClickListener(new MoreShareListener(this));

        reportOption = findViewById(R.id.reportOption);
        reportOption.setOnClickListener(new ReportOptionClickListener(this));
        findViewById(R.id.shareOption).setOnClickListener(new ShareOptionClickListener(this));
        disableView = findViewById(R.id.disableView);
        disableView.setOnClickListener(new ToggleTabClickListener(this));
        reportGroup = (RadioGroup) findViewById(R.id.reportGroup);
        reportInput = (EditText) findViewById(R.id.reportInput);
        findViewById(R.id.reportSubmit).setOnClickListener(new ReportSubmitClickListener(this));
        reportSheet = BottomSheetBehavior.from(findViewById(R.id.reportSheet));
        // Both sheets start hidden and are expanded only by the report and share options.
        reportSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        reportSheet.setBottomSheetCallback(new ErrorClearCallback(this));
        shareSheet = BottomSheetBehavior.from(findViewById(R.id.shareSheet));
        shareSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        shareSheet.setBottomSheetCallback(new FadeSheetCallback(this));

        relatedList = (RecyclerView) findViewById(R.id.relatedList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new ItemSpanSizeLookup(this));
        relatedList.setLayoutManager(gridLayoutManager);
        relatedList.addOnScrollListener(new RecyclerScrollListener(this));
        relatedProgress = (ProgressBar) findViewById(R.id.relatedProgress);
        goToTopButton = (FloatingActionButton) findViewById(R.id.goToTopButton);
        goToTopButton.hide();
        goToTopButton.setOnClickListener(new ScrollToTopClickListener(this));
        findViewById(R.id.reloadButton).setOnClickListener(new ReloadClickListener(this));

        RequestParams params = new RequestParams();
        params.put("statusid", videoModel.getStatusId());
        params.put("videotype", orientation);
        // One view-count post on every onCreate, sent with the video's orientation as videotype.
        getHttpClient().post(getStringUrl("updatevideoview.php"), params, new ReportLogHandler(this));

        // No task has run yet at this point, so the label reflects only a completion recorded
        // earlier.
        updateDownloadUi();
        loadRelatedVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player when the screen leaves the foreground, so playback stops.
        Jzvd.releaseAllVideos();
    }

    public static AsyncHttpClient getHttpClient() {
        return httpClient;
    }

    public static String getStringUrl(String name) {
        // The name may carry a query string, as relatedvideos.php?statusid= does.
        return AppController.getInstance().getBaseUrl() + name;
    }

    void loadRelatedVideos() {
        relatedProgress.setVisibility(View.VISIBLE);
        new FetchDataTask(this, getStringUrl("relatedvideos.php?statusid=" + videoModel.getStatusId())).execute();
    }

    void parseVideoList(String response) throws JSONException {
        // Uses this video's orientation, so related items take the same title key and URL folder,
        // with a filler after every sixth item.
        StatusItem.parseList(response, orientation, 6, videos, separatorPositions);
        relatedList.setAdapter(new VideoListAdapter(this, videos, separatorPositions));
    }

    /** Share buttons: checks that the target app is installed, then downloads. */
    void startDownload(int index) {
        // The check is made on shareTarget + 1, so callers set shareTarget first: -1 gives 0, 1
        // gives 2, and 2 gives 3.
        if (AppUtils.checkAppInstalled(this, shareTarget + 1, downloadIcon)) {
            downloadVideo();
        }
    }

    /** Download only, with no share after it. */
    void startDownload(View view) {
        // Overwrites any share target with 3, none, so a plain download is followed by no share.
        shareTarget = 3;
        downloadVideo();
    }

    /** Waits for the storage permission when it is not granted yet; onRequestPermissionsResult resumes. */
    private void downloadVideo() {
        if (AppUtils.checkStoragePermission(this, STORAGE_REQUEST)) {
            // Each call creates a new task and replaces downloadTask, so updateDownloadUi sees
            // only the latest one.
            downloadTask = new VideoDownloadTask(this, downloadIcon);
            downloadTask.execute(new String[]{videoModel.getVideoUrl()});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read; an empty array, which a cancelled request gives, starts
        // nothing.
        if (requestCode == STORAGE_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadVideo();
        }
    }

    void postDelayedLoad(int delay) {
        // new Handler() binds to the calling thread's looper, which is the main thread for click
        // listeners.
        new Handler().postDelayed(new ClickDebounceReset(this), delay);
    }

    /** Opens the downloaded file when it is complete, else downloads it. */
    void downloadOrOpenVideo(View view) {
        // getCategoryFile may give null, which isDownloaded treats as not downloaded.
        File file = AppUtils.getCategoryFile(videoModel, folderPath);
        if (isDownloaded(file)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority must match the app's FileProvider entry; the content URI together with
            // the read grant lets the receiving app read the file.
            intent.setDataAndType(FileProvider.getUriForFile(this, "pellavex.apps.fullscreenstatus.provider", file), "video/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else {
            startDownload(view);
        }
    }

    /**
     * A file counts as downloaded once a download task has read it to its end; that is recorded
     * in the preferences under the file's name.
     */
    private boolean isDownloaded(File file) {
        // Both conditions must hold: a file left by an unfinished download exists but has no flag,
        // so the screen offers Download again.
        return file != null && file.exists() && AppController.getInstance().getPreferences().getBoolean(file.getAbsolutePath());
    }

    void updateDownloadUi() {
        File file = AppUtils.getCategoryFile(videoModel, folderPath);
        // The flag is written only when this screen's own task reports completed; the key is the
        // absolute path, so the record outlasts the screen.
        if (file != null && file.exists() && downloadTask != null && downloadTask.completed) {
            AppController.getInstance().getPreferences().setBoolean(file.getAbsolutePath(), true);
        }
        downloadIcon.setText(isDownloaded(file) ? "Open" : "Download");
    }

    void submitReport(int reportId, String videoId, String message) {
        RequestParams params = new RequestParams();
        params.put("statusid", videoId);
        // reportId must name a RadioButton in this layout; its label text, not its id, is sent as
        // reporttype.
        params.put("reporttype", ((RadioButton) findViewById(reportId)).getText().toString());
        params.put("message", message);
        getHttpClient().post(getStringUrl("reportvideo.php"), params, new ReportResponseHandler(this));
    }
}
