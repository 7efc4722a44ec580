package com.ss.android.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.bytedance.news.common.service.manager.ServiceManager;

import backend.AppUpdateEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = 100901;
        info.versionName = "10.9.1";
    }

    @After
    public void tearDown() {
        AppUpdateEndpoints.clear();
    }

    private static void publish(int code, String name, int minSupported) {
        AppUpdateEndpoints.publish(new AppUpdateEndpoints.Release(RuntimeEnvironment.getApplication().getPackageName(),
                code, name, "http://127.0.0.1/packages/" + name + ".apk", "fixes", minSupported));
    }

    /** Job: the update service asks the server, finds the newer release and offers it; accepting starts the download. */
    @Test
    public void newerReleaseIsOfferedAndDownloaded() {
        publish(100800, "10.8.0", 0);
        publish(100902, "10.9.2", 100000);
        UpdateCheckerService service = ServiceManager.getService(UpdateCheckerService.class);
        assertNotNull(service);

        assertTrue(service.isCanUpdate(true));
        assertFalse(service.isRealCurrentVersionOut());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        service.showUpdateAvailDialog(activity, "Already the latest version", "New version");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("10.9.2"));
        assertFalse(service.isUpdating());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(service.isUpdating());
    }

    /** The same or an older release on the server is no update, and the check dialog says so. */
    @Test
    public void noNewerReleaseMeansNoUpdate() {
        publish(100901, "10.9.1", 0);
        UpdateCheckerService service = ServiceManager.getService(UpdateCheckerService.class);
        assertFalse(service.isCanUpdate());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        service.showUpdateAvailDialog(activity, "Already the latest version", "New version");
        assertEquals("Already the latest version", ShadowToast.getTextOfLatestToast());
    }

    /** A release whose oldest supported version is above the installed one makes the current version out of date. */
    @Test
    public void belowMinimumSupportedVersionIsOut() {
        publish(101000, "10.10.0", 101000);
        UpdateCheckerService service = ServiceManager.getService(UpdateCheckerService.class);
        assertTrue(service.isCanUpdate(false));
        assertTrue(service.isRealCurrentVersionOut());
    }
}
