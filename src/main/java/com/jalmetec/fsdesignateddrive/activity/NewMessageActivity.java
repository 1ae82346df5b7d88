/*
 * Shows a list of text entries one at a time with a position counter, stepping through them with
 * the up and next buttons and offering a close button on the last entry. onCreate binds the views,
 * fills list in initData and only then calls initView, which reads list to render entry 0, the
 * counter and the total. messageNum holds the index on screen, and onClick moves it, updating the
 * content, the counter and which of next and close is visible.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.utils.L;
import com.jalmetec.fsdesignateddrive.utils.ToastSingle;
import com.wkq.media.utils.StatusBarUtil;

import java.util.ArrayList;

/**
 * 这是消息页面
 */

public class NewMessageActivity extends Activity implements View.OnClickListener {
    // views are bound by NewMessageActivity_ViewBinding
    ImageView back;
    TextView myTitle;
    TextView myPhone;
    TextView myUp;
    TextView messageTitle;
    TextView tv1;
    TextView messageTime;
    TextView tv2;
    TextView messageWhere;
    RelativeLayout rl;
    ScrollView sw;
    TextView up;
    TextView next;
    RelativeLayout bom;
    TextView messageContent;
    ArrayList<String> list;
    TextView messageColse;
    /**
     * Zero-based index of the entry on screen; the counter shows messageNum + 1. The next branch
     * clamps it at list.size() - 1 and the up branch at 0.
     */
    int messageNum = 0;
    TextView messageCurrent;
    TextView messageSum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message);
        ButterKnife.bind(this);
        initData();
        initView();
        initListener();
        initSetView();
    }

    private void initSetView() {
    }

    private void initListener() {
        next.setOnClickListener(this);
        up.setOnClickListener(this);
    }

    /**
     * The loop runs only for i = 0, so the list holds a single entry and initView takes its
     * one-entry branch.
     */
    private void initData() {
        list = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            list.add("数据" + i + "??");
        }
    }

    private void initView() {
        //  导航栏颜色   字体黑色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        back.setVisibility(View.GONE);
        myTitle.setText("通知");
        //从list集合中取数据出来,第一条显示的是需要上拉和上下页,到最后显示的时一个后页则还是上下页
        if (list.size() == 1) {
            messageContent.setText(list.get(0));
            messageCurrent.setText("1");
            next.setVisibility(View.GONE);
            messageColse.setVisibility(View.VISIBLE);
            messageColse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            up.setVisibility(View.GONE);
            messageSum.setText(list.size() + "");
        } else {
            //第一次默认选中第一条,所以需要显示的是下一页和上一页
            messageContent.setText(list.get(0));
            // messageNum is still 0 at this point, so the counter reads 1.
            messageCurrent.setText((messageNum + 1) + "");
            messageSum.setText(list.size() + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Trace with five entries: next from 0 gives 1, shows entry 1 and counter "2". Further
        // taps reach 4, which meets messageNum >= size - 1, so the last entry shows, next hides
        // and close appears. up from 4 gives 3 and takes the final branch, which hides close and
        // shows next again.
        switch (v.getId()) {
            case R.id.next:
                L.e("加的时候-->:" + messageNum);
                messageNum++;
                if (messageNum == 1) {
                    messageContent.setText(list.get(1));
                    next.setText("下一页");
                    messageCurrent.setText((messageNum + 1) + "");
                } else if (messageNum >= (list.size() -1)) {
                    messageContent.setText(list.get(list.size() - 1));
                    next.setVisibility(View.GONE);
                    messageColse.setVisibility(View.VISIBLE);
                    messageColse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    messageCurrent.setText((messageNum + 1) + "");
                    // Pins the index to the last entry so later up taps count back from it.
                    messageNum = list.size() - 1;
                } else {
                    messageCurrent.setText((messageNum + 1) + "");
                    messageContent.setText(list.get(messageNum));
                    next.setText("下一页");
                }
                break;
            case R.id.up:
                L.e("减的时候--->:" + messageNum);
                messageNum--;
                // Stepping back from the first entry restores index 0 and shows entry 0 again,
                // instead of reading list at -1.
                if (messageNum == -1) {
                    messageCurrent.setText((messageNum + 1) + "");
                    messageContent.setText(list.get(0));
                    ToastSingle.showToast(NewMessageActivity.this, "第一条");
                    next.setText("下一页");
                    messageNum = 0;
                } else if (messageNum == (list.size() - 1)) {
                    messageContent.setText(list.get(list.size() - 1));
                    messageCurrent.setText(messageNum + 1);
                } else {
                    messageContent.setText(list.get(messageNum));
                    // Leaving the last entry reverses what the next branch did there: close is
                    // hidden and next is shown again.
                    messageColse.setVisibility(View.GONE);
                    next.setVisibility(View.VISIBLE);
                    next.setText("下一页");
                    messageCurrent.setText((messageNum + 1) + "");
                }
                break;
        }
    }
}
