package cn.dranovel.other.local_photo_query;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc : 单例的工具类, 查询本地的图片(MediaStore), 按相册分组.
 */
public enum SimpleLocalPhotoQueryTools {
    /**
     * init must run before queryLocalPhoto, because the background query reads from context.
     */
    getInstance;

    private volatile boolean isQuerying = false;

    private OnLocalPhotoQueryListener photoQueryListener;

    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    public void queryLocalPhoto(OnLocalPhotoQueryListener photoQueryListener) {
        if (photoQueryListener == null) {
            throw new RuntimeException("入参 photoQueryListener 为空.");
        }
        // While a query runs no second one starts; the running one reports to the latest listener.
        this.photoQueryListener = photoQueryListener;
        if (!isQuerying) {
            new QueryPhotosAsyncTask().execute();
        }
    }

    /**
     * 查询本地图片资源
     */
    private class QueryPhotosAsyncTask extends AsyncTask<Void, Void, Void> {
        private final List<LocalPhoto> photoList = new ArrayList<>();
        private final Map<String, List<LocalPhoto>> albumMap = new HashMap<>();

        @Override
        protected void onPreExecute() {
            isQuerying = true;
        }

        @Override
        protected Void doInBackground(Void... params) {
            queryPhotos();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            isQuerying = false;
            if (photoQueryListener != null) {
                photoQueryListener.onQueryComplete(photoList, albumMap);
            }
        }

        private void queryPhotos() {
            String[] queryFields = new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            };
            // Newest first; the full list and each album keep this order.
            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    queryFields,
                    MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png", "image/gif"},
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            // A null cursor leaves both empty, and the listener is still called.
            if (cursor == null) {
                return;
            }
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    // MediaStore can list files that were deleted since it scanned them.
                    if (path == null || !new File(path).exists()) {
                        continue;
                    }
                    String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                    int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                    int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                    String albumName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    // Glide makes the small image from the original, so it serves as the thumbnail.
                    photoList.add(new LocalPhoto(id, path, path, size, height, width));
                    if (!albumMap.containsKey(albumName)) {
                        albumMap.put(albumName, new ArrayList<LocalPhoto>());
                    }
                    // A separate instance, so its checked state is independent of the full list's.
                    albumMap.get(albumName).add(new LocalPhoto(id, path, path, size, height, width));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
    }

    public interface OnLocalPhotoQueryListener {
        /**
         * @param list     本地所有的图片
         * @param albumMap 相册名 -> 相册中的图片
         */
        void onQueryComplete(List<LocalPhoto> list, Map<String, List<LocalPhoto>> albumMap);
    }
}
