/*
 * Connects a HomeUI instance to the views of its layout. bind looks up each view by resource id in
 * source, casts it into the matching field of target, and gives thirteen of them a click listener
 * that forwards to target.onclick. unbind sets the same 27 fields back to null. bind has to run
 * before any HomeUI code reads these fields; the layout must already be set so that every lookup
 * succeeds.
 */
package com.elsanix.uzou.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsanix.uzou.R;

/**
 * The type bound lets bind assign HomeUI's package-private fields directly, which works only
 * because this class is declared in the same package as HomeUI.
 */
public class HomeUI$$ViewBinder<T extends com.elsanix.uzou.ui.home.HomeUI> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, which fails with an error naming the quoted field
   * or method when the id is missing from source. castView then fails if the view is not of the
   * field's declared type. The quoted strings are used only in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below is attached to the view found
    // just before it and not to a later one.
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.linear_search, "field 'linearSearch'");
    target.linearSearch = finder.castView(view, R.id.linear_search, "field 'linearSearch'");
    // The description names both the field and the click method because this single lookup serves
    // both the assignment and the listener.
    view = finder.findRequiredView(source, R.id.iv_shijieyou, "field 'ivShijieyou' and method 'onclick'");
    target.ivShijieyou = finder.castView(view, R.id.iv_shijieyou, "field 'ivShijieyou'");
    // DebouncingOnClickListener drops a click that arrives too soon after another, so a fast
    // double tap starts one screen instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed through unchanged, and onclick switches on its id. That is
        // how the thirteen listeners can share one handler method.
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qianzheng, "field 'ivQianzheng' and method 'onclick'");
    target.ivQianzheng = finder.castView(view, R.id.iv_qianzheng, "field 'ivQianzheng'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_guojizuche, "field 'ivGuojizuche' and method 'onclick'");
    target.ivGuojizuche = finder.castView(view, R.id.iv_guojizuche, "field 'ivGuojizuche'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_zhusu, "field 'ivZhusu' and method 'onclick'");
    target.ivZhusu = finder.castView(view, R.id.iv_zhusu, "field 'ivZhusu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wifiicon, "field 'ivWifiicon' and method 'onclick'");
    target.ivWifiicon = finder.castView(view, R.id.iv_wifiicon, "field 'ivWifiicon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hutong, "field 'ivHutong' and method 'onclick'");
    target.ivHutong = finder.castView(view, R.id.iv_hutong, "field 'ivHutong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wushu, "field 'ivWushu' and method 'onclick'");
    target.ivWushu = finder.castView(view, R.id.iv_wushu, "field 'ivWushu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_zhongguoyou, "field 'ivZhongguoyou' and method 'onclick'");
    target.ivZhongguoyou = finder.castView(view, R.id.iv_zhongguoyou, "field 'ivZhongguoyou'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_chadao, "field 'ivChadao' and method 'onclick'");
    target.ivChadao = finder.castView(view, R.id.iv_chadao, "field 'ivChadao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_zhoubianyou, "field 'ivZhoubianyou' and method 'onclick'");
    target.ivZhoubianyou = finder.castView(view, R.id.iv_zhoubianyou, "field 'ivZhoubianyou'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // From here down, views with no listener are only stored. Click handling is added later for
    // the three linear_* rows only.
    view = finder.findRequiredView(source, R.id.img_lvxing, "field 'imgLvxing'");
    target.imgLvxing = finder.castView(view, R.id.img_lvxing, "field 'imgLvxing'");
    // Item clicks on the list are not wired here. HomeUI registers itself as the item listener in
    // setControlBasis.
    view = finder.findRequiredView(source, R.id.xlistview, "field 'xlistview'");
    target.xlistview = finder.castView(view, R.id.xlistview, "field 'xlistview'");
    view = finder.findRequiredView(source, R.id.img_icon_one, "field 'imgIconOne'");
    target.imgIconOne = finder.castView(view, R.id.img_icon_one, "field 'imgIconOne'");
    view = finder.findRequiredView(source, R.id.txt_title_one, "field 'txtTitleOne'");
    target.txtTitleOne = finder.castView(view, R.id.txt_title_one, "field 'txtTitleOne'");
    view = finder.findRequiredView(source, R.id.txt_content_one, "field 'txtContentOne'");
    target.txtContentOne = finder.castView(view, R.id.txt_content_one, "field 'txtContentOne'");
    // The whole row is the click target, not the icon or text views inside it. A tap anywhere in
    // the row reaches onclick with the linear_one id.
    view = finder.findRequiredView(source, R.id.linear_one, "field 'linearOne' and method 'onclick'");
    target.linearOne = finder.castView(view, R.id.linear_one, "field 'linearOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_icon_two, "field 'imgIconTwo'");
    target.imgIconTwo = finder.castView(view, R.id.img_icon_two, "field 'imgIconTwo'");
    view = finder.findRequiredView(source, R.id.txt_title_two, "field 'txtTitleTwo'");
    target.txtTitleTwo = finder.castView(view, R.id.txt_title_two, "field 'txtTitleTwo'");
    view = finder.findRequiredView(source, R.id.txt_content_two, "field 'txtContentTwo'");
    target.txtContentTwo = finder.castView(view, R.id.txt_content_two, "field 'txtContentTwo'");
    // The same pattern repeats for the second row. The row's id is what onclick uses to choose the
    // link and type to send.
    view = finder.findRequiredView(source, R.id.linear_two, "field 'linearTwo' and method 'onclick'");
    target.linearTwo = finder.castView(view, R.id.linear_two, "field 'linearTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_icon_three, "field 'imgIconThree'");
    target.imgIconThree = finder.castView(view, R.id.img_icon_three, "field 'imgIconThree'");
    view = finder.findRequiredView(source, R.id.txt_title_three, "field 'txtTitleThree'");
    target.txtTitleThree = finder.castView(view, R.id.txt_title_three, "field 'txtTitleThree'");
    view = finder.findRequiredView(source, R.id.txt_content_three, "field 'txtContentThree'");
    target.txtContentThree = finder.castView(view, R.id.txt_content_three, "field 'txtContentThree'");
    // For the third row, the listener again goes on the container, so the icon and text views
    // above need no listeners of their own.
    view = finder.findRequiredView(source, R.id.linear_three, "field 'linearThree' and method 'onclick'");
    target.linearThree = finder.castView(view, R.id.linear_three, "field 'linearThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * unbind clears the fields in the same set that bind filled, so after this call any access to
   * them from HomeUI will find null.
   */
  @Override public void unbind(T target) {
    target.etSearch = null;
    target.delete = null;
    target.linearSearch = null;
    target.ivShijieyou = null;
    target.ivQianzheng = null;
    target.ivGuojizuche = null;
    target.ivZhusu = null;
    target.ivWifiicon = null;
    target.ivHutong = null;
    target.ivWushu = null;
    target.ivZhongguoyou = null;
    target.ivChadao = null;
    target.ivZhoubianyou = null;
    target.imgLvxing = null;
    target.xlistview = null;
    target.imgIconOne = null;
    target.txtTitleOne = null;
    target.txtContentOne = null;
    target.linearOne = null;
    target.imgIconTwo = null;
    target.txtTitleTwo = null;
    target.txtContentTwo = null;
    target.linearTwo = null;
    target.imgIconThree = null;
    target.txtTitleThree = null;
    target.txtContentThree = null;
    target.linearThree = null;
  }
}
