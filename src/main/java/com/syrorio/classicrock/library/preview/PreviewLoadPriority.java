package com.syrorio.classicrock.library.preview;

/**
 * The priority with which a folio's preview is requested.
 */
public class PreviewLoadPriority {

    /**
     * Why a preview is wanted.
     */
    public enum LoadReason {
        IN_VIEW
    }

    /**
     * Goes with each preview request made for one reason.
     */
    public static class PreviewLoadPriorityGenerator {

        private final LoadReason _loadReason;

        public PreviewLoadPriorityGenerator(LoadReason loadReason) {
            _loadReason = loadReason;
        }
    }
}
