// Stands in for the Meishe SDK class com.meicam.sdk.NvsAssetPackageManager (not served by any
// registry). A package file is named "<id>.<version>.<kind>"; installing it records the id and
// version under its type. Package and licence must both exist (a local path or "assets:/..."),
// their content is not checked.
package com.meicam.sdk;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class NvsAssetPackageManager {
    /** Install and upgrade results. */
    static final int ERROR_NO_ERROR = 0;
    static final int ERROR_NAME = 1;
    static final int ERROR_ALREADY_INSTALLED = 2;
    static final int ERROR_NOT_INSTALLED = 4;
    /** Package states. */
    static final int STATUS_NOTINSTALLED = 0;
    static final int STATUS_READY = 3;

    private final Context context;
    private final Map<String, Integer> installed = new HashMap<>();

    NvsAssetPackageManager(Context context) {
        this.context = context;
    }

    private boolean exists(String path) {
        if (path == null) {
            return false;
        }
        if (path.startsWith("assets:/")) {
            try (InputStream ignored = context.getAssets().open(path.substring("assets:/".length()))) {
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return new File(path).isFile();
    }

    private static String idOf(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.indexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public int getAssetPackageVersionFromAssetPackageFilePath(String path) {
        String[] parts = path.substring(path.lastIndexOf('/') + 1).split("\\.");
        try {
            return parts.length > 2 ? Integer.parseInt(parts[1]) : 1;
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public int getAssetPackageStatus(String assetPackageId, int assetPackageType) {
        return installed.containsKey(assetPackageType + "/" + assetPackageId) ? STATUS_READY : STATUS_NOTINSTALLED;
    }

    public int getAssetPackageVersion(String assetPackageId, int assetPackageType) {
        Integer version = installed.get(assetPackageType + "/" + assetPackageId);
        return version != null ? version : 0;
    }

    /**
     * The synchronous flag is ignored, so the install finishes and its result comes back before
     * the call returns. The SDK, when the flag is false, installs in the background and reports
     * the outcome through its callback.
     */
    public int installAssetPackage(String assetPackageFilePath, String licenseFilePath, int assetPackageType,
                                   boolean synchronous, StringBuilder assetPackageId) {
        return put(assetPackageFilePath, licenseFilePath, assetPackageType, assetPackageId, false);
    }

    public int upgradeAssetPackage(String assetPackageFilePath, String licenseFilePath, int assetPackageType,
                                   boolean synchronous, StringBuilder assetPackageId) {
        return put(assetPackageFilePath, licenseFilePath, assetPackageType, assetPackageId, true);
    }

    /** Installs (upgrade false: only a new package) or upgrades (upgrade true: only an installed one). */
    private int put(String assetPackageFilePath, String licenseFilePath, int assetPackageType,
                    StringBuilder assetPackageId, boolean upgrade) {
        if (!exists(assetPackageFilePath) || !exists(licenseFilePath)) {
            return ERROR_NAME;
        }
        String id = idOf(assetPackageFilePath);
        if (assetPackageId != null) {
            assetPackageId.append(id);
        }
        String key = assetPackageType + "/" + id;
        if (installed.containsKey(key) != upgrade) {
            return upgrade ? ERROR_NOT_INSTALLED : ERROR_ALREADY_INSTALLED;
        }
        installed.put(key, getAssetPackageVersionFromAssetPackageFilePath(assetPackageFilePath));
        return ERROR_NO_ERROR;
    }
}
