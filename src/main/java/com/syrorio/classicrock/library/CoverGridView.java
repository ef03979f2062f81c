/*
 * A ListView of folio cover rows that picks its column count from its width and orientation and
 * holds an optional entitlement banner and a spacer as list headers. Construction injects the
 * services, reads the styled spacing attributes, builds the headers and subscribes to the library
 * model. setAdapter passes the spacing to a CoverAdapter, and onMeasure then sets that adapter's
 * column count. The model handler toggles the banner when the sign-in state changes and is removed
 * when the view leaves the window.
 */
package com.syrorio.classicrock.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.syrorio.classicrock.MainApplication;
import com.syrorio.classicrock.R;
import com.syrorio.classicrock.configuration.SettingsService;
import com.syrorio.classicrock.library.model.LibraryModel;
import com.syrorio.classicrock.model.Orientation;
import com.syrorio.classicrock.model.PropertyChange;
import com.syrorio.classicrock.signal.Signal;
import com.syrorio.classicrock.utils.AssetUtils;
import com.syrorio.classicrock.utils.DeviceUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * A list view showing folio covers in rows.
 *
 */
public class CoverGridView extends ListView {

    private CoverAdapter _adapter;
    private int _verticalSpacing = 0;
    private int _horizontalSpacing = 0;
    /**
     * Ratio of the horizontal screen dpi to the default density of 160, used to turn measured
     * pixels into density-independent widths.
     */
    private float _dpiMultiplier;

    @Inject
    DeviceUtils _deviceUtils;

    @Inject
    SettingsService _settingsService;

    @Inject
    LibraryModel _libraryModel;

    @Inject
    AssetUtils _assetUtils;

    private Context _context;
    private AttributeSet _attrs;
    private EntitlementBannerView _entitlementBanner;
    private Boolean _bannerAutoHide;
    private boolean _bannerAvailable = false;

    /**
     * Only "isSignedIn" changes matter, and only when the wanted banner state differs from the
     * shown one; the flip is posted so it runs on the view's UI thread.
     */
    private final Signal.Handler<List<PropertyChange<LibraryModel>>> _changeHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>() {

        @Override
        public void onDispatch(List<PropertyChange<LibraryModel>> changes) {
            for (PropertyChange<LibraryModel> change : changes) {
                if (change.getPropertyName().equals("isSignedIn") && canShowEntitlementBanner () != isShowingEntitlementBanner ()) {
                    post(new Runnable() {

                        @Override
                        public void run() {
                            // if the banner's view is already visible, hide the whole thing
                            if (isShowingEntitlementBanner ()) {
                                _entitlementBanner.setVisibility (GONE);
                            }
                            else {
                                _entitlementBanner.setVisibility (VISIBLE);
                            }
                        }
                    });
                }
            }
        }
    };

    public CoverGridView(Context context, AttributeSet attrs) {
        // Injection right after super must come before processAttributes, which reads the settings
        // and asset services.
        super(context, attrs);
        ((MainApplication) context.getApplicationContext ()).getApplicationGraph ().inject (this);
        _context = context;
        _attrs = attrs;
        processAttributes ();
        // For example, an xdpi of 320 gives a multiplier of 2, so a list 1200 px wide counts as
        // 600 wide in onMeasure.
        _dpiMultiplier = getResources ().getDisplayMetrics ().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        // The handler follows the library model's sign-in changes until the view is detached.
        _libraryModel.getChangedSignal ().add (_changeHandler);
    }

