package com.syrorio.classicrock.model;

import com.syrorio.classicrock.utils.ModificationKey;

/**
 * Base of the library's content: a folio or one of its parts. The state that only the content's
 * owner may change takes the content's own {@link ModificationKey}.
 */
public abstract class ContentImpl {

    private ModificationKey modificationKey = new ModificationKey();

    private final String _id;
    private boolean _installed = false;
    private boolean _viewable = false;
    private String _volumeId = null;

    protected ContentImpl(String id) {
        _id = id;
    }

    public String getId() {
        return _id;
    }

    /**
     * The id under which the content is stored on this device.
     */
    public String getLocalStorageId() {
        return _id;
    }

    public boolean isInstalled() {
        return _installed;
    }

    public void setInstalled(ModificationKey key, boolean installed) {
        checkKey(key);
        _installed = installed;
    }

    public boolean isViewable() {
        return _viewable;
    }

    public void setViewable(ModificationKey key, boolean viewable) {
        checkKey(key);
        _viewable = viewable;
    }

    public String getVolumeId() {
        return _volumeId;
    }

    public void setVolumeId(ModificationKey key, String volumeId) {
        checkKey(key);
        _volumeId = volumeId;
    }

    /**
     * Makes this content take the owner's key: a folio's parts change with the folio's key.
     */
    void shareModificationKey(ContentImpl owner) {
        modificationKey = owner.modificationKey;
    }

    private void checkKey(ModificationKey key) {
        if (key != modificationKey) {
            throw new IllegalArgumentException("The modification key is not this content's own");
        }
    }
}
