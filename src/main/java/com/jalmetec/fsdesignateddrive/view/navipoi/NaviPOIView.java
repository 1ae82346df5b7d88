/*
 * A ConstraintLayout panel where the user looks up places by city and keyword, picks a start or
 * destination from the results, and then either plans a new route or changes the destination of
 * the guidance already running. initDefaultNode has to be called with the current route's nodes,
 * because the re-guide button decides what to do by comparing the current picks against them. Both
 * search buttons go through doPoiSearch, which records in isStartPoi which side is being searched.
 * The shared adapter's click callback reads that flag to decide whether a picked place replaces
 * the start or the end. One PoiSearch is created lazily, reused for every query, and destroyed
 * when the view leaves the window.
 */
package com.jalmetec.fsdesignateddrive.view.navipoi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.IBNRoutePlanManager;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.navi.activity.DemoGuideActivity;

import java.util.ArrayList;
import java.util.List;

public class NaviPOIView extends ConstraintLayout {

    private EditText startCityEdit;
    private EditText startDescEdit;
    private EditText endCityEdit;
    private EditText endDescEdit;
    private Button startSearchBtn;
    private Button endSearchBtn;
    private TextView startInfoView;
    private TextView endInfoView;
    private Button reGuideView;
    private RecyclerView recyclerView;
    private TextView resultDescView;
    /**
     * One adapter shows either place results or suggested cities, and its click callback handles
     * each kind of item differently.
     */
    private PoiInfoAdapter poiInfoAdapter;

    /**
     * Used only to swap the destination of an ongoing guidance; it stays null until
     * initDefaultNode supplies it.
     */
    private IBNRouteGuideManager ibnRouteGuideManager;
    /**
     * Snapshot of the route handed to initDefaultNode; startHasChange and endHasChange compare the
     * current picks against these with equals.
     */
    private BNRoutePlanNode defaultStartNode;
    private BNRoutePlanNode defaultEndNode;
    /**
     * Current picks; null means nothing is chosen for that side.
     */
    private BNRoutePlanNode startNode;
    private BNRoutePlanNode endNode;

    private PoiSearch poiSearch;
    private OnGetPoiSearchResultListener poiSearchResultListener;
    /**
     * Written by each accepted doPoiSearch before the query is sent; the result listener and the
     * item clicks read it later, so the most recent search decides which side a tapped item fills.
     */
    private boolean isStartPoi = true;

    public NaviPOIView(Context context) {
        super(context);
        initView(context);
    }

    public NaviPOIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NaviPOIView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Also resets the current picks to the given nodes, so both change checks are false right
     * after this call; either node may be null, in which case its label shows the "please choose"
     * prompt. Returns this for chaining.
     */
    public NaviPOIView initDefaultNode(IBNRouteGuideManager ibnRouteGuideManager, BNRoutePlanNode start, BNRoutePlanNode end){
        this.ibnRouteGuideManager = ibnRouteGuideManager;
        this.defaultStartNode = start;
        this.defaultEndNode = end;
        updateStartInfo(start);
        updateEndInfo(end);
        return this;
    }

    /**
     * Updates the start node and its label together; this is the only method that writes
     * startNode.
     */
    private void updateStartInfo(BNRoutePlanNode start){
        startNode = start;
        if(startNode != null){
            startInfoView.setText("起点："+startNode.getDescription());
        }else{
            startInfoView.setText("起点：请选择起点");
        }
    }

    private void updateEndInfo(BNRoutePlanNode end){
        endNode = end;
        if(endNode != null){
            endInfoView.setText("目的地："+endNode.getDescription());
        }else{
            endInfoView.setText("目的地：请选择目的地");
        }
    }

