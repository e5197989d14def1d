/*
 * Shows one gallery picture, loaded with Glide from the imgEntity argument, and passes taps on it
 * to the hosting ImageViewActivity.
 */
package com.galvovex.jinrongshibao.newsdetail.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.newsdetail.ImageViewActivity;
import com.galvovex.jinrongshibao.newsdetail.bean.ImageViewDetailResponse;

/** One page of the gallery: the picture of its imgEntity; a tap shows or hides the gallery's bars. */
public class ImageViewerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = (ImageView) inflater.inflate(R.layout.image_viewer_fragment, container, false);
        // Missing arguments or a missing URL leave the image view empty rather than failing.
        ImageViewDetailResponse.ImagesEntity entity = getArguments() == null ? null
                : (ImageViewDetailResponse.ImagesEntity) getArguments().getSerializable("imgEntity");
        if (entity != null && entity.getImageUrl() != null) {
            // Glide.with(this) ties the request to this fragment's lifecycle, and the placeholder
            // shows until the picture arrives.
            Glide.with(this).load(entity.getImageUrl()).placeholder(R.drawable.holder_big_169).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other host ignores the tap, so the fragment also works outside the gallery
                // activity.
                if (getActivity() instanceof ImageViewActivity) {
                    ((ImageViewActivity) getActivity()).setButtonBarInvisible();
                }
            }
        });
        return imageView;
    }
}
