package com.photoselector.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.alvetia.travel.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.ImageItem;

/** 从设备上的图片 (MediaStore) 选图 */
@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Static, because Robolectric creates the provider and it cannot reach the test instance;
     * cleared in setUp.
     */
    private static final ArrayList<String> paths = new ArrayList<>();

    /** 设备的媒体库: 列出 paths 里的图片 */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row has one value, so the projection must name exactly one column; MatrixCursor
            // rejects a row of another width.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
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
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        paths.clear();
        for (int i = 0; i < 3; i++) {
            File file = folder.newFile("IMG_" + i + ".png");
            // Widths 400, 500 and 600 at height 400, so no picture is square.
            Bitmap bitmap = Bitmap.createBitmap(400 + i * 100, 400, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless; the quality 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getAbsolutePath());
        }
        // Registered under MediaStore.AUTHORITY, so the selector's MediaStore queries reach this
        // provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    private Activity start(Intent intent) {
        ActivityController<PhotoSelectorActivity> controller = Robolectric.buildActivity(
                PhotoSelectorActivity.class, intent.setClass(
                        org.robolectric.RuntimeEnvironment.getApplication(), PhotoSelectorActivity.class));
        return controller.setup().get();
    }

    private void tap(Activity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.gv_photos_ar);
        // Measure and layout give the grid a size before an item view is built and clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // The position doubles as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void pickOnePhotoReturnsItsPath() {
        // photoType 6 picks a single photo and returns right away.
        Activity activity = start(new Intent().putExtra("photoType", 6));
        tap(activity, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(paths.get(1), shadowOf(activity).getResultIntent().getStringExtra("photo"));
    }

    @Test
    public void pickSeveralPhotosUpToTheFreePlaces() {
        // Max 3 with 1 already selected leaves 2 free places, so the third tap is refused with
        // "最多只能选择2张".
        Activity activity = start(new Intent().putExtra("photoType", 4).putExtra("Max", 3)
                .putExtra("select_sum", 1));
        tap(activity, 2);
        tap(activity, 0);
        tap(activity, 1);
        assertEquals("最多只能选择2张", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_right_lh).performClick();
        ArrayList<ImageItem> photos = (ArrayList<ImageItem>) shadowOf(activity).getResultIntent()
                .getSerializableExtra("photos");
        assertEquals(2, photos.size());
        // The result keeps tap order: photo 2, then photo 0.
        assertEquals(paths.get(2), photos.get(0).getPath());
        assertEquals(paths.get(0), photos.get(1).getPath());
    }

    @Test
    public void avatarPhotoIsCroppedToASquare() {
        // photoType 3 crops. Photo 2 is 600x400 and must come back as 300x300.
        Activity activity = start(new Intent().putExtra("photoType", 3));
        tap(activity, 2);
        Bitmap crop = shadowOf(activity).getResultIntent().getParcelableExtra("crop");
        assertNotNull(crop);
        assertEquals(300, crop.getWidth());
        assertEquals(300, crop.getHeight());
    }

    @Test
    public void previewDeletesAPhotoFromThePicked() {
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(new ImageItem(paths.get(0)));
        picked.add(new ImageItem(paths.get(1)));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PhotoPreviewActivity.class)
                .putExtra("photos", picked).putExtra("position", 1)
                .putExtra("REVIEW_INTO", "COMMUNITYPUBLISHING_INTO");
        Activity activity = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        // Deletes the photo at position 1; back returns what remains.
        activity.findViewById(R.id.btn_delete_app).performClick();
        activity.findViewById(R.id.btn_back_app).performClick();
        ArrayList<ImageItem> left = (ArrayList<ImageItem>) shadowOf(activity).getResultIntent()
                .getSerializableExtra("photos");
        assertEquals(1, left.size());
        assertEquals(paths.get(0), left.get(0).getPath());
    }
}
