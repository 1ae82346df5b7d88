/*
 * A destination-editing panel for an ongoing navigation: the user types an address, and the search
 * button either accepts the preset end node unchanged or geocodes the text with the Baidu
 * GeoCoder. A successful geocode becomes the new defaultEndNode, is sent to the route guide
 * manager through resetEndNodeInNavi, and hides the panel; a failure shows the error name in the
 * result text. The GeoCoder and its result listener are created lazily on the first search and
 * then reused. The GeoCoder is destroyed when the view leaves the window.
 */
package com.jalmetec.fsdesignateddrive.navi;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.view.navipoi.PoiInfoAdapter;

public class GeoCoderView extends ConstraintLayout {
    private Button endSearchBtn;
    private EditText endDescEdit;
    private TextView resultDescView;
    private RecyclerView recyclerView;
    private GeoCoder geoCoder;
    private PoiInfoAdapter poiInfoAdapter;
    private OnGetGeoCoderResultListener onGetGeoCoderResultListener;
    private IBNRouteGuideManager ibnRouteGuideManager;
    /**
     * Destination shown for confirmation. The search button accepts it unchanged only while its
     * coordinates are not both zero.
     */
    private BNRoutePlanNode defaultEndNode;

    /**
     * Must be called after construction, since it writes into views looked up by initView. It also
     * pre-fills the edit box, so an untouched box matches the node's description.
     */
    public void setDefaultEndNode(BNRoutePlanNode defaultEndNode) {
        this.defaultEndNode = defaultEndNode;
        resultDescView.setText("请确认目的地");
        endDescEdit.setText(defaultEndNode.getDescription());
    }

    public GeoCoderView(Context context, IBNRouteGuideManager manager) {
        super(context);
        // Only this constructor receives a route guide manager; the layout-inflation constructors
        // leave it unset.
        ibnRouteGuideManager = manager;
        initView(context);
    }

    public GeoCoderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GeoCoderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        // Inflates the layout into this view itself, so the findViewById calls below search its
        // children.
        inflate(context, R.layout.view_navi_guide_geo, this);
        endDescEdit = findViewById(R.id.view_navi_guide_geo_end_describe);
        endSearchBtn = findViewById(R.id.view_navi_guide_geo_end_search);
        resultDescView = findViewById(R.id.view_navi_guide_geo_result_describ);
        recyclerView = findViewById(R.id.view_navi_guide_geo_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        poiInfoAdapter = new PoiInfoAdapter(context, new PoiInfoAdapter.OnItemClickListener() {
            @Override
            public void onPoiInfoItemClick(PoiInfo poi) {
                // A suggestion without coordinates is treated as a region name. Text containing 市
                // (city) or 省 (province) goes to changeCity, and anything else is reported as bad
                // data.
                if (poi.location == null) {
                    poiInfoAdapter.setData(null);
                    String name = poi.name;
                    if (name != null && (name.contains("市") || name.contains("省"))) {
                        changeCity(name);
                    } else {
                        Toast.makeText(getContext(), "数据错误~", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Builds an end node from the POI's name, its city plus address, and its
                    // location, then clears the suggestion list.
                    BNRoutePlanNode endNode = new BNRoutePlanNode.Builder()
                            .name(poi.name)
                            .description(poi.city + poi.address)
                            .latitude(poi.location.latitude)
                            .longitude(poi.location.longitude)
                            .coordinateType(2)
                            .build();
                    poiInfoAdapter.setData(null);
                }
            }

            @Override
            public void onCityItemClick(CityInfo cityInfo) {
                changeCity(cityInfo.city);
            }

            private void changeCity(String cityInfo) {
            }
        });
        recyclerView.setAdapter(poiInfoAdapter);
        endSearchBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // hideKeyboard also clears the result text before the search starts.
                hideKeyboard();
                String describe = endDescEdit.getText().toString();
                // Accepts the preset destination, just hiding the panel, only when a default node
                // exists, the box still holds exactly its description, and its latitude or
                // longitude is non-zero. For example, a node described as A at 0,0 with A in the
                // box is still geocoded, and any edit to the text also triggers a search. The city
                // passed is empty, so the search is not narrowed to one city.
                if (!(defaultEndNode != null && (describe == null || describe.equals(defaultEndNode.getDescription()))
                        && (defaultEndNode.getLongitude() != 0 || defaultEndNode.getLatitude() != 0))) {
                    doPoiSearch(false, "", describe);
                } else {
                    hide();
                }
            }
        });
    }

    /**
     * 根据地址poi搜索经纬度
     */
    private void doPoiSearch(boolean start, String city, String describe) {
        // Old suggestions and status are cleared before validation, so an empty box leaves a blank
        // panel plus a toast.
        poiInfoAdapter.setData(null);
        resultDescView.setText(null);
        if (TextUtils.isEmpty(describe)) {
            Toast.makeText(getContext(), "请输入地址", Toast.LENGTH_LONG).show();
            return;
        }
        resultDescView.setText("正在查找，请稍后...");
        // The button stays disabled until the geocode result callback re-enables it, so a second
        // search cannot start while one is pending.
        endSearchBtn.setEnabled(false);
        if (onGetGeoCoderResultListener == null) {
            // Created once and reused. It reads endDescEdit when the result arrives, so the node
            // description is the box's text at that moment, not at search time.
            onGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult result) {
                    resultDescView.setText("");
                    endSearchBtn.setEnabled(true);
                    if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                        LatLng location = result.getLocation();
                        BNRoutePlanNode endNode = new BNRoutePlanNode.Builder()
                                .description(endDescEdit.getText().toString())
                                .latitude(location.latitude)
                                .longitude(location.longitude)
                                .coordinateType(2)
                                .build();
                        // Storing the result as the default means that pressing search again with
                        // the same text just hides the panel instead of geocoding again.
                        defaultEndNode = endNode;
                        ibnRouteGuideManager.resetEndNodeInNavi(endNode);
                        hide();
                    } else {
                        resultDescView.setText("查找出错了：" + result.error.name());
                    }
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

                }
            };
        }
        if (geoCoder == null) {
            // Also recreated here after onDetachedFromWindow has destroyed the previous instance.
            geoCoder = GeoCoder.newInstance();
        }
        // The listener is set on every call because a newly created GeoCoder does not carry the
        // earlier registration.
        geoCoder.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);
        geoCoder.geocode(new GeoCodeOption().address(describe).city(city));
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    public void show() {
        this.setVisibility(VISIBLE);
    }

    protected void hideKeyboard() {
        resultDescView.setText(null);
        InputMethodManager imm;
        imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
        imm.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (geoCoder != null) {
            // The field is cleared before destroy, so the next doPoiSearch builds a new GeoCoder
            // instead of reusing the released one.
            GeoCoder _geoCoder = geoCoder;
            geoCoder = null;
            _geoCoder.destroy(); // 释放
        }
    }
}
