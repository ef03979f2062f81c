/*
 * Lets Dagger build and fill a ContentFactory. attach looks up a binding for each of the seven
 * injected dependencies, and getDependencies reports them to the graph. get then constructs the
 * factory with its no-argument constructor and copies one instance from each binding into its
 * fields. The linker must call attach before get or injectMembers, since the binding fields stay
 * null until then.
 */
package com.syrorio.classicrock.content;

import com.syrorio.classicrock.folioview.controller.FolioViewUtils;
import com.syrorio.classicrock.folioview.model.FolioViewModel;
import com.syrorio.classicrock.image.BitmapFactory;
import com.syrorio.classicrock.pdf.PdfManager;
import com.syrorio.classicrock.signal.SignalFactory;
import com.syrorio.classicrock.utils.ActivityLifecycleService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-type factory used by dagger.
 */

public final class ContentFactory$$InjectAdapter extends Binding<ContentFactory> implements MembersInjector<ContentFactory>, Provider<ContentFactory> {
    /**
     * Each binding field holds the linker's resolved binding for one ContentFactory dependency and
     * is written only in attach.
     */
    private Binding<RendererFactory> _rendererFactory;
    private Binding<FolioViewUtils> _folioViewUtils;
    private Binding<BitmapFactory> _bitmapFactory;
    private Binding<PdfManager> _pdfManager;
    private Binding<FolioViewModel> _folioViewModel;
    private Binding<SignalFactory> _signalFactory;
    private Binding<ActivityLifecycleService> _activityLifecycleService;

    public ContentFactory$$InjectAdapter() {
        // Registers the provide key and the members key under the class name, with the true flag
        // marking the binding as a singleton so the graph reuses one ContentFactory.
        super("com.syrorio.classicrock.content.ContentFactory", "members/com.syrorio.classicrock.content.ContentFactory", true, ContentFactory.class);
    }

    @Override public void attach(Linker linker) {
        // Each request names ContentFactory as the requiring class, so a missing binding is
        // reported against it.
        _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("com.syrorio.classicrock.content.RendererFactory", ContentFactory.class);
        _folioViewUtils = (Binding<FolioViewUtils>) linker.requestBinding("com.syrorio.classicrock.folioview.controller.FolioViewUtils", ContentFactory.class);
        _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("com.syrorio.classicrock.image.BitmapFactory", ContentFactory.class);
        _pdfManager = (Binding<PdfManager>) linker.requestBinding("com.syrorio.classicrock.pdf.PdfManager", ContentFactory.class);
        _folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("com.syrorio.classicrock.folioview.model.FolioViewModel", ContentFactory.class);
        _signalFactory = (Binding<SignalFactory>) linker.requestBinding("com.syrorio.classicrock.signal.SignalFactory", ContentFactory.class);
        _activityLifecycleService = (Binding<ActivityLifecycleService>) linker.requestBinding("com.syrorio.classicrock.utils.ActivityLifecycleService", ContentFactory.class);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All seven dependencies go into the members-injection set and none into the get set,
        // because the constructor takes no arguments and every dependency arrives by field
        // injection.
        injectMembersBindings.add(_rendererFactory);
        injectMembersBindings.add(_folioViewUtils);
        injectMembersBindings.add(_bitmapFactory);
        injectMembersBindings.add(_pdfManager);
        injectMembersBindings.add(_folioViewModel);
        injectMembersBindings.add(_signalFactory);
        injectMembersBindings.add(_activityLifecycleService);
    }

    @Override public ContentFactory get() {
        ContentFactory result = new ContentFactory();
        // Fields are filled right after construction, so the returned factory is never handed out
        // with unset dependencies.
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(ContentFactory object) {
        // Assigns the package-private fields directly in declaration order; each get call fails if
        // attach has not run, since the binding fields would still be null.
        object._rendererFactory = _rendererFactory.get();
        object._folioViewUtils = _folioViewUtils.get();
        object._bitmapFactory = _bitmapFactory.get();
        object._pdfManager = _pdfManager.get();
        object._folioViewModel = _folioViewModel.get();
        object._signalFactory = _signalFactory.get();
        object._activityLifecycleService = _activityLifecycleService.get();
    }
}
