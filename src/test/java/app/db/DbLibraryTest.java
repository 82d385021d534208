package app.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The db library's public calls, as a database caller makes them. */
@RunWith(RobolectricTestRunner.class)
public class DbLibraryTest {
	@Test
	public void copiesCursorFindsColumnsAndBuildsPlaceholders() {
		MatrixCursor source = new MatrixCursor(new String[] {"`id`", "name", "pic"});
		source.addRow(new Object[] {7L, "Wrap", new byte[] {1, 2}});
		Cursor copy = CursorUtils.copyCursor(source);
		assertTrue(source.isClosed());
		assertTrue(copy.moveToFirst());
		assertEquals(7L, copy.getLong(CursorUtils.getColumnIndexOrThrow(copy, "id")));
		assertArrayEquals(new byte[] {1, 2}, copy.getBlob(CursorUtils.getColumnIndexOrThrow(copy, "pic")));
		assertEquals(1, CursorUtils.findSuffixIndex(new String[] {"t.name", "`t.id`"}, "id"));

		StringBuilder sql = SqlUtils.newStringBuilder().append("id IN (");
		SqlUtils.appendPlaceholders(sql, 3);
		assertEquals("id IN (?,?,?", sql.toString());
	}
}
