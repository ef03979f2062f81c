/*
 * Implements the DownloadManager interface, which declares no methods, and holds only the
 * application object given to its constructor.
 */
package com.syrorio.classicrock.library.operation;

import com.syrorio.classicrock.MainApplication;

/**
 * The application's DownloadManager.
 */
public class StackDownloadManager implements DownloadManager {

    private final MainApplication _application;

    public StackDownloadManager(MainApplication application) {
        _application = application;
    }
}
