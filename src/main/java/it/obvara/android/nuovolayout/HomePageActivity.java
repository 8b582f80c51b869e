/*
 * Hosts the home tabs. The activity adds one PlaceholderFragment to its container. That fragment
 * inflates a pager, puts a ViewPagerAdapter on it using the child fragment manager, and then
 * styles the tab strip and binds it to the pager. Finally it opens on the page named by the
 * optional int argument "tab".
 */
package it.obvara.android.nuovolayout;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;

import it.obvara.tg5.R;

public class HomePageActivity extends FragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text2);
		// Only the first creation adds the fragment. On recreation the fragment manager restores
		// the one already added, so adding here again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new PlaceholderFragment())
					.commit();
		}
	}

	/**
	 * The home tabs (HOME, ULTIM'ORA, ULTIME EDIZIONI, SERVIZI), opening on the page given by the
	 * int argument "tab".
	 */
	public static class PlaceholderFragment extends Fragment {
		ViewPagerAdapter adapter;
		ViewPager pager;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.activity_text2, container, false);
			PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabHost);
			pager = (ViewPager) rootView.findViewById(R.id.pager);
			tabs.setTextColor(Color.parseColor("#0F385D"));
			tabs.setIndicatorColor(Color.parseColor("#FF7300"));
			Typeface myTypeface2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Oswald-Regular.ttf");
			tabs.setTypeface(myTypeface2, Typeface.NORMAL);
			// The child fragment manager ties the pages to this fragment, so they live and die
			// with it rather than with the activity.
			adapter = new ViewPagerAdapter(getChildFragmentManager());
			pager.setAdapter(adapter);
			// Converts 4 dp to pixels for the current screen. For example, at density 2.0 this
			// gives 8, and the int cast truncates any fraction.
			final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
					.getDisplayMetrics());
			pager.setPageMargin(pageMargin);
			// This must follow setAdapter, because the strip builds its tabs from the pager's
			// adapter and page titles.
			tabs.setViewPager(pager);
			// Missing arguments or a missing key both fall back to page 0. Passing false jumps to
			// the page without the scroll animation.
			int tab = getArguments() != null ? getArguments().getInt("tab", 0) : 0;
			pager.setCurrentItem(tab, false);
			return rootView;
		}
	}
}
