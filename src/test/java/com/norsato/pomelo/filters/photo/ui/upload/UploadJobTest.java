package com.norsato.pomelo.filters.photo.ui.upload;

import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.await;
import static com.norsato.pomelo.filters.photo.ui.album.JobSupport.findInRows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsato.pomelo.filters.photo.R;
import com.norsato.pomelo.filters.photo.ui.MainActivity;
import com.norsato.pomelo.filters.photo.ui.album.ImageEntity;
import com.norsato.pomelo.filters.photo.ui.album.MediaStoreRows;
import com.norsato.pomelo.filters.photo.ui.market.MarketFragment;
import com.norsato.pomelo.filters.photo.utils.AlbumUtils;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** A preset uploaded from the upload screen reaches the stand-in server and shows in the market. */
@RunWith(RobolectricTestRunner.class)
public class UploadJobTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void uploadedPresetAppearsInMarket() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreRows.install().addPhoto(dir.getRoot(), "Camera", "a.jpg", 120, 90, 100);
        ImageEntity image = AlbumUtils.getAllAlbums().get(0).getImages().get(0);

        // Started as the editor's export menu starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadActivity.class);
        intent.putExtra(UploadActivity.EXTRA_IMAGE_ENTITY, image);
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, intent).setup().get();
        PhotoUploadViewModel viewModel = androidx.lifecycle.ViewModelProviders.of(upload).get(PhotoUploadViewModel.class);
        await(() -> viewModel.getCoverPath() != null);
        ((EditText) upload.findViewById(R.id.et_preset_title)).setText("Harbour Blue");
        ((EditText) upload.findViewById(R.id.et_user_name)).setText("Ada");
        upload.findViewById(R.id.tv_submit).performClick();
        await(() -> Boolean.TRUE.equals(viewModel.getSuccessState().getValue()));

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MarketFragment && f.getView() != null));
        RecyclerView market = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MarketFragment)
                .findFirst().get().getView().findViewById(R.id.rv);
        await(() -> findInRows(market, "Harbour Blue") != null);
    }
}
