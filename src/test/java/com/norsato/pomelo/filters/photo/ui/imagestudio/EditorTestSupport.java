package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import app.billing.BillingTestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Puts one photo in the camera folder and opens the editor on it the way the app does
 * (AlbumEditorOpener), through to the editor's first render.
 */
final class EditorTestSupport {

    private EditorTestSupport() {
    }

    /** Writes a JPEG into the camera folder. */
    static File placePhotoInAlbum() throws Exception {
        return placePhotoInAlbum(120, 80);
    }

    static File placePhotoInAlbum(int width, int height) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        folder.mkdirs();
        File photo = new File(folder, "IMG_0001.jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 60));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    /** Opens the editor on the photo through the album, and waits for its first render. */
    static ImageStudioActivity openEditorFromAlbum(File photo) {
        ImageStudioActivity editor = AlbumEditorOpener.open(photo);
        ImageStudioViewModel viewModel = editor.viewModel;
        // the photo is decoded and the first frame rendered
        await(() -> viewModel.getPreviewBitmap() != null && Boolean.TRUE.equals(viewModel.getRenderStateLiveData().getValue()));
        return editor;
    }

    /** Runs the main looper and lets the editor's threads work until cond holds. */
    static void await(BooleanSupplier cond) {
        BillingTestSupport.await(cond);
    }
}
