/*
 * Page listing the banks supported for card payment, split by debit and credit card type.
 * initViews reuses the list cached in dataStore under "supportedBankList", or sends
 * querySupportBank when none is cached. onRequestResult parses the reply, caches it and calls
 * refreshBankList, which sorts the list, hides a section view when one card type is absent and
 * binds the shared adapter. goBack releases the pictures the rows registered and sets
 * pendingReload. onResume then rebuilds the layout and runs initViews again.
 */
package com.dorrafen.bankcard;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvatix.aphone.baseapp.R;
import com.dorrafen.page.BasePage;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.util.SdkClient;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class BankListView extends BasePage {
  private BankCardAdapter bankAdapter;
  private List<CardBinInfo> cardBins;
  /**
   * Set by goBack and cleared by the next onResume, which then rebuilds the views.
   */
  private boolean pendingReload = false;
  private ListView bankListView;

  @Override
  protected final Object createLayout() {
    return ResLoader.getLayout(com.syvatix.aphone.daigoubao.R.layout.activity_seckill_header);
  }

  @Override
  public final void onRequestResult(int statusCode, String action,
      JSONObject payload, Throwable error) {
    // Only a 200 reply with no error is parsed here; everything else goes straight to super.
    if ((statusCode == 200) && (error == null))
      if ("querySupportBank".equals(action))
        try {
          // The banks array is re-serialised and parsed into a list, using the type supplied by
          // BankListTypeToken.
          List banks = (List) jsonParser().fromJson(
              payload.getJSONArray("banks").toString(),
              new BankListTypeToken(this).getType());
          // Either success code is accepted, but only a non-empty list replaces cardBins. An empty
          // list leaves both the page and the cache untouched.
          if ((("SUCCESS".equals(payload.getString("resultCode")))
              || ("EXECUTE_SUCCESS".equals(payload
                  .getString("resultCode"))))
              && (banks != null) && (banks.size() > 0)) {
            cardBins = banks;

            dataStore.put("supportedBankList", cardBins);

            refreshBankList();
          }
        } catch (Exception e) {
          // A missing field or a parse failure becomes the error, so super handles it like a
          // failed request.
          error = e;
        }
    super.onRequestResult(statusCode, action, payload, error);
  }

  private void refreshBankList() {
    // The sort is in place, and the adapter holds this same list, so the rows follow the sorted
    // order.
    Collections.sort(cardBins, new CardBinComparator(this));

    int debitCount = 0;
    int creditCount = 0;
    // Any type other than "DEBIT_CARD" counts as credit.
    for (CardBinInfo cardBin : cardBins)
      if ("DEBIT_CARD".equals(cardBin.cardType))
        debitCount++;
      else {
        creditCount++;
      }
    if (debitCount == 0)
      findViewById(R.dimen.umeng_socialize_pad_window_height).setVisibility(View.GONE);
    if (creditCount == 0)
      findViewById(2131230788).setVisibility(View.GONE);
    // The adapter holds this list object, so later refreshes only need notifyDataSetChanged,
    // after attaching it to a rebuilt list view.
    if (this.bankAdapter == null) {
      this.bankAdapter = new BankCardAdapter(this, cardBins);
      this.bankListView.setAdapter(this.bankAdapter);
    } else {
      if (this.bankListView.getAdapter() != this.bankAdapter)
        this.bankListView.setAdapter(this.bankAdapter);
      this.bankAdapter.notifyDataSetChanged();
    }
  }

  @Override
  protected final void initViews() {
    super.initViews();
    findViewById(R.dimen.size_title).setOnClickListener(this);
    this.bankListView = ((ListView) findViewById(2131230789));
    this.bankListView.setDividerHeight(0);
    // The list cached by an earlier visit is reused, so reopening the page sends no new request.
    this.cardBins = ((List<CardBinInfo>) dataStore.get("supportedBankList"));
    if (this.cardBins == null)
      sendRequest(SdkClient.querySupportBank(null));
    else
      refreshBankList();
  }

  @Override
  public final void goBack() {
    // This frees the bitmaps the adapter registered, so the current rows can no longer be trusted
    // to show them; pendingReload makes onResume rebuild.
    ResLoader.cleanUpManagedPic();
    this.pendingReload = true;
    super.goBack();
  }

  // Rebuilds the layout when the page is shown again after its pictures were released.
  @Override
  public final void onResume() {
    if (this.pendingReload) {
      this.pendingReload = false;
      // The layout is recreated the same way the adapter handles layouts: a resource id is
      // inflated into this page, and a ready View is added filling both directions.
      removeAllViews();
      Object view = ResLoader.getLayout(com.syvatix.aphone.daigoubao.R.layout.activity_seckill_header);
      if (view != null) {
        if (view instanceof Integer)
          view = LayoutInflater.from(context).inflate(((Integer) view).intValue(), this, true);
        else if (view instanceof View)
          addView((View) view, new LinearLayout.LayoutParams(-1, -1));
      }
      // initViews finds the new ListView. Because bankAdapter survives, refreshBankList reattaches
      // it instead of creating another one.
      initViews();
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.dimen.size_title)
      goBack();
  }

  public BankListView(BaseActivity context) {
    super(context);
  }
}
