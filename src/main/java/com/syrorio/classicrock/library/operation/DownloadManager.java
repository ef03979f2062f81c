package com.syrorio.classicrock.library.operation;

/**
 * Downloads folio content.
 */
public interface DownloadManager {
}
