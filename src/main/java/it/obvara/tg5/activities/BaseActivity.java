package it.obvara.tg5.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import it.obvara.tg5.R;
import it.obvara.tg5.TG5App;
import it.shiny.appAnalytics.AppAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared base for activities with an options menu: it offers the send-your-video dialog, the live
 * stream dialog and a left drawer toggle. Back always ends the whole process.
 */
public class BaseActivity extends FragmentActivity {

	private AlertDialog.Builder alertDialogBuilder;
	private AlertDialog.Builder alertDialogBuilder_invia_video;
	private String rtsp = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void live()
	{
		alertDialogBuilder = new AlertDialog.Builder(this);

		String diretta = TG5App.direttatg5_url;
		RequestQueue queue = TG5App.getInstance().getRequestQueue();

		JsonObjectRequest req = new JsonObjectRequest(diretta, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						// A response without a "list" array means no live broadcast is on, and
						// only a toast is shown. When the array is there, the dialog is shown even
						// if no rtsp entry was parsed, and then only the audio opens.
						if(response.optJSONArray("list")!=null)
						{
							rtsp = null;
							try {
								JSONObject live = response.getJSONArray("list").getJSONObject(0);

								// Every cdn entry is scanned, so if several use rtsp, the last one
								// wins. If none does, or the entry does not parse, rtsp stays null.
								for (int i = 0 ; i < live.getJSONObject("dettaglio").getJSONArray("cdn").length();i++)
								{
									JSONObject cdn = live.getJSONObject("dettaglio").getJSONArray("cdn").getJSONObject(i);

									if (cdn.getString("protocol").equalsIgnoreCase("rtsp"))
									{
										rtsp = cdn.getString("url");

									}
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

							alertDialogBuilder.setTitle("TG5");

							alertDialogBuilder
							.setCancelable(false)
							.setPositiveButton("Ascolta la diretta",new DialogInterface.OnClickListener() 
							{
								@Override
								public void onClick(DialogInterface dialog,int id) 
								{
									final Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setDataAndType(Uri.parse(TG5App.audio_url), "video/*");
									startActivity(intent);

									AppAnalytics.sendView(getApplicationContext(), "Home", "Live",
											"Video");

									AppAnalytics.sendEvent(getApplicationContext(), "Video", "Start");
								}
							})
							.setNegativeButton("Guarda il live",new DialogInterface.OnClickListener() 
							{
								@Override
								public void onClick(DialogInterface dialog,int id) 
								{
									final Intent intent = new Intent(Intent.ACTION_VIEW);
									// Uses the rtsp url picked out of the cdn list of the most
									// recent response; without one there is no video to open.
									if (rtsp == null)
										return;
									intent.setData(Uri.parse(rtsp));
									startActivity(intent);

									AppAnalytics.sendView(getApplicationContext(), "Home", "Live",
											"Audio");
								}
							});

							// create alert dialog
							AlertDialog alertDialog = alertDialogBuilder.create();

							// show it
							alertDialog.show();


						}
						else
						{
							Toast.makeText(getApplicationContext(), "Al momento non \u00e8 in onda nessuna diretta di TG5", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.e("Error: ", error.getMessage());
					}
				});		
		queue.add(req);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.invia_il_tuo_video, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.invia_video:
			alertDialogBuilder_invia_video = new AlertDialog.Builder(this);

			Log.d("popu ->", TG5App.popup_text);
			alertDialogBuilder_invia_video.setTitle(TG5App.popup_text);
			alertDialogBuilder_invia_video
			.setCancelable(true)
			.setPositiveButton("Ok",new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog,int id) 
				{
					final Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(TG5App.invia_video_url));
					startActivity(intent);

					//Verifichiamo che l'app 16mm sia installata

					PackageManager packageManager = getPackageManager();
					PackageInfo packageInfo = null;
					try {
						// getPackageInfo throws NameNotFoundException when the package is absent,
						// which leaves packageInfo null. The check only picks the analytics label,
						// because the intent above has already been started.
						packageInfo = packageManager.getPackageInfo("it.mediaset.16mm", 0);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					boolean mainAppIsInstalled = packageInfo != null;  

					if(mainAppIsInstalled){
						AppAnalytics.sendEvent(getApplicationContext(), "invia_il_tuo_video",
								"App");
					} else {
						AppAnalytics.sendEvent(getApplicationContext(), "invia_il_tuo_video",
								"store");
					}
				}
			});
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder_invia_video.create();
			// show it
			alertDialog.show();
			break;

		case R.id.action_live:
			live();
			break;

		default:
			// Any item not matched above, such as the home icon, toggles the left drawer. This
			// needs drawer_layout in the layout of the subclass.
			DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
			drawer.setFocusableInTouchMode(false);
			if(drawer.isDrawerOpen(Gravity.LEFT)) {
				drawer.closeDrawer(Gravity.LEFT);
			} else {
				drawer.openDrawer(Gravity.LEFT);
			}
			break;
		}

		// Every item counts as handled, including the default branch.
		return true;
	}
	@Override
	public void onBackPressed() {

		AppAnalytics.stop(getApplicationContext());
		// Analytics is stopped first because killing the process ends everything at once. No back
		// stack is unwound.
		android.os.Process.killProcess(android.os.Process.myPid());

	}



}
