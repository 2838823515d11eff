package com.syvetor.basis.permission;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.PermissionRequest;

/** A screen that asks for the storage (and phone state) permissions; StoragePermissions2 hands it the answers. */
public abstract class MustCheckPermissionActivity extends AppCompatActivity {

    /**
     * Each check and callback has a storage-only twin (NotPhoneState), and both sets must be
     * implemented.
     */
    public abstract void checkStorageNeedPermission();

    public abstract void checkStorageNotPhoneStateNeedPermission();

    public abstract void onStorageShowRationale(PermissionRequest request);

    public abstract void onStorageNotPhoneStateShowRationale(PermissionRequest request);

    public abstract void onStorageDenied();

    public abstract void onStorageNotPhoneStateDenied();

    public abstract void onStorageNeverAskAgain();

    public abstract void onStorageNotPhoneStateNeverAskAgain();
}
