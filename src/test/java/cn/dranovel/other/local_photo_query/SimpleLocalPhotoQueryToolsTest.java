/*
 * Checks that the local photo query reads image rows from the media store, leaves out rows whose
 * file no longer exists, marks GIFs and groups photos by album name. A fake provider, registered
 * under the media store authority, answers from the static rows field, which the test fills before
 * the query runs. The result comes through a listener rather than a return value, so the test
 * stores it and polls until it is there.
 */
package cn.dranovel.other.local_photo_query;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SimpleLocalPhotoQueryToolsTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Static because Robolectric creates the provider instance, not the test; this field is the
     * only way to hand it data, and it must be set before the query.
     */
    private static Object[][] rows;

    /**
     * Plays the device's MediaStore: answers image queries with the rows set by the test.
     */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The column order fixes what each row value means: id, path, size, width, height,
            // album name.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            // Only the external images URI gets rows; any other URI gets an empty cursor with the
            // same columns.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (Object[] row : rows) {
                    cursor.addRow(row);
                }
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

    @Test
    public void queryReturnsExistingPhotosGroupedByAlbum() throws Exception {
        File photo = folder.newFile("a.jpg");
        File gif = folder.newFile("b.gif");
        // The second row names a file that is never created, so it stands for a deleted photo: two
        // of the three rows survive, and "Camera" keeps one entry.
        rows = new Object[][]{
                {1, photo.getPath(), 1000L, 640, 480, "Camera"},
                {2, new File(folder.getRoot(), "deleted.jpg").getPath(), 2000L, 10, 10, "Camera"},
                {3, gif.getPath(), 3000L, 20, 30, "Download"},
        };
        // Registering the fake under MediaStore.AUTHORITY sends the tools' media queries to it, so
        // it has to happen before init and the query.
        Robolectric.buildContentProvider(FakeMediaStore.class).create(MediaStore.AUTHORITY);
        SimpleLocalPhotoQueryTools.getInstance.init(RuntimeEnvironment.getApplication());

        // Atomic references let the listener's result be read by the test thread, and the null
        // check tells whether it has arrived yet.
        final AtomicReference<List<LocalPhoto>> list = new AtomicReference<>();
        final AtomicReference<Map<String, List<LocalPhoto>>> albums = new AtomicReference<>();
        SimpleLocalPhotoQueryTools.getInstance.queryLocalPhoto(new SimpleLocalPhotoQueryTools.OnLocalPhotoQueryListener() {
            @Override
            public void onQueryComplete(List<LocalPhoto> photos, Map<String, List<LocalPhoto>> albumMap) {
                list.set(photos);
                albums.set(albumMap);
            }
        });
        Wait.until(() -> list.get() != null);

        // The list keeps the row order, which puts the existing photo first and the GIF second.
        assertEquals(2, list.get().size());
        LocalPhoto first = list.get().get(0);
        assertEquals(photo.getPath(), first.getOriginal());
        assertEquals(1000L, first.getSize());
        assertEquals(640, first.getWidth());
        assertEquals(480, first.getHeight());
        assertTrue(list.get().get(1).isGif());
        assertEquals(1, albums.get().get("Camera").size());
        assertEquals(gif.getPath(), albums.get().get("Download").get(0).getOriginal());
    }
}
