/*
 * Builds the rows of a list of selectable tag groups from one ScreenBean, and the flag picks the
 * data and the layout. Flags 1 and 4 show start countries with their cities, flag 2 pass countries
 * with their cities, and flags 3 and 5 label groups with their labels; flags 1 to 3 use one row
 * layout and flags 4 and 5 another. Each bind fills the shared mTags from a per-flag name list
 * through the matching set...Data method, hands the tags to the row's TagListView, then reselects
 * the tags whose code or id is in that flag's remembered list. A tag click updates the remembered
 * list and the shared view list, then reports both to the itemClickListener. Flags 1 and 4 keep
 * one selection, flags 2, 3 and 5 toggle many, and clearList empties every remembered list.
 */
package com.elsanix.uzou.newadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsanix.uzou.R;
import com.elsanix.uzou.newbeans.ScreenBean;
import com.elsanix.uzou.newui.DetailsListSecondActivity;
import com.elsanix.uzou.newview.Tag;
import com.elsanix.uzou.newview.TagListView;
import com.elsanix.uzou.newview.TagView;
import com.elsanix.uzou.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenAdapter extends BaseAdapter {

    private final DetailsListSecondActivity detailsListSecondActivity;
    private final ScreenBean screenBean;
    /**
     * Chooses data source, row layout and selection mode, and never changes after construction. A
     * value outside 1 to 5 still counts and fetches from allLabels, but getView then binds nothing
     * into the row.
     */
    private final int flag;
    /**
     * Scratch name lists, one per flag: getView fills the one for its flag with the current row's
     * names, builds mTags from it, then clears it. They therefore hold data only during a single
     * bind.
     */
    private final List passCityList;
    private final ArrayList startCityList;
    private final ArrayList themeList;
    private final ArrayList mMudiList;
    private final ArrayList mZhuTiList;
    /**
     * Tags of the row being bound, rebuilt on every bind, so their contents belong only to the
     * latest getView. Each tag's id is the index of its city or label in that row's data; click
     * and reselect code use it to look up the code or id.
     */
    private final List<Tag> mTags;
    private int cacheId;
    private itemClickListener mListener;
    private ScreenLabelAdapter screenLabelAdapter;
    boolean isFirstTheme = true;
    /**
     * Selected TagViews, shared by all rows. In flags 1 and 4 it holds at most one view. In the
     * other flags it holds one view for each remembered code or id, at the same index.
     */
    private final ArrayList list;
    private final Map<TagView, String> map;
    private final ArrayList tagList;
    /**
     * mStartCodeList and mMuDiCodeList hold at most one city code, the single choice for flags 1
     * and 4. mPassCodeList holds city codes and mThemeIdList and mZhuTiIdList hold label ids for
     * the multi-select flags. They survive row recycling so getView can reselect tags, and the
     * listener receives the lists themselves.
     */
    private final ArrayList mStartCodeList;
    private ArrayList mPassCodeList;
    private final ArrayList mThemeIdList;
    private final ArrayList mMuDiCodeList;
    private final ArrayList mZhuTiIdList;
    private LinearLayout mCityPass;
    private int id;
    private final ArrayList viewList;
    private final ArrayList startList;
    private boolean isFirStart = true;
    private boolean isFirPass = true;
    private String url;
    /**
     * Holder of the row bound most recently; as a field it is overwritten by every getView call.
     */
    private Holder holder;
    private TagView mTagView;
    private TagListView mTagListView;

    /**
     * screenBean.message must be non-null, since getCount reads it without a check; viewList is
     * kept as given and every other list starts empty.
     */
    public ScreenAdapter(DetailsListSecondActivity detailsListSecondActivity,ScreenBean screenBean, int flag, ArrayList viewList) {
        this.detailsListSecondActivity = detailsListSecondActivity;
        this.screenBean = screenBean;
        this.flag = flag;
        this.viewList = viewList;
        passCityList = new ArrayList();
        startCityList = new ArrayList();
        themeList = new ArrayList();
        mMudiList = new ArrayList();
        mZhuTiList = new ArrayList();
        mTags = new ArrayList();
        list = new ArrayList();
        map = new HashMap<>();
        tagList = new ArrayList();
        mStartCodeList = new ArrayList();
        mPassCodeList = new ArrayList();
        mThemeIdList = new ArrayList();
        mMuDiCodeList = new ArrayList();
        mZhuTiIdList = new ArrayList();
        startList = new ArrayList();
        if (flag == 2 || flag == 3 || flag == 5) {
            list.clear();
        }
    }

    @Override
    public int getCount() {
        int i = 0;
        if (flag == 1) {
            if (screenBean.message.start != null)
                i = screenBean.message.start.size();
        } else if (flag == 2) {
            if (screenBean.message.pass != null)
                i = screenBean.message.pass.size();
        } else if (flag == 3) {
            if (screenBean.message.allLabels != null)
                i = screenBean.message.allLabels.size();
        } else if (flag == 4) {
            if (screenBean.message.start != null)
                i = screenBean.message.start.size();
        } else {
            if (screenBean.message.allLabels != null)
                i = screenBean.message.allLabels.size();
        }
        return i;
    }

    @Override
    public Object getItem(int position) {
        // Uses the same source choice as getCount, but without null checks, and returns the whole
        // country or label group at position.
        return flag == 1 ? screenBean.message.start.get(position) : flag == 2
                ? screenBean.message.pass.get(position) : flag == 3
                ? screenBean.message.allLabels.get(position) : flag == 4 ? screenBean.message.start.get(position)
                : screenBean.message.allLabels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int positionFir, View convertView, ViewGroup parent) {
        // Flags 1 to 3 inflate sx_listview_item and fill the first pair of holder fields, and
        // flags 4 and 5 inflate sx_listview_item_sec and fill the Sec pair. A recycled view always
        // carries the pair its flag needs, because flag is fixed.
        if (convertView == null) {
            holder = new Holder();
            if (flag == 1 || flag == 2 || flag == 3) {
                convertView = LayoutInflater.from(detailsListSecondActivity).inflate(R.layout.sx_listview_item, null);
                holder.mCountryName = convertView.findViewById(R.id.tv_sx_country);
                holder.mTagListView = convertView.findViewById(R.id.tagview);
                convertView.setTag(holder);
            } else {
                convertView = LayoutInflater.from(detailsListSecondActivity).inflate(R.layout.sx_listview_item_sec, null);
                holder.mCountryNameSec = convertView.findViewById(R.id.tv_sx_country_sec);
                holder.mTagListViewSec = convertView.findViewById(R.id.tagview_sec);
                convertView.setTag(holder);
            }
        }else{
            holder= (Holder) convertView.getTag();
        }
        // Flag 1 builds tags from the start country's city names in city order, so tag id i maps
        // to city i of this row.
        if (flag == 1) {
            holder.mCountryName.setText(screenBean.message.start.get(positionFir).national.name);
            for (int i = 0; i < screenBean.message.start.get(positionFir).city.size(); i++) {
                startCityList.add(screenBean.message.start.get(positionFir).city.get(i).name);
            }
            setStartData();
            holder.mTagListView.setTags(mTags);
            // Emptied at once, or the next row's tags would also list this row's cities.
            startCityList.clear();
            // Reselects the remembered start city if it is in this row, and makes the new view the
            // only entry of list, so a later click on another tag can unselect it. Rows without
            // that code leave list as it was.
            if (!mStartCodeList.isEmpty()) {
                String cacheCode = (String) mStartCodeList.get(0);
                for (int i = 0; i < mTags.size(); i++) {
                    Tag tag = mTags.get(i);
                    int id = tag.getId();
                    // The tag id is the city index set by setStartData and is used to fetch that
                    // city's code; cacheCode.equals(code) also copes with a null city code.
                    String code = screenBean.message.start.get(positionFir).city.get(id).code;
                    if (cacheCode.equals(code)) {
                        TagView viewByTag = (TagView) holder.mTagListView.getViewByTag(tag);
                        viewByTag.setSelected(true);
                        viewByTag.setTextColor(detailsListSecondActivity.getResources().getColor(R.color.coloritem));
                        list.clear();
                        list.add(viewByTag);
                    }
                }
            }
            // The handler captures positionFir, so it reads codes from the row this view was last
            // bound to; rebinding the view installs a new handler.
            holder.mTagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
                @Override
                public void onTagClick(TagView tagView, Tag tag) {
                    // Single selection: tapping city A and then city B leaves list holding only
                    // B's view and mStartCodeList holding only B's code, and tapping B again
                    // empties both.
                    int id = tag.getId();
                    String code = screenBean.message.start.get(positionFir).city.get(id).code;
                    if (!list.isEmpty()) {//如果不为空
                        TagView view = (TagView) list.get(0);//获取list集合里面的TagView
                        if (view == tagView) {//判断点击跟所记录的view是否相等
                            tagView.setSelected(false);//相等
                            tagView.setTextColor(detailsListSecondActivity.getResources().getColor(R.color.defaultTextColor));
                            list.clear();
                            mStartCodeList.clear();
                        } else {//不相等
                            tagView.setSelected(true);//设置当前点击Tagview的标志为true
                            tagView.setTextColor(detailsListSecondActivity.getResources().getColor(R.color.coloritem));
                            view.setSelected(false);//view的标志false
                            view.setTextColor(detailsListSecondActivity.getResources().getColor(R.color.defaultTextColor));
                            list.clear();
                            mStartCodeList.clear();
                            list.add(tagView);
                            mStartCodeList.add(code);
                        }
                    } else {
                        list.add(tagView);
                        mStartCodeList.add(code);
                        tagView.setSelected(true);
                        tagView.setTextColor(detailsListSecondActivity.getResources().getColor(R.color.coloritem));
                    }
                    // For flag 1 only the fifth argument carries codes. mListener is called with
                    // no null check, so setOnItemClickListener must come first.
                    mListener.onItemClick(positionFir, id, tagView, list, mStartCodeList, null, null, null, null, 1);
                }
            });
        } else if (flag == 2) {
            // Flag 2 builds tags from the pass country's city names; tag id i maps to city i.
            holder.mCountryName.setText(screenBean.message.pass.get(positionFir).national.name);
            for (int i = 0; i < screenBean.message.pass.get(positionFir).city.size(); i++) {
                passCityList.add(screenBean.message.pass.get(positionFir).city.get(i).name);
            }
            setPassData();
            holder.mTagListView.setTags(mTags);
            // Cleared right after the tags are built, for the same reason as startCityList.
            passCityList.clear();
            // Every remembered code is tested against every tag in this row. Codes from other
            // countries simply find no match. list holds the view of each code at the code's
            // index, so the view made by this bind takes the place of the one shown before.
            if (!mPassCodeList.isEmpty()) {
                for (int i = 0; i < mPassCodeList.size(); i++) {
                    String cacheCode = (String) mPassCodeList.get(i);
                    Logger.i("cacheCode", cacheCode);
                    for (int j = 0; j < mTags.size(); j++) {
                        Tag tag = mTags.get(j);
                        int id = tag.getId();
                        String code = screenBean.message.pass.get(positionFir).city.get(id).code;
                        if (code.equals(cacheCode)) {
                            TagView viewByTag = (TagView) holder.mTagListView.getViewByTag(tag);
                            viewByTag.setSelected(true);
                            viewByTag.setTextColor(detailsListSecondActivity.getResources().getColor(R.color.coloritem));
                            list.set(i, viewByTag);
                        }
                    }
                }
            }
            holder.mTagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
                @Override
                public void onTagClick(TagView tagView, Tag tag) {
                    int id = tag.getId();
                    String code = screenBean.message.pass.get(positionFir).city.get(id).code;
                    // Multi-select toggle keyed on the view: a view already in list is removed
                    // along with its code, and any other view is added with its code. Tapping X,
                    // then Y, then X leaves only Y's code. remove(code) drops the first equal
                    // string only.
                    if (list.contains(tagView)) {
                        mPassCodeList.remove(code);
                        tagView.setTextColor(detailsListSecondActivity.getResources().getColor(R.color.defaultTextColor));
                        tagView.setSelected(false);
                        list.remove(tagView);
                        Logger.i("contain", mPassCodeList.size());
                    } else {
                        mPassCodeList.add(code);
                        tagView.setTextColor(detailsListSecondActivity.getResources().getColor(R.color.coloritem));
                        tagView.setSelected(true);
                        list.add(tagView);
                        Logger.i("contain1", mPassCodeList.size());
                    }
                    // mPassCodeList goes in the sixth argument, with 2 as the flag.
                    mListener.onItemClick(positionFir, id, tagView, list, null, mPassCodeList, null, null, null, 2);

                }
            });
        } else if (flag == 3) {
            // Flag 3 treats each row as a label group; the tags come from the names in its
            // commAssortmentLabels, and tag id i maps to label i.
            holder.mCountryName.setText(screenBean.message.allLabels.get(positionFir).name);
            for (int i = 0; i < screenBean.message.allLabels.get(positionFir).commAssortmentLabels.size(); i++) {
                themeList.add(screenBean.message.allLabels.get(positionFir).commAssortmentLabels.get(i).name);
            }
            setThemeData();
            holder.mTagListView.setTags(mTags);
            themeList.clear();
            // Themes are matched on the label's id field rather than on a code, and each view is
            // put in place of the one the id had before, as for flag 2.
            if (!mThemeIdList.isEmpty()) {
                for (int i = 0; i < mThemeIdList.size(); i++) {
                    String cacheCode = (String) mThemeIdList.get(i);
                    for (int j = 0; j < mTags.size(); j++) {
                        Tag tag = mTags.get(j);
                        int id = tag.getId();
                        String code = screenBean.message.allLabels.get(positionFir).commAssortmentLabels.get(id).id;
                        if (code.equals(cacheCode)) {
                            TagView viewByTag = (TagView) holder.mTagListView.getViewByTag(tag);
                            viewByTag.setSelected(true);
                            viewByTag.setTextColor(detailsListSecondActivity.getResources().getColor(R.color.coloritem));
                            list.set(i, viewByTag);
                        }
                    }
                }
            }
            holder.mTagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
                @Override
                public void onTagClick(TagView tagView, Tag tag) {
                    int id = tag.getId();
                    // The label's id field, not its name, is what gets remembered and reported.
                    String code = screenBean.message.allLabels.get(positionFir).commAssortmentLabels.get(id).id;
                    if (list.contains(tagView)) {
                        mThemeIdList.remove(code);
                        tagView.setTextColor(detailsListSecondActivity.getResources().getColor(R.color.defaultTextColor));
                        tagView.setSelected(false);
                        list.remove(tagView);
                    } else {
                        mThemeIdList.add(code);
                        tagView.setTextColor(detailsListSecondActivity.getResources().getColor(R.color.coloritem));
                        tagView.setSelected(true);
                        list.add(tagView);
                    }
                    // mThemeIdList goes in the seventh argument, with 3 as the flag.
                    mListener.onItemClick(positionFir, id, tagView, list, null, null, mThemeIdList, null, null, 3);
                }
            });
        } else if (flag == 4) {
            // Flag 4 repeats flag 1 on start data with the second layout, but stores its choice in
            // mMuDiCodeList, so the two selections are kept apart.
            holder.mCountryNameSec.setText(screenBean.message.start.get(positionFir).national.name);
            for (int i = 0; i < screenBean.message.start.get(positionFir).city.size(); i++) {
                mMudiList.add(screenBean.message.start.get(positionFir).city.get(i).name);
            }
            setMuDiData();
            holder.mTagListViewSec.setTags(mTags);
            mMudiList.clear();
            // Reselects in the same way as flag 1, using the Sec tag view.
            if (!mMuDiCodeList.isEmpty()) {
                String cacheCode = (String) mMuDiCodeList.get(0);
                for (int i = 0; i < mTags.size(); i++) {
                    Tag tag = mTags.get(i);
                    int id = tag.getId();
                    String code = screenBean.message.start.get(positionFir).city.get(id).code;
                    if (cacheCode.equals(code)) {
                        TagView viewByTag = (TagView) holder.mTagListViewSec.getViewByTag(tag);
                        viewByTag.setSelected(true);
                        viewByTag.setTextColor(detailsListSecondActivity.getResources().getColor(R.color.coloritem));
                        list.clear();
                        list.add(viewByTag);
                    }
                }
            }
            holder.mTagListViewSec.setOnTagClickListener(new TagListView.OnTagClickListener() {
                @Override
                public void onTagClick(TagView tagView, Tag tag) {
                    int id = tag.getId();
                    String code = screenBean.message.start.get(positionFir).city.get(id).code;
                    if (!list.isEmpty()) {//如果不为空
                        TagView view = (TagView) list.get(0);//获取list集合里面的TagView
                        if (view == tagView) {//判断点击跟所记录的view是否相等
                            view.setSelected(false);//相等
                            view.setTextColor(detailsListSecondActivity.getResources().getColor(R.color.defaultTextColor));
                            list.clear();
                            mMuDiCodeList.clear();
                        } else {//不相等
                            tagView.setSelected(true);//设置当前点击Tagview的标志为true
                            tagView.setTextColor(detailsListSecondActivity.getResources().getColor(R.color.coloritem));
                            view.setSelected(false);//view的标志false
                            view.setTextColor(detailsListSecondActivity.getResources().getColor(R.color.defaultTextColor));
                            list.clear();
                            mMuDiCodeList.clear();
                            list.add(tagView);
                            mMuDiCodeList.add(code);
                        }
                    } else {
                        list.add(tagView);
                        mMuDiCodeList.add(code);
                        tagView.setSelected(true);
                        tagView.setTextColor(detailsListSecondActivity.getResources().getColor(R.color.coloritem));
                    }
                    // mMuDiCodeList goes in the eighth argument, with 4 as the flag.
                    mListener.onItemClick(positionFir, id, tagView, list, null, null, null, mMuDiCodeList, null, 4);
                }
            });
        } else if (flag == 5) {
            // Flag 5 repeats flag 3 on the second layout, remembering ids in mZhuTiIdList.
            holder.mCountryNameSec.setText(screenBean.message.allLabels.get(positionFir).name);
            for (int i = 0; i < screenBean.message.allLabels.get(positionFir).commAssortmentLabels.size(); i++) {
                mZhuTiList.add(screenBean.message.allLabels.get(positionFir).commAssortmentLabels.get(i).name);
            }
            setZhuTiData();
            holder.mTagListViewSec.setTags(mTags);
            mZhuTiList.clear();
            if (!mZhuTiIdList.isEmpty()) {
                for (int i = 0; i < mZhuTiIdList.size(); i++) {
                    String cacheCode = (String) mZhuTiIdList.get(i);
                    for (int j = 0; j < mTags.size(); j++) {
                        Tag tag = mTags.get(j);
                        int id = tag.getId();
                        String code = screenBean.message.allLabels.get(positionFir).commAssortmentLabels.get(id).id;
                        if (code.equals(cacheCode)) {
                            TagView viewByTag = (TagView) holder.mTagListViewSec.getViewByTag(tag);
                            viewByTag.setSelected(true);
                            viewByTag.setTextColor(detailsListSecondActivity.getResources().getColor(R.color.coloritem));
                            list.set(i, viewByTag);
                        }
                    }
                }
            }
            holder.mTagListViewSec.setOnTagClickListener(new TagListView.OnTagClickListener() {
                @Override
                public void onTagClick(TagView tagView, Tag tag) {
                    int id = tag.getId();
                    String code = screenBean.message.allLabels.get(positionFir).commAssortmentLabels.get(id).id;
                    if (list.contains(tagView)) {
                        mZhuTiIdList.remove(code);
                        tagView.setTextColor(detailsListSecondActivity.getResources().getColor(R.color.defaultTextColor));
                        tagView.setSelected(false);
                        list.remove(tagView);
                    } else {
                        mZhuTiIdList.add(code);
                        tagView.setTextColor(detailsListSecondActivity.getResources().getColor(R.color.coloritem));
                        tagView.setSelected(true);
                        list.add(tagView);
                    }
                    // mZhuTiIdList goes in the ninth argument, with 5 as the flag.
                    mListener.onItemClick(positionFir, id, tagView, list, null, null, null, null, mZhuTiIdList, 5);
                }
            });
        }
        return convertView;
    }

    /**
     * Rebuilds mTags from startCityList, using each name's index as the tag id and its toString as
     * the title. It must run after the name list is filled and before setTags.
     */
    private void setStartData() {
        mTags.clear();
        for (int i = 0; i < startCityList.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setTitle(startCityList.get(i).toString());
            mTags.add(tag);
        }
    }

    /**
     * Same as setStartData except that every tag is marked checked; the three builders below do
     * the same from their own name lists.
     */
    private void setPassData() {
        mTags.clear();
        Logger.i("size?????", passCityList.size());
        for (int i = 0; i < passCityList.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(passCityList.get(i).toString());
            mTags.add(tag);
        }
    }

    private void setThemeData() {
        mTags.clear();
        for (int i = 0; i < themeList.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(themeList.get(i).toString());
            mTags.add(tag);
        }
    }

    private void setMuDiData() {
        mTags.clear();
        for (int i = 0; i < mMudiList.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(mMudiList.get(i).toString());
            mTags.add(tag);
        }
    }

    private void setZhuTiData() {
        mTags.clear();
        for (int i = 0; i < mZhuTiList.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(mZhuTiList.get(i).toString());
            mTags.add(tag);
        }
    }

    /**
     * Must be called before any tag is clicked, because each click handler calls mListener
     * directly.
     */
    public void setOnItemClickListener(itemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Views of one row; each flag fills only one pair and leaves the other null.
     */
    static class Holder {
        public TextView mCountryName;
        public TextView mCountryNameSec;
        public TagListView mTagListView;
        public TagListView mTagListViewSec;
    }

    /**
     * Forgets every remembered code and id, so later binds reselect nothing. It does not touch
     * list or the selected state of any TagView already shown.
     */
    public void clearList() {
        mStartCodeList.clear();
        mPassCodeList.clear();
        mThemeIdList.clear();
        mMuDiCodeList.clear();
        mZhuTiIdList.clear();
    }
}
