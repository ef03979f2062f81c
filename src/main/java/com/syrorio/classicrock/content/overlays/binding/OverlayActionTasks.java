/*
 * Declares a class holding two empty nested static task classes.
 */
package com.syrorio.classicrock.content.overlays.binding;

public class OverlayActionTasks {
    public static class OpenLinkActionTask {
    }

    public static class ParallelActionTask {
    }
}
