/*
 * Connects a PopularAdapter.ViewHolder to its row layout through ButterKnife. bind looks up four
 * views by resource id in the given source and casts each into the matching holder field. If an id
 * is missing, it fails with the quoted field name. unbind sets the same four fields back to null.
 */
package com.elsanix.uzou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsanix.uzou.R;

public class PopularAdapter$ViewHolder$$ViewBinder<T extends com.elsanix.uzou.adapter.PopularAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is passed along so the error for a missing required view names the
        // holder field, not only the numeric id.
        view = finder.findRequiredView(source, R.id.popular_icon, "field 'popularIcon'");
        target.popularIcon = finder.castView(view, R.id.popular_icon, "field 'popularIcon'");
        view = finder.findRequiredView(source, R.id.txt_peric, "field 'txtPeric'");
        target.txtPeric = finder.castView(view, R.id.txt_peric, "field 'txtPeric'");
        view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
        target.txtContent = finder.castView(view, R.id.txt_content, "field 'txtContent'");
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    }

    @Override public void unbind(T target) {
        target.popularIcon = null;
        target.txtPeric = null;
        target.txtContent = null;
        target.txtTitle = null;
    }
}
