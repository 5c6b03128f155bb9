/*
 * Adds pay and init records through PayResultHelper, takes a snapshot of all records, then marks
 * that snapshot as synced, checking that only records in the snapshot are cleared.
 */
package com.qualatec.securitypay.record;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pay and init records that the SDK keeps until the server has them. */
@RunWith(RobolectricTestRunner.class)
public class PayResultHelperTest {

	@Test
	public void aPayRecordAndAnInitRecordWithTheSameIdAreBothSentAndOnlyTheSentAreMarked() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String[] tables = {"PayRecord", "InitRecord"};
		// kept counts records left by earlier runs, so the next check expects exactly two more.
		int kept = PayResultHelper.getAllRecords(context, tables).size();
		PayResultHelper.addRecord(context, new JSONObject().put("payStat", "0000"), "PayRecord", true);
		PayResultHelper.addRecord(context, new JSONObject().put("init", "1"), "InitRecord", true);

		HashMap<String, JSONObject> sent = PayResultHelper.getAllRecords(context, tables);
		assertEquals(kept + 2, sent.size());

		PayResultHelper.addRecord(context, new JSONObject().put("payStat", "1000"), "PayRecord", true);
		// Only the records in sent are marked; the third, added after the snapshot, stays, so one
		// record remains.
		PayResultHelper.updateSyncRecords(context, sent, tables);
		HashMap<String, JSONObject> left = PayResultHelper.getAllRecords(context, tables);
		assertEquals(1, left.size());
		assertEquals("1000", left.values().iterator().next().getString("payStat"));
	}
}
