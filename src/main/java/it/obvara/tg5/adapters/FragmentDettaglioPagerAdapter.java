/*
 * Pages through detail screens, creating a new fragment per page that receives the shared
 * correlatiValue and its own page index. The list is used only for its size, in the count and in
 * the titles.
 */
package it.obvara.tg5.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import it.obvara.tg5.fragments.FragmentDettaglio;
import it.obvara.tg5.models.HomeItemVO;

import java.util.ArrayList;

public class FragmentDettaglioPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<HomeItemVO> list;
	private String correlativalue;
	private int currentPage;
	
	public FragmentDettaglioPagerAdapter(FragmentManager fm, ArrayList<HomeItemVO> l, String correlativalue, int currentPage) {
		super(fm);
		this.list = l;
		this.correlativalue = correlativalue;
		this.currentPage = currentPage;
	}

	@Override
	public Fragment getItem(int position) {
		FragmentDettaglio myFragment = new FragmentDettaglio();

		Bundle data = new Bundle();
		data.putString("correlatiValue", correlativalue);
		data.putInt("current_page", position);
		myFragment.setArguments(data);

		return myFragment;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles count from one, so position 0 of 5 items reads "1 di 5".
		return (position + 1) + " di " + list.size();
	}
}
