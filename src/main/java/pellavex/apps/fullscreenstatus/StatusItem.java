/*
 * A serializable row model filled from backend JSON. parseList is the shared parser for every
 * video list: it reads each JSON object into a StatusItem, using the orientation's title key and
 * URL folder. It also inserts empty filler items and records their indexes. Filler and category
 * items leave the video fields null or zero.
 */
package pellavex.apps.fullscreenstatus;

import java.io.Serializable;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of a list: a video, an empty filler row for an ad, or a home-screen category. It travels
 * between screens as the "video_model" extra.
 */
public class StatusItem implements Serializable {
    String statusId;
    String title;
    String videoUrl;
    int downloads;
    int views;
    String categoryId;
    String categoryName;
    String orientation;

    public StatusItem() {
    }

    public StatusItem(String statusId, String title, String videoUrl, int downloads, int views, String categoryName, String orientation) {
        this.statusId = statusId;
        this.title = title;
        this.videoUrl = videoUrl;
        this.downloads = downloads;
        this.views = views;
        this.categoryName = categoryName;
        this.orientation = orientation;
    }

    /**
     * Replaces items with the backend's video list of that orientation, with an empty filler item
     * after every adEvery-th video except the last; the fillers' indexes go into fillerPositions.
     */
    static void parseList(String response, String orientation, int adEvery, List<StatusItem> items, TreeSet fillerPositions) throws JSONException {
        JSONArray array = new JSONArray(response);
        // Any value other than portrait is handled as landscape.
        boolean portrait = orientation.equals("portrait");
        String baseUrl = portrait ? AppController.getInstance().getVideoBaseUrl() : AppController.getInstance().getMediaBaseUrl();
        // Cleared only after the JSON array has parsed, so a malformed response leaves the old
        // list; a missing key later in the loop leaves the list part-filled.
        items.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            items.add(new StatusItem(obj.getString("statusid"), obj.getString(portrait ? "statustitle" : "statusname"),
                    baseUrl + obj.getString("statusurl"), Integer.parseInt(obj.getString("downloads")),
                    Integer.parseInt(obj.getString("views")), obj.getString("catname"), orientation));
            // A filler goes after each adEvery-th video but never after the last one. With adEvery
            // 6, 13 videos give fillers at indexes 6 and 13, and 12 videos give only 6.
            if ((i + 1) % adEvery == 0 && i < array.length() - 1) {
                items.add(new StatusItem());
                // The index is read after the add, so it is the filler's own position in items.
                fillerPositions.add(items.size() - 1);
            }
        }
    }

    public String getStatusId() {
        return statusId;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getDownloads() {
        return downloads;
    }

    public int getViews() {
        return views;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getOrientation() {
        return orientation;
    }
}
