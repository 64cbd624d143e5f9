package com.midavex.freshmother.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.midavex.freshmother.R;

/**
 * Shows the page at extra h5_url under the title extra title.
 */
public class RuleH5Activity extends BaseActivity {
    @BindView(R.id.wv_rule)
    WebView wvRule;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_rule_h5;
    }

    @Override
    protected BaseActivity getActivity() {
        return this;
    }

    @Override
    public void initTitle() {
        defaultTitle();
        tvTitle.setText(getIntent().getStringExtra("title"));
        wvRule.setWebViewClient(new WebViewClient());
        wvRule.loadUrl(getIntent().getStringExtra("h5_url"));
    }
}
