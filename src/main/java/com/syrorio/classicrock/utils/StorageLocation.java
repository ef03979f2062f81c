package com.syrorio.classicrock.utils;

import java.io.File;

/**
 * A place on the device where folios are stored: a folder of a storage volume.
 */
public class StorageLocation {

    private final File _root;

    public StorageLocation(File root) {
        _root = root;
    }

    /**
     * True while the location's folder exists and can be written.
     */
    public boolean canWrite() {
        return _root.isDirectory() && _root.canWrite();
    }
}
