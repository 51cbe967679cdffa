/*
 * Holds an account's money totals, score counts and a role flag, filled in place from one JSON
 * object by valueOf, which returns the same instance so it can be chained after construction.
 */
package com.syvatix.aphone.baseapp.model.account;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo {

    /*余额*/
    public double balance;

    /*充值合计*/
    public double rechargeTotal;

    /*销售合计*/
    public double saleTotal;

    /*其它收入合计*/
    public double otherIncomeTotal;

    /*活动支出合计*/
    public double activityTotal;

    /*分享支出合计*/
    public double shareTotal;

    /*推广支出合计*/
    public double spreadTotal;

    /*会员版权费*/
    public double copyrightTotal;

    /*转帐支出合计*/
    public double transferTotal;

    /*订单购买合计*/
    public double buyTotal;

    /*其它支出合计*/
    public double otherPayoutTotal;

    /*可用积分*/
    public long validScore;

    /*总积分*/
    public long scoreTotal;

    /**
     * Read from the useScore key, and 0 when that key is absent or not numeric.
     */
    public long useScore;
    
    public boolean isMicroRole;

    /**
     * Overwrites every field from its matching key, so no field keeps a value from an earlier
     * call. Each opt read falls back to 0 or false when the key is missing or cannot be converted,
     * and an absent key does not throw.
     */
    public AccountInfo valueOf(JSONObject josnItem) throws JSONException {
        this.balance = josnItem.optDouble("balance", 0);
        this.rechargeTotal = josnItem.optDouble("rechargeTotal", 0);
        this.saleTotal = josnItem.optDouble("saleTotal", 0);
        this.otherIncomeTotal = josnItem.optDouble("otherIncomeTotal", 0);
        this.activityTotal = josnItem.optDouble("activityTotal", 0);
        this.shareTotal = josnItem.optDouble("shareTotal", 0);
        this.spreadTotal = josnItem.optDouble("spreadTotal", 0);
        this.copyrightTotal = josnItem.optDouble("copyrightTotal", 0);
        this.transferTotal = josnItem.optDouble("transferTotal", 0);
        this.buyTotal = josnItem.optDouble("buyTotal", 0);
        this.otherPayoutTotal = josnItem.optDouble("otherPayoutTotal", 0);
        this.validScore = josnItem.optLong("validScore", 0);
        this.scoreTotal = josnItem.optLong("scoreTotal", 0);
        this.useScore = josnItem.optLong("useScore", 0);
        this.isMicroRole = josnItem.optBoolean("isMicroRole", false);
        return this;
    }
}