    /**
     * Called from every constructor; inflating into this view is what lets findViewById below
     * reach the child widgets.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.view_navi_guide_poi, this);

        startCityEdit = findViewById(R.id.view_navi_guide_poi_start_city);
        startDescEdit = findViewById(R.id.view_navi_guide_poi_start_describe);
        endCityEdit = findViewById(R.id.view_navi_guide_poi_end_city);
        endDescEdit = findViewById(R.id.view_navi_guide_poi_end_describe);
        startSearchBtn = findViewById(R.id.view_navi_guide_poi_start_search);
        endSearchBtn = findViewById(R.id.view_navi_guide_poi_end_search);
        startInfoView = findViewById(R.id.view_navi_guide_poi_cur_start);
        endInfoView = findViewById(R.id.view_navi_guide_poi_cur_end);

        reGuideView = findViewById(R.id.view_navi_guide_poi_reguide);
        resultDescView = findViewById(R.id.view_navi_guide_poi_result_describ);
        recyclerView = findViewById(R.id.view_navi_guide_poi_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        poiInfoAdapter = new PoiInfoAdapter(context, new PoiInfoAdapter.OnItemClickListener() {
            @Override
            public void onSuggestionInfoClick(SuggestionResult.SuggestionInfo suggestionInfo) {

            }

            @Override
            public void onPoiInfoItemClick(PoiInfo poiInfo) {
                // A result without a location is treated as a region, not a place: the list is
                // cleared and, if the name contains the city or province character, the same
                // keyword is searched again with that name as the city. For example, tapping a
                // region named "X市" puts "X市" in the city field and reruns the query.
                if(poiInfo.location == null){
                    poiInfoAdapter.setData(null);
                    String name = poiInfo.name;
                    if(name != null && (name.contains("市") || name.contains("省"))){
                        changeCity(name);
                    }else{
                        Toast.makeText(getContext(), "数据错误~", Toast.LENGTH_LONG).show();
                    }
                }else{
                    // The description joins city and address with no separator; the label shows
                    // it, and dealNoEndLatLng later splits a description like this at the city
                    // character.
                    BNRoutePlanNode node = new BNRoutePlanNode.Builder()
                            .name(poiInfo.name)
                            .description(poiInfo.city+poiInfo.address)
                            .latitude(poiInfo.location.latitude)
                            .longitude(poiInfo.location.longitude)
                            .coordinateType(2)
                            .build();
                    if(isStartPoi){
                        updateStartInfo(node);
                    }else{
                        updateEndInfo(node);
                    }
                    // The list is emptied once a place is taken, so the panel goes back to showing
                    // only the updated labels.
                    poiInfoAdapter.setData(null);
                }
            }

            @Override
            public void onCityItemClick(CityInfo poiInfo) {
                // Offered when the typed city had no match; retries the same keyword in the chosen
                // city.
                changeCity(poiInfo.city);
            }

            // Writes the city into the field of the side searched last and reuses that side's
            // keyword, so only the city of the previous query changes.
            private void changeCity(String city){
                String describe;
                if(isStartPoi){
                    startCityEdit.setText(city);
                    describe = startDescEdit.getText().toString();
                }else{
                    endCityEdit.setText(city);
                    describe = endDescEdit.getText().toString();
                }
                doPoiSearch(isStartPoi , city, describe);
            }
        });
        recyclerView.setAdapter(poiInfoAdapter);

        reGuideView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // hideKeyboard also clears the status text.
                hideKeyboard();
                // A changed start takes priority, so a full route plan is requested even if the
                // end changed too; if either pick is null at that point, nothing happens and the
                // panel stays open.
                if(startHasChange()){
                    if (startNode != null && endNode != null) {
                        List<BNRoutePlanNode> list = new ArrayList<>();
                        list.add(startNode);
                        list.add(endNode);
                        // The handler runs on the main looper, so the toasts, hide() and
                        // startActivity below run on the UI thread.
                        BaiduNaviManagerFactory.getRoutePlanManager().routeplanToNavi(
                                list,
                                1,
                                null,
                                new Handler(Looper.getMainLooper()){
                                    @Override
                                    public void handleMessage(Message msg) {
                                        switch (msg.what) {
                                            case IBNRoutePlanManager.MSG_START:
                                                Toast.makeText(context.getApplicationContext(), "算路开始", Toast.LENGTH_SHORT).show();
                                                break;
                                            case IBNRoutePlanManager.MSG_SUCCESS:
                                                Toast.makeText(context.getApplicationContext(), "算路成功", Toast.LENGTH_SHORT).show();
                                                // 躲避限行消息
                                                Bundle infoBundle = (Bundle) msg.obj;
                                                if (infoBundle != null) {
                                                    String restrictedInfo = infoBundle.getString("traffic_limit_info");
                                                    Log.d("OnSdkDemo", "info = " + restrictedInfo);
                                                }
                                                break;
                                            case IBNRoutePlanManager.MSG_FAILED:
                                                Toast.makeText(context.getApplicationContext(), "算路失败", Toast.LENGTH_SHORT).show();
                                                break;
                                            // startNode and endNode are read when this message
                                            // arrives, not when the plan was requested, so a pick
                                            // made in between is what gets passed to
                                            // DemoGuideActivity.
                                            case IBNRoutePlanManager.MSG_READY_TO_NAVI:
                                                hide();
                                                Toast.makeText(context.getApplicationContext(), "算路成功准备进入导航", Toast.LENGTH_SHORT).show();
                                                Intent intent = new Intent(context, DemoGuideActivity.class);
                                                intent.putExtra("start_node", startNode);
                                                intent.putExtra("end_node", endNode);
                                                // Starting an activity from a context that is not an
                                                // Activity requires FLAG_ACTIVITY_NEW_TASK.
                                                if (!(context instanceof Activity)) {
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                }
                                                context.startActivity(intent);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                    }
                }else if(endHasChange()){
                    // Only the end changed: the destination is replaced inside the running
                    // guidance. Without a guide manager nothing happens and the panel stays
                    // visible.
                    if(ibnRouteGuideManager != null){
                        ibnRouteGuideManager.resetEndNodeInNavi(endNode);
                        hide();
                    }
                }else {
                    // Reached when neither pick differs from its default, including when a pick is
                    // null, since the change checks treat null as unchanged.
                    Toast.makeText(getContext(), "起始点未发生改变", Toast.LENGTH_SHORT).show();
                    hide();
                }
            }
        });

        startSearchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                String city = startCityEdit.getText().toString();
                String describe = startDescEdit.getText().toString();
                doPoiSearch(true ,city , describe);
            }
        });

        endSearchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                String city = endCityEdit.getText().toString();
                String describe = endDescEdit.getText().toString();
                doPoiSearch(false , city , describe);
            }
        });
    }

    /**
     * The list and the status are cleared first, so every search starts from an empty result. An
     * empty keyword is rejected before the buttons are disabled; otherwise both buttons stay
     * disabled until onGetPoiResult re-enables them.
     */
    private void doPoiSearch(boolean isStart, String city, String describe){
        poiInfoAdapter.setData(null);
        resultDescView.setText(null);
        if(TextUtils.isEmpty(describe)){
            Toast.makeText(getContext(), "请输入地址", Toast.LENGTH_LONG).show();
            return;
        }
        resultDescView.setText("正在查找，请稍后...");
        startSearchBtn.setEnabled(false);
        endSearchBtn.setEnabled(false);

        // An empty city falls back to a nationwide search string.
        if(TextUtils.isEmpty(city)){
            city = "全国";
        }

        // Set only after the keyword check, so a rejected search leaves the previously searched
        // side in place.
        isStartPoi = isStart;

        // Built once and reused; because it reads isStartPoi when the result arrives, it labels
        // the result for the side of the latest accepted search.
        if(poiSearchResultListener == null){
            poiSearchResultListener = new OnGetPoiSearchResultListener() {
                @Override
                public void onGetPoiResult(PoiResult poiResult) {
                    startSearchBtn.setEnabled(true);
                    endSearchBtn.setEnabled(true);
                    // Order of preference: place results, then suggested cities, then a "not
                    // found" message; on an error, the error enum's name is shown.
                    if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        List<CityInfo> poiCitys = poiResult.getSuggestCityList();
                        List<PoiInfo> poiInfos = poiResult.getAllPoi();
                        if(poiInfos != null && poiInfos.size() > 0){
                            resultDescView.setText("请从下方选择您需要的"+ (isStartPoi? "起点":"目的地") +"地址");
                            poiInfoAdapter.setData(poiInfos);
                        }else if(poiCitys != null && poiCitys.size() > 0){
                            resultDescView.setText("当前城市没有找到，为您推荐以下城市");
                            poiInfoAdapter.setData(poiCitys);
                        }else {
                            resultDescView.setText("没有找到输入的地址，请重新输入~");
                        }
                    } else {
                        resultDescView.setText("查找出错了："+poiResult.error.name());
                    }
                }

                @Override
                public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

                }

                @Override
                public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

                }

