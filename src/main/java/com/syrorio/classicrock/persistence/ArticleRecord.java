package com.syrorio.classicrock.persistence;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The saved row of an article, at its position in its folio.
 */
@DatabaseTable(tableName = "articles")
public class ArticleRecord {

    @DatabaseField(generatedId = true)
    int rowId;

    @DatabaseField(index = true)
    String folioId;

    @DatabaseField
    int position;

    @DatabaseField
    String id;

    @DatabaseField
    String title;

    @DatabaseField
    String path;

    @DatabaseField
    boolean trusted;

    ArticleRecord() {
    }
}
