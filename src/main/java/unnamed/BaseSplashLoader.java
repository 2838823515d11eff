package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;
// SKEL
public abstract class BaseSplashLoader extends AdLoader {
}
