/*
 * Exercises three in-navigation report pieces with hand-written presenters in place of real ones:
 * the report grid adapter, the mayi list view and ReportResultHandler's toasts. Both list tests
 * lay their RecyclerView out at a fixed 1080×1920 size so that view holders exist for the
 * positions they click. The presenters add each type they receive to the shared clicked list,
 * which the tests then compare. The result test calls onSuccess or onFail and reads back the
 * latest toast, idling the main looper for 300 ms after each onSuccess before it reads.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.init.InitManager;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcMayiItem;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcReportDataModel;
import com.baidu.navisdk.module.ugc.report.ui.innavi.ReportResultHandler;
import com.baidu.navisdk.module.ugc.report.ui.innavi.mayi.MayiContract;
import com.baidu.navisdk.module.ugc.report.ui.innavi.mayi.MayiMainView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReportPanelsTest {

    /**
     * JUnit builds a new test instance for each test method, so this list starts empty in every
     * test and holds only the types that test's presenters received.
     */
    private final ArrayList<Integer> clicked = new ArrayList<>();

    /**
     * The list must be measured and laid out before findViewHolderForAdapterPosition can return a
     * holder; without it every lookup returns null. The grid uses 3 columns.
     */
    private RecyclerView layOut(RecyclerView.Adapter adapter) {
        RecyclerView recycler = new RecyclerView(RuntimeEnvironment.getApplication());
        recycler.setLayoutManager(new GridLayoutManager(RuntimeEnvironment.getApplication(), 3));
        recycler.setAdapter(adapter);
        recycler.measure(1080, 1920);
        recycler.layout(0, 0, 1080, 1920);
        return recycler;
    }

    /** Job: the grid lists the main types, a divider, then the others; a tap reports the type. */
    @Test
    public void reportGridListsTypesAndReportsTaps() {
        ReportMainContract.Presenter presenter = new ReportMainContract.Presenter() {
            @Override
            public ArrayList<UgcReportDataModel> getPrimaryData() {
                return new ArrayList<>(Arrays.asList(new UgcReportDataModel(1, "拥堵"), new UgcReportDataModel(2, "事故")));
            }

            @Override
            public ArrayList<UgcReportDataModel> getSecondaryData() {
                return new ArrayList<>(Arrays.asList(new UgcReportDataModel(7, "施工")));
            }

            @Override
            public void onItemClick(int type) {
                clicked.add(type);
            }
        };
        ReportGridAdapter adapter = new ReportGridAdapter(presenter, RuntimeEnvironment.getApplication(), Configuration.ORIENTATION_PORTRAIT);
        // 2 primary items, one divider and 1 secondary item give 4 positions; the divider sits at
        // position 2 and reports view type 2.
        assertEquals(4, adapter.getItemCount());
        assertEquals(2, adapter.getItemViewType(2));
        RecyclerView recycler = layOut(adapter);
        // Position 3 is the only secondary item, type 7, so its click reaches onItemClick(7);
        // position 1 is the second primary item, whose label must read "事故".
        recycler.findViewHolderForAdapterPosition(3).itemView.performClick();
        TextView label = recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ugc_report_child_tview);
        assertEquals("事故", label.getText().toString());
        assertEquals(Arrays.asList(7), clicked);

        // With an empty secondary list the divider goes too, so only the 2 primary rows remain
        // rather than 3.
        adapter.setSecondaryData(new ArrayList<UgcReportDataModel>());
        assertEquals(2, adapter.getItemCount());
    }

    /** Job: the mayi page shows its presenter's types and passes the picked one back. */
    @Test
    public void mayiPageShowsItemsAndSelects() {
        // InitManager is initialised with the application before the view is built.
        InitManager.getInstance().init(RuntimeEnvironment.getApplication());
        MayiMainView view = new MayiMainView(RuntimeEnvironment.getApplication(), Configuration.ORIENTATION_PORTRAIT);
        view.setPresenter(new MayiContract.MayiPresenterContract() {
            @Override
            public void onEventSelected(int eventType) {
                clicked.add(eventType);
            }

            @Override
            public ArrayList<UgcMayiItem> getItems() {
                return new ArrayList<>(Arrays.asList(new UgcMayiItem(3104, "限高"), new UgcMayiItem(5, "封路")));
            }
        });
        // refreshList reads its items from the presenter, which is why the presenter is set on the
        // line before.
        view.refreshList();
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // getParentView must return the layout that the root view was added to.
        parent.addView(view.getRootView());
        assertEquals(parent, view.getParentView());
        RecyclerView recycler = view.getRootView().findViewById(R.id.ugc_report_navi_mayi_recyclerview);
        recycler.measure(1080, 1920);
        recycler.layout(0, 0, 1080, 1920);
        // Position 1 holds the item with type 5, so the selection callback must receive 5 and not
        // 3104.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Arrays.asList(5), clicked);
    }

    /** Job: a report's result is shown by entry: tips, title, or defaults when the answer is empty. */
    @Test
    public void reportResultToastsByEntry() throws Exception {
        InitManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The answer carries both fields: entry 1 must show the tips text and entry 3 the title
        // text.
        JSONObject answer = new JSONObject("{\"tips\": \"已收到\", \"title\": \"谢谢\"}");
        new ReportResultHandler(1, "jam") { }.onSuccess(answer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("已收到", ShadowToast.getTextOfLatestToast());

        new ReportResultHandler(3, "jam") { }.onSuccess(answer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("谢谢", ShadowToast.getTextOfLatestToast());

        // The constructor with the extra boolean, given entry 4 and an answer with only a title,
        // must show that title.
        new ReportResultHandler(4, true, "jam") { }.onSuccess(new JSONObject("{\"title\": \"补充成功\"}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("补充成功", ShadowToast.getTextOfLatestToast());

        // A null answer makes the handler fall back to its success string resource.
        new ReportResultHandler(1, "jam") { }.onSuccess(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nsdk_string_ugc_report_success),
                ShadowToast.getTextOfLatestToast());

        // An empty failure message falls back to the fail string resource; unlike the onSuccess
        // cases, the toast is read here without idling the looper.
        new ReportResultHandler(1, "jam") { }.onFail("");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nsdk_string_ugc_report_fail),
                ShadowToast.getTextOfLatestToast());
    }
}
