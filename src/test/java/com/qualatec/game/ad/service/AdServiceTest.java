/*
 * Saves screen ads through AdService twice and reads them back, checking that the second save
 * replaces the first list and that the select flag is not stored.
 */
package com.qualatec.game.ad.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.List;

import com.qualatec.game.ad.bean.ScreenBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad wall shows the screen ads that AdService keeps in its FinalDb. */
@RunWith(RobolectricTestRunner.class)
public class AdServiceTest {

	private static ScreenBean ad(String id, String url) {
		ScreenBean ad = new ScreenBean();
		ad.setAdid(id);
		ad.setUrl(url);
		// select is set true so that reading it back as false shows it is not kept.
		ad.setSelect(true);
		return ad;
	}

	@Test
	public void storedAdsReadBackAndTheServersListReplacesThem() {
		AdService service = AdService.getInstance(RuntimeEnvironment.getApplication());
		service.saveScreenAdInfo(Arrays.asList(ad("a1", "http://ads.test/1"), ad("a2", "http://ads.test/2")));
		// The second list replaces the first rather than adding to it, so only a3 remains.
		service.saveScreenAdInfo(Arrays.asList(ad("a3", "http://ads.test/3")));

		List<ScreenBean> ads = service.loadScreenAdInfo();
		assertEquals(1, ads.size());
		assertEquals("a3", ads.get(0).getAdid());
		assertEquals("http://ads.test/3", ads.get(0).getUrl());
		assertFalse(ads.get(0).isSelect()); // transient: not stored
	}
}
