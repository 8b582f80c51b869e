/*
 * Routes taps on the home list to the matching screen. Row 0 is the header slot: it may open the
 * live stream, the extraordinary-edition detail and the edition video, each guarded by a null
 * check on the field the load chain filled. Rows from 1 up act only when a poll has been loaded.
 * Row 1 shows the poll fragment and row 2 opens an external page. Later rows map to listHome at
 * pos-2 and open either a video or an article; any other content type does nothing.
 */
package it.obvara.tg5.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import it.obvara.tg5.R;
import it.obvara.tg5.TG5App;
import it.obvara.tg5.activities.MainActivity.PlaceholderFragmentHome;
import it.obvara.tg5.models.HomeItemVO;
import it.shiny.appAnalytics.AppAnalytics;

import java.util.ArrayList;

class HomeItemClickListener implements AdapterView.OnItemClickListener{
	
	final PlaceholderFragmentHome fragment;
	
	HomeItemClickListener(PlaceholderFragmentHome fragment)
	{
		this.fragment = fragment;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		// The three checks below are independent ifs, not else-ifs, so each field that is set
		// starts its own activity.
		if(pos==0)
		{
			// A live feed without an rtsp entry has no video to open.
			if(fragment.diretta!=null && fragment.diretta.getVideo_url()!=null)
			{
				// ACTION_VIEW with the stream URL leaves playback to whichever installed app
				// handles that URI scheme.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.diretta.getVideo_url()));
				fragment.startActivity(intent);
			}
			if(fragment.straordinaria!=null)
			{

				// The detail pages a copy of listHome with this item at index 0, so the position 0
				// sent below refers to it and the home rows keep their items.
				ArrayList<HomeItemVO> lista = new ArrayList<HomeItemVO>(fragment.listHome);
				lista.add(0,fragment.straordinaria);
				TG5App.getInstance().setListLancioElenco(lista);

				Intent myIntent = new Intent(fragment.getActivity(), DettaglioActivity.class);
				myIntent.putExtra("position", pos);
				myIntent.putExtra("correlati", "0");
				fragment.startActivity(myIntent);
			}

			//edizioni non è null
			if(fragment.edizioni!=null)
			{
				// The edition video goes through PrerollActivity with its URL in the "url" extra,
				// the same route the video rows below use.
				Intent myIntent = new Intent(fragment.getActivity(), PrerollActivity.class);
				myIntent.putExtra("url", fragment.edizioni.getVideo_url());
				fragment.startActivity(myIntent);
				// Analytics record a video start event plus a view tagged with the edition's
				// title.
				AppAnalytics.sendEvent(fragment.getActivity(), "Video", "Start");
				AppAnalytics.sendView(fragment.getActivity(), "Home", "video", fragment.edizioni.getTitolo_lancio());
		    	
			}
		}
		else if(pos>0)
		{
			// IL SONDAGGIO è PRESENTE
			if(fragment.sondaggio!=null)
			{
				/* sondaggi */
				if(pos==1)
				{
					// Replaces the main container with the poll fragment and adds the change to
					// the back stack, so Back returns to the home list. "position" is the index of
					// the active poll found by the poll listener.
					FragmentManager fragmentManager=fragment.getActivity().getSupportFragmentManager();
					FragmentTransaction transaction=fragmentManager.beginTransaction();
					Fragment fragmentSondaggi=new SondaggiActivity.FragmentSondaggi();

					Bundle bundle = new Bundle();
					bundle.putString("index", TG5App.sondaggio_url);
					bundle.putString("label", TG5App.sondaggio_label);
					bundle.putInt("position", fragment.sondaggio_attivo);
					fragmentSondaggi.setArguments(bundle);
					transaction.addToBackStack("");
					transaction.replace(R.id.container,fragmentSondaggi);
					transaction.commit();
				}
			/* home generica 16mm */
				else if(pos==2)
				{
					// Opens a fixed external URL through a system view intent; nothing from the
					// loaded data is used.
					Intent myIntent =  new Intent(Intent.ACTION_VIEW);
					myIntent.setData(Uri.parse("https://app.16mm.it/sedicimm-android/inapp/story/c/tg5?backurl=tgcinque://main"));
					fragment.startActivity(myIntent);
				}
				else if(pos>2)
			    {
			    	// The offset of 2 accounts for the poll and external rows; for example, pos 3
			    	// reads listHome index 1.
			    	HomeItemVO h = fragment.listHome.get(pos-2);

			    	// The two content checks are separate ifs, but one string cannot equal both
			    	// "video" and "articolo", so at most one branch runs.
			    	if(h.getContenuto().equalsIgnoreCase("video"))
			    	{
				    	// Same preroll route as the edition video, using the item's Android video
				    	// link.
				    	Intent myIntent = new Intent(fragment.getActivity(), PrerollActivity.class);
						myIntent.putExtra("url", h.getLink_video_android());
						fragment.startActivity(myIntent);
						AppAnalytics.sendEvent(fragment.getActivity(), "Video", "Start");
						AppAnalytics.sendView(fragment.getActivity(), "Home", "Video", h.getTitolo_lancio());
			    	
			    	}
			    	if(h.getContenuto().equalsIgnoreCase("articolo"))
			    	{
						Intent myIntent = new Intent(fragment.getActivity(), DettaglioActivity.class);
						// Uses the same pos-2 index that was read from listHome above, so the detail
						// pages listHome itself.
						TG5App.getInstance().setListLancioElenco(fragment.listHome);
						myIntent.putExtra("position", pos-2);
						myIntent.putExtra("correlati", "0");
						fragment.startActivity(myIntent);
			    	}
			    }
			}
		}
	}

}
