/*
 * Adds a 120 x 90 photo, opens UploadActivity on it, fills in the title and user name, and
 * submits. It then opens MainActivity and looks for the title in the market list. Each step waits
 * through JobSupport.await: for the view model's cover path before submitting, for the success
 * state, for MarketFragment's view, and finally for a row showing the title.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.await;
import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.findInRows;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.MainActivity;
import com.norsato.pomelo.filters.photo.ui.album.DeviceAlbumJob;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.market.MarketFragment;
import com.norsato.pomelo.filters.photo.utils.AlbumUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A preset uploaded from the upload screen reaches the stand-in server and shows in the market. */
@RunWith(RobolectricTestRunner.class)
public class UploadJobTest extends DeviceAlbumJob {

    @Test
    public void uploadedPresetAppearsInMarket() throws Exception {
        mediaStore().addPhoto(dir.getRoot(), "Camera", "a.jpg", 120, 90, 100);
        ImageEntity image = AlbumUtils.getAllAlbums().get(0).getImages().get(0);

        // Started as the editor's export menu starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadActivity.class);
        intent.putExtra(UploadActivity.EXTRA_IMAGE_ENTITY, image);
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, intent).setup().get();
        // ViewModelProviders.of(upload) gives the view model of this class scoped to the activity,
        // the same instance any other request through that activity's provider gets.
        PhotoUploadViewModel viewModel = androidx.lifecycle.ViewModelProviders.of(upload).get(PhotoUploadViewModel.class);
        await(() -> viewModel.getCoverPath() != null);
        ((EditText) upload.findViewById(R.id.et_preset_title)).setText("Harbour Blue");
        ((EditText) upload.findViewById(R.id.et_user_name)).setText("Ada");
        upload.findViewById(R.id.tv_submit).performClick();
        // Boolean.TRUE.equals also copes with the value still being null before a result arrives.
        await(() -> Boolean.TRUE.equals(viewModel.getSuccessState().getValue()));

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fragment's getView() is null until its view is created, so the wait covers both its
        // being added and its having a view.
        await(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MarketFragment && f.getView() != null));
        // The earlier await guarantees a MarketFragment with a view, so findFirst().get() finds
        // one.
        RecyclerView market = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MarketFragment)
                .findFirst().get().getView().findViewById(R.id.rv);
        // Polls the market rows until one shows the uploaded title.
        await(() -> findInRows(market, "Harbour Blue") != null);
    }
}
