/*
 * Drives a runtime-permission request for an activity or a fragment and runs onGranted once
 * everything is granted. requestPermissions runs onGranted at once if all permissions are held.
 * Otherwise it asks through the fragment or the activity with request code 1, and the host must
 * pass its result callback to onRequestPermissionsResult. A denial leads to one of two dialogs.
 * The rationale dialog can request again or finish the activity. When the denial came with no
 * rationale to show, the settings dialog can open this app's system settings page or trigger back
 * navigation.
 */
package com.norsato.pomelo.filters.photo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.norsato.pomelo.filters.photo.base.BaseFragment;
import com.norsato.pomelo.filters.photo.utils.widget.DialogBuilder;

public class PermissionHelper {
    private Activity activity;
    private Runnable onGranted;
    private BaseFragment fragment;

    /**
     * Every request made by this helper uses this code. onRequestPermissionsResult filters on it
     * only in activity mode.
     */
    public static final int PERMISSION_REQUEST_CODE = 0x01;

    public PermissionHelper(Activity activity,@androidx.annotation.NonNull Runnable onGranted){
        this.activity = activity;
        this.onGranted = onGranted;
    }

    public PermissionHelper(BaseFragment fragment,@androidx.annotation.NonNull Runnable onGranted){
        // The activity is captured when the helper is constructed. The fragment must already be
        // attached, or the dialogs, settings intent and finish calls will have no activity.
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.onGranted = onGranted;
    }

    private void goToTargetSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Targets this app's own details page in system settings by package name.
        Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    void finishActivity(){
        activity.finish();
    }

    /**
     * Shown when a permission was denied and no rationale is to be shown. The user can only go to
     * Settings or navigate back.
     */
    private void showDialog(){
        DialogBuilder.create(activity, "Unable to access camera and photos")
                .setTitle("Please go to Settings > Apps manage > Pomelo > Access")
                .setPositiveButton("Settings", () -> goToSettings())
                .setNegativeButton("Cancel", () -> handleBackPressed())
                .show();
    }

    void requestPermission(String permission){
        requestPermissions(new String[]{permission});
    }

    private void setBackTask(){
        activity.onBackPressed();
    }

    /**
     * The dialog text depends only on whether the permission is CAMERA; any other permission gets
     * the photos wording. requestCode is not used.
     */
    private void showDialog(String permission, int requestCode){
        String tip = "";
        if (Manifest.permission.CAMERA.equals(permission)){
            tip = "POMELO requires access to the camera to take photos.";
        }else {
            tip = "POMELO requires access to your device\u2019s photos to save photos.";
        }
        DialogBuilder.create(activity, "Photos cannot be accessed")
                .setTitle(tip)
                .setPositiveButton("Allow", () -> askPermission(permission)).
                setNegativeButton("Cancel", () -> finishHost()).show();
    }

    public void goToSettings(){
        goToTargetSettings();
    }

    public void finishHost(){
        finishActivity();
    }

    public void askPermission(String permission){
        requestPermission(permission);
    }

    public void handleBackPressed(){
        setBackTask();
    }

    //**************************方法区***************************
    //申请权限结果返回
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults){
        // In activity mode, results for other request codes are ignored. In fragment mode, every
        // result is processed.
        if (fragment==null&&requestCode!=PERMISSION_REQUEST_CODE) return;

        // Only the first non-granted permission is handled, and handling it returns early, so
        // onGranted runs only when every entry is granted.
        for (int i = 0; i < grantResults.length; i++) {
            int result = grantResults[i];
            if (result != PackageManager.PERMISSION_GRANTED) {
                if (GooglePlayServicesUtils.isGooglePlayServicesAvailable(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A DENIED result with no rationale to show leads to the settings dialog
                    // rather than another request.
                    if (result == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        //需要更改权限的提示
                        if (requestCode!=0){
                            showDialog();
                        }
                        return;
                    }
                    showDialog(permissions[i],requestCode);
                    return;
                } else {
                    // Without Play services or below API 23, every denial gets the rationale
                    // dialog, whose Allow button requests again.
                    showDialog(permissions[i],requestCode);
                    return;
                }
            }
        }
        //权限已经申请通过
        onGranted.run();
    }

    //请求权限
    public void requestPermissions(@androidx.annotation.NonNull String[] permissions){
        // Re-checks before asking. If the permissions were granted meanwhile, onGranted runs
        // without any request.
        if(!PermissionUtils.hasAllPermissions(activity, permissions)) {
            Fragment fragment = this.fragment;
            if(fragment!=null){
                fragment.requestPermissions(permissions, PERMISSION_REQUEST_CODE);
            }else {
                ActivityCompat.requestPermissions(activity,permissions,PERMISSION_REQUEST_CODE);
            }
        }else {
            onGranted.run();
        }
    }
}
