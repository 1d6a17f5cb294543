/*
 * Checks under Robolectric that the purchase store returns rows as string lists in insertion
 * order. Each row holds its generated id followed by the nine purchase values. The test also
 * checks that rows can be deleted one at a time by id, or all at once.
 */
package com.alvelix.slauncher.reverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	@Test
	public void keepsListsAndClearsWaitingPurchases() {
		DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
		// Start empty so the row counts below see only this test's inserts.
		db.clearData();
		// The separate-values form returns a boolean, while the object form below returns the new
		// row's id, which is later used to delete that row.
		assertTrue(db.insertData(7, "alice", 2, 3, 4, 5, "verify", "order-1", "sign-1"));
		int number = db.insertData(new RecreateDataPurchase(8, "bob", 12, 13, 14, 15,
				"verify2", "order-2", "sign-2"));

		List<List<String>> rows = db.getDataResquest();
		assertEquals(2, rows.size());
		// The first id is not returned by the insert, so it is read back from the row; every
		// column, numbers included, comes back as text.
		int first = Integer.parseInt(rows.get(0).get(0));
		assertEquals(Arrays.asList("" + first, "7", "alice", "2", "3", "4", "5",
				"verify", "order-1", "sign-1"), rows.get(0));
		assertEquals(Arrays.asList("" + number, "8", "bob", "12", "13", "14", "15",
				"verify2", "order-2", "sign-2"), rows.get(1));

		// Deleting by the second id must leave only the first row.
		db.clearCurrentData(number);
		rows = db.getDataResquest();
		assertEquals(1, rows.size());
		assertEquals("" + first, rows.get(0).get(0));

		db.clearData();
		assertTrue(db.getDataResquest().isEmpty());
	}
}
