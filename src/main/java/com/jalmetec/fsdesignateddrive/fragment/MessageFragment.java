/*
 * Lists the driver's messages in a pull-to-refresh ListView, ten per page, and opens a message's
 * details when tapped. initData and pull-up both send request code 101 and append the reply to
 * listShow, while pull-down sends 102 and replaces it. handleHttpResult parses each JSON array
 * into FragmentMessageBean objects, and bindDataToFive builds a new adapter over listShow.
 * startIndex and endIndex move by ten together and are stepped back when a load-more page brings
 * nothing.
 */
package com.jalmetec.fsdesignateddrive.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.activity.MessageDetailsActivity;
import com.jalmetec.fsdesignateddrive.adapter.CommonAdapter;
import com.jalmetec.fsdesignateddrive.adapter.ViewHolder;
import com.jalmetec.fsdesignateddrive.bean.FragmentMessageBean;
import com.jalmetec.fsdesignateddrive.http.HttpCallBack;
import com.jalmetec.fsdesignateddrive.http.OkGoGo;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.jalmetec.fsdesignateddrive.utils.ActivityUtil;
import com.jalmetec.fsdesignateddrive.utils.L;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;
import com.jalmetec.fsdesignateddrive.utils.ToastSingle;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends BaseFragment implements HttpCallBack {
    ListView listView;
    TwinklingRefreshLayout refreshLayout;
    /**
     * Latest parsed page only. It stays null until the first reply arrives.
     */
    ArrayList<FragmentMessageBean> list;
    ArrayList<FragmentMessageBean> listShow = new ArrayList<>();
    /**
     * Window fields. endIndex stays equal to startIndex plus nine because every change moves both
     * by ten.
     */
    int startIndex = 0;
    int endIndex = 9;

    @Override
    protected View setView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_message, null);
        return view;
    }

    @Override
    protected void initView() {
        SinaRefreshView headerView = new SinaRefreshView(ct);
        headerView.setArrowResource(R.drawable.ic_arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(ct);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down starts again from 0..9 under code 102.
                startIndex = 0;
                endIndex = 9;
                getData(0, 9, ServiceUrl.GetDriverMessageList, 102);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Pull-up moves to the next window before asking, for example from 10..19 to
                // 20..29. A failed or empty reply undoes the step.
                startIndex += 10;
                endIndex += 10;
                getData(startIndex, endIndex, ServiceUrl.GetDriverMessageList, 101);
            }
        });
    }

    @Override
    protected void initData() {
        // The first page goes out under the load-more code 101. It is therefore appended to
        // listShow rather than replacing it, and the reply ends with finishLoadmore.
        getData(startIndex, endIndex, ServiceUrl.GetDriverMessageList, 101);
    }

    /**
     * The parameters shadow the window fields, so callers update the fields before calling. The
     * stored "MIEI" preference is sent as IMEI, or an empty string if it is absent.
     */
    private void getData(int startIndex, int endIndex, String url, int Requestcode) {
        HashMap<String, String> hm = new HashMap<>();
        hm.put("driverSysCode", SPUtils.get(ct, "driverSyscode", "").toString());
        hm.put("IMEI", SPUtils.get(ct, "MIEI", "").toString());
        hm.put("startIndex", startIndex + "");
        hm.put("endIndex", endIndex + "");
        // The reply returns to handleHttpResult with Requestcode unchanged.
        OkGoGo.getInstance().Post(SPUtils.get(ct.getApplicationContext(), "service", "").toString() + url, hm, Requestcode, this);
    }


    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void handleHttpResult(int serviceCode, int requestcode, String result) {
        switch (requestcode) {
            // Refresh reply: a good page replaces listShow.
            case 102://刷新
                switch (serviceCode) {
                    case 200:
                        try {
                            // Every field is read with getString, so a missing key drops the whole
                            // page through JSONException.
                            JSONArray arr = new JSONArray(result);
                            list = new ArrayList<>();
                            if (arr.length() > 0) {
                                for (int i = 0; i < arr.length(); i++) {
                                    FragmentMessageBean hisOrderBean = new FragmentMessageBean();
                                    JSONObject temp = (JSONObject) arr.get(i);
                                    hisOrderBean.setMsgContent(temp.getString("msgContent"));
                                    hisOrderBean.setMsgSysCode(temp.getString("msgSysCode"));
                                    hisOrderBean.setMsgCreateDatetime(temp.getString("msgCreateDatetime"));
                                    hisOrderBean.setMsgtitle(temp.getString("msgtitle"));
                                    hisOrderBean.setComplent(temp.getString("complent"));
                                    hisOrderBean.setMsgtype(temp.getString("msgtype"));
                                    list.add(hisOrderBean);
                                }
                                // An empty msgSysCode in the first record means no data. On
                                // refresh the list on screen is left as it was.
                                if (list.get(0).getMsgSysCode().equals("")) {
                                    if (startIndex != 0 && endIndex != 9) {
                                        startIndex = startIndex - 10;
                                        endIndex = endIndex - 10;
                                    }
                                    refreshLayout.finishRefreshing();
                                    ToastSingle.showToast(ct, "- 暂无更多数据 -");
                                } else {
                                    // Clearing before adding makes the refreshed page replace all
                                    // earlier ones.
                                    listShow.clear();
                                    listShow.addAll(list);
                                    bindDataToFive(listShow);
                                    refreshLayout.finishRefreshing();
                                }

                            } else {
                                ToastSingle.showToast(ct, "- 数据为空 -");
                                refreshLayout.finishRefreshing();
                            }
                        } catch (JSONException e) {
                            L.e("异常数据:" + e.getMessage());
                            L.e("异常数据:" + e.toString());
                            e.printStackTrace();
                            refreshLayout.finishRefreshing();
                        }
                        break;
                    default:
                        ToastSingle.showToast(ct, "- 服务器异常 -");
                        refreshLayout.finishRefreshing();
                        break;
                }
                break;
            // Load-more reply, also used for the first load from initData.
            case 101://加载
                switch (serviceCode) {
                    case 200:
                        try {
                            JSONArray arr = new JSONArray(result);
                            list = new ArrayList<>();
                            if (arr.length() > 0) {
                                for (int i = 0; i < arr.length(); i++) {
                                    FragmentMessageBean hisOrderBean = new FragmentMessageBean();
                                    JSONObject temp = (JSONObject) arr.get(i);
                                    hisOrderBean.setMsgContent(temp.getString("msgContent"));
                                    hisOrderBean.setMsgSysCode(temp.getString("msgSysCode"));
                                    hisOrderBean.setMsgCreateDatetime(temp.getString("msgCreateDatetime"));
                                    hisOrderBean.setMsgtitle(temp.getString("msgtitle"));
                                    hisOrderBean.setComplent(temp.getString("complent"));
                                    hisOrderBean.setMsgtype(temp.getString("msgtype"));
                                    list.add(hisOrderBean);
                                }
                                // This steps the window back, for example from 20..29 to 10..19,
                                // so the next pull asks for the same page again. The null check on
                                // refreshLayout covers a reply that arrives after the views were
                                // unbound.
                                if (list.get(0).getMsgSysCode().equals("")) {
                                    if (startIndex != 0 && endIndex != 9) {
                                        startIndex = startIndex - 10;
                                        endIndex = endIndex - 10;
                                    }

                                    ToastSingle.showToast(ct, "- 暂无更多数据 -");
                                    if (refreshLayout != null) {
                                        refreshLayout.finishLoadmore();
                                    }
                                } else {
                                    if (listShow != null) {
                                        listShow.addAll(list);
                                    }
                                    // bindDataToFive receives listShow itself, so the adapter and
                                    // the detail screen both see the same accumulated list.
                                    bindDataToFive(listShow);
                                    if (refreshLayout != null) {
                                        refreshLayout.finishLoadmore();
                                    }
                                }
                            } else {
                                // An empty array is handled the same way as the no-data first
                                // record.
                                ToastSingle.showToast(ct, "- 数据为空 -");
                                rollBackLoadMore();
                            }
                        } catch (JSONException e) {
                            L.e("异常数据:" + e.getMessage());
                            L.e("异常数据:" + e.toString());
                            e.printStackTrace();
                            rollBackLoadMore();
                        }
                        break;
                    // Any non-200 status counts as a server error, and the window moves back.
                    default:
                        ToastSingle.showToast(ct, "- 服务器异常 -");
                        rollBackLoadMore();
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Undoes the last pull-up step unless the window is already at 0..9. It stops the footer
     * spinner only if the views are still bound.
     */
    private void rollBackLoadMore() {
        if (startIndex != 0 && endIndex != 9) {
            startIndex = startIndex - 10;
            endIndex = endIndex - 10;
        }
        if (refreshLayout != null) {
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * Needs a non-empty list since it reads list.get(0); callers reach it only with a page that
     * had at least one record. A no-data first row hides the list. Otherwise a new adapter is
     * built over the given list and shown.
     */
    private void bindDataToFive(final ArrayList<FragmentMessageBean> list) {
        if (list.get(0).getMsgSysCode().equals("")) {
            listView.setVisibility(View.GONE);
        } else {
            CommonAdapter<FragmentMessageBean> adapter = new CommonAdapter<FragmentMessageBean>(ct, list, R.layout.item_meaasge) {
                @Override
                public void convert(final ViewHolder holder, FragmentMessageBean s) {
                    TextView title = (TextView) holder.getView(R.id.title);
                    TextView time = (TextView) holder.getView(R.id.time);
                    TextView content = (TextView) holder.getView(R.id.content);
                    title.setText(s.getMsgtitle());
                    time.setText(s.getMsgCreateDatetime());
                    content.setText(s.getMsgContent());
                    // A tap passes the whole list and this row's getmPosition value, so the detail
                    // screen can find the message by index. putExtra takes the ArrayList as a
                    // Serializable, so the beans in it must be serializable too.
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("list", list);
                            intent.putExtra("position", holder.getmPosition());
                            intent.setClass(ct, MessageDetailsActivity.class);
                            ActivityUtil.getInstance().startIntentActivity(ct, intent);
                        }
                    });
                }
            };
            // listView is null after unbinding; in that case the adapter is built but not
            // attached.
            if (listView != null) {
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }
}
