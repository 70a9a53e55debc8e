/*
 * Full-screen pager for swiping through photos given either as URL strings or as files. Each
 * factory writes one of the two list extras, plus the title and the start position. onCreate
 * checks for the URL list first, builds the matching adapter, then moves to the start position. A
 * tap on a photo, reported by the adapter through its Interactor callback, toggles the info
 * overlay.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.databinding.PhotoPagerActivityBinding;
import norrerel.carnival.ui.adapter.PhotoPagerAdapter;
import norrerel.carnival.ui.view.base.BaseActivity;

public class PhotoPagerActivity extends BaseActivity implements PhotoPagerAdapter.Interactor {

    private static final String PHOTO_URL_LIST_ARG = "PHOTO_URL_LIST_ARG";
    private static final String PHOTO_FILE_LIST_ARG = "PHOTO_FILE_LIST_ARG";
    private static final String CURR_POS_ARG = "CURR_POS_ARG";
    private static final String TITLE_ARG = "TITLE_ARG";

    PhotoPagerActivityBinding binding;


    /**
     * The URLs go in as a string ArrayList extra, which is how onCreate reads them back.
     */
    public static Intent getPhotoUrlsActivityStartIntent(Context context, ArrayList<String> photoUrls, String title, int currentPhotoPosition) {
        Intent intent = new Intent(context, PhotoPagerActivity.class);
        intent.putExtra(TITLE_ARG, title);
        intent.putExtra(PHOTO_URL_LIST_ARG, photoUrls);
        intent.putExtra(CURR_POS_ARG, currentPhotoPosition);
        return intent;
    }

    /**
     * The files go in as a Serializable extra, since ArrayList and File are both serializable.
     * onCreate casts the extra back to a list of files.
     */
    public static Intent getPhotoFilesActivityStartIntent(Context context, ArrayList<File> photos, String title, int currentPhotoPosition) {
        Intent intent = new Intent(context, PhotoPagerActivity.class);
        intent.putExtra(TITLE_ARG, title);
        intent.putExtra(PHOTO_FILE_LIST_ARG, photos);
        intent.putExtra(CURR_POS_ARG, currentPhotoPosition);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = PhotoPagerActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.backButton.setOnClickListener(v -> finish());
        binding.title.setText(getIntent().getStringExtra(TITLE_ARG));

        binding.photoViewpager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.half_margin));

        // If both lists are present the URL list wins. If neither is, no adapter is set and the
        // pager stays empty.
        if (getIntent().hasExtra(PHOTO_URL_LIST_ARG)) {
            ArrayList<String> photoUrls = getIntent().getStringArrayListExtra(PHOTO_URL_LIST_ARG);
            PhotoPagerAdapter adapter = PhotoPagerAdapter.newPhotoUrlsPager(this, photoUrls);
            binding.photoViewpager.setAdapter(adapter);
        } else if (getIntent().hasExtra(PHOTO_FILE_LIST_ARG)) {
            List<File> photos = (List<File>) getIntent().getSerializableExtra(PHOTO_FILE_LIST_ARG);
            PhotoPagerAdapter adapter = PhotoPagerAdapter.newPhotoFilesPager(this, photos);
            binding.photoViewpager.setAdapter(adapter);
        }

        // Runs after the adapter is set so there are pages to move to. With no position passed it
        // opens on page 0.
        binding.photoViewpager.setCurrentItem(getIntent().getIntExtra(CURR_POS_ARG, 0));
    }

    @Override
    public void onPhotoClicked() {
        // Each tap flips the overlay: a visible overlay becomes GONE, anything else becomes
        // VISIBLE.
        if (binding.photoInfoView.getVisibility() == View.VISIBLE) {
            binding.photoInfoView.setVisibility(View.GONE);
        } else {
            binding.photoInfoView.setVisibility(View.VISIBLE);
        }
    }

}
