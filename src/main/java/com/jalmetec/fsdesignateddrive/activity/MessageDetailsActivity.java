/*
 * Shows one message from a list passed in the intent and pages through it with previous and next
 * buttons. initData reads the list and a zero-based position and turns the position into a
 * one-based one. initView fills the header, counter and message fields, and onClick moves the
 * position and redraws, clamping at both ends with a toast. Because position is one-based, after
 * each step the shown item is list.get(position - 1).
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.bean.FragmentMessageBean;
import com.jalmetec.fsdesignateddrive.utils.L;
import com.jalmetec.fsdesignateddrive.utils.ToastSingle;
import com.wkq.media.utils.StatusBarUtil;

import java.util.ArrayList;

/**
 * 消息详情的界面
 */
public class MessageDetailsActivity extends Activity implements View.OnClickListener {


    ImageView back;
    TextView myTitle;
    TextView myPhone;
    TextView myUp;
    TextView current;
    TextView messageTitle;
    TextView tv;
    TextView messageTime;
    TextView where;
    TextView messageContent;
    TextView up;
    TextView next;
    RelativeLayout bom;
    TextView tvSum;
    /**
     * Taken from the Serializable extra "list"; it must be present and non-empty, because initView
     * reads list.get(0) for the header.
     */
    ArrayList<FragmentMessageBean> list;
    /**
     * One-based after initData; between clicks it stays within 1..list.size().
     */
    int position;//消息的位置

    int i = 1;
    int jian = 1;
    boolean isFirst=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        // Binding has to happen before initView and initListener, which use the view fields.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        // initData must run before initView, which reads list and position.
        initData();
        initView();
        initListener();
    }

    private void initListener() {
        back.setOnClickListener(this);
        up.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    private void initData() {
        //进来的则是selectPositon
        Intent intent=getIntent();
        // Defaults to 0 when the extra is absent and is then shifted to one-based, so an incoming
        // 2 becomes 3 and shows list.get(2).
        position = intent.getIntExtra("position", 0);
        position+=1;
        list = (ArrayList<FragmentMessageBean>) intent.getSerializableExtra("list");
    }

    private void initView() {
        // The header title always comes from the first item's type, whatever the position.
        myTitle.setText(list.get(0).getMsgtype());
        current.setText(position+"");
        tvSum.setText(list.size()+"");
        messageContent.setText(list.get(position-1).getMsgContent());
        messageTitle.setText(list.get(position-1).getMsgtitle());
        messageTime.setText(list.get(position-1).getMsgCreateDatetime());
        where.setText(list.get(position-1).getComplent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
                //点击上一条的时候
            case R.id.up:
                // Steps back first, then repairs. From 1 this gives 0, which shows item 0 again,
                // toasts "first" and restores position to 1. From 3 it gives 2 and shows
                // list.get(1).
                position--;

                if (position == 0) {
                    ToastSingle.showToast(MessageDetailsActivity.this, "- 第一条 -");
                    //点击第一条的显示内容
                    current.setText( "1");
                    tvSum.setText(list.size()+"");
                    messageContent.setText(list.get(0).getMsgContent());
                    messageTitle.setText(list.get(0).getMsgtitle());
                    messageTime.setText(list.get(0).getMsgCreateDatetime());
                    where.setText(list.get(0).getComplent());
                    position+=1;
                } else if (position == list.size()) {
                    current.setText(list.size() + "");
                    tvSum.setText(list.size()+"");
                    messageContent.setText(list.get(position - 1).getMsgContent());
                    messageTitle.setText(list.get(position- 1).getMsgtitle());
                    messageTime.setText(list.get(position- 1).getMsgCreateDatetime());
                    where.setText(list.get(position - 1).getComplent());
                } else {
                    current.setText(position+"");
                    tvSum.setText(list.size()+"");
                    messageContent.setText(list.get(position - 1).getMsgContent());
                    messageTitle.setText(list.get(position - 1).getMsgtitle());
                    messageTime.setText(list.get(position- 1).getMsgCreateDatetime());
                    where.setText(list.get(position - 1).getComplent());
                }
                L.e("position大小:" + position);
                break;
            case R.id.next:
                // Steps forward, then clamps. With 5 items, moving from 4 gives 5, which is >=
                // size, so the fifth item is shown, the "last" toast appears right on arrival and
                // position stays 5. From 3 it gives 4 and shows list.get(3).
                position+=1;

                L.e("加的position"+position);

                    if (position >= list.size()) {
                        current.setText(list.size() + "");
                        tvSum.setText(list.size()+"");
                        messageContent.setText(list.get(list.size() - 1).getMsgContent());
                        messageTitle.setText(list.get(list.size() - 1).getMsgtitle());
                        messageTime.setText(list.get(list.size() - 1).getMsgCreateDatetime());
                        where.setText(list.get(list.size() - 1).getComplent());
                        position =list.size();
                        ToastSingle.showToast(MessageDetailsActivity.this, "- 最后一条 -");
                    } else {
                        current.setText(position+"");
                        tvSum.setText(list.size()+"");
                        messageContent.setText(list.get(position-1).getMsgContent());
                        messageTitle.setText(list.get(position-1).getMsgtitle());
                        messageTime.setText(list.get(position-1 ).getMsgCreateDatetime());
                        where.setText(list.get(position-1).getComplent());
                    }

                break;
            default:
                break;
        }
    }
}
