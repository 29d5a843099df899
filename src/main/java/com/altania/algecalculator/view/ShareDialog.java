/*
 * A dialog of five share buttons, each calling the matching ShareHelper method with null for all
 * four arguments. The helper is created in initView, so clicks rely on initView having run first.
 */
package com.altania.algecalculator.view;

import android.content.Context;
import android.view.View;

import chen.xiaowu.pub.view.BaseDialog;

import com.altania.algecalculator.R;
import com.altania.algecalculator.share.ShareHelper;

public class ShareDialog extends BaseDialog implements View.OnClickListener {

	ShareHelper sharer;

	public ShareDialog(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		setLayout(R.layout.view_share);

		(findViewById(R.id.share_qqzone)).setOnClickListener(this);
		(findViewById(R.id.share_qq)).setOnClickListener(this);
		(findViewById(R.id.share_sina)).setOnClickListener(this);
		(findViewById(R.id.share_weixin)).setOnClickListener(this);
		(findViewById(R.id.share_weixin_group)).setOnClickListener(this);

		sharer = new ShareHelper(context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_qq:
			sharer.shareToQQ(null, null, null, null);
			break;
		case R.id.share_qqzone:
			sharer.shareToQzone(null, null, null, null);
			break;
		case R.id.share_weixin:
			sharer.shareWebpageToSession(null, null, null, null);
			break;
		case R.id.share_weixin_group:
			sharer.shareWebpageToTimeline(null, null, null, null);
			break;
		case R.id.share_sina:
			sharer.shareToWeibo(null, null, null, null);
			break;
		default:
			break;
		}
		// Every click, including one with an unknown id, closes the dialog after any share call.
		dismiss();
	}

}
