package standin.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app store's billing service, which is not rebuilt here. It answers that
 * nothing was bought. Only a test's own call to setPurchasesForTest makes it report purchases.
 */
public final class BillingStandIn {

    private static final List<String> purchases = new ArrayList<>();

    private BillingStandIn() {
    }

    /**
     * The product ids that this account has bought.
     */
    public static synchronized List<String> queryPurchases() {
        return new ArrayList<>(purchases);
    }

    public static synchronized void setPurchasesForTest(List<String> productIds) {
        purchases.clear();
        purchases.addAll(productIds);
    }
}
