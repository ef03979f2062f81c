/*
 * Feeds a ListView with rows of folio covers. The flat folio list is cut into rows of _numColumns
 * entries, and each row is drawn by one CoverGroup whose cover views receive one folio per column,
 * or null for empty cells. The list is replaced whenever the library view model signals a change,
 * and filtering only asks the view model to recompute, so filter results reach the adapter through
 * that same signal until release removes the handler.
 */
package com.syrorio.classicrock.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.syrorio.classicrock.library.model.LibraryViewModel;
import com.syrorio.classicrock.library.preview.FolioPreviewProvider;
import com.syrorio.classicrock.library.preview.PreviewLoadPriority;
import com.syrorio.classicrock.model.Folio;
import com.syrorio.classicrock.signal.Signal;

import java.util.List;

public class CoverAdapter extends BaseAdapter implements Filterable  {

    private final Activity _activity;
    private int _horizontalSpacing;
    private int _verticalSpacing;
    FolioPreviewProvider _previewProvider;
    private List<Folio> _folioList = null;
    private CoverFilter _coverFilter = null;
    private int _numColumns = 1;
    private final Signal.Handler<Void> _changeHandler;
    private final PreviewLoadPriority.PreviewLoadPriorityGenerator _loadPriorityGenerator;
    private LibraryViewModel _libraryViewModel;

    public CoverAdapter (final Activity activity, final LibraryViewModel libraryViewModel, final FolioPreviewProvider previewProvider, List<Folio> folioList) {
        _previewProvider = previewProvider;
        _activity = activity;
        _folioList = folioList;
        _libraryViewModel = libraryViewModel;

        _changeHandler = new Signal.Handler<Void>() {
            @Override
            public void onDispatch(Void content) {
               setFolioList(libraryViewModel.getDisplayableFolios());
            }
        };
        // The folio list is replaced from the view model every time the view model signals a
        // change, until release.
        libraryViewModel.getChangedSignal().add(_changeHandler);

        // One generator with the in-view load reason is shared by every cover group this adapter
        // builds.
        _loadPriorityGenerator =  new PreviewLoadPriority.PreviewLoadPriorityGenerator (PreviewLoadPriority.LoadReason.IN_VIEW);
    }

    /**
     * Stops following the view model; the screen calls it when it is destroyed.
     */
    public void release () {
        _libraryViewModel.getChangedSignal().remove(_changeHandler);
    }

    /**
     * Non-positive counts are ignored, which keeps the division in getCount away from zero; an
     * unchanged count causes no redraw.
     */
    public void setNumColumns (int numColumns) {
        if (numColumns > 0 && _numColumns != numColumns) {
            _numColumns = numColumns;
            notifyDataSetChanged ();
        }
    }

    /**
     * New spacing reaches only CoverGroups built afterwards, since reused rows are matched on
     * column count alone and no redraw is requested here.
     */
    public void setSpacing (int hSpacing, int vSpacing) {
        _verticalSpacing = vSpacing;
        _horizontalSpacing = hSpacing;
    }

    @Override
    public int getCount() {
        // Rows are the folio count divided by the columns, rounded up: 7 folios in 3 columns give
        // ceil(2.33) = 3 rows, the last one holding one cover; a null list gives 0.
        return (int) (_folioList == null ? 0 : Math.ceil ((double) _folioList.size () / _numColumns));
    }

    @Override
    public int getViewTypeCount () {
        // Returns the number of types of Views that will be created by getView (int, View, ViewGroup).
        // This is a performance feature, adapter can use recycled views of the same type as the current one.
        // There is only one type of view, a row of covers.
        return 1;
    }

    @Override
    public Object getItem(int position)
    {
        // Row p spans indices p*columns up to at most the end of the list, so row 2 of 7 folios in
        // 3 columns is the sublist from 6 to 7, one folio.
        int firstItemIndex = _numColumns * position;
        int nextItemIndex = Math.min(firstItemIndex + _numColumns, _folioList.size ());
        return _folioList == null ? null : _folioList.subList(firstItemIndex, nextItemIndex);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {

        CoverGroup coverGroup = null;

        // A recycled row is reused only when it has the current column count; after a column
        // change each row is rebuilt with the stored spacing.
        if (convertView instanceof CoverGroup && ((CoverGroup) convertView).getNumColumns () == _numColumns) {
            coverGroup = (CoverGroup) convertView;
        }
        else {
            coverGroup = new CoverGroup (_activity, _numColumns, _horizontalSpacing, _verticalSpacing, _loadPriorityGenerator, _previewProvider);       
        }

        for (int column = 0 ; column < _numColumns ; column++) {
            int folioIndex = _numColumns * position + column;
            CoverView coverView = coverGroup.getCoverView (column);

            // Cells past the end, such as indices 7 and 8 in the last row of 7 folios in 3
            // columns, get a null folio so a reused row shows no stale cover.
            if (folioIndex < _folioList.size ()) {
                coverView.setFolio (_folioList == null ? null : _folioList.get (folioIndex));
            } else {
                coverView.setFolio (null);
            }
        }

        return coverGroup;
    }

    private void setFolioList (final List<Folio> folios){
        // The swap and the redraw run on the UI thread, where Android expects adapter data to
        // change; a null list or one equal to the current list is ignored.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (folios != null && !folios.equals(_folioList)) {
                    _folioList = folios;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public Filter getFilter() {
        if (_coverFilter == null) {
            _coverFilter = new CoverFilter ();
        }
        return _coverFilter;
    }

    private class CoverFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // The recomputed folios come back through the view model's changed signal, so this
            // returns null and publishResults has nothing to apply.
            _libraryViewModel.updateDisplayableFolios();
            return null;
        }
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

        }
    }

}
