package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.galtatia.Host;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;


/** A caller asks the store for this app's update info; the store stand-in has no update. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppUpdateManagerTest {
	@Before
	public void setUp() throws Exception {
		Host.backend();
		Host.startProviders();
	}

	@Test
	public void callerGetsNoUpdateAndCannotStartOne() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppUpdateManager manager = AppUpdateManagerFactory.create(app);
		AppUpdateInfo[] handed = new AppUpdateInfo[1];
		Task<AppUpdateInfo> task = manager.requestUpdateInfo().addOnSuccessListener(info -> handed[0] = info);
		for (int i = 0; i < 100 && handed[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(task.isSuccessful());
		assertEquals(app.getPackageName(), handed[0].packageName);
		assertEquals(UpdateAvailability.UPDATE_NOT_AVAILABLE, handed[0].getUpdateAvailability());
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		assertFalse(manager.startUpdateFlow(handed[0], AppUpdateType.IMMEDIATE, activity, 7));
	}
}
