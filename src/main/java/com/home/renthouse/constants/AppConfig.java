/*
 * Holds the app's single run mode, which starts as OP and can be changed with setEnvMode;
 * URLConstants reads it through isDevMode and isTestMode to choose request URLs.
 */
package com.home.renthouse.constants;

public class AppConfig {

    public enum EnvMode {
        OP,
        DEV,
        TEST
    }

    /**
     * 当前环境常量
     */

    private EnvMode envMode;

    private AppConfig() {
        init();
    }

    private void init() {
        // 设置环境变量
        envMode = EnvMode.OP;
    }

    /**
     * Every accessor reads the same mInstance, so a change here applies to all later getUrl
     * lookups.
     */
    public static void setEnvMode(EnvMode envMode) {
        mInstance.envMode = envMode;
    }

    public static EnvMode getEnvMode() {
        return mInstance.envMode;
    }

    public static boolean isDevMode() {
        return getInstance().envMode == EnvMode.DEV;
    }

    public static boolean isOpMode() {
        return getInstance().envMode == EnvMode.OP;
    }

    public static boolean isTestMode() {
        return getInstance().envMode == EnvMode.TEST;
    }

    private static final AppConfig mInstance = new AppConfig();

    public static AppConfig getInstance() {
        return mInstance;
    }

}
