/*
 * Pages through a JSON array of images, handing each new fragment its index and the item's imgBig
 * address; the array length drives both the count and the "n di total" titles.
 */
package it.obvara.tg5.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import it.obvara.tg5.fragments.FragmentGallery;

import org.json.JSONArray;
import org.json.JSONException;

public class FragmentGalleryAdapter extends FragmentPagerAdapter {
	private JSONArray list;
	
	public FragmentGalleryAdapter(FragmentManager fm, JSONArray l) {
		super(fm);
		this.list = l;
	}

	@Override
	public Fragment getItem(int position) {
		FragmentGallery myFragment = new FragmentGallery();

		Bundle data = new Bundle();
		data.putInt("current_page", position);
		// If the item or its imgBig key is missing, the bundle gets no image_url but the fragment
		// is still returned.
		try {
			data.putString("image_url", list.getJSONObject(position).getString("imgBig"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		myFragment.setArguments(data);

		return myFragment;
	}

	@Override
	public int getCount() {
		return list.length();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return (position + 1) + " di " + list.length();
	}
}
