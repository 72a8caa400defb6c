package com.renvodex.app.posts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import cn.dranovel.other.local_photo_query.SimpleLocalPhotoQueryTools;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.IUploadFileAsyncHttpResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.UploadFileInfoFromServer;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import testsupport.Fixtures;
import testsupport.Wait;

/** What the posts tests share: the device's photos and videos as the pickers query them, and posts on the server. */
public final class PostsTestTools {
    private static final List<Object[]> photos = new ArrayList<>();
    private static final List<Object[]> videos = new ArrayList<>();
    private static int next;

    private PostsTestTools() {
    }

    /** Plays the device's MediaStore: answers the photo and the video query with the rows the test added. */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            boolean video = uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            MatrixCursor cursor = new MatrixCursor(video
                    ? new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.SIZE, MediaStore.Video.Media.BUCKET_DISPLAY_NAME}
                    : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            for (Object[] row : video ? videos : photos) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A device with no photos and videos yet, whose MediaStore the pickers' queries (set up as the app's start does) read. */
    public static void emptyDevice() {
        photos.clear();
        videos.clear();
        Robolectric.buildContentProvider(FakeMediaStore.class).create(MediaStore.AUTHORITY);
        SimpleLocalPhotoQueryTools.getInstance.init(RuntimeEnvironment.getApplication());
    }

    /** An 8x8 PNG file. */
    public static File picture() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + next++ + ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** A photo taken into an album of the device; returns its path. */
    public static String addPhoto(String album) throws IOException {
        File file = picture();
        photos.add(new Object[]{next, file.getPath(), file.length(), 8, 8, album});
        return file.getPath();
    }

    /** A video of the given length (ms) in an album of the device; returns its path. */
    public static String addVideo(String album, long duration) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip" + next++ + ".mp4");
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        videos.add(new Object[]{file.getPath(), file.getName(), duration, file.length(), album});
        return file.getPath();
    }

    /** A picture uploaded as the app uploads a post's media; returns its address on the server. */
    public static String upload(File picture) {
        final String[] url = {null};
        AppNetworkEngineSingleton.getInstance.requestImageUpload(picture.getPath(), new IUploadFileAsyncHttpResponseListener() {
            @Override
            public void onSuccess(UploadFileInfoFromServer info) {
                url[0] = info.getFileUrl();
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                url[0] = "failed: " + errorBean;
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onBegin() {
            }

            @Override
            public void onEnd() {
            }
        });
        Wait.until(() -> url[0] != null);
        return url[0];
    }

    /** A community post of text elements, as the app publishes it. */
    public static void post(Fixtures.User as, String... texts) {
        StringBuilder contents = new StringBuilder("[");
        for (String text : texts) {
            contents.append(contents.length() == 1 ? "" : ",").append("{\"mediaType\":1,\"text\":\"").append(text).append("\"}");
        }
        Fixtures.post(as, "app/submitnewpost", "postProperty", "1", "postsType", "3", "contents", contents.append("]").toString());
    }
}
