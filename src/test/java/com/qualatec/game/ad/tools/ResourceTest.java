/*
 * Resolves the SDK's layout, view id and string by name through Resource, inflates the layout, and
 * checks what an unknown or empty name returns.
 */
package com.qualatec.game.ad.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cydevan.angrybirdstransformers.nearme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK finds its layouts, views and messages by name in the shipped resources. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void looksUpShippedResourcesByName() {
		assertEquals(R.layout.tw_ad_quitgame_dialog_layout, Resource.getLayout_quitgame_dialog(context));
		View dialog = LayoutInflater.from(context).inflate(Resource.getLayout_quitgame_dialog(context), null);
		// The view found by the name-based id must be the inflated layout's confirm button.
		assertEquals(R.id.tw_ad_quitgame_confirm_btn, dialog.findViewById(Resource.getId_tw_ad_quitgame_confirm_btn(context)).getId());
		assertEquals("Network error", Resource.getString(context, "tw_err_network"));
	}

	@Test
	public void missingNamesGiveNothing() {
		assertNull(Resource.getString(context, "no_such_message"));
		// An empty name gives id 0, just as an unknown string name gives null above.
		assertEquals(0, Resource.getId(context, ""));
	}
}
