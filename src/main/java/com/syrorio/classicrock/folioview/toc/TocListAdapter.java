/*
 * Adapts the folio's article list to a ListView with one platform text row per article, showing
 * its title. The list is held as given, and a row's id is its position, which the drawer's click
 * handler uses as the article index.
 */
package com.syrorio.classicrock.folioview.toc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrorio.classicrock.model.Article;

import java.util.List;

/**
 * The rows of the table of contents: the title of each article of the folio, in order.
 */
public class TocListAdapter extends BaseAdapter {

    private final Context _context;
    private final List<Article> _articles;

    public TocListAdapter(Context context, List<Article> articles) {
        _context = context;
        _articles = articles;
    }

    @Override
    public int getCount() {
        return _articles.size();
    }

    @Override
    public Article getItem(int position) {
        return _articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the cast holds because every row made here comes from
        // the single-TextView platform layout.
        TextView row = (TextView) convertView;
        if (row == null) {
            // attachToRoot is false because the ListView adds the returned row itself.
            row = (TextView) LayoutInflater.from(_context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        row.setText(getItem(position).getTitle());
        return row;
    }
}
