/*
 * Tests that askForPermissions passes the answer of the system permission dialog to its listener.
 * PermissionsActivity is an empty subclass that other tests in this package also build.
 * askAndAnswer creates a new activity on each call and asks for the camera. It then takes the
 * request Robolectric recorded and feeds a result back through onRequestPermissionsResult, using
 * that request's own code.
 */
package com.alletia.sbaseobjects;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.alletia.sbaseobjects.objects.SFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SFragmentActivityTest {

    public static class PermissionsActivity extends SFragmentActivity {
    }

    /** Asks for the camera and answers the system dialog with the given result. */
    private String askAndAnswer(int result) {
        SFragmentActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        // Collects the name of the callback that ran; an empty string means neither ran.
        StringBuilder answer = new StringBuilder();
        activity.askForPermissions(Manifest.permission.CAMERA, new SFragmentActivity.PermissionListener() {
            @Override
            public void onPermissionsGranted() {
                answer.append("granted");
            }

            @Override
            public void onPermissionsDenied() {
                answer.append("denied");
            }
        });
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The recorded requestCode is passed back so the activity can match the answer to its
        // request. The one-element result array answers the single permission asked.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        return answer.toString();
    }

    @Test
    public void askForPermissionsGivesTheUsersAnswer() {
        // Each answer uses its own activity, so the granted run leaves no listener behind for the
        // denied run.
        assertEquals("granted", askAndAnswer(PackageManager.PERMISSION_GRANTED));
        assertEquals("denied", askAndAnswer(PackageManager.PERMISSION_DENIED));
    }
}
