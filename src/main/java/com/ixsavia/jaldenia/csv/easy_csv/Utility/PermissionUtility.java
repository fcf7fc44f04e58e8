package com.ixsavia.jaldenia.csv.easy_csv.Utility;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtility {
    /**
     * This is a generic utility function for checking a permission
     *
     * @param activity    , The activity that should be notified if a check gets
     *                    complete
     * @param permission  , the permission that needs to be checked
     * @param requestCode , the request code passed on when the permission is requested
     * @return true if the permission is already granted
     */


    public static boolean askPermissionForActivity(Activity activity,
                                                   String permission, int requestCode) {

        // Returns false both when a request is launched and while it is pending; the outcome
        // arrives in the activity's onRequestPermissionsResult with requestCode.
        boolean success = false;

        List<String> permissions = new ArrayList<String>();

        // Only a missing permission triggers a request, so an already granted one shows no dialog.
        if (ContextCompat.checkSelfPermission(activity.getApplicationContext(),
                permission) != PackageManager.PERMISSION_GRANTED) {

            permissions.add(permission);

            ActivityCompat.requestPermissions(activity, permissions
                            .toArray(new String[permissions.size()]),
                    requestCode);
        } else {
            success = true;
        }
        return success;
    }
}
