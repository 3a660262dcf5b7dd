/*
 * Loads the report image with Picasso and, on request, writes its bitmap to a file. initWidget
 * reads the url and initData starts the load. The Picasso callback sets reportLoaded, which the
 * download click checks before it asks for the storage permission. saveReport takes the bitmap
 * from the ImageView's drawable, so it saves the image that was decoded and shown instead of
 * fetching the url a second time. onNewIntent clears the flag and reloads, so saving waits until
 * the new report has been shown.
 */
package com.cyrador.merchant.viewmodel.activity.person.quarantine_report;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseActivity;
import com.cyrador.merchant.base.PermissionListener;
import com.cyrador.merchant.config.GlobalConfig;
import com.cyrador.merchant.utils.BaseUtil;
import com.cyrador.merchant.utils.CustomToast;
import com.cyrador.merchant.utils.FileUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Shows one quarantine report image (the url in the "REPORT" extra) and saves it to the phone's
 * storage, where the gallery finds it.
 */
public class QuarantineReportDownloadActivity extends BaseActivity {
    private LinearLayout llLeft;
    private TextView title;
    private ImageView ivReport;
    private Button btDownload;

    /**
     * The report url; the callers pass String.valueOf of it, so a missing report arrives as "null".
     */
    private String report;
    /**
     * Set once the image has been shown; only then can it be saved.
     */
    private boolean reportLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate because the base class runs initWidget and
        // initData from there, and both look up views of this layout.
        setContentView(R.layout.activity_quarantine_report_download);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * The list screen starts this one with REORDER_TO_FRONT, so an open instance may be handed
     * another report: show that one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the new report, so any later read of the extra
        // sees this one and not the first.
        setIntent(intent);
        report = intent.getStringExtra("REPORT");
        // Cleared before the reload so the download button refuses to save while the placeholder
        // or the old image is still in the view.
        reportLoaded = false;
        initData();
    }

    @Override
    public void initWidget() {
        llLeft = findViewById(R.id.ll_left);
        title = findViewById(R.id.title);
        ivReport = findViewById(R.id.iv_quarantine_report);
        btDownload = findViewById(R.id.bt_download_report);
        llLeft.setOnClickListener(this);
        btDownload.setOnClickListener(this);
        // The extra is absent when the caller passed none, so report can be null here; hasReport
        // covers both null and empty.
        report = getIntent().getStringExtra("REPORT");
    }

    @Override
    public void initData() {
        title.setText("检疫报告");
        if (!hasReport()) {
            CustomToast.show(mContext, "暂无检疫报告", 2000);
            return;
        }
        // The placeholder stays until the load ends. On failure the flag stays false, so every
        // later download click only shows the "loading" toast.
        Picasso.get().load(report).placeholder(R.drawable.img_loading).into(ivReport, new Callback() {
            @Override
            public void onSuccess() {
                reportLoaded = true;
            }

            @Override
            public void onError(Exception e) {
                reportLoaded = false;
                CustomToast.show(mContext, "检疫报告加载失败", 2000);
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.bt_download_report:
                if (!hasReport()) {
                    CustomToast.show(mContext, "暂无检疫报告", 2000);
                    break;
                }
                if (!reportLoaded) {
                    CustomToast.show(mContext, "检疫报告加载中，请稍候", 2000);
                    break;
                }
                // saveReport runs only from the granted callback; a denial ends with a toast and
                // nothing is written.
                requstRetimePermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        saveReport();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        CustomToast.show(mContext, "没有存储权限，无法下载检疫报告", 2000);
                    }
                });
                break;
        }
    }

    private boolean hasReport() {
        return !BaseUtil.isEmpty(report);
    }

    /**
     * Writes the image shown into GlobalConfig.BASE_PATH/report, named after the last part of its
     * url, and asks the media scanner to add it to the gallery.
     */
    private void saveReport() {
        Drawable drawable = ivReport.getDrawable();
        // Guards against a drawable that holds no bitmap, for which nothing could be compressed.
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            CustomToast.show(mContext, "下载失败", 2000);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        String fileName = reportFileName();
        // The format follows the name: "r1.png" is written as PNG, while "r1.jpg", and "r1" (which
        // becomes "r1.jpg"), are written as JPEG. The quality value 100 only affects JPEG.
        boolean png = fileName.toLowerCase().endsWith(".png");
        // FileOutputStream truncates an existing file, so saving the same url twice overwrites the
        // first copy.
        File file = FileUtil.getFilePath(GlobalConfig.BASE_PATH + "report/", fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.show(mContext, "下载失败", 2000);
            // The return still runs the finally block, so the stream is closed; no scan broadcast
            // is sent and no success toast is shown.
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Sent only after the stream is flushed and closed, so the scanner reads the complete
        // file.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        CustomToast.show(mContext, "检疫报告已保存到" + file.getAbsolutePath(), 2000);
    }

    /**
     * The last path segment of the report url without its query, e.g. "a/b/r1.png?x=1" gives
     * "r1.png"; a segment with no image extension gets ".jpg" added.
     */
    private String reportFileName() {
        String name = report;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // lastIndexOf gives -1 when there is no slash, so the +1 keeps the whole string, e.g.
        // "r1.png" stays "r1.png".
        name = name.substring(name.lastIndexOf('/') + 1);
        if (BaseUtil.isEmpty(name)) {
            // Reached for a url ending in a slash, e.g. "a/b/?x=1" gives "a/b/", then "", then
            // "report_<millis>.jpg", so repeated saves get distinct names.
            name = "report_" + System.currentTimeMillis();
        }
        String lower = name.toLowerCase();
        // The check ignores case, so "R1.PNG" is kept as it is, while "x.gif" becomes "x.gif.jpg"
        // and is saved as JPEG.
        if (!lower.endsWith(".jpg") && !lower.endsWith(".jpeg") && !lower.endsWith(".png")) {
            name = name + ".jpg";
        }
        return name;
    }
}