                @Override
                public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

                }
            };
        }
        // Lazily created; onDetachedFromWindow nulls it, so the next search makes a fresh
        // instance, and the listener is attached again on every call to cover that.
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
        }
        poiSearch.setOnGetPoiSearchResultListener(poiSearchResultListener);
        // Asks for one page of at most 20 results; no later pages are requested.
        poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(describe).pageCapacity(20));
    }

    /**
     * A null start counts as unchanged. A non-null start with a null default counts as changed,
     * because equals(null) is false.
     */
    private boolean startHasChange(){
        if(this.startNode == null){
            return false;
        }
        return !this.startNode.equals(defaultStartNode);
    }

    private boolean endHasChange(){
        if(this.endNode == null){
            return false;
        }
        return !this.endNode.equals(defaultEndNode);
    }

    public void hide(){
        this.setVisibility(View.GONE);
    }

    public void show(){
        this.setVisibility(View.VISIBLE);
    }

    protected void hideKeyboard() {
        resultDescView.setText(null);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The field is nulled before destroy, so a later doPoiSearch builds a new PoiSearch instead of
     * reusing the destroyed one.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(poiSearch != null){
            PoiSearch _poiSearchTmp = poiSearch;
            poiSearch = null;
            _poiSearchTmp.destroy();
        }
    }

    /**
     * Used when the destination has no coordinates: it shows a red prompt, prefills the end fields
     * from the node's description, and clears the end pick. Splitting "A市B路" at the first city
     * character gives city "A" and keyword "B路", so the character itself is dropped from the city.
     * A description without that character leaves both fields as they were.
     */
    public void dealNoEndLatLng(BNRoutePlanNode endNode) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("未获取到目的地坐标，请手动设置");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFFFF0000), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        resultDescView.setText(spannableStringBuilder);
        String desc = endNode.getDescription();
        if(!TextUtils.isEmpty(desc) && desc.contains("市")){
            try {
                String[] cities = desc.split("市", 2);
                endCityEdit.setText(cities[0]);
                endDescEdit.setText(cities[1]);
            } catch (Exception e) {
                endDescEdit.setText(desc);
            }
        }
        // The field is written directly here, not through updateEndInfo; with the end pick null,
        // endHasChange stays false until the user picks a new destination.
        this.endNode = null;
        endInfoView.setText("目的地：请选择目的地");
    }
}
