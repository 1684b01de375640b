/*
 * Shows a list of other apps. onCreate fills listApp with five fixed App entries, each with a
 * name, a drawable logo, a description and a web link, and then attaches MoreAppAdapter to the
 * list view. The adapter keeps no items of its own: getCount and getView read listApp directly.
 * For that reason listApp is filled before setAdapter, since nothing later tells the adapter that
 * the list changed. Tapping a row opens that entry's link with an ACTION_VIEW intent.
 */
package com.selnovia.flashlight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.klsoft.flashlight.free.R;

import java.util.ArrayList;
import java.util.List;

public class MoreAppActivity extends Activity {

	/**
	 * Data for one row. logo is a drawable resource id, and link is the URL that is opened when
	 * the row is tapped.
	 */
	private class App {
		String appName;
		int logo;
		String description;
		String link;
	}

	MoreAppAdapter adapter;
	List<App> listApp = new ArrayList<App>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_app);

		// No item list is passed, so the ArrayAdapter's own storage stays empty. Rows come only
		// from listApp, through the overridden getCount and getView.
		adapter = new MoreAppAdapter(this, R.layout.app_row);
		ListView listViewApp = findViewById(R.id.list_app);

		App app = new App();
		app.appName = "FCall";
		app.logo = R.drawable.fcall;
		app.description = "Free app to use Facebook account for sending instant message and making Wifi voice and video call.";
		app.link = "https://play.google.com/store/apps/details?id=com.selnovia.fcall";

		listApp.add(app);

		app = new App();
		app.appName = "Paper camera";
		app.logo = R.drawable.papercam;
		app.description = "PCam is real time cartoon and painting effects displayed on your camera!";
		app.link = "https://play.google.com/store/apps/details?id=com.selnovia.pcam";

		listApp.add(app);

		app = new App();
		app.appName = "FMath";
		app.logo = R.drawable.fmath;
		app.description = "Free app for kids to play math game, funny, challenging, attractive kids for playing.";
		app.link = "https://play.google.com/store/apps/details?id=com.selnovia";

		listApp.add(app);

		app = new App();
		app.appName = "Sudoku";
		app.logo = R.drawable.sudoku;
		app.description = "Sudoku(P), originally called Number Place, is a logic-based number placement puzzle.";
		app.link = "https://play.google.com/store/apps/details?id=com.selnovia.sudo";

		listApp.add(app);

		app = new App();
		app.appName = "GCall";
		app.logo = R.drawable.gcall;
		app.description = "GCall is free app to use Google account for sending instant message and making Wifi voice and video call.";
		app.link = "https://play.google.com/store/apps/details?id=com.selnovia.gcall";

		listApp.add(app);

		listViewApp.setAdapter(adapter);

	}

	private class MoreAppAdapter extends ArrayAdapter<App> {

		public MoreAppAdapter(Context context, int resource) {
			super(context, resource);
		}

		private class ViewHolder {
			ImageView logo;
			TextView title;
			TextView des;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = convertView;
			ViewHolder holder = null;

			// A recycled row already carries its ViewHolder in its tag. The child views are looked
			// up only when a row is inflated fresh.
			if (row == null) {

				holder = new ViewHolder();

				row = getLayoutInflater().inflate(R.layout.app_row, null);
				holder.des = row.findViewById(R.id.description);
				holder.logo = row.findViewById(R.id.logo);
				holder.title = row.findViewById(R.id.title);
				
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}

			final App current = listApp.get(position);

			holder.des.setText(current.description);
			holder.logo.setImageResource(current.logo);
			holder.title.setText(current.appName);
			
			// A new listener is set on every bind, so a recycled row opens the link of the entry
			// it shows now, not the entry it was first built for.
			row.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(current.link));
					startActivity(browserIntent);
				}
			});

			return row;
		}

		@Override
		public int getCount() {
			// Gives the row count, which is five once onCreate has run.
			return listApp != null ? listApp.size() : 0;
		};
	}

}
