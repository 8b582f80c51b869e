/*
 * Wraps Picasso so callers pass only a URL and a target view.
 */
package it.obvara.tg5.image;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import it.obvara.tg5.R;

/**
 * Shows the placeholder at once, then the image that Picasso fetches off the main thread.
 */
public class ImageLoader {

	private final Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}

	public void DisplayImage(String url, ImageView imageView) {
		// The placeholder drawable shows until the download finishes, and then Picasso swaps in
		// the image.
		Picasso.with(context).load(url).placeholder(R.drawable.placeholder).into(imageView);
	}
}
