/*
 * Checks that Robolectric reads the manifest and creates MyApplication as the app. It also checks
 * that the label resource reads "RollBall" and that the version name and code match BuildConfig.
 */
package ggb.wb.az.ssbk.gddsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Test
    public void hostCreatesTheApplicationFromTheManifest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // Flag 0 asks for the plain package info, without extras such as activities or signatures.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        assertEquals("RollBall", app.getString(info.applicationInfo.labelRes));
        assertEquals(BuildConfig.VERSION_NAME, info.versionName);
        assertEquals(BuildConfig.VERSION_CODE, info.versionCode);
    }
}
