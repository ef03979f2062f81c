package com.syrorio.classicrock.persistence;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The saved row of a folio.
 */
@DatabaseTable(tableName = "folios")
public class FolioRecord {

    @DatabaseField(id = true)
    String id;

    @DatabaseField
    String title;

    @DatabaseField
    String rootUri;

    @DatabaseField
    String supportedOrientations;

    @DatabaseField
    boolean rightBinding;

    @DatabaseField
    String cover;

    @DatabaseField
    boolean installed;

    @DatabaseField
    boolean viewable;

    @DatabaseField
    String volumeId;

    /** The focus index of the scroll position; null at the beginning. */
    @DatabaseField
    Integer scrollFocusIndex;

    FolioRecord() {
    }
}
