/*
 * Builds the driver's settings screen with three tappable rows: change password, clear data and
 * current address. setView inflates the layout, MyFragment_ViewBinding assigns the row fields, and
 * initListener sends their taps to onClick. onClick opens ModifyPasswordActivity or
 * UploadAddressActivity, or shows a confirmation dialog. Confirming that dialog posts message 1 to
 * handler, which blanks the stored login values and starts MainActivity.
 */
package com.jalmetec.fsdesignateddrive.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetec.fsdesignateddrive.MainActivity;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.activity.ModifyPasswordActivity;
import com.jalmetec.fsdesignateddrive.activity.UploadAddressActivity;
import com.jalmetec.fsdesignateddrive.utils.ActivityUtil;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;
import com.jalmetec.fsdesignateddrive.view.AlertDialogOut;
import com.jalmetec.fsdesignateddrive.view.ColaProgress;

public class MyFragment extends BaseFragment {
    TextView tv;
    RelativeLayout rlChangePwd;
    RelativeLayout rlClearCace;
    TextView tvNowAddress;
    RelativeLayout rlNowAddress;
    ColaProgress colaProgress;

    @Override
    protected View setView(LayoutInflater inflater) {
        colaProgress = new ColaProgress(ct, "清理中请稍后...", R.drawable.spinner_colaprogress);
        view = inflater.inflate(R.layout.fragment_my, null);
        return view;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The row fields must already be bound when this runs, because each call dereferences one
        // of them.
        rlNowAddress.setOnClickListener(this);
        rlChangePwd.setOnClickListener(this);
        rlClearCace.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_change_pwd:
                ActivityUtil.getInstance().startActivity(ct, ModifyPasswordActivity.class);
                break;
            case R.id.rl_clear_cace:
                new AlertDialogOut(ct).builder()
                        .setTitle(" 清除数据").setMsg("清除内容包括:所有缓存,设置,账户等信息,此操作将永久消除程序的所有数据,并退出程序.")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The reset runs through the handler's message queue with zero
                                // delay, not directly inside the dialog callback.
                                handler.sendEmptyMessageDelayed(1, 0);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                break;
            case R.id.rl_now_address:
                ActivityUtil.getInstance().startActivity(ct, UploadAddressActivity.class);
                break;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is acted on. Only userName, pwd and isSave are reset; any other
            // stored value, such as the service base URL read by OrderFragment, is kept.
            if (msg.what == 1) {
                SPUtils.put(ct, "userName", "");
                SPUtils.put(ct, "pwd", "");
                SPUtils.put(ct, "isSave", false);
                ActivityUtil.getInstance().startActivity(ct, MainActivity.class);
            }
        }
    };
}
