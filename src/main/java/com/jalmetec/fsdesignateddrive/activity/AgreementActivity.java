package com.jalmetec.fsdesignateddrive.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;

/**
 * The service agreement, as the server publishes it; agreeing returns result 1007 to the login
 * screen, which ticks its agreement box.
 */
public class AgreementActivity extends BaseActivity implements View.OnClickListener {

    /** The result that means the driver agreed. */
    public static final int RESULT_AGREED = 1007;

    private WebView webAgreement;
    private Button btnAgree;

    @Override
    protected int initContentView() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initListener() {
        webAgreement = findViewById(R.id.web_agreement);
        btnAgree = findViewById(R.id.btn_agree);
        btnAgree.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The server base address stored under "service" in preferences is put before the
        // agreement path.
        webAgreement.loadUrl(SPUtils.get(this, "service", "") + ServiceUrl.agreement);
    }

    @Override
    protected void initView() {
        setTitle("服务协议");
    }

    @Override
    public void onClick(View v) {
        if (v == btnAgree) {
            // Only the agree button sets a result. Back finishes with none set, which the caller
            // receives as RESULT_CANCELED.
            setResult(RESULT_AGREED);
        }
        finish();
    }
}
