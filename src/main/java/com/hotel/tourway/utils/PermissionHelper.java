/*
 * Helpers for Android runtime permissions. showPermissionRationale either shows a
 * RationaleDialogFragment, whose OK button (through RationaleClickListener) requests fine
 * location, or requests the permission at once. The result callback then uses isPermissionGranted
 * to read the outcome. Each dialog fragment keeps its finish flag in its arguments Bundle and
 * reads it in onCreateDialog. If the flag is still set when the dialog is dismissed, the fragment
 * shows a toast and finishes the host activity.
 */
package com.hotel.tourway.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.hotel.tourway.R;

/**
 * helpers for checking runtime permissions
 */
public abstract class PermissionHelper {

    /**
     * shows a rationale dialog if one should be shown, otherwise requests the permission directly
     */
    public static void showPermissionRationale(final FragmentActivity activity, final int requestCode, final String permission, boolean finish) {
        // The platform returns true when the user has denied this permission before without
        // choosing not to be asked again, so the explanation comes first in that case.
        if(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            RationaleDialogFragment.newInstance(requestCode, finish).show(activity.getSupportFragmentManager(), "dialog");
        }
        else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * returns whether the given permission was granted in a permission request result
     */
    public static boolean isPermissionGranted(String[] permissions, int[] grantResults, String permission) {
        // permissions and grantResults are parallel arrays from the request result, so index i of
        // one matches index i of the other. Only the first matching entry counts, and a permission
        // that is absent, or an empty pair of arrays, yields false.
        for (int i = 0; i < permissions.length; i++) {
            if (permission.equals(permissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }

        return false;
    }




    /**
     * A simple dialog fragment for showing a rationale for a particular permission.
     */
    public static class RationaleDialogFragment extends DialogFragment {

        /**
         * Package-private so that RationaleClickListener can clear it when OK is tapped;
         * onCreateDialog sets it from the arguments.
         */
        boolean finishOnDismiss = false;

        public static RationaleDialogFragment newInstance(int requestCode, boolean finish) {
            Bundle args = new Bundle();
            args.putInt("requestCode", requestCode);
            args.putBoolean("finish", finish);

            RationaleDialogFragment f = new RationaleDialogFragment();
            f.setArguments(args);
            return f;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            final int requestCode = args.getInt("requestCode");
            // Reading the flag here rather than in newInstance lets it come back from the
            // arguments Bundle when the fragment is recreated.
            finishOnDismiss = args.getBoolean("finish");

            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.permission_rationale_location)
                    .setPositiveButton(android.R.string.ok, new RationaleClickListener(this, requestCode))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }

        /**
         * finishes the activity when the dialog is dismissed without granting
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // Cancel has no listener, so tapping it, pressing back or touching outside the dialog
            // all leave the flag set and close the activity. Only the OK path clears the flag
            // first.
            if(finishOnDismiss) {
                Toast.makeText(getActivity(), R.string.permission_required_toast,
                        Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        }

    }

    /**
     * Tells the user that location permission was denied; its finish flag behaves like the one in
     * RationaleDialogFragment.
     */
    public static class DeniedDialogFragment extends DialogFragment {

        private boolean finishOnDismiss = false;

        public static DeniedDialogFragment newInstance(boolean finish) {
            Bundle args = new Bundle();
            args.putBoolean("finish", finish);

            DeniedDialogFragment f = new DeniedDialogFragment();
            f.setArguments(args);
            return f;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            Bundle args = getArguments();
            finishOnDismiss = args.getBoolean("finish");

            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.location_permission_denied)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);

            // OK has no listener and nothing clears this flag, so with finish set to true any way
            // of dismissing the dialog finishes the activity.
            if (finishOnDismiss) {
                Toast.makeText(getActivity(), R.string.permission_required_toast,
                        Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        }
    }
}
