/*
 * Creates a single full-page ImageView and loads the URL in argument "image_url" into it through
 * ImageLoader.
 */
package it.obvara.tg5.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import it.obvara.tg5.image.ImageLoader;

/**
 * One gallery page: the image at argument "image_url".
 */
public class FragmentGallery extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView image = new ImageView(getActivity());
		// FIT_CENTER scales the image to fit inside the view while keeping its aspect ratio.
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Each page creates its own loader from the application context.
		new ImageLoader(getActivity().getApplicationContext()).DisplayImage(getArguments().getString("image_url"), image);
		return image;
	}
}
