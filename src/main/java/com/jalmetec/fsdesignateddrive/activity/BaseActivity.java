/*
 * Base for the app's screens. onCreate fixes portrait orientation, hides the soft keyboard,
 * prepares a cancellable wait dialog, registers the activity with the application object, sets the
 * subclass layout and binds its views, then calls the subclass hooks. onResume and onPause report
 * page and session timing to the MobclickAgent analytics library. onDestroy unregisters the
 * activity and releases the view bindings.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalmetec.fsdesignateddrive.application.MyApplication;
import com.umeng.analytics.MobclickAgent;

/**
 *     desc : 父类
 */

public abstract class BaseActivity extends Activity {

    protected ProgressDialog progressDialog;

    private static Activity mForegroundActivity = null;
    public static Activity getForegroundActivity() {
        return mForegroundActivity;
    }
    private Unbinder unbinder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候....");
        // Cancelling the wait dialog, for example with the back key, finishes the whole activity
        // rather than just closing the dialog.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        MyApplication.getInstance().addActvity(this);
        // The layout must be set before ButterKnife.bind, which looks views up in it. The hooks
        // then run as initListener, initData, initView, so every hook sees bound views.
        setContentView(initContentView());
        unbinder = ButterKnife.bind(this);
        initListener();
        initData();
        initView();
    }
    protected void showProgressDialog() {
        // The isShowing checks make repeated show or dismiss calls do nothing extra.
        if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * 隐藏
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * 设置布局文件
     *
     * @return layoutResID
     */
    abstract protected int initContentView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 初始化监听
     */
    protected abstract void initListener();


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("");
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("");
        MobclickAgent.onPause(this);
        mForegroundActivity = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActvity(this);

        // Runs once per activity; the Unbinder throws if unbind is called a second time.
        unbinder.unbind();
    }
}
