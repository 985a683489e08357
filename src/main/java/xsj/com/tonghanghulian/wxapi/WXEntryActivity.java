package xsj.com.tonghanghulian.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 这个activity作用:分享or登录界面调用的取消时的返回值
 */

public class  WXEntryActivity extends WXCallbackActivity {
}
