/*
 * Shows one article's images as swipeable pages. The article is looked up by the "mCurrentPage"
 * extra in the launch list held by TG5App, and its listaimmagini1 images go to a
 * FragmentGalleryAdapter. A white action bar carries a custom layout with a back button that
 * closes the screen.
 */
package it.obvara.tg5.activities;

import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import it.obvara.tg5.R;
import it.obvara.tg5.TG5App;
import it.obvara.tg5.adapters.FragmentGalleryAdapter;

/**
 * Pages the images (listaimmagini1) of the article at extra "mCurrentPage" of the launch list.
 */
public class GalleryActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dettaglio);

		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
		// With only DISPLAY_SHOW_CUSTOM set, the title and home icon are hidden and only the
		// custom layout shows.
		actionBar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.action_bar_gallery);

		// This is the position in TG5App's launch list, and it must be a valid index there when
		// get is called below.
		int articolo = getIntent().getExtras().getInt("mCurrentPage");
		ViewPager pager = (ViewPager) findViewById(R.id.views_pager);
		pager.setAdapter(new FragmentGalleryAdapter(getSupportFragmentManager(),
				TG5App.getInstance().getListLancioElenco().get(articolo).getListaimmagini1()));

		Button btnIndietro = (Button) findViewById(R.id.indietro);
		btnIndietro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Closing the activity returns to the screen that launched it.
				finish();
			}
		});
	}
}