    public CoverGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ((MainApplication) context.getApplicationContext ()).getApplicationGraph ().inject (this);
        _context = context;
        _attrs = attrs;
        processAttributes ();
        _dpiMultiplier = getResources ().getDisplayMetrics ().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        _libraryModel.getChangedSignal ().add (_changeHandler);
    }

    @Override
    protected void onAttachedToWindow () {
        super.onAttachedToWindow ();
        _libraryModel.getChangedSignal ().add (_changeHandler);
    }

    @Override
    protected void onDetachedFromWindow () {
        // A detached list, such as the one of a destroyed screen, lets go of the singleton model.
        _libraryModel.getChangedSignal ().remove (_changeHandler);
        super.onDetachedFromWindow ();
    }

    private void processAttributes () {
        // _bannerAutoHide is a Boolean and may be null; canShowEntitlementBanner treats null the
        // same as false.
        _bannerAutoHide = _settingsService.getBoolean("AutoHideEntitlementBanner");
        _bannerAvailable = _assetUtils.evaluateBannerAvailability();

        // Both spacings default to 0 px.
        TypedArray a = _context.obtainStyledAttributes (_attrs, R.styleable.CoverGridView);
        // The spacings are read before addHeaders because the spacer header takes its height from
        // _verticalSpacing.
        _horizontalSpacing = a.getDimensionPixelOffset (R.styleable.CoverGridView_horizontalSpacing, 0);
        _verticalSpacing = a.getDimensionPixelOffset (R.styleable.CoverGridView_verticalSpacing, 0);

        addHeaders ();
        a.recycle ();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Adapters other than CoverAdapter are ignored and the list keeps its previous adapter.
        if (adapter instanceof CoverAdapter) {
            ((CoverAdapter) adapter).setSpacing (_horizontalSpacing, _verticalSpacing);
            super.setAdapter (adapter);
            _adapter = (CoverAdapter) adapter;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is in density-independent units: at 600, portrait gives 3 columns and landscape
        // gives 4. Landscape never drops below 2 columns, and portrait never below 1.
        float width = getMeasuredWidth () / _dpiMultiplier;
        if (_adapter != null) {
            if(_deviceUtils.getCurrentOrientation () == Orientation.PORTRAIT) {
                if (width < 300) {
                    _adapter.setNumColumns (1);
                } else if (width < 512) {
                    _adapter.setNumColumns (2);
                } else if (width < 1024) {
                    _adapter.setNumColumns (3);
                }else {
                    _adapter.setNumColumns (4);
                }
            }
            else {
                if (width < 400) {
                    _adapter.setNumColumns (2);
                } else if (width < 500) {
                    _adapter.setNumColumns (3);
                } else if (width < 700) {
                    _adapter.setNumColumns (4);
                }else if(width < 1024){
                    _adapter.setNumColumns (5);
                } else {
                    _adapter.setNumColumns (6);
                }
            }
        }
    }

    private void addHeaders () {
        addEntitlementBanner();

        // Spacer header below the entitlement banner
        View padding = new View (getContext ());
        // The spacer puts a gap equal to the vertical spacing between the banner and the first row
        // of covers.
        padding.setLayoutParams (new LayoutParams (LayoutParams.MATCH_PARENT, _verticalSpacing));
        addHeaderView (padding);
    }

    private void addEntitlementBanner () {
        // When the banner is not configured no banner view is built and _entitlementBanner stays
        // null.
        if (entitlementBannerConfigured()) {
            View view = ((LayoutInflater) getContext ().getSystemService (Context.LAYOUT_INFLATER_SERVICE)).inflate (R.layout.entitlement_layout, null);
            _entitlementBanner = (EntitlementBannerView) view.findViewById(R.id.banner);
            // The banner starts hidden and is shown only when the current sign-in state and
            // setting allow it.
            _entitlementBanner.setVisibility(GONE);

            addHeaderView (view);

            if (canShowEntitlementBanner ()) {
                _entitlementBanner.setVisibility (VISIBLE);
            }
        }
    }

    private boolean canShowEntitlementBanner () {
        // The banner shows when it is configured and either the user is signed out or auto-hide is
        // not true; a signed-in user with AutoHideEntitlementBanner set to true sees no banner.
        return entitlementBannerConfigured() && (!_libraryModel.isSignedIn () || _bannerAutoHide == null || !_bannerAutoHide);
    }

    private boolean entitlementBannerConfigured () {
        // Configured means the assets report a banner and the settings service's content-viewer
        // check returns false.
        return _bannerAvailable && !_settingsService.isAdobeContentViewer ();
    }

    private boolean isShowingEntitlementBanner () {
        // The configured check short-circuits before the banner view's visibility is read.
        return entitlementBannerConfigured() && _entitlementBanner.getVisibility () != GONE;
    }
}
