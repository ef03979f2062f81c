package com.syrorio.classicrock.folioview.controller;

import android.app.Activity;
import android.content.Intent;

import com.syrorio.classicrock.LibraryActivity;
import com.syrorio.classicrock.MainApplication;
import com.syrorio.classicrock.model.Article;
import com.syrorio.classicrock.model.Folio;
import com.syrorio.classicrock.model.ScrollPosition;
import com.syrorio.classicrock.signal.Signal;
import com.syrorio.classicrock.signal.SignalFactory;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Moves the reader between the articles of the current folio and keeps the history of reading
 * positions that the back action returns to. Every move sets the folio's scroll position and
 * dispatches the article moved to on {@link #getCurrentArticleSignal()}.
 */
@Singleton
public class NavigationController {

    private final Signal<Void> _newPositionSavedSignal;
    private final Signal<Void> _navigatedBackSignal;
    private final Signal<Article> _currentArticleSignal;
    private final Deque<Integer> _savedPositions = new ArrayDeque<Integer>();

    private Folio _currentFolio = null;
    private int _currentIndex = 0;

    @Inject
    public NavigationController(SignalFactory signalFactory) {
        _newPositionSavedSignal = signalFactory.createSignal();
        _navigatedBackSignal = signalFactory.createSignal();
        _currentArticleSignal = signalFactory.createSignal();
    }

    /**
     * Starts a new history in the folio, at its scroll position: its focus index, or at the
     * beginning the first article (the last one for a right-bound folio).
     */
    public void setCurrentFolio(Folio folio) {
        _currentFolio = folio;
        _savedPositions.clear();
        ScrollPosition scrollPosition = folio.getScrollPosition();
        if (scrollPosition.equals(ScrollPosition.BEGINNING)) {
            _currentIndex = folio.isRightBinding() ? folio.getArticles().size() - 1 : 0;
        } else {
            _currentIndex = scrollPosition.getFocusIndex();
        }
    }

    /**
     * The index of the article the reader is at in the current folio.
     */
    public int getCurrentArticleIndex() {
        return _currentIndex;
    }

    /**
     * Saves the current position and goes to the article at the index (a choice in the table of
     * contents).
     */
    public void goToArticle(int index) {
        _savedPositions.push(_currentIndex);
        moveTo(index);
        _newPositionSavedSignal.dispatch(null);
    }

    /**
     * Returns to the last saved position, if any.
     */
    public void goToLastSavedPosition() {
        if (!_savedPositions.isEmpty()) {
            moveTo(_savedPositions.pop());
            _navigatedBackSignal.dispatch(null);
        }
    }

    public boolean canGoToPreviousReadingPosition() {
        return !_savedPositions.isEmpty();
    }

    /**
     * Brings the library to the front and leaves the reader (the resumed activity).
     */
    public void gotoLibrary() {
        Activity reader = MainApplication.getCurrentActivity();
        Intent intent = new Intent(reader, LibraryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        reader.startActivity(intent);
        reader.finish();
    }

    public Signal<Void> getNewPositionSavedSignal() {
        return _newPositionSavedSignal;
    }

    public Signal<Void> getNavigatedBackSignal() {
        return _navigatedBackSignal;
    }

    /**
     * Dispatches the article that a move goes to.
     */
    public Signal<Article> getCurrentArticleSignal() {
        return _currentArticleSignal;
    }

    private void moveTo(int index) {
        _currentIndex = index;
        _currentFolio.setScrollPosition(new ScrollPosition(index));
        _currentArticleSignal.dispatch(_currentFolio.getArticles().get(index));
    }
}
