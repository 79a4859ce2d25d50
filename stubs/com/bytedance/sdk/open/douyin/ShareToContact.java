// Stand-in for the Douyin open SDK, written from this project's calls: util/ShareHelper builds a
// Request with an htmlObject; douyinapi/DouYinEntryActivity checks for a Response and its errorCode.
package com.bytedance.sdk.open.douyin;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;

public class ShareToContact {
    private ShareToContact() {
    }

    public static class Request extends BaseReq {
        private ContactHtmlObject htmlObject;

        public ContactHtmlObject getHtmlObject() { return htmlObject; }
        public void setHtmlObject(ContactHtmlObject htmlObject) { this.htmlObject = htmlObject; }
    }

    public static class Response extends BaseResp {
    }
}
