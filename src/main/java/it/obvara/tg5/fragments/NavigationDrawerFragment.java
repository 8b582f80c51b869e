/*
 * A navigation drawer: a ListView over the shared menu list TG5App.listaMenu, where tapping an
 * item swaps the fragment in the host's R.id.container, opens a URI, or ends the app, depending on
 * the item's type and title. onCreate restores the selected position and reads the learned-drawer
 * preference, and onCreateView builds the list. The host must then call setUp with its
 * DrawerLayout, which styles the action bar, replays the current selection through selectItem and
 * wires an ActionBarDrawerToggle. selectItem closes the drawer through fields that only setUp
 * assigns, so setUp must run before any item is selected. The host activity must be a
 * MainActivity, because getActionBar casts to it.
 */
package it.obvara.tg5.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import it.obvara.android.nuovolayout.HomePageActivity;
import it.obvara.android.nuovolayout.ServiziPageActivity;
import it.obvara.tg5.R;
import it.obvara.tg5.TG5App;
import it.obvara.tg5.activities.InfoActivity;
import it.obvara.tg5.activities.MainActivity;
import it.obvara.tg5.activities.PersonaggiActivity;
import it.obvara.tg5.activities.SondaggiActivity;
import it.obvara.tg5.activities.WebViewActivity;
import it.obvara.tg5.menu.EntryAdapter;
import it.obvara.tg5.menu.EntryItem;
import it.obvara.tg5.menu.Item;
import it.obvara.tg5.menu.SectionItem;
import it.shiny.appAnalytics.AppAnalytics;

import java.util.ArrayList;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
public class NavigationDrawerFragment extends Fragment {

	/**
	 * Remember the position of the selected item.
	 */
	private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

	/**
	 * Shared preference flag telling whether the user has already learned
	 * about the drawer.
	 */
	private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

	/**
	 * Helper component that ties the action bar to the navigation drawer.
	 */
	private ActionBarDrawerToggle mDrawerToggle;

	/**
	 * Null until setUp assigns it; isDrawerOpen and onCreateOptionsMenu check for null before
	 * using it.
	 */
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerListView;
	/**
	 * The view found in the activity by the id passed to setUp; it is the drawer target for
	 * isDrawerOpen and for closing the drawer after a selection.
	 */
	private View mFragmentContainerView;

	/**
	 * Index into TG5App.listaMenu of the last kept selection. It is saved in onSaveInstanceState,
	 * restored in onCreate and replayed by setUp, so a fresh start opens item 0.
	 */
	private int mCurrentSelectedPosition = 0;
	/**
	 * Set to true only when onCreate received a saved bundle.
	 */
	private boolean mFromSavedInstanceState;
	/**
	 * Read from the default SharedPreferences under PREF_USER_LEARNED_DRAWER.
	 */
	private boolean mUserLearnedDrawer;

	public NavigationDrawerFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read in the flag indicating whether or not the user has demonstrated
		// awareness of the
		// drawer. See PREF_USER_LEARNED_DRAWER for details.
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// A missing key yields false.
		mUserLearnedDrawer = sp.getBoolean(PREF_USER_LEARNED_DRAWER, false);

