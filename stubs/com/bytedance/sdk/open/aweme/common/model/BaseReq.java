// Stand-in for the Douyin open SDK, written from this project's calls: the request type that
// IApiEventHandler.onReq receives.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
}
