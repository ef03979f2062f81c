package com.syrorio.classicrock.library.model;

import com.syrorio.classicrock.debug.log.DpsLog;
import com.syrorio.classicrock.debug.log.DpsLogCategory;
import com.syrorio.classicrock.model.Folio;
import com.syrorio.classicrock.model.PropertyChange;
import com.syrorio.classicrock.persistence.PersistenceManager;
import com.syrorio.classicrock.signal.Signal;
import com.syrorio.classicrock.signal.SignalFactory;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The library: the saved folios by id, and whether the user is signed in.
 */
@Singleton
public class LibraryModel {

    private final Map<String, Folio> _folios = new ConcurrentHashMap<String, Folio>();
    private final Signal<List<PropertyChange<LibraryModel>>> _changedSignal;
    private volatile boolean _signedIn = false;

    @Inject
    public LibraryModel(PersistenceManager persistenceManager, SignalFactory signalFactory) {
        _changedSignal = signalFactory.createSignal();
        try {
            for (Folio folio : persistenceManager.loadFolios()) {
                _folios.put(folio.getId(), folio);
            }
        } catch (SQLException exception) {
            DpsLog.e(DpsLogCategory.LIBRARY, exception);
        }
    }

    /**
     * @return The library's folios by id (read only).
     */
    public Map<String, Folio> getFolios() {
        return Collections.unmodifiableMap(_folios);
    }

    /**
     * Puts a folio that has just been saved in the library, in place of one of the same id, and
     * dispatches the changed signal.
     */
    public void putFolio(Folio folio) {
        _folios.put(folio.getId(), folio);
        _changedSignal.dispatch(Collections.singletonList(new PropertyChange<LibraryModel>("folios")));
    }

    public boolean isSignedIn() {
        return _signedIn;
    }

    /**
     * Sets whether the user is signed in; a change dispatches the changed signal.
     */
    public void setSignedIn(boolean signedIn) {
        if (_signedIn != signedIn) {
            _signedIn = signedIn;
            _changedSignal.dispatch(Collections.singletonList(new PropertyChange<LibraryModel>("isSignedIn")));
        }
    }

    public Signal<List<PropertyChange<LibraryModel>>> getChangedSignal() {
        return _changedSignal;
    }
}
