/*
 * Shows one list of items as swipeable detail pages, opening at the tapped position, under a white
 * action bar with a custom layout. The extras choose which list from the TG5App instance feeds the
 * FragmentDettaglioPagerAdapter. A "correlati" value of "1", in any letter case, picks the
 * correlati list; any other value picks the lancio list. The back button only finishes the
 * activity.
 */
package it.obvara.tg5.activities;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import it.obvara.tg5.R;
import it.obvara.tg5.TG5App;
import it.obvara.tg5.adapters.FragmentDettaglioPagerAdapter;

public class DettaglioActivity extends FragmentActivity {

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dettaglio);

		//Background action bar e icone e impostazioni 
		ActionBar actionBar = getActionBar();
		actionBar
		.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#FFFFFF")));
		actionBar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.action_bar);

		mContext = this.getApplicationContext();

		//Dati passati al costruttore del pager adapter
		final int posIndex = getIntent().getExtras().getInt("position");
		// Both "position" and "correlati" must be in the extras, because equalsIgnoreCase below is
		// called on the "correlati" value.
		final String correlatiValue = getIntent().getExtras().getString("correlati");

		// Prendere un riferimento dalla view 
		ViewPager pager = (ViewPager) findViewById(R.id.views_pager);

		FragmentManager fm = getSupportFragmentManager();

		//Sono Correlati
		if(correlatiValue.equalsIgnoreCase("1"))
		{
			FragmentDettaglioPagerAdapter fragmentPagerAdapter = new FragmentDettaglioPagerAdapter(
					fm, TG5App.getInstance().getListCorrelatiElenco(), correlatiValue, posIndex);
			

			pager.setAdapter(fragmentPagerAdapter);
			// setCurrentItem comes after setAdapter, because the pager can only move to a page its
			// adapter provides. For position 3 the pager opens on the fourth item.
			pager.setCurrentItem(posIndex);
		} else {

			FragmentDettaglioPagerAdapter fragmentPagerAdapter = new FragmentDettaglioPagerAdapter(
					fm, TG5App.getInstance().getListLancioElenco(), correlatiValue, posIndex);

			pager.setAdapter(fragmentPagerAdapter);
			pager.setCurrentItem(posIndex);

		}

		Button btnIndietro = (Button) findViewById(R.id.indietro);
		btnIndietro.setOnClickListener(new View.OnClickListener() {			

			public void onClick(View view) {
				
					finish();

			}
		});


	}
}
