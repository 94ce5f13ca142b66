/*
 * Receives WeChat's pay result. onCreate and onNewIntent pass each delivered intent to the SDK's
 * handleIntent, which calls back onResp. onResp reports a pay response to PayHelper as success or
 * failure and closes the screen. Until then the load view shows a waiting message.
 */
package com.solbeno.reader.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.solbeno.reader.R;
import com.solbeno.reader.base.activity.BaseActivity;
import com.solbeno.reader.utils.pay.PayHelper;
import com.solbeno.reader.widget.load.ReaderLoadView;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat calls this activity back with the pay result; it hands the result to PayHelper.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.loadView)
    ReaderLoadView mLoadView;
    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mLoadView must already be bound once super.onCreate returns, because it is used straight
        // away.
        mLoadView.showMessage("正在获取支付结果");
        api = WXAPIFactory.createWXAPI(this, PayHelper.getAppId());
        // If the SDK cannot handle the launching intent, no result will arrive, so the screen
        // closes.
        if (!api.handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest delivery when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK counts as paid; a cancel or an error reports false.
            PayHelper.onPayResult(resp.errCode == BaseResp.ErrCode.ERR_OK);
        }
        // Any response closes the screen, whether it is a pay response or not.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wxpay_entry;
    }
}
