package com.talratra.guang.adcore.ad.loader;

/** The ad platforms the SDK knows, with the version of each platform SDK it is built for. */
public enum AdVersion {
    CSJ(5100, "5.1.0.0"),
    GDT(4540, "4.540.1410"),
    KuaiShou(3358, "3.3.58"),
    MOBVISTA(16400, "16.4.0"),
    BAIDU(9320, "9.32"),
    Sigmob(4120, "4.12.0"),
    Vloveplay(100, "1.0.0"),
    MUSTANG(100, "1.0.0"),
    CSJMediation(5100, "5.1.0.0"),
    TopOn(6200, "6.2.0"),
    Bingomobi(100, "1.0.0"),
    OPPO(100, "1.0.0"),
    VIVO(100, "1.0.0"),
    TANX(100, "1.0.0"),
    ZJ(100, "1.0.0");

    private final int targetCode;
    private final String targetName;

    AdVersion(int targetCode, String targetName) {
        this.targetCode = targetCode;
        this.targetName = targetName;
    }

    public int getTargetCode() {
        return targetCode;
    }

    public String getTargetName() {
        return targetName;
    }
}
