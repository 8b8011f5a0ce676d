package com.norsato.pomelo.filters.photo.ui.imagestudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingTestSupport;

import com.norsato.pomelo.filters.photo.ui.MainActivity;
import com.norsato.pomelo.filters.photo.ui.album.AlbumPresenter;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.album.ImageRepository;
import com.norsato.pomelo.filters.photo.ui.album.bucket.Bucket;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Puts one photo in the device's album (a JPEG file and its MediaStore row) and opens the editor
 * on it the way the app does: the main screen loads the album, the album list's presenter opens
 * the editor on the photo, and the editor activity is started with the intent the app built.
 */
final class EditorTestSupport {

    private EditorTestSupport() {
    }

    /** The MediaStore images table as the device holds it: one row per photo file. */
    static final class MediaProvider extends ContentProvider {
        final MatrixCursor rows = new MatrixCursor(new String[]{
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor copy = new MatrixCursor(rows.getColumnNames());
            for (rows.moveToPosition(-1); rows.moveToNext(); ) {
                Object[] row = new Object[rows.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = rows.getString(i);
                }
                copy.addRow(row);
            }
            return copy;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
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

    /** Writes a JPEG into the camera folder and lists it in MediaStore. */
    static File placePhotoInAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        folder.mkdirs();
        File photo = new File(folder, "IMG_0001.jpg");
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 60));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaProvider provider = new MediaProvider();
        provider.rows.addRow(new Object[]{1L, photo.getAbsolutePath(), photo.lastModified() / 1000, 120, 80, "1", "Camera"});
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider);
        return photo;
    }

    /** Starts the main screen, waits for the album, taps its photo and opens the editor the app started. */
    static ImageStudioActivity openEditorFromAlbum(File photo) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> {
            Bucket bucket = ImageRepository.getInstance().getCurrentBucketLiveData().getValue();
            return bucket != null && !bucket.getImages().isEmpty();
        });
        ImageEntity entity = ImageRepository.getInstance().getCurrentBucketLiveData().getValue().getImages().get(0);
        assertEquals(photo.getAbsolutePath(), entity.getPath());
        AlbumPresenter presenter = findAlbumPresenter(main.getWindow().getDecorView());
        assertNotNull("album list shown", presenter);
        presenter.onItemClick(0, entity);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("editor started", started);
        assertEquals(ImageStudioActivity.class.getName(), started.getComponent().getClassName());
        ImageStudioActivity editor = Robolectric.buildActivity(ImageStudioActivity.class, started).setup().get();
        ImageStudioViewModel viewModel = editor.viewModel;
        // the photo is decoded, the first frame rendered and its result exported
        await(() -> viewModel.getPreviewBitmap() != null && Boolean.TRUE.equals(viewModel.getRenderStateLiveData().getValue()));
        return editor;
    }

    private static AlbumPresenter findAlbumPresenter(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof AlbumPresenter) {
            return (AlbumPresenter) ((RecyclerView) view).getAdapter();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AlbumPresenter found = findAlbumPresenter(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A user's tap on a view (a click). */
    static void click(View view) {
        pauseBetweenTaps();
        view.performClick();
        settle();
    }

    /** The app drops taps within 500 ms of the last one, by the wall clock. */
    private static void pauseBetweenTaps() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the bottom bar's item for the function, as the user opens or closes a tab. */
    static void tapTab(ImageStudioActivity editor, StudioBottomFunctionEnum function) {
        pauseBetweenTaps();
        RecyclerView bar = editor.binding.recyclerView;
        RecyclerView.ViewHolder holder = bar.findViewHolderForAdapterPosition(function.ordinal());
        assertNotNull("bar item " + function, holder);
        holder.itemView.performClick();
        settle();
    }

    /** A tap on a view at a fraction of its width and half its height. */
    static void tap(View view, float fraction) {
        pauseBetweenTaps();
        float x = view.getWidth() * fraction;
        float y = view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The text view showing text under view, or null. */
    static android.widget.TextView findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return (android.widget.TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper and lets the editor's threads work until cond holds. */
    static void await(BooleanSupplier cond) {
        BillingTestSupport.await(cond);
    }

    /** Lets delayed posts (panel animations, 300 ms runnables) run. */
    static void settle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
