/*
 * Downloads one video in the background and mirrors its progress in the activity and in a
 * notification. onPreExecute sets up the notification and the progress views. doInBackground runs
 * prepareDownload, downloadVideo and writeStream, whose publishProgress calls reach updateProgress
 * on the UI thread, and onPostExecute passes the result to handleResult. The progress and result
 * steps use the notificationBuilder and notificationManager that onPreExecute stores on the
 * activity. Whether the result is null depends on the completed flag, which downloadVideo and
 * writeStream set.
 */
package pellavex.apps.fullscreenstatus;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import cn.jzvd.Jzvd;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads the video of activity.videoModel into its category file, showing progress in the
 * activity and a notification. The result is "no Connection" when storage is mounted but no
 * network is connected, "download failed" when the file isn't complete after it, and null
 * otherwise.
 */
class VideoDownloadTask extends AsyncTask {

    /**
     * Supplies videoModel, folderPath, shareTarget and orientation, and owns the views and
     * notification objects updated here.
     */
    final VideoDetailsActivity activity;
    /**
     * Set when the file already matched the full size, or when the stream was read to its end.
     */
    boolean completed = false;
    private View anchorView;
    DefaultHttpClient httpClient;
    HttpGet httpGet;
    /**
     * Size from the first response, which is sent without a Range header, so it is the whole video
     * even when resuming. writeStream's percentages are based on it, and a negative value means
     * the size is unknown.
     */
    long contentLength;
    HttpResponse response;