		// The bundle is non-null only when the fragment is re-created, so the position comes back
		// and setUp shows the same screen again.
		if (savedInstanceState != null) {
			mCurrentSelectedPosition = savedInstanceState
					.getInt(STATE_SELECTED_POSITION);
			mFromSavedInstanceState = true;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This fragment adds no actions to the action bar.
		setHasOptionsMenu(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout's root must be a ListView or this cast fails. attachToRoot is false because
		// the fragment manager attaches the returned view.
		mDrawerListView = (ListView) inflater.inflate(
				R.layout.fragment_navigation_drawer, container, false);
		// Captured from the MainActivity action bar before setUp sets the title to an empty
		// string.
		title = getActionBar().getTitle();
		mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The drawer is closed here by gravity, and selectItem closes it again through the
				// container view.
				mDrawerLayout.closeDrawer(Gravity.LEFT);
				selectItem(position);
			}
		});
		// Marks the restored position as checked, so after re-creation the list shows the same row
		// as selected.
		mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);


		// The adapter and selectItem use the same list, so a clicked row position is directly an
		// index into listaMenu.
		ArrayList<Item> listaMenu = TG5App.listaMenu;
		EntryAdapter adapter = new EntryAdapter(getActivity(), listaMenu);

		mDrawerListView.setAdapter(adapter);

		return mDrawerListView;
	}

	/**
	 * Returns false before setUp, because mDrawerLayout is still null then.
	 */
	public boolean isDrawerOpen() {
		return mDrawerLayout != null
				&& mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	/**
	 * Users of this fragment must call this method to set up the navigation
	 * drawer interactions.
	 * 
	 * @param fragmentId
	 *            The android:id of this fragment in its activity's layout.
	 * @param drawerLayout
	 *            The DrawerLayout containing this fragment's UI.
	 * 
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		// Relies on the activity's content view already being set, since the id is looked up in
		// the activity.
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;

		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setTitle("");
		actionBar.setIcon(R.drawable.logotg5);

		// Runs only after mDrawerLayout and mFragmentContainerView are assigned, because
		// selectItem ends by closing the drawer. On a fresh start it loads position 0; after
		// re-creation it loads the saved position.
		selectItem(mCurrentSelectedPosition);

		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#FFFFFF")));
		// The toggle uses the drawer icon and the open and close strings. Its overrides leave the
		// opened and closed callbacks empty.
		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
				R.drawable.ic_drawer,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

			@Override
			public void onDrawerClosed(View drawerView) {
			}

			@Override
			public void onDrawerOpened(View drawerView) {
			}
		};

		if (!mUserLearnedDrawer) {
		}

		// Defer code dependent on restoration of previous instance state.
		mDrawerLayout.post(new Runnable() {
			@Override
			public void run() {
				mDrawerToggle.syncState();
			}
		});

		// Registering the toggle as listener lets it follow drawer slides.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	/**
	 * Looks up the item, records the position, then dispatches on its type, compared
	 * case-insensitively. The type checks are separate ifs rather than else-if, so every check
	 * whose test matches runs. Sections and entries share most types. Only sections handle
	 * "personaggio", and only entries handle "web" and "link_in_app". A position outside listaMenu
	 * makes ArrayList.get throw IndexOutOfBoundsException.
	 */
	private void selectItem(int position) {


		Item i = TG5App.listaMenu.get(position);

		// Kept for re-creation, except for an entry that only opens a link outside the app.
		if (i.isSection() || !((EntryItem) i).type.equalsIgnoreCase("link_in_app"))
			mCurrentSelectedPosition = position;

		// isSection decides which cast is used: SectionItem here, EntryItem in the else branch.
		if (i.isSection()) {
			SectionItem si = (SectionItem) i;

			// For video items the title picks the screen. "Ultime edizioni" (any case, e.g.
			// "ULTIME EDIZIONI") opens home tab 2, "Servizi" opens home tab 3, and any other title
			// opens the Servizi page fragment with that title as its label.
			if (si.getType().equalsIgnoreCase("video")) {

				if (si.getTitle().equalsIgnoreCase("Ultime edizioni")) {
					Fragment rFragment = new HomePageActivity.PlaceholderFragment();
					Bundle bundle = new Bundle();
					// The "tab" argument selects the home tab: 2 here, 3 for "Servizi" and 0 for
					// "homepage".
					bundle.putInt("tab", 2);
					rFragment.setArguments(bundle);

					FragmentTransaction ft = getFragmentManager()
							.beginTransaction();
					// replace swaps out whatever is in R.id.container. No back-stack entry is
					// added, so Back does not return to the previous screen.
					ft.replace(R.id.container, rFragment);
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
					ft.commit();
				} else if (si.getTitle().equalsIgnoreCase("Servizi")) {
					Fragment rFragment = new HomePageActivity.PlaceholderFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("tab", 3);
					rFragment.setArguments(bundle);

					FragmentTransaction ft = getFragmentManager()
							.beginTransaction();
					ft.replace(R.id.container, rFragment);
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
					ft.commit();
				} else {
					Fragment rFragment = new ServiziPageActivity.PlaceholderFragmentServizi();
					Bundle bundle = new Bundle();
					bundle.putString("label", si.getTitle());
					rFragment.setArguments(bundle);

					FragmentTransaction ft = getFragmentManager()
							.beginTransaction();
					ft.replace(R.id.container, rFragment);
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
					ft.commit();
				}
			}

			if (si.getType().equalsIgnoreCase("homepage")) {
				Fragment rFragment = new HomePageActivity.PlaceholderFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("tab", 0);
				rFragment.setArguments(bundle);

				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				ft.replace(R.id.container, rFragment);
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				ft.commit();

			}

			// Passes the item's index and title. Unlike the video and homepage cases, this case
			// sets no fade transition.
			if (si.getType().equalsIgnoreCase("personaggio")) {

				Fragment rFragment = new PersonaggiActivity.PlaceholderFragment();
				Bundle bundle = new Bundle();
				bundle.putString("index", si.getIndex());
				bundle.putString("label", si.getTitle());

				rFragment.setArguments(bundle);

				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				ft.replace(R.id.container, rFragment);
				ft.commit();

			}

			if (si.getType().equalsIgnoreCase("sondaggio")) {
				Fragment rFragment = new SondaggiActivity.FragmentSondaggi();
				Bundle bundle = new Bundle();
				bundle.putString("index", si.getIndex());
				bundle.putString("label", si.getTitle());

				rFragment.setArguments(bundle);

				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				ft.replace(R.id.container, rFragment);
				ft.commit();
			}

			if (si.getType().equalsIgnoreCase("Info")) {
				Fragment rFragment = new InfoActivity.PlaceholderFragment();
				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				Bundle bundle = new Bundle();
				bundle.putString("index", si.getIndex());
				bundle.putString("label", si.getTitle());
				rFragment.setArguments(bundle);
				ft.replace(R.id.container, rFragment);
				ft.commit();
			}

			// Stops analytics with the application context, finishes the activity, then kills this
			// app's own process.
			if (si.getType().equalsIgnoreCase("Esci")) {
				AppAnalytics.stop(getActivity().getApplicationContext());
				getActivity().finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}

		} else {
			// Entry fields are read directly (type, title, index) rather than through getters as
			// on SectionItem.
			EntryItem ei = (EntryItem) i;

			if (ei.type.equalsIgnoreCase("video")) {

				if (ei.title.equalsIgnoreCase("Ultime edizioni")) {
					Fragment rFragment = new HomePageActivity.PlaceholderFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("tab", 2);
					rFragment.setArguments(bundle);

					FragmentTransaction ft = getFragmentManager()
							.beginTransaction();
					ft.replace(R.id.container, rFragment);
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
					ft.commit();
				} else if (ei.title.equalsIgnoreCase("Servizi")) {
					Fragment rFragment = new HomePageActivity.PlaceholderFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("tab", 3);
					rFragment.setArguments(bundle);

					FragmentTransaction ft = getFragmentManager()
							.beginTransaction();
					ft.replace(R.id.container, rFragment);
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
					ft.commit();
				} else {
					Fragment rFragment = new ServiziPageActivity.PlaceholderFragmentServizi();
					Bundle bundle = new Bundle();
					bundle.putString("label", ei.title);

					rFragment.setArguments(bundle);

					FragmentTransaction ft = getFragmentManager()
							.beginTransaction();
					ft.replace(R.id.container, rFragment);
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
					ft.commit();
				}

			}

			if (ei.type.equalsIgnoreCase("homepage")) {
				Fragment rFragment = new HomePageActivity.PlaceholderFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("tab", 0);
				rFragment.setArguments(bundle);

				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				ft.replace(R.id.container, rFragment);
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				ft.commit();

			}

			// The web fragment receives the entry's index and title under the same keys that the
			// Info and sondaggio fragments use.
			if (ei.type.equalsIgnoreCase("web")) {

				Fragment rFragment = new WebViewActivity.PlaceholderFragment();
				Bundle bundle = new Bundle();
				bundle.putString("index", ei.index);
				bundle.putString("label", ei.title);

				rFragment.setArguments(bundle);

				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				ft.replace(R.id.container, rFragment);
				ft.commit();

			}

			if (ei.type.equalsIgnoreCase("Info")) {
				Fragment rFragment = new InfoActivity.PlaceholderFragment();
				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				Bundle bundle = new Bundle();
				bundle.putString("index", ei.index);
				bundle.putString("label", ei.title);
				rFragment.setArguments(bundle);
				ft.replace(R.id.container, rFragment);
				ft.commit();
			}

			if (ei.type.equalsIgnoreCase("sondaggio")) {
				Fragment rFragment = new SondaggiActivity.FragmentSondaggi();
				Bundle bundle = new Bundle();
				bundle.putString("index", ei.index);
				bundle.putString("label", ei.title);
				rFragment.setArguments(bundle);

				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				ft.replace(R.id.container, rFragment);
				ft.commit();
			}

			if (ei.type.equalsIgnoreCase("Esci")) {
				AppAnalytics.stop(getActivity().getApplicationContext());
				getActivity().finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}

			// The entry's index is parsed as a URI and handed to ACTION_VIEW, so another app
			// handles it. The position was not stored above, so re-creation does not replay this
			// item.
			if (ei.type.equalsIgnoreCase("link_in_app")) {
				Intent i_url = new Intent(Intent.ACTION_VIEW);
				i_url.setData(Uri.parse(ei.index));
				startActivity(i_url);
			}

		}

		// Runs after every selection, including the replay from setUp.
		mDrawerLayout.closeDrawer(mFragmentContainerView);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onDetach() {
		super.onDetach();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back under the same key in onCreate.
		outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Relies on setUp having created mDrawerToggle.
		super.onConfigurationChanged(newConfig);
		// Forward the new configuration the drawer toggle component.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	private CharSequence title;

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// If the drawer is open, show the global app actions in the action bar.
		if (mDrawerLayout != null && isDrawerOpen()) {
			inflater.inflate(R.menu.global, menu);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes the home button tap and opens or closes the drawer.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Declares a callback a host can implement to receive the selected drawer position.
	 */
	public interface NavigationDrawerCallbacks {
		/**
		 * Called when an item in the navigation drawer is selected.
		 */
		void onNavigationDrawerItemSelected(int position);
	}

	/**
	 * Casts the host to MainActivity and returns the framework ActionBar, not a support one; any
	 * other host activity causes a ClassCastException.
	 */
	private ActionBar getActionBar() {
		return ((MainActivity) getActivity()).getActionBar();
	}
}
