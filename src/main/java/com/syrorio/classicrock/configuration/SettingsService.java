package com.syrorio.classicrock.configuration;

import android.content.Context;
import android.content.res.Resources;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The settings that ship with the app, read from its boolean resources (res/values/settings.xml).
 */
@Singleton
public class SettingsService {

    private static final String CONTENT_VIEWER_MODE = "ContentViewerMode";

    private final Resources _resources;
    private final String _packageName;

    @Inject
    public SettingsService(Context context) {
        _resources = context.getResources();
        _packageName = context.getPackageName();
    }

    /**
     * @return The app's boolean setting of that name, or null when the app sets none.
     */
    public Boolean getBoolean(String key) {
        int id = _resources.getIdentifier(key, "bool", _packageName);
        if (id == 0) {
            return null;
        }
        return _resources.getBoolean(id);
    }

    /**
     * @return Whether the app runs as a content viewer; false when unset.
     */
    public boolean isAdobeContentViewer() {
        return Boolean.TRUE.equals(getBoolean(CONTENT_VIEWER_MODE));
    }
}
