package unnamed;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

/** The SDK service of in-app purchases, looked up through the service locator. */
public interface InnerBuyService extends FunctionInnerBuy {
}
