package com.syrorio.classicrock.library.model;

import com.syrorio.classicrock.model.Folio;
import com.syrorio.classicrock.model.PropertyChange;
import com.syrorio.classicrock.signal.Signal;
import com.syrorio.classicrock.signal.SignalFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * What the library screen shows of the LibraryModel: its viewable folios in title order, updated
 * whenever the model's folios change.
 */
@Singleton
public class LibraryViewModel {

    private static final Comparator<Folio> TITLE_ORDER = new Comparator<Folio>() {
        @Override
        public int compare(Folio first, Folio second) {
            return first.getTitle().compareToIgnoreCase(second.getTitle());
        }
    };

    private final LibraryModel _libraryModel;
    private final Signal<Void> _changedSignal;
    private volatile List<Folio> _displayableFolios;

    private final Signal.Handler<List<PropertyChange<LibraryModel>>> _modelChangedHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>() {
        @Override
        public void onDispatch(List<PropertyChange<LibraryModel>> changes) {
            for (PropertyChange<LibraryModel> change : changes) {
                if (change.getPropertyName().equals("folios")) {
                    updateDisplayableFolios();
                }
            }
        }
    };

    @Inject
    public LibraryViewModel(LibraryModel libraryModel, SignalFactory signalFactory) {
        _libraryModel = libraryModel;
        _changedSignal = signalFactory.createSignal();
        _displayableFolios = computeDisplayableFolios();
        libraryModel.getChangedSignal().add(_modelChangedHandler);
    }

    /**
     * The viewable folios in title order, as of the last update.
     */
    public List<Folio> getDisplayableFolios() {
        return _displayableFolios;
    }

    /**
     * Recomputes the displayable folios from the library model and dispatches the changed signal.
     * Synchronized, so that the last list dispatched is the last one computed.
     */
    public synchronized void updateDisplayableFolios() {
        _displayableFolios = computeDisplayableFolios();
        _changedSignal.dispatch(null);
    }

    public Signal<Void> getChangedSignal() {
        return _changedSignal;
    }

    private List<Folio> computeDisplayableFolios() {
        List<Folio> folios = new ArrayList<Folio>();
        for (Folio folio : _libraryModel.getFolios().values()) {
            if (folio.isViewable()) {
                folios.add(folio);
            }
        }
        Collections.sort(folios, TITLE_ORDER);
        return Collections.unmodifiableList(folios);
    }
}
