// Stand-in for the Douyin open SDK, written from this project's calls: DouYinEntryActivity reads
// errorCode (20000 = shared, 20013 = cancelled) from the response it is handed.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;
}
