/*
 * Loads matching videos from the device's external media store on a background thread and hands
 * the results to a listener, both as one flat list and grouped by folder name. The enum's single
 * constant holds the shared state: the context given to init, the latest listener, and a flag
 * marking a query in progress. init must run before queryLocalVideo, since the background task
 * reads the context to reach the content resolver.
 */
package com.renvodex.app.posts.local_video_picker.tools;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.renvodex.app.posts.local_video_picker.model.LocalVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 单例的工具类，查询本地的视频
 */
public enum SimpleLocalVideoQueryTools {
    getInstance;

    private final String TAG = getClass().getSimpleName();

    /**
     * Set in onPreExecute and cleared in onPostExecute; while it is true, new requests only swap
     * the listener instead of starting a second task.
     */
    private volatile boolean isQuerying = false;

    private OnLocalVideoQueryListener videoQueryListener;

    private Context context;

    public void queryLocalVideo(OnLocalVideoQueryListener photoQueryListener) {
        if (photoQueryListener == null) {
            throw new RuntimeException("入参 videoQueryListener 为空.");
        }
        // The listener is replaced even while a query runs, so the running task reports to the
        // newest listener and the earlier one gets nothing.
        this.videoQueryListener = photoQueryListener;
        if (!isQuerying) {
            new ReloadPhotosAsyncTask().execute();
        }
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * 查询本地视频资源
     */
    private class ReloadPhotosAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Both collections are created fresh for each run in doInBackground and dropped after
         * delivery in onPostExecute.
         */
        private List<LocalVideo> photoList;
        private Map<String, List<LocalVideo>> albumList;

        @Override
        protected void onPreExecute() {
            isQuerying = true;
        }

        @Override
        protected Void doInBackground(Void... params) {
            photoList = new ArrayList<>();
            albumList = new HashMap<>();
            reloadPhotos();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            isQuerying = false;
            if (null != videoQueryListener) {
                videoQueryListener.onQueryComplete(photoList, albumList);
            }
            photoList = null;
            albumList = null;
        }

        private void reloadPhotos() {
            String[] query_fields = new String[]{
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            };

            // Nine MIME types, one for each '=?' placeholder in the selection below; the two
            // counts must stay equal or the query fails.
            String[] video_mimes = new String[]{"video/mp4", "video/3gpp", "video/avi", "video/rmvb",
                    "video/vob", "video/x-flv", "video/x-matroska", "video/quicktime", "video/mpeg"};

            // Rows come back newest first, and since both lists append in cursor order, the full
            // list and every album list stay newest first.
            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    query_fields,
                    MediaStore.Video.Media.MIME_TYPE + "=? or "
                            + MediaStore.Video.Media.MIME_TYPE + "=? or "
                            + MediaStore.Video.Media.MIME_TYPE + "=? or "
                            + MediaStore.Video.Media.MIME_TYPE + "=? or "
                            + MediaStore.Video.Media.MIME_TYPE + "=? or "
                            + MediaStore.Video.Media.MIME_TYPE + "=? or "
                            + MediaStore.Video.Media.MIME_TYPE + "=? or "
                            + MediaStore.Video.Media.MIME_TYPE + "=? or "
                            + MediaStore.Video.Media.MIME_TYPE + "=?",

                    video_mimes, MediaStore.Video.Media.DATE_ADDED + " DESC ");
            try {
                if (null != cursor) {
                    while (cursor.moveToNext()) {
                        // Files of 600 MiB or more, that is 629,145,600 bytes, are skipped before
                        // any other column is read.
                        long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                        //过滤掉大于600M的文件
                        if (size >= 600 * 1024 * 1024) {
                            continue;
                        }
                        //文件的名称
                        String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                        //这个文件的地址
                        String video = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        // Duration is read as an int, then widened to long.
                        long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                        // 加入全部分类中
                        photoList.add(new LocalVideo("", fileName, video, duration, size));


                        //文件夹名称
                        String albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

                        //视频相册分类的key，以相册文件夹的名称区分
                        if (!albumList.containsKey(albumName)) {
                            // Videos whose folders have the same name share one list, even when
                            // the folders sit in different paths.
                            albumList.put(albumName, new ArrayList<LocalVideo>());
                        }
                        // A second instance is built for the album list; it equals the one in the
                        // full list, since equality goes by path only.
                        albumList.get(albumName).add(new LocalVideo("", fileName, video, duration, size));
                    }
                }
            } catch (Exception e) {
                // Any error ends the loop; whatever was collected so far is still delivered by
                // onPostExecute.
                e.printStackTrace();
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Receives the full video list and a map from folder name to that folder's videos once a query
     * finishes.
     */
    public interface OnLocalVideoQueryListener {
        /**
         * 回调
         *
         * @param photoList 本地所有的视频
         * @param albumList 视频中各个相册的集合
         */
        void onQueryComplete(List<LocalVideo> photoList, Map<String, List<LocalVideo>> albumList);
    }

}
