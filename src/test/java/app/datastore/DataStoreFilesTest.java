package app.datastore;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The datastore library's file placement, as a data store's caller asks for it. */
@RunWith(RobolectricTestRunner.class)
public class DataStoreFilesTest {
	@Test
	public void storeFileLivesUnderFilesDatastore() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(new File(app.getFilesDir(), "datastore/settings.pb"), DataStoreFilesKt.dataStoreFile(app, "settings.pb"));
	}
}
