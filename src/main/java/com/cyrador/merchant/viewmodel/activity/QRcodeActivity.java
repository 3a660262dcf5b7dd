/*
 * onCreate sets the layout and finds the title bar views, then super.onCreate calls initWidget,
 * which titles the page, wires the back area and puts a new CaptureFragment into
 * fl_qrcode_container with analyzeCallback attached. Both callback outcomes build a Bundle and
 * hand it to finishWith, which closes the screen with RESULT_OK, so the caller tells a read from a
 * failure only by the result-type extra.
 */
package com.cyrador.merchant.viewmodel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 扫一扫: the zxing scanner (lib_zxing's CaptureFragment) over the screen; the first code read, or
 * the failure to read one, goes back to the caller (AddProductNeedPart2Activity, request 117) as
 * extras "result_type" (1 read, 2 failed) and "result_string" (the text read). Leaving by back
 * returns no data. The caller has already been granted the camera permission.
 */
public class QRcodeActivity extends BaseActivity {

    /**
     * The result extras, as the caller reads them (lib_zxing's CodeUtils keys and values).
     */
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;

    LinearLayout llLeft;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Found before super.onCreate, which runs initWidget.
        setContentView(R.layout.activity_qrcode);
        llLeft = findViewById(R.id.ll_left);
        title = findViewById(R.id.title);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        title.setText("扫一扫");
        llLeft.setOnClickListener(this);
        // replace, not add, so the container holds only this one fragment even if initWidget runs
        // again.
        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // commitAllowingStateLoss does not throw when the activity state is already saved; the
        // transaction is then simply not part of that saved state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_qrcode_container, captureFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void initData() {

    }

    /**
     * Initialized with the instance, before onCreate runs, so it is already set when initWidget
     * hands it to the fragment.
     */
    private final CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Bundle bundle = new Bundle();
            bundle.putInt(RESULT_TYPE, RESULT_SUCCESS);
            bundle.putString(RESULT_STRING, result);
            finishWith(bundle);
        }

        @Override
        public void onAnalyzeFailed() {
            Bundle bundle = new Bundle();
            bundle.putInt(RESULT_TYPE, RESULT_FAILED);
            // An empty string rather than null, so the caller always finds a result-string extra.
            bundle.putString(RESULT_STRING, "");
            finishWith(bundle);
        }
    };

    private void finishWith(Bundle bundle) {
        Intent resultIntent = new Intent();
        resultIntent.putExtras(bundle);
        // RESULT_OK is used for both outcomes; a failed read shows only as RESULT_FAILED in the
        // extras.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.ll_left) {
            // Finishing without setResult leaves the caller with RESULT_CANCELED and no Intent
            // data.
            finish();
        }
    }
}
