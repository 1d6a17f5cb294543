/*
 * Checks that the app's manifest declares the C2D_MESSAGE permission and that the permission
 * belongs to the app's own package. The lookup goes through Robolectric's package manager.
 */
package com.vn.talvevio;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

	@Test
	public void appManifestDeclaresTheC2dMessagePermission() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Manifest here resolves to this package's class, not android.Manifest; an undeclared
		// permission makes getPermissionInfo throw NameNotFoundException, which fails the test.
		assertEquals(context.getPackageName(), context.getPackageManager()
				.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).packageName);
	}
}
