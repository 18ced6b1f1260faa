package com.velrara.sdkmgr;

/**
 * The Unity object and login method YingYongHuiSDKPlugin sends its results to, as its siblings
 * hold them.
 */
public class TmskConfig {
    //Unity注册函数
    public static String _BackUnityObject = "SdkPluginLayer";
    /**
     * These are not final, so reassigning one changes what every later read gets.
     */
    public static String _unityLoginFunc = "LoginCallback";
}
