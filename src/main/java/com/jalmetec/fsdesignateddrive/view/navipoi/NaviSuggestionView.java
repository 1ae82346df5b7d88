/*
 * A ConstraintLayout panel that corrects the destination during guidance. Each change to the
 * destination text sends a suggestion query, and the results fill a PoiInfoAdapter list. Tapping a
 * suggestion that has a point builds a new end node, passes it to resetEndNodeInNavi and hides the
 * panel. setDefaultEndNode prefills the text, and show() reruns the query for any text already
 * entered. One SuggestionSearch is created lazily and destroyed when the view is detached.
 */
package com.jalmetec.fsdesignateddrive.view.navipoi;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.jalmetec.fsdesignateddrive.R;

import java.util.List;

public class NaviSuggestionView extends ConstraintLayout {

    private TextView resultDescView;
    private RecyclerView recyclerView;
    private PoiInfoAdapter addressAdapter;
    private EditText endDescEdit;

    /**
     * Set only by the constructor that takes it; the layout-inflation constructors leave it null.
     */
    private IBNRouteGuideManager ibnRouteGuideManager;
    /**
     * Replaced by each accepted suggestion tap.
     */
    private BNRoutePlanNode defaultEndNode;

    private SuggestionSearch suggestionSearch;
    private OnGetSuggestionResultListener onGetSuggestionResultListener;

    public NaviSuggestionView(Context context , IBNRouteGuideManager ibnRouteGuideManager) {
        super(context);
        this.ibnRouteGuideManager = ibnRouteGuideManager;
        initView(context);
    }

    public NaviSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NaviSuggestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * endNode must be non-null because its description is read. Setting the text fires the text
     * watcher, so this call also sends a suggestion query.
     */
    public void setDefaultEndNode(BNRoutePlanNode endNode){
        this.defaultEndNode = endNode;
        resultDescView.setText("请选择正确的目的地");
        endDescEdit.setText(endNode.getDescription());
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.view_navi_suggestion, this);

        endDescEdit = findViewById(R.id.view_navi_suggestion_end_describe);
        endDescEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Runs on every change, including setText from code; clearing the field shows the
                // empty-input toast.
                doPoiSearch(endDescEdit.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        resultDescView = findViewById(R.id.view_navi_suggestion_result_describ);
        recyclerView = findViewById(R.id.view_navi_suggestion_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addressAdapter = new PoiInfoAdapter(context, new PoiInfoAdapter.OnItemClickListener() {
            @Override
            public void onSuggestionInfoClick(SuggestionResult.SuggestionInfo suggestionInfo) {
                // Suggestions without a point are ignored; the tap does nothing and the list
                // stays.
                if (suggestionInfo.pt == null) {
                    return;
                }
                hideKeyboard();
                // The description joins city, district and key with no separators.
                BNRoutePlanNode endNode = new BNRoutePlanNode.Builder()
                        .name(suggestionInfo.key)
                        .description(suggestionInfo.city+suggestionInfo.district+suggestionInfo.key)
                        .latitude(suggestionInfo.pt.latitude)
                        .longitude(suggestionInfo.pt.longitude)
                        .coordinateType(3)
                        .build();
                addressAdapter.setData(null);
                defaultEndNode = endNode;
                // Needs the guide manager from the two-argument constructor.
                ibnRouteGuideManager.resetEndNodeInNavi(endNode);
                hide();
            }
        });
        recyclerView.setAdapter(addressAdapter);
    }

    private void doPoiSearch(String describe){
        // Cleared before the request, so an error result leaves the list empty, since the listener
        // only fills it on NO_ERROR.
        addressAdapter.setData(null);
        if(TextUtils.isEmpty(describe)){
            Toast.makeText(getContext(), "请输入地址", Toast.LENGTH_LONG).show();
            return;
        }

        // Built once and reused, and attached again on every call so a recreated SuggestionSearch
        // also gets it.
        if(onGetSuggestionResultListener == null){
            onGetSuggestionResultListener = new OnGetSuggestionResultListener() {
                @Override
                public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                    if (suggestionResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        List<SuggestionResult.SuggestionInfo> list = suggestionResult.getAllSuggestions();
                        if(list != null && list.size() > 0){
                            addressAdapter.setData(list);
                        }else {
                            addressAdapter.setData(null);
                        }
                    }
                }
            };
        }
        if (suggestionSearch == null) {
            suggestionSearch = SuggestionSearch.newInstance();
        }
        suggestionSearch.setOnGetSuggestionResultListener(onGetSuggestionResultListener);
        // The city is a fixed country-wide string, and the whole text of the field is sent as the
        // keyword.
        suggestionSearch.requestSuggestion(new SuggestionSearchOption().city("中国").keyword(describe));
    }

    public void hide(){
        this.setVisibility(View.GONE);
    }

    public void show(){
        this.setVisibility(View.VISIBLE);
        // Showing the panel again refreshes the suggestions for any text left in the field.
        String text = endDescEdit.getText().toString();
        if(!TextUtils.isEmpty(text)){
            doPoiSearch(text);
        }
    }

    protected void hideKeyboard() {
        resultDescView.setText(null);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The field is nulled before destroy, so a later query creates a new SuggestionSearch
        // instead of reusing the destroyed one.
        if(suggestionSearch != null){
            SuggestionSearch _suggestionSearchTmp = suggestionSearch;
            suggestionSearch = null;
            _suggestionSearchTmp.destroy();
        }
    }
}
