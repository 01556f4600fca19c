/*
 * Asks at runtime, through the Dexter library, for the phone-state and external-storage write
 * permissions together. It reports one combined yes or no to the caller's Listener once Dexter has
 * checked them.
 */
package com.zenviza.game.common;

import android.Manifest;
import android.app.Activity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * 权限管理（目前只获取手机相关权限）
 */
public class JPermissionUtils {

    public interface Listener {
        void onPermissionPhone(boolean status);
    }

    /**
     * 获取手机读取权限管理
     */
    public static void getPhonePermission(Activity activity, final Listener listener) {
        // Both permissions go in one request, so the listener gets true only when both are
        // granted; a denied storage permission reports false even when phone state was granted.
        String[] permissionarr = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        Dexter.withContext(activity)
                //权限获取 READ_PHONE_STATE 获取手机信息
                .withPermissions(permissionarr)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        //是否同意了所有权限
                        if (report.areAllPermissionsGranted()) {
                            listener.onPermissionPhone(true);
                        } else {
                            listener.onPermissionPhone(false);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the token skips any rationale screen and lets the request go
                        // on, so the result still arrives in onPermissionsChecked.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }
}
