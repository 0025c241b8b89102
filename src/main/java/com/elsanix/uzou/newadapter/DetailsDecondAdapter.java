/*
 * Fills each row of a product list with the shop name, the product name, a picture and up to four
 * price lines, reading from a list of product entries. getView reuses rows through a Holder kept
 * in each row's tag, so every visibility and text it sets must be set again for each product, or a
 * reused row keeps the previous product's state. The product's tobtocType and currency, together
 * with the userType given at construction, choose which of the red (Toc) and blue (ToB) price
 * lines appear.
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
import com.elsanix.uzou.newui.DetailsListSecondActivity;
import com.elsanix.uzou.utils.JsonUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 二级列表
 */

public class DetailsDecondAdapter extends BaseAdapter {
    /**
     * Stored as passed, not copied, so the activity's changes to this list reach getCount and
     * getView on the next redraw.
     */
    private final ArrayList<ProductBean.Info> productList;
    /**
     * Serves as the Context for inflating rows and for Picasso loads.
     */
    private final DetailsListSecondActivity detailsListSecondActivity;
    /**
     * Only the exact value "1" lets the blue lines appear; any other value, null included, keeps
     * them hidden, since the test is "1".equals(userType).
     */
    private final String userType;

    public DetailsDecondAdapter(DetailsListSecondActivity detailsListSecondActivity,ArrayList<ProductBean.Info> productList, String userType) {
        this.detailsListSecondActivity = detailsListSecondActivity;
        this.productList = productList;
        this.userType = userType;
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
        // On first inflation the child views are looked up once and kept in a Holder set as the
        // row's tag; a reused row gets them back from the tag without another findViewById.
        if (convertView == null) {
            holder = new Holder();
            // Inflated with no parent, so the row root's layout parameters come from the ListView
            // when it attaches the row.
            convertView = LayoutInflater.from(detailsListSecondActivity).inflate(R.layout.details_list_info_item, null);
            holder.mDetailsPic = (ImageView) convertView.findViewById(R.id.pro_info_pic);
            holder.mRedOne = (TextView) convertView.findViewById(R.id.txt_red_one);
            holder.mDetailsMiaoShu = (TextView) convertView.findViewById(R.id.details_miaoshu);
            holder.mRedTwo = (TextView) convertView.findViewById(R.id.txt_red_two);
            holder.mRedOneRoot = (LinearLayout) convertView.findViewById(R.id.red_one_root);
            holder.mRedTwoRoot = (LinearLayout) convertView.findViewById(R.id.red_two_root);
            holder.mBlueOneRoot = (LinearLayout) convertView.findViewById(R.id.blue_one_root);
            holder.mBlueTwoRoot = (LinearLayout) convertView.findViewById(R.id.blue_two_root);
            holder.mProInfoName = (TextView) convertView.findViewById(R.id.pro_info_name);
            holder.mBlueOne = (TextView) convertView.findViewById(R.id.txt_blue_one);
            holder.mBlueTwo = (TextView) convertView.findViewById(R.id.txt_blue_two);
            convertView.setTag(holder);
        } else {
            holder= (Holder) convertView.getTag();
        }
        holder.mProInfoName.setText(productList.get(position).shopName);
        holder.mDetailsMiaoShu.setText(productList.get(position).name);
        // The picture path is appended to a fixed catalog host; the same drawable shows while
        // loading and when the load fails.
        Picasso.with(detailsListSecondActivity).load("http://m.catalog.example/" +productList.get(position).bigPicture).placeholder(R.drawable.mudizhanfour).error(R.drawable.mudizhanfour).into(holder.mDetailsPic);
        // tobtocType and currency are read with equals, so neither may be null. Prices are
        // only shown when tobtocType is not "2".
        if (!productList.get(position).tobtocType.equals("2")){
            // The blue lines are hidden first, so a reused row that showed them for an earlier
            // product loses them unless the check below turns them on again.
            holder.mBlueOneRoot.setVisibility(View.GONE);
            holder.mBlueTwoRoot.setVisibility(View.GONE);
            // For CNY only the ¥ line is needed, so red one is hidden; any other currency also
            // shows the product's symbol with lowestPriceToc in red one.
            if (productList.get(position).currency.equals("CNY")){
                holder.mRedOneRoot.setVisibility(View.GONE);
                holder.mRedTwo.setText("¥"+ JsonUtil.formatMoney(productList.get(position).lowestPriceTocCny));
            }else {
                holder.mRedOneRoot.setVisibility(View.VISIBLE);
                holder.mRedOne.setText(productList.get(position).symbol+JsonUtil.formatMoney(productList.get(position).lowestPriceToc));
                holder.mRedTwo.setText("¥"+ JsonUtil.formatMoney(productList.get(position).lowestPriceTocCny));
            }
            // Example: tobtocType "1", currency "USD", userType "1" shows all four lines, with
            // symbol+lowestPriceToc, ¥+lowestPriceTocCny, symbol+lowestPriceToB and
            // ¥+lowestPriceTobCny; the same product with userType "0", or with tobtocType "0",
            // shows only the two red lines.
            if (!productList.get(position).tobtocType.equals("0")&&"1".equals(userType)){
                // Both blue roots are shown here, then the CNY case hides the first one again,
                // leaving only the ¥ ToB line.
                holder.mBlueOneRoot.setVisibility(View.VISIBLE);
                holder.mBlueTwoRoot.setVisibility(View.VISIBLE);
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
     * Holds one row's child views, filled once per inflated row and reused with that row.
     */
    static class Holder {
        public TextView mProInfoName;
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
    }
}
