/*
 * Builds a centered TextView showing the app name and the installed version name, read from the
 * package manager for this app's own package.
 */
package it.obvara.tg5.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.obvara.tg5.R;

public class InfoActivity {

	/**
	 * The app's name and version.
	 */
	public static class PlaceholderFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// If the lookup fails, this stays empty and the text ends with "Versione " followed by
			// nothing.
			String versione = "";
			try {
				versione = getActivity().getPackageManager()
						.getPackageInfo(getActivity().getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			TextView info = new TextView(getActivity());
			info.setGravity(Gravity.CENTER);
			// setTextSize with one argument is in scaled pixels, so the user's font size setting
			// scales it.
			info.setTextSize(20);
			info.setText(getString(R.string.app_name) + "\nVersione " + versione);
			return info;
		}
	}
}
