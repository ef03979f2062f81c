/*
 * Opens the application's SQLite database through OrmLite. When the database is first created, it
 * builds the folios and articles tables from the annotations on FolioRecord and ArticleRecord.
 */
package com.syrorio.classicrock.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The application's database: the tables of the saved folios and their articles.
 */
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "library.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on databases created at a lower
     * version.
     */
    private static final int DATABASE_VERSION = 1;

    public ApplicationOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, FolioRecord.class);
            TableUtils.createTable(connectionSource, ArticleRecord.class);
        } catch (SQLException exception) {
            // Rethrown unchecked because onCreate cannot declare SQLException, so opening the
            // database fails with this exception.
            throw new IllegalStateException("Could not create the tables", exception);
        }
    }

    /**
     * Does nothing, so raising DATABASE_VERSION on its own leaves existing tables exactly as they
     * are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
            int newVersion) {
        // The database has had one version only.
    }
}
