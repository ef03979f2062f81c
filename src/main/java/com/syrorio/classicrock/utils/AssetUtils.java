package com.syrorio.classicrock.utils;

import android.content.Context;

import com.syrorio.classicrock.debug.log.DpsLog;
import com.syrorio.classicrock.debug.log.DpsLogCategory;

import java.io.IOException;
import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Answers questions about the files that the application ships in its assets.
 */
@Singleton
public class AssetUtils {

    /** The entitlement banner's page, at the top of the assets. */
    public static final String BANNER_ASSET = "banner.html";

    private final Context _context;

    @Inject
    public AssetUtils(Context context) {
        _context = context;
    }

    /**
     * True when the entitlement banner's page is among the application's assets.
     */
    public boolean evaluateBannerAvailability() {
        try {
            return Arrays.asList(_context.getAssets().list("")).contains(BANNER_ASSET);
        } catch (IOException e) {
            DpsLog.w(DpsLogCategory.LIBRARY, e, "The assets could not be listed");
            return false;
        }
    }
}
