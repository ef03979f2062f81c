/*
 * Maps folios to database rows and back through OrmLite DAOs taken from ApplicationOpenHelper.
 * saveFolio writes one folios row keyed by the folio id and rewrites that folio's articles rows,
 * each tagged with its list index, inside one transaction. loadFolios reads every folios row,
 * queries its articles in position order and rebuilds the Folio. It then restores installed,
 * viewable and volume id using the key read by reflection from ContentImpl, and sets the scroll
 * position when one was saved. Loaded articles have no tiles, so isParsed is false for them.
 */
package com.syrorio.classicrock.persistence;

import android.net.Uri;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.syrorio.classicrock.foliomodel.SupportedOrientations;
import com.syrorio.classicrock.model.Article;
import com.syrorio.classicrock.model.ContentImpl;
import com.syrorio.classicrock.model.Folio;
import com.syrorio.classicrock.model.ScrollPosition;
import com.syrorio.classicrock.utils.ModificationKey;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Saves folios with their articles to the application's database and loads them back.
 */
@Singleton
public class PersistenceManager {

    private final ApplicationOpenHelper _openHelper;

    @Inject
    public PersistenceManager(ApplicationOpenHelper openHelper) {
        _openHelper = openHelper;
    }

    /**
     * Creates or updates the folio's row and replaces its articles' rows, in one transaction.
     */
    public void saveFolio(final Folio folio) throws SQLException {
        final Dao<FolioRecord, String> folioDao = _openHelper.getDao(FolioRecord.class);
        final Dao<ArticleRecord, Integer> articleDao = _openHelper.getDao(ArticleRecord.class);
        // The body runs in one transaction. If any write throws, the folio row and the deletion of
        // old article rows roll back together, and the exception reaches the caller.
        TransactionManager.callInTransaction(_openHelper.getConnectionSource(), new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                FolioRecord record = new FolioRecord();
                record.id = folio.getId();
                record.title = folio.getTitle();
                // The folio's root Uri must not be null here, or toString throws inside the
                // transaction.
                record.rootUri = folio.getRootUri().toString();
                // Stored by enum name, which loadFolios turns back with valueOf. Renaming a
                // constant makes rows saved under the old name fail to load.
                record.supportedOrientations = folio.getSupportedOrientations().name();
                record.rightBinding = folio.isRightBinding();
                record.cover = folio.getCover();
                record.installed = folio.isInstalled();
                record.viewable = folio.isViewable();
                record.volumeId = folio.getVolumeId();
                ScrollPosition scrollPosition = folio.getScrollPosition();
                // BEGINNING is stored as null so it can be told apart from a real position at
                // index 0. ScrollPosition(0) is not equal to BEGINNING, because equals also
                // compares the beginning flag, so it is saved as 0.
                record.scrollFocusIndex = scrollPosition.equals(ScrollPosition.BEGINNING)
                        ? null : scrollPosition.getFocusIndex();
                // createOrUpdate matches on the id column, so saving the same folio again updates
                // its row instead of adding a second one.
                folioDao.createOrUpdate(record);

                // All earlier rows of this folio are deleted first, so articles removed or
                // reordered since the last save leave no stale rows behind.
                DeleteBuilder<ArticleRecord, Integer> delete = articleDao.deleteBuilder();
                // SelectArg binds the id as an argument instead of placing it as text in the SQL.
                delete.where().eq("folioId", new SelectArg(folio.getId()));
                delete.delete();
                List<Article> articles = folio.getArticles();
                for (int i = 0; i < articles.size(); i++) {
                    Article article = articles.get(i);
                    ArticleRecord articleRecord = new ArticleRecord();
                    articleRecord.folioId = folio.getId();
                    // The list index is the position that loadFolios orders by, so the articles
                    // come back in reading order.
                    articleRecord.position = i;
                    articleRecord.id = article.getId();
                    articleRecord.title = article.getTitle();
                    articleRecord.path = article.getPath();
                    articleRecord.trusted = article.isTrustedContent();
                    articleDao.create(articleRecord);
                }
                return null;
            }
        });
    }

    /**
     * @return Every saved folio, with its articles in order (not parsed yet).
     */
    public List<Folio> loadFolios() throws SQLException {
        Dao<FolioRecord, String> folioDao = _openHelper.getDao(FolioRecord.class);
        Dao<ArticleRecord, Integer> articleDao = _openHelper.getDao(ArticleRecord.class);
        List<Folio> folios = new ArrayList<Folio>();
        for (FolioRecord record : folioDao.queryForAll()) {
            List<Article> articles = new ArrayList<Article>();
            // Ascending position restores the saved order; a folio with no article rows gets an
            // empty list.
            List<ArticleRecord> articleRecords = articleDao.queryBuilder().orderBy("position", true)
                    .where().eq("folioId", new SelectArg(record.id)).query();
            for (ArticleRecord articleRecord : articleRecords) {
                articles.add(new Article(articleRecord.id, articleRecord.title, articleRecord.path,
                        articleRecord.trusted));
            }
            // Uri.parse and valueOf undo the conversions in saveFolio; an orientation name with no
            // matching constant makes valueOf throw IllegalArgumentException.
            Folio folio = new Folio(record.id, record.title, Uri.parse(record.rootUri),
                    SupportedOrientations.valueOf(record.supportedOrientations), record.rightBinding,
                    record.cover, articles);
            // The setters below refuse any key but the folio's own, which the Folio constructor
            // just created and shared with the articles.
            ModificationKey key = getModificationKey(folio);
            folio.setInstalled(key, record.installed);
            folio.setViewable(key, record.viewable);
            folio.setVolumeId(key, record.volumeId);
            // A null index means the folio was at BEGINNING, which a new Folio already has.
            if (record.scrollFocusIndex != null) {
                folio.setScrollPosition(new ScrollPosition(record.scrollFocusIndex));
            }
            folios.add(folio);
        }
        return folios;
    }

    /**
     * Reads the content's own key, as FolioActivity does, to restore its saved state.
     */
    private static ModificationKey getModificationKey(ContentImpl content) throws SQLException {
        try {
            // Looked up on ContentImpl, where the field is declared, because getDeclaredField does
            // not search superclasses.
            Field field = ContentImpl.class.getDeclaredField("modificationKey");
            field.setAccessible(true);
            return (ModificationKey) field.get(content);
        } catch (ReflectiveOperationException exception) {
            // Wrapped as SQLException so that callers of loadFolios handle a single checked
            // exception type.
            throw new SQLException("Could not restore the state of " + content.getId(), exception);
        }
    }
}
