/*
 * A single Robolectric test of MoreAppActivity that checks its list shows five rows, reads the
 * title and logo of the first row, and taps the fifth row, which must start an ACTION_VIEW intent
 * for that app's store page.
 */
package com.selnovia.flashlight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.klsoft.flashlight.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {

	@Test
	public void showsFiveAppsAndOpensTheLinkOfATappedRow() {
		MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class).setup().visible().get();
		ListView list = (ListView) activity.findViewById(R.id.list_app);
		assertEquals(5, list.getAdapter().getCount());

		// With a null convertView the adapter inflates a fresh row, so the check does not depend
		// on which rows the list has already laid out.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("FCall", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals(R.drawable.fcall, shadowOf(((ImageView) row.findViewById(R.id.logo)).getDrawable()).getCreatedFromResId());
		assertEquals(5, list.getChildCount());

		// The click goes to the row view the adapter returns, so each row must carry its own click
		// listener.
		list.getAdapter().getView(4, null, list).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.selnovia.gcall"), started.getData());
	}
}
