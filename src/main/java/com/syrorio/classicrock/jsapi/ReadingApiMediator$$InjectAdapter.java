/*
 * Gives Dagger the member injection for ReadingApiMediator. attach looks up one binding for each
 * injected API field and one for the members of the JsApiMediator parent. getDependencies reports
 * those bindings to the graph, and injectMembers copies each resolved instance into the mediator's
 * fields before injecting the parent's members. The binding fields stay null until attach has run,
 * so attach must be called before the other two methods.
 */
package com.syrorio.classicrock.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of dependencies for @{link ReadingApiMediator}.
 */
public final class ReadingApiMediator$$InjectAdapter extends Binding<ReadingApiMediator>
        implements MembersInjector<ReadingApiMediator> 
{
    private Binding<TransactionApi> _transactionApi;
    private Binding<DialogApi> _dialogApi;
    private Binding<DeviceApi> _deviceApi;
    private Binding<ConfigurationApi> _configurationApi;
    private Binding<AnalyticsApi> _analyticsApi;
    private Binding<ReadingApi> _readingApi;
    private Binding<FolioDataApi> _folioDataApi;
    private Binding<JsApiMediator> supertype;

    /**
     * The default instantiation.
     */
    public ReadingApiMediator$$InjectAdapter () {
        // The null provide key leaves only the "members/" key, so the graph can fill an existing
        // ReadingApiMediator through this binding but cannot create one; false marks it as not a
        // singleton.
        super (null, "members/com.syrorio.classicrock.jsapi.ReadingApiMediator", false, ReadingApiMediator.class);
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void attach(Linker linker) {
        // Each request is keyed by the fully qualified type name and names ReadingApiMediator as
        // the class that needs it.
        _transactionApi = (Binding<TransactionApi>) linker.requestBinding (
                "com.syrorio.classicrock.jsapi.TransactionApi", ReadingApiMediator.class);
        _dialogApi = (Binding<DialogApi>) linker.requestBinding (
                "com.syrorio.classicrock.jsapi.DialogApi", ReadingApiMediator.class);
        _deviceApi = (Binding<DeviceApi>) linker.requestBinding (
                "com.syrorio.classicrock.jsapi.DeviceApi", ReadingApiMediator.class);
        _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding (
                "com.syrorio.classicrock.jsapi.ConfigurationApi", ReadingApiMediator.class);
        _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding (
                "com.syrorio.classicrock.jsapi.AnalyticsApi", ReadingApiMediator.class);
        _readingApi = (Binding<ReadingApi>) linker.requestBinding (
                "com.syrorio.classicrock.jsapi.ReadingApi", ReadingApiMediator.class);
        _folioDataApi = (Binding<FolioDataApi>) linker.requestBinding (
                "com.syrorio.classicrock.jsapi.FolioDataApi", ReadingApiMediator.class);
        // The "members/" key asks for the parent class's member injector, not a provider of
        // JsApiMediator.
        supertype = (Binding<JsApiMediator>) linker.requestBinding (
                "members/com.syrorio.classicrock.jsapi.JsApiMediator", ReadingApiMediator.class, false, true);
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void getDependencies (Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All eight bindings, the parent one included, go into the members-injection set and none
        // is listed as a get dependency.
        injectMembersBindings.add (_transactionApi);
        injectMembersBindings.add (_dialogApi);
        injectMembersBindings.add (_deviceApi);
        injectMembersBindings.add (_configurationApi);
        injectMembersBindings.add (_analyticsApi);
        injectMembersBindings.add (_readingApi);
        injectMembersBindings.add (_folioDataApi);
        injectMembersBindings.add (supertype);
    }

    @Override
    public void injectMembers (ReadingApiMediator object) {
        // These assignments reach the mediator's package-private fields directly, each getting the
        // instance the graph provides for that type.
        object._transactionApi = _transactionApi.get ();
        object._dialogApi = _dialogApi.get ();
        object._deviceApi = _deviceApi.get ();
        object._configurationApi = _configurationApi.get ();
        object._analyticsApi = _analyticsApi.get ();
        object._readingApi = _readingApi.get ();
        object._folioDataApi = _folioDataApi.get ();
        // The parent's members are injected after the subclass fields, on the same object.
        supertype.injectMembers (object);
    }
}
