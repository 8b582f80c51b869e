/*
 * Shows a screen with a tabbed pager of feature sections, styled with custom colours and a bundled
 * font. The activity adds one PlaceholderFragmentServizi on first creation. That fragment fills a
 * ViewPager from ViewPageServiziAdapter and binds a PagerSlidingTabStrip to it. It may then jump
 * to a tab chosen from its "label" argument.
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

import it.obvara.android.tabs.MaterialTabHost;
import it.obvara.tg5.R;

public class ServiziPageActivity extends FragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text2);
		 // Runs only on first creation, because after a restore the fragment manager re-adds the
		 // saved fragment and adding again would stack a second copy.
		 if (savedInstanceState == null) {
		        getSupportFragmentManager().beginTransaction()
		                .add(R.id.container, new PlaceholderFragmentServizi())
		                .commit();
		    }
	 
	}
	/**
	 * Static nested, so the system can recreate it through its no-argument constructor.
	 */
	public static class PlaceholderFragmentServizi extends Fragment {
		MaterialTabHost tabHost;
		ViewPageServiziAdapter adapter;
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
            // The child fragment manager ties the page fragments to this fragment's lifecycle
            // rather than the activity's.
            adapter = new ViewPageServiziAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);
            // Converts 4 dp to pixels for the current screen, e.g. 8 px at density 2.0; the cast
            // drops any fraction.
            final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                    .getDisplayMetrics());
            pager.setPageMargin(pageMargin);
            // Bound after setAdapter, because the strip reads its tab titles from the pager's
            // adapter.
            tabs.setViewPager(pager);
            // the label picks the initial tab; the fragment may be added without arguments
            String argument = getArguments() != null ? getArguments().getString("label", "") : "";
            // The checks are independent and case-sensitive, so if several names appear the last
            // match wins: a label "Meteo Tg5" ends on tab 5. The indexes follow the title order in
            // ViewPageServiziAdapter.
            if(argument.contains("Lettura"))
            {
            	pager.setCurrentItem(0, true);
            }
            if(argument.contains("Gusto"))
            {
            	pager.setCurrentItem(1, true);
            }
            if(argument.contains("Indignato"))
            {
            	pager.setCurrentItem(2, true);
            }
            if(argument.contains("Arca"))
            {
            	pager.setCurrentItem(3, true);
            }
            if(argument.contains("Meteo"))
            {
            	pager.setCurrentItem(4, true);
            }
            if(argument.contains("Tg5"))
            {
            	pager.setCurrentItem(5, true);
            }
            return rootView;
        }
    }

}
