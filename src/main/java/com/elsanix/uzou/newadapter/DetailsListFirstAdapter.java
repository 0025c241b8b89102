/*
 * Fills each row of the first-level product list with a product name, a shop name, a picture and
 * price lines taken from a list of product entries. Rows are recycled: each new row stores its
 * looked-up views in a Holder set as its tag, and getView then rewrites every text and visibility
 * for the product at that position. The currency, the product's tobtocType and the userType passed
 * to the constructor decide whether the red Toc lines, the blue ToB lines, or no prices appear,
 * and whether the foreign-currency line sits beside the ¥ line.
 */
package com.elsanix.uzou.newadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsanix.uzou.R;
import com.elsanix.uzou.newbeans.ProductBean;
import com.elsanix.uzou.newui.DetailsListFirstActivity;
import com.elsanix.uzou.utils.JsonUtil;
import com.elsanix.uzou.utils.Logger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 一级 列表
 */

public class DetailsListFirstAdapter extends BaseAdapter {
    /**
     * The caller's list itself, read by position on every getView call; the row count follows its
     * size.
     */
    private final ArrayList<ProductBean.Info> productList;
    private ProductBean productBean;
    private TextView mRedOne;
    private TextView mRedTwo;
    private TextView mBlueOne;
    private TextView mBlueTwo;
    private ImageView mDetailsPic;
    private int size;
    /**
     * Compared with "1" through "1".equals, so a null value simply keeps the blue lines hidden.
     */
    private final String userType;
    /**
     * Used as the Context for the inflater and for Picasso.
     */
    private final DetailsListFirstActivity detailsListFirstActivity;

    public DetailsListFirstAdapter(DetailsListFirstActivity detailsListFirstActivity, ArrayList<ProductBean.Info> productList, String userType) {
        this.detailsListFirstActivity = detailsListFirstActivity;
        this.productList = productList;
        this.userType = userType;
        // Logs the userType under the tag "user111" each time an adapter is built.
        Logger.i("user111",userType);
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // First use of a row: the layout is inflated and its children are found once, then the
        // Holder is attached as the tag so later reuse skips the lookups.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(detailsListFirstActivity).inflate(R.layout.details_list_info_item, null);
            holder.mDetailsPic = (ImageView) convertView.findViewById(R.id.pro_info_pic);
            holder.mRedOne = (TextView) convertView.findViewById(R.id.txt_red_one);
            holder.mDetailsMiaoShu = (TextView) convertView.findViewById(R.id.details_miaoshu);
            holder.mRedTwo = (TextView) convertView.findViewById(R.id.txt_red_two);
            holder.mBlueOne = (TextView) convertView.findViewById(R.id.txt_blue_one);
            holder.mBlueTwo = (TextView) convertView.findViewById(R.id.txt_blue_two);
            holder.mProName = (TextView) convertView.findViewById(R.id.pro_info_name);
            holder.mRedOneRoot = (LinearLayout) convertView.findViewById(R.id.red_one_root);
            holder.mRedTwoRoot = (LinearLayout) convertView.findViewById(R.id.red_two_root);
            holder.mBlueOneRoot = (LinearLayout) convertView.findViewById(R.id.blue_one_root);
            holder.mBlueTwoRoot = (LinearLayout) convertView.findViewById(R.id.blue_two_root);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the Holder stored when it was first inflated.
            holder = (Holder) convertView.getTag();
        }
        holder.mDetailsMiaoShu.setText(productList.get(position).name);
        holder.mProName.setText(productList.get(position).shopName);
        // Loads from a fixed catalog host plus the product's bigPicture path, using one drawable
        // both as placeholder and on error.
        Picasso.with(detailsListFirstActivity).load("http://m.catalog.example/" +productList.get(position).bigPicture).placeholder(R.drawable.mudizhanfour).error(R.drawable.mudizhanfour).into(holder.mDetailsPic);
        // tobtocType and currency are read with equals, so neither may be null. Prices are
        // only shown when tobtocType is not "2".
        if (!productList.get(position).tobtocType.equals("2")){
            // Reset before the checks so a recycled row shows the blue lines only when the current
            // product qualifies.
            holder.mBlueOneRoot.setVisibility(View.GONE);
            holder.mBlueTwoRoot.setVisibility(View.GONE);
            // Example: currency "CNY" hides red one and prints "¥" plus the formatted
            // lowestPriceTocCny in red two; currency "EUR" also shows red one with the product's
            // symbol and lowestPriceToc.
            if (productList.get(position).currency.equals("CNY")){
                holder.mRedOneRoot.setVisibility(View.GONE);
                holder.mRedTwo.setText("¥"+ JsonUtil.formatMoney(productList.get(position).lowestPriceTocCny));
            }else {
                holder.mRedOneRoot.setVisibility(View.VISIBLE);
                holder.mRedOne.setText(productList.get(position).symbol+JsonUtil.formatMoney(productList.get(position).lowestPriceToc));
                holder.mRedTwo.setText("¥"+ JsonUtil.formatMoney(productList.get(position).lowestPriceTocCny));
            }
            // The blue lines need both a tobtocType other than "0" (and, from the outer test,
            // other than "2") and a userType of "1".
            if (!productList.get(position).tobtocType.equals("0")&&"1".equals(userType)){
                holder.mBlueOneRoot.setVisibility(View.VISIBLE);
                holder.mBlueTwoRoot.setVisibility(View.VISIBLE);
                // Same split as the red lines: CNY keeps only the ¥ ToB amount, other currencies
                // add the symbol with lowestPriceToB.
                if (productList.get(position).currency.equals("CNY")){
                    holder.mBlueOneRoot.setVisibility(View.GONE);
                    holder.mBlueTwo.setText("¥"+ JsonUtil.formatMoney(productList.get(position).lowestPriceTobCny));
                }else {
                    holder.mBlueOneRoot.setVisibility(View.VISIBLE);
                    holder.mBlueOne.setText(productList.get(position).symbol+JsonUtil.formatMoney(productList.get(position).lowestPriceToB));
                    holder.mBlueTwo.setText("¥"+ JsonUtil.formatMoney(productList.get(position).lowestPriceTobCny));
                }
            }

        } else {
            // Type "2" shows no price, so a reused row drops the prices of its last product.
            holder.mRedOneRoot.setVisibility(View.GONE);
            holder.mRedTwo.setText("");
            holder.mBlueOneRoot.setVisibility(View.GONE);
            holder.mBlueTwoRoot.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * View slots for one row, reused with it; mProName holds the shop name line.
     */
    static class Holder {
        public TextView mDetailsMiaoShu;
        public ImageView mDetailsPic;
        public TextView mRedOne;
        public TextView mRedTwo;
        public LinearLayout mRedOneRoot;
        public LinearLayout mRedTwoRoot;
        public LinearLayout mBlueOneRoot;
        public LinearLayout mBlueTwoRoot;
        public TextView mBlueOne;
        public TextView mBlueTwo;
        public TextView mProName;
    }
}
