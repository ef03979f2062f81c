/*
 * Lets Dagger both build and member-inject SettingsApi. get() calls the injected constructor with
 * the resolved TrackerService and then runs injectMembers, which only forwards to the JsApiService
 * parent's injector because SettingsApi declares no injected fields. attach must run first to fill
 * the two binding fields.
 */
package com.syrorio.classicrock.jsapi;

import com.syrorio.classicrock.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder} of dependencies for @{link SettingsApi}.
 */
public final class SettingsApi$$InjectAdapter extends Binding<SettingsApi>
        implements MembersInjector<SettingsApi>, Provider<SettingsApi> {
    private Binding<TrackerService> trackerService;
    private Binding<JsApiService> supertype;

    /**
     * The default instantiation.
     */
    public SettingsApi$$InjectAdapter () {
        // A provide key and a "members/" key are both given, so this binding can create instances
        // as well as inject them; false marks it as not a singleton.
        super ("com.syrorio.classicrock.jsapi.SettingsApi", "members/com.syrorio.classicrock.jsapi.SettingsApi", false, SettingsApi.class);
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void attach(Linker linker) {
        trackerService = (Binding<TrackerService>) linker.requestBinding (
                "com.syrorio.classicrock.analytics.TrackerService", SettingsApi.class);
        supertype = (Binding<JsApiService>) linker.requestBinding (
                "members/com.syrorio.classicrock.jsapi.JsApiService", SettingsApi.class, false, true);
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void getDependencies (Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // TrackerService is needed when the object is constructed, so it is a get dependency,
        // while the parent binding only serves member injection.
        getBindings.add (trackerService);
        injectMembersBindings.add (supertype);
    }

    @Override
    public SettingsApi get () {
        SettingsApi result = new SettingsApi (trackerService.get ());
        injectMembers (result);
        return result;
    }

    @Override
    public void injectMembers (SettingsApi object) {
        supertype.injectMembers (object);
    }
}
