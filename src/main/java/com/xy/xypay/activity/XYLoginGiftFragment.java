package com.xy.xypay.activity;

import com.xy.xypay.bean.ForumBean;
import com.xy.xypay.utils.RPCService;

/**
 * The Promos tab: XYLoginForumFragment's web page, showing the server's promotions page.
 */
public class XYLoginGiftFragment extends XYLoginForumFragment {

	@Override
	protected String address(ForumBean bean) {
		// Only the address and the title differ from the forum page. The bean carries appid, uid
		// and token.
		return RPCService.getInstance().gift(bean);
	}

	@Override
	protected String title() {
		return "Promos";
	}
}
