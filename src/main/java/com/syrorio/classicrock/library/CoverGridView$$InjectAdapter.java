/*
 * Member injection for CoverGridView. attach resolves bindings for DeviceUtils, SettingsService,
 * LibraryModel and AssetUtils, getDependencies reports all four as members-injection dependencies,
 * and injectMembers writes the resolved instances into the view's fields. The CoverGridView
 * constructors call inject on the application graph with the view itself, which fills these fields
 * before the view uses them.
 */
package com.syrorio.classicrock.library;

import com.syrorio.classicrock.configuration.SettingsService;
import com.syrorio.classicrock.library.model.LibraryModel;
import com.syrorio.classicrock.utils.AssetUtils;
import com.syrorio.classicrock.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of dependencies for @{link CoverGridView}.
 */
public final class CoverGridView$$InjectAdapter extends Binding<CoverGridView>
        implements MembersInjector<CoverGridView> {
    private Binding<DeviceUtils> _deviceUtils;
    private Binding<SettingsService> _settingsService;
    private Binding<LibraryModel> _libraryModel;
    private Binding<AssetUtils> _assetUtils;

    /**
     * The default instantiation.
     */
    public CoverGridView$$InjectAdapter () {
        // A null provide key means the graph can fill an existing CoverGridView through this
        // binding but never create one; false marks it as not a singleton.
        super (null, "members/com.syrorio.classicrock.library.CoverGridView", false, CoverGridView.class);
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void attach (Linker linker) {
        // Keys are fully qualified class names, with CoverGridView named as the class that needs
        // them.
        _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding ("com.syrorio.classicrock.utils.DeviceUtils", CoverGridView.class);
        _settingsService = (Binding<SettingsService>) linker.requestBinding ("com.syrorio.classicrock.configuration.SettingsService", CoverGridView.class);
        _libraryModel = (Binding<LibraryModel>) linker.requestBinding ("com.syrorio.classicrock.library.model.LibraryModel", CoverGridView.class);
        _assetUtils = (Binding<AssetUtils>) linker.requestBinding ("com.syrorio.classicrock.utils.AssetUtils", CoverGridView.class);
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void getDependencies (Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add (_deviceUtils);
        injectMembersBindings.add (_settingsService);
        injectMembersBindings.add (_libraryModel);
        injectMembersBindings.add (_assetUtils);
    }

    @Override
    public void injectMembers (CoverGridView object) {
        // No parent binding is requested, so only these four fields are injected; they are
        // package-private, which lets this class in the same package assign them.
        object._deviceUtils = _deviceUtils.get ();
        object._settingsService = _settingsService.get ();
        object._libraryModel = _libraryModel.get ();
        object._assetUtils = _assetUtils.get ();
    }
}