    public VideoDownloadTask(VideoDetailsActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    /**
     * Requests videoUrl to learn the size, and when the category file already holds part of the
     * video, asks again from the file's length. Any exception, including an HTTP status of 300 or
     * above, ends in a Toast with completed still false.
     */
    private long downloadVideo(String videoUrl) {
        long bytes = 0;
        try {

            httpClient = new DefaultHttpClient();
            httpGet = new HttpGet(videoUrl);

            response = httpClient.execute(httpGet);
            contentLength = response.getEntity().getContentLength();
            File file = AppUtils.getCategoryFile(activity.videoModel, activity.folderPath);

            // Equal sizes, say 5000000 bytes each, mean an earlier run finished, so nothing is
            // fetched and the run counts as complete.
            if (file.exists() && contentLength == file.length()) {

                Toast.makeText(activity, "Video already downloaded", Toast.LENGTH_LONG).show();
                completed = true;
                return bytes;

            } else if (file.exists()) {
                // resume after the bytes already on disk
                httpClient = new DefaultHttpClient();
                httpGet = new HttpGet(videoUrl);
                // For a 3000000-byte partial file this asks for bytes=3000000- and a server that
                // honours it answers 206 with only the remainder.
                httpGet.addHeader("Range", "bytes=" + file.length() + "-");
                response = httpClient.execute(httpGet);
            }

            // An error page is no video.
            if (response.getStatusLine().getStatusCode() >= 300) {
                throw new IOException(response.getStatusLine().toString());
            }
            // Mode "rw" keeps the bytes already in the file, so a partial download is extended
            // rather than truncated, unless the server ignored the range and sends the whole file.
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
            if (response.getStatusLine().getStatusCode() != 206) {
                randomAccessFile.setLength(0);
            }
            publishProgress(new Integer[]{0, (int) contentLength});
            bytes = writeStream(response.getEntity().getContent(), randomAccessFile);
        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return bytes;
    }

    /**
     * Appends every chunk to the end of outFile, publishing the percent before each chunk, and
     * sets completed once the stream ends without an exception. A null source or file returns at
     * once. Otherwise the file and both streams are closed and httpClient is cleared on every
     * path.
     */
    public int writeStream(InputStream source, RandomAccessFile outFile) throws
            IOException {
        int count = -1;
        if (source == null) {
            return count;
        }

        if (outFile == null) {
            return count;
        }

        BufferedInputStream bis = new BufferedInputStream(source, 8192);
        // Starts from the bytes already on disk, so a resume from 3000000 of 6000000 bytes first
        // shows 50.
        long total = outFile.length();
        try {
            int bytesRead;
            byte[] buffer = new byte[8192];
            while ((bytesRead = bis.read(buffer)) != -1) {
                // The file opens with its pointer at 0, so without this seek a resumed download
                // would overwrite the start of the partial file.
                outFile.seek(outFile.length());
                // This is the percent on disk before this chunk, computed in long. For example,
                // 4096000 of 8192000 bytes gives 50. An unknown length shows 0.
                int progress = contentLength > 0 ? (int) ((total * 100) / contentLength) : 0;
                publishProgress(new Integer[]{progress});
                outFile.write(buffer, 0, bytesRead);
                total += bytesRead;
            }
            completed = true;
        } finally {
            httpClient = null;
            outFile.close();
            bis.close();
            source.close();
        }
        return count;
    }

    /**
     * Runs on the UI thread before the worker starts. It builds the notification on channel
     * default and points its tap at VideoDetailsActivity for the same videoModel, behind that
     * activity's parent stack. It also swaps the download icon for the two progress views and
     * releases any Jzvd players.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        Bitmap notifyIcon
                = BitmapFactory.decodeResource(activity.getResources(), R.drawable.push_notify_icon1);


        activity.notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        activity.notificationBuilder = new NotificationCompat.Builder(activity, "default");
        activity.notificationBuilder.setContentTitle(activity.videoModel.getTitle() + ".mp4")
                .setContentText("Download in progress")
                .setSmallIcon(R.drawable.ic_download_1)
                .setLargeIcon(notifyIcon)
                .setAutoCancel(true);

        Intent resultIntent = new Intent(activity.getApplicationContext(), VideoDetailsActivity.class);
        resultIntent.putExtra("video_model", activity.videoModel);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(activity.getApplicationContext());
        stackBuilder.addParentStack(VideoDetailsActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // FLAG_UPDATE_CURRENT replaces the extras of a matching earlier PendingIntent, so a tap
        // opens the most recently downloaded video.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        activity.notificationBuilder.setContentIntent(resultPendingIntent);
        activity.downloadProgress.setVisibility(View.VISIBLE);
        activity.downloadOptionProgress.setVisibility(View.VISIBLE);
        activity.downloadIcon.setVisibility(View.INVISIBLE);
        try {
            Jzvd.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the worker thread and uses only urls[0]. With unmounted storage nothing is fetched,
     * and without a connected active network it returns no Connection before trying.
     */
    protected String prepareDownload(String... urls) {
        // Toasts are shown from this worker thread
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        boolean memoryState = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        NetworkInfo activeNetwork = ((ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (memoryState) {
            if (!isConnected) {
                return "no Connection";
            } else {
                String url = urls[0];
                downloadVideo(url);
            }
        }
        // Unmounted storage, an error or a cut-off stream leave the file incomplete.
        return completed ? null : "download failed";
    }

    @Override
    protected Object doInBackground(Object[] obj) {
        return prepareDownload((String[]) obj);
    }

    /**
     * Runs on the UI thread for success and failure alike. It posts the finished notification
     * under activity.notificationId, which replaces any earlier one with that id.
     */
    protected void handleResult(String result) {
        // A static counter shared by every task counts runs, failed or not; when it reaches 3 it
        // resets to 0 and onDownloadsMilestone is called.
        AppController.downloadCount++;
        if (AppController.downloadCount >= 3) {
            AppController.downloadCount = 0;
            AppController.getInstance().onDownloadsMilestone();
        }
        activity.notificationBuilder.setContentText(result == null ? "Download complete" : "Failed to download");
        activity.notificationBuilder.setProgress(0, 0, false);
        activity.notificationManager.notify(activity.notificationId, activity.notificationBuilder.build());
        activity.downloadProgress.setVisibility(View.GONE);
        activity.downloadOptionProgress.setVisibility(View.GONE);
        activity.downloadIcon.setVisibility(View.VISIBLE);
        // Any non-null result, no Connection included, gets the failure Snackbar with its Retry
        // action.
        if (result != null) {
            Snackbar.make(anchorView, "Failed to download", Snackbar.LENGTH_LONG)
                    .setAction("Retry", new DownloadRetryListener(this))
                    .show();
        } else {

            // Reports the finished download of this statusId, with the activity's orientation as
            // videotype; DownloadResponseHandler only logs the reply.
            RequestParams params = new RequestParams();
            params.put("videotype", activity.orientation);
            params.put("statusid", activity.videoModel.getStatusId());
            VideoDetailsActivity.getHttpClient().post(VideoDetailsActivity.getStringUrl("updatevideodw.php"), params, new DownloadResponseHandler(this));

            AppUtils.showSnackbar(anchorView, "Download Complete");
            activity.updateDownloadUi();
            // A shareTarget of 3 skips sharing; any other value hands the saved video to
            // shareVideo.
            if (activity.shareTarget != 3) {
                AppUtils.getInstance().shareVideo(activity.getApplicationContext(), activity.videoModel, activity.shareTarget, activity.folderPath);
            }
        }
    }

    /**
     * Shows progress[0] as both the text and the progress of both views and of the notification.
     * Any other elements are ignored.
     */
    protected void updateProgress(Integer... progress) {
        activity.downloadProgress.setText(String.valueOf(progress[0]));
        activity.downloadProgress.setProgress(progress[0]);
        activity.downloadOptionProgress.setText(String.valueOf(progress[0]));
        activity.downloadOptionProgress.setProgress(progress[0]);
        activity.notificationBuilder.setProgress(100, progress[0], false);
        // Reusing notificationId updates the same notification rather than adding one, once per
        // chunk of up to 8192 bytes.
        activity.notificationManager.notify(activity.notificationId, activity.notificationBuilder.build());
        super.onProgressUpdate(progress);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleResult((String) obj);
    }

    @Override
    protected void onProgressUpdate(Object[] obj) {
        this.updateProgress((Integer[]) obj);
    }
}
