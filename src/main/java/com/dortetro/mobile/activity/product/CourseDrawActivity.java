/*
 * Collects a recipient's name, phone and address to claim an item for a purchased course, then
 * submits it. initView reads the order identifiers from the launching Intent and wires the header,
 * the address row and the submit button. initData parses province.json into three index-aligned
 * lists that the province-city-district picker uses. The CourseDrawVO is created when the picker
 * first opens and filled by the picker and the submit handler. It is then passed to
 * CourseDrawPresenter.doDrawCourse, and onDrawSuccess posts a DrawEvent and closes the screen.
 */
package com.dortetro.mobile.activity.product;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.product.presenter.CourseDrawPresenter;
import com.dortetro.mobile.activity.product.view.CourseDrawView;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.data.event.DrawEvent;
import com.dortetro.mobile.data.model.common.ProvinceOptionBean;
import com.dortetro.mobile.data.vo.member.CourseDrawVO;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.mobile.utils.GetJsonDataUtil;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.custom.CustomMineRow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class CourseDrawActivity extends BaseActivity<CourseDrawPresenter> implements CourseDrawView {
    /**
     * These six view fields are assigned by CourseDrawActivity_ViewBinding from layout ids, and
     * its unbind sets them back to null.
     */
    CustomCommHeader header;
    EditText userName;
    EditText userPhone;
    CustomMineRow addressRow;
    EditText detailAddress;
    Button draw;
    private List<ProvinceOptionBean> provinceOptions = new ArrayList<>();
    /**
     * cityOptions.get(i) holds the city names of province i, and areaOptions.get(i).get(j) holds
     * the district names of city j in that province. The three lists must stay aligned by index,
     * because the picker's three selected positions index straight into them.
     */
    private ArrayList<ArrayList<String>> cityOptions = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaOptions = new ArrayList<>();
    private OptionsPickerView pvOptions;//选项选择器
    /**
     * Stays null until showOptionsPicker first runs, so the submit handler refuses to send
     * anything before the address picker has been opened once.
     */
    private CourseDrawVO vo;
    private Long productId;
    private Long id;
    private String sn;
    private String productName;



    @Override
    public void initView() {
        // A missing extra gives 0 for ID and PRODUCT_ID and null for ORDER_SN and PRODUCT_NAME.
        // getLongExtra returns a primitive long, which is autoboxed into the Long fields.
        id=getIntent().getLongExtra("ID",0);
        productId = getIntent().getLongExtra("PRODUCT_ID", 0);
        sn = getIntent().getStringExtra("ORDER_SN");
        productName = getIntent().getStringExtra("PRODUCT_NAME");
        header.setBackClickListener(new CustomCommHeader.backClickListener() {
            @Override
            public void backClick() {
                finish();
            }
        });
        addressRow.setItemClickListener(new CustomMineRow.itemClickListener() {
            @Override
            public void itemClick(String str) {
                showOptionsPicker();
            }
        });
        draw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vo == null) {
                    AppUtils.show("请先输入领取信息");
                    return;
                }
                vo.setConsignee(userName.getText().toString().trim());
                if (CheckUtils.isEmpty(vo.getConsignee())) {
                    AppUtils.show("请先输入领取人姓名");
                    return;
                }
                vo.setMobile(userPhone.getText().toString().trim());
                if (CheckUtils.isEmpty(vo.getMobile())) {
                    AppUtils.show("请先输入领取人电话");
                    return;
                }
                if (!CheckUtils.isMobileNum(vo.getMobile())) {
                    AppUtils.show("请输入正确的领取人电话");
                    return;
                }
                // The district is the last of the three picker values to be set; for a city
                // without area data the picker stores an empty string here.
                if (CheckUtils.isEmpty(vo.getDistrict())) {
                    AppUtils.show("请先输入领取地址");
                    return;
                }
                vo.setAddress(detailAddress.getText().toString().trim());
                if (CheckUtils.isEmpty(vo.getAddress())) {
                    AppUtils.show("请先输入领取地址");
                    return;
                }
                // The order identifiers from the Intent are copied into the VO only after every
                // check passes, just before the request.
                vo.setId(id);
                vo.setProductId(productId);
                vo.setSn(sn);
                vo.setProductName(productName);
                mPresenter.doDrawCourse(vo);

            }
        });

    }

    @Override
    public void initData() {
        // A parse failure is only printed. provinceOptions then keeps whatever provinces were
        // added before the failure, possibly none, and the picker shows just those.
        String jsonData = new GetJsonDataUtil().getJson(this, "province.json");
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                ProvinceOptionBean provinceOptionBean = gson.fromJson(jsonObject.toString(), ProvinceOptionBean.class);
                provinceOptions.add(provinceOptionBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Flattens the province tree into the picker's parallel lists. For example, a province
        // with cities A and B, where B has no areas, adds [A, B] to cityOptions and [[A's areas],
        // [""]] to areaOptions.
        for (int i = 0; i < provinceOptions.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int j = 0; j < provinceOptions.get(i).getCityList().size(); j++) {//遍历该省份的所有城市
                String cityName = provinceOptions.get(i).getCityList().get(j).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (provinceOptions.get(i).getCityList().get(j).getArea() == null
                        || provinceOptions.get(i).getCityList().get(j).getArea().size() == 0) {
                    city_AreaList.add("");
                } else {
                    city_AreaList.addAll(provinceOptions.get(i).getCityList().get(j).getArea());
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            cityOptions.add(cityList);

            /**
             * 添加地区数据
             */
            areaOptions.add(province_AreaList);
        }


    }

    @Override
    protected CourseDrawPresenter createPresenter() {
        return new CourseDrawPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_course_draw;
    }



    private void showOptionsPicker() {
        // Creating the VO here is what lets the submit handler pass its first check.
        if (vo == null) {
            vo = new CourseDrawVO();
        }
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus() can be null when no view has focus, and its window token can be null
        // too; both are checked before asking the IME to hide.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The picker is built once and reused. setPicker is still called on every open, with the
        // same list objects that initData filled.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                // The three positions index the aligned lists, and each lookup is guarded by size
                // checks that fall back to an empty string. For example, (2, 0, 1) picks province
                // 2, its first city and that city's second district.
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    vo.setProvince(provinceOptions.size() > 0 ?
                            provinceOptions.get(options1).getPickerViewText() : "");
                    vo.setCity((cityOptions.size() > 0
                            && cityOptions.get(options1).size() > 0) ?
                            cityOptions.get(options1).get(options2) : "");
                    // The guard checks cityOptions.size() but reads areaOptions; this relies on
                    // initData adding exactly one entry to each list per province.
                    vo.setDistrict((cityOptions.size() > 0
                            && areaOptions.get(options1).size() > 0
                            && areaOptions.get(options1).get(options2).size() > 0)?
                            areaOptions.get(options1).get(options2).get(options3) : "");
                    // Shows the choice as province-city-district. An empty district leaves a
                    // trailing "-".
                    addressRow.setRightDesc(vo.getProvince() + "-" + vo.getCity() + "-" + vo.getDistrict());
                }
            }).setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .build();
        }
        // The three lists become the first, second and third picker levels, in that order.
        pvOptions.setPicker(provinceOptions, cityOptions, areaOptions);//三级选择器
        pvOptions.show();
    }

    @Override
    public void onDrawSuccess(String msg) {
        AppUtils.show(msg);
        // CourseFragment subscribes to DrawEvent on the main thread; when it is registered, it
        // clears and reloads its course list.
        EventBus.getDefault().post(new DrawEvent());
        finish();
    }

    @Override
    public void onError() {

    }
}
