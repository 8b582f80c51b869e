/*
 * Supplies the four top-level pages of the main pager, titled by TITLES. The home and latest-news
 * pages come from their classes' newInstance factories, which get the position. The editions and
 * services pages reuse ServiziActivty.PlaceholderFragment, with a feed address under "index" and a
 * name under "label".
 */
package it.obvara.android.nuovolayout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import it.obvara.tg5.activities.MainActivity;
import it.obvara.tg5.activities.ServiziActivty;
import it.obvara.tg5.fragments.UltimissimeActivity;

class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must stay in the same order as the getItem branches, since the position indexes both.
     */
    private final String[] TITLES = { "HOME", "ULTIM'ORA", "ULTIME EDIZIONI","SERVIZI" };

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
    	Fragment fragment = null;

            if (position == 0) {
            	fragment = MainActivity.PlaceholderFragmentHome.newInstance(position);
            } else if (position == 1) {
            	fragment = UltimissimeActivity.PlaceholderFragment.newInstance(position);
            } else if (position == 2) {
            	// Built directly and given its arguments after construction, unlike positions 0
            	// and 1.
            	fragment = new ServiziActivty.PlaceholderFragment();
            	Bundle args = new Bundle();
            	args.putString("index", "http://device.feeds.example/tgcom24news/app/tg5_edizioni_integrali.json");
            	args.putString("label", "Ultime edizioni");
            	fragment.setArguments(args);
            } else if (position == 3) {
            	fragment = new ServiziActivty.PlaceholderFragment();
            	Bundle args = new Bundle();
            	args.putString("index", "http://device.feeds.example/tgcom24news/app/tg5_servizi.json");
            	args.putString("label", "Servizi");
            	fragment.setArguments(args);
            }
        // Null for any position outside 0 to 3; the pager never asks for those, because getCount
        // returns 4.
        return fragment;
    }

}
