/*
 * Shows one message's title and content, taken from the title and content extras of the starting
 * intent; the back icon finishes the screen. Views are found in onCreate before super.onCreate,
 * and initData writes into them, so they must be found first.
 */
package com.cyrador.merchant.viewmodel.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrador.merchant.R;
import com.cyrador.merchant.base.BaseActivity;

/**
 * 消息详情
 */
public class MessageInfoActivity extends BaseActivity {

	private TextView tv_message_info_title;
	private TextView tv_message_info_content;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_message_info);
		tv_message_info_title = (TextView) findViewById(R.id.tv_message_info_title);
		tv_message_info_content = (TextView) findViewById(R.id.tv_message_info_content);
		title = (TextView) findViewById(R.id.title);
		super.onCreate(savedInstanceState);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}

	@Override
	public void widgetClick(View view) {

	}

	@Override
	public void initWidget() {
		title.setText("消息");
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// A missing extra gives null, which setText shows as empty text.
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");

		tv_message_info_title.setText(title);//消息标题
		tv_message_info_content.setText(content);//消息内容
    }
}
