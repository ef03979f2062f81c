package com.syrorio.classicrock.debug.log;

/**
 * The categories of the application's log messages. Each one is the tag of its messages.
 */
public enum DpsLogCategory {
    ACTIVITY,
    APPLICATION,
    CONTENT,
    DATABASE,
    FOLIO_CONTROLLER,
    FOLIO_VIEW,
    FOLIO_VIEWMODEL,
    HTML,
    JS_BRIDGE,
    LIBRARY,
    OPERATION,
    PARSER,
    SETTINGS,
    STORAGE
}
