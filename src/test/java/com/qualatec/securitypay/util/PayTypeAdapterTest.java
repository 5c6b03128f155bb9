/*
 * Builds the pay method grid's adapter from two pay methods, attaches it to a GridView, and checks
 * its count and item order.
 */
package com.qualatec.securitypay.util;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.qualatec.securitypay.MobilePayerImpl.PayMethodType;
import com.qualatec.securitypay.bean.GoodsPayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pay dialog's grid of pay methods. */
@RunWith(RobolectricTestRunner.class)
public class PayTypeAdapterTest {

	@Test
	public void anAdapterMadeFromPayMethodsListsEachOfThem() {
		PayTypeAdapter adapter = new PayTypeAdapter(RuntimeEnvironment.getApplication(),
				new PayMethodType[] {PayMethodType.WEIXIN, PayMethodType.TW}, null);
		// Attaching to a real GridView exercises the adapter as a grid would use it.
		new GridView(RuntimeEnvironment.getApplication()).setAdapter(adapter);

		assertEquals(2, adapter.getCount());
		// Items follow the order of the given array, so position 1 holds a GoodsPayInfo for TW.
		assertEquals(PayMethodType.TW, ((GoodsPayInfo) adapter.getItem(1)).getPayType());
	}
}
