/*
 * Shows a fixed help page: the HTML in the string resource help_content goes into the web view,
 * and the back arrow closes the screen.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.fsdesignateddrive.R;

/**
 * Help and feedback: the app's help page, shown in a web view.
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {

    // views are bound by HelpActivity_ViewBinding
    ImageView back;
    TextView myTitle;
    TextView myUp;
    WebView webHelp;

    @Override
    protected int initContentView() {
        return R.layout.activity_help;
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The page comes from the app's resources rather than the network. With a null base URL,
        // relative links in it have no site to resolve against.
        webHelp.loadDataWithBaseURL(null, getString(R.string.help_content), "text/html", "utf-8", null);
    }

    @Override
    protected void initView() {
        myTitle.setText("帮助与反馈");
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            finish();
        }
    }
}
