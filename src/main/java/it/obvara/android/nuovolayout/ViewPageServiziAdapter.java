/*
 * Supplies the six section pages of the services pager. getCount and getPageTitle both read the
 * TITLES array. For the same position, getItem builds a ServiziActivty.PlaceholderFragment whose
 * arguments carry a JSON feed address under "index" and a display name under "label". The titles
 * and the getItem branches must therefore keep the same order.
 */
package it.obvara.android.nuovolayout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import it.obvara.tg5.activities.ServiziActivty;

class ViewPageServiziAdapter extends FragmentPagerAdapter {

    /**
     * Its length sets the page count, so a title added without a matching getItem branch yields a
     * null page.
     */
    private final String[] TITLES = { "LA LETTURA", "GUSTO", "INDIGNATO SPECIALE","ARCA DI NOE'", "METEO", "SPECIALE TG5" };

    public ViewPageServiziAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws ArrayIndexOutOfBoundsException for any position outside 0 to 5.
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    /**
     * FragmentPagerAdapter calls this only when the manager holds no fragment for the position
     * yet. Later visits reuse the stored instance, so each page's arguments are set once.
     */
    @Override
    public Fragment getItem(int position) {
    	// Stays null unless one branch below matches.
    	Fragment fragment = null;

            if (position == 0) {
            	fragment = new ServiziActivty.PlaceholderFragment();
            	Bundle args = new Bundle();
            	args.putString("index", "http://device.feeds.example/tgcom24news/app/tg5_lettura.json");
            	args.putString("label", "La Lettura");
            	fragment.setArguments(args);
            } else if (position == 1) {
            	fragment = new ServiziActivty.PlaceholderFragment();
            	Bundle args = new Bundle();
            	args.putString("index", "http://device.feeds.example/tgcom24news/app/tg5_gusto.json");
            	args.putString("label", "Gusto");
            	fragment.setArguments(args);
            } else if (position == 2) {
            	fragment = new ServiziActivty.PlaceholderFragment();
            	Bundle args = new Bundle();
            	args.putString("index", "http://device.feeds.example/tgcom24news/app/indignato_speciale.json");
            	args.putString("label", "Indignato Speciale");
            	fragment.setArguments(args);
            } else if (position == 3) {
            	fragment = new ServiziActivty.PlaceholderFragment();
            	Bundle args = new Bundle();
            	args.putString("index", "http://device.feeds.example/tgcom24news/app/l_arca_di_noe.json");
            	// This label goes to the page fragment and is separate from the title shown in the
            	// tab strip.
            	args.putString("label", "Arca di noè");
            	fragment.setArguments(args);
            } else if (position == 4) {
            	 fragment = new ServiziActivty.PlaceholderFragment();
            	 Bundle args = new Bundle();
             	args.putString("index", "http://device.feeds.example/tgcom24news/app/tg5_meteo.json");
             	args.putString("label", "meteo");
             	fragment.setArguments(args);
           } else if (position == 5) {
        	   fragment = new ServiziActivty.PlaceholderFragment();
        	   Bundle args = new Bundle();
	        	   args.putString("index", "http://device.feeds.example/tgcom24news/app/tg5_speciale.json");
	           	args.putString("label", "Speciale Tg5");
	           	fragment.setArguments(args);
          	}  
        // Null for any position outside 0 to 5.
        return fragment;
    }

}
