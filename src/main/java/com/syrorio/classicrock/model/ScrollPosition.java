package com.syrorio.classicrock.model;

/**
 * Where the reader is in a folio: the index of the article in focus.
 */
public final class ScrollPosition {

    /**
     * The position of a folio that has not been read yet.
     */
    public static final ScrollPosition BEGINNING = new ScrollPosition(0, true);

    private final int _focusIndex;
    private final boolean _beginning;

    public ScrollPosition(int focusIndex) {
        this(focusIndex, false);
    }

    private ScrollPosition(int focusIndex, boolean beginning) {
        _focusIndex = focusIndex;
        _beginning = beginning;
    }

    public int getFocusIndex() {
        return _focusIndex;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ScrollPosition && ((ScrollPosition) other)._focusIndex == _focusIndex
                && ((ScrollPosition) other)._beginning == _beginning;
    }

    @Override
    public int hashCode() {
        return _beginning ? -1 : _focusIndex;
    }
}
