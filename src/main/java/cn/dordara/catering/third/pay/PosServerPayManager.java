/*
 * Sends payments and recharges from the terminal to the server and reports each outcome to a
 * listener callback. cashPay, balancePay, bankPay and thirdPay each advance the trace number
 * stored in DevicePrefManager and clear its answered flag before calling PosPayModel.posPay. Any
 * server answer sets that flag, while a network error leaves it unset, so queryTrade can later ask
 * PosQueryModel about the same trace. recharge and createFreeOrder first create an order through
 * PosRepository, then branch on the pay type: they either finish at once or pass the new order id
 * to a WeChat Pay or Alipay call or to the scan and bank intent flows.
 */
package cn.dordara.catering.third.pay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.dordara.catering.base.Retail;
import cn.dordara.catering.bean.CollectPrinterResp;
import cn.dordara.catering.bean.PosPayResultBean;
import cn.dordara.catering.bean.PosQueryResultBean;
import cn.dordara.catering.bean.RechargePrinterResp;
import cn.dordara.catering.net.repository.PosRepository;
import cn.dordara.catering.presenter.model.PosPayModel;
import cn.dordara.catering.presenter.model.PosQueryModel;
import cn.dordara.catering.utils.CommonUtil;
import cn.dordara.catering.utils.DevicePrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * pos机结算支持
 */
public class PosServerPayManager {

	/**
	 * Receives outcomes of recharges and of the four posservice pay methods; every error reported
	 * from this class passes an empty string as order_id.
	 */
	public interface PayListener {
        void onPaySuccess(RechargePrinterResp response);
        void onPosPayError(String err, String order_id);
        void BankPaySuccess(RechargePrinterResp response, String traceNo, String cardNo);

        /** A payment through posservice (cash, balance, card, third party) went through. */
        default void onPosPaySuccess(PosPayResultBean bean) {
            // Forwards to onPaySuccess with null, so an implementer that keeps this default must
            // accept a null response in onPaySuccess.
            onPaySuccess(null);
        }
    }

	/**
	 * Receives free-order outcomes; the two voucher helpers pass voucher_no as order_id on errors,
	 * while createFreeOrder passes an empty string.
	 */
	public interface OrderPayListener {
		void onPaySuccess(CollectPrinterResp response);
        void onPosPayError(String err, String order_id);
        void bankPaySuccess(CollectPrinterResp response, String traceNo, String cardNo);
	}

	/**
	 * Receives queryTrade's result; an error carries either the server's resp_msg or the network
	 * error text.
	 */
	public interface QueryTradeListener {
        void onQueryTradeSuccess(PosQueryResultBean bean);
        void onQueryTradeError(String error);
    }

	private static PosServerPayManager mInstance;

	/**
	 * Lazily creates one shared instance on first call; the manager keeps no state of its own
	 * beyond this, so trace state lives in DevicePrefManager.
	 */
	public static PosServerPayManager getInstance() {
		if (mInstance == null) {
			mInstance = new PosServerPayManager();
		}
		return mInstance;
	}

	/**
	 * Asks the server about the last posservice trace whose answer never arrived; in the
	 * early-return cases below the listener is not called at all.
	 */
	public void queryTrade(final QueryTradeListener listener) {
        if (DevicePrefManager.getIsTrialMode()) {
            return;
        }

        // Trace 0 means no payment has been traced yet; a set flag means the last trace was
        // already answered, so there is nothing to ask.
        if (DevicePrefManager.getTraceNo() == 0 || DevicePrefManager.getIsTraceSuccess()) {
            return;
        }

        // The trace goes as a string, e.g. trace 42 is sent as "42", together with batch, operator
        // and device codes read from the same prefs the pay methods read.
        PosQueryModel.getInstance().posQuery(new PosQueryModel.OnPosQueryListener() {
            @Override
            public void onPosQuerySuccess(PosQueryResultBean bean) {
                // the switch has answered for the trace now
                DevicePrefManager.setIsTraceSuccess(true);
                listener.onQueryTradeSuccess(bean);
            }

            @Override
            public void onPosQueryError(PosQueryResultBean bean) {
                // A server error answer reports resp_msg but leaves the flag false, so the next
                // queryTrade asks about the same trace again.
                listener.onQueryTradeError(bean.getResp_msg());
            }

            @Override
            public void onNetError(String error) {
                listener.onQueryTradeError(error);
            }
        }, DevicePrefManager.getHardWareSn(), "", DevicePrefManager.getMchCode(),
                DevicePrefManager.getPosCode(), DevicePrefManager.getOperator(), CommonUtil.getVersionCode(Retail.getContext()), DevicePrefManager.getBatchNo(), DevicePrefManager.getTraceNo() + "", "0");
    }


    /**
     * Callers return right after this, before touching the trace number, so trial use never
     * consumes a trace.
     */
    private void trialModel(PayListener listener) {
	    listener.onPosPayError("试用模式不支持支付", "");
    }

	/**
	 * Creates a recharge order, then completes it by payType: 1 succeeds at once, while 2 and 3
	 * pay the new order with authCode through wxRecharge or aliRecharge. It neither checks trial
	 * mode nor advances the trace number.
	 */
	public void recharge(final PayListener listener, final String authCode, final String phone, final int amt, final int payType, final String storeId) {
		Log.d("devuser5678","cashPay"+amt);
		PosRepository.getInstance().createRechargeOrder(phone, amt, payType, storeId).enqueue(new Callback<RechargePrinterResp>() {
			@Override
			public void onResponse(Call<RechargePrinterResp> call, Response<RechargePrinterResp> response) {
				// With Retrofit a null body usually means a non-2xx status, so the HTTP status
				// message is reported in place of the server's msg.
				if (response.body() == null) {
					listener.onPosPayError(response.message(), "");
					return;
				}
				if (response.body().getCode() == 200) {
					switch (payType) {
						case 1:
							listener.onPaySuccess(response.body());
							// Recharges carry no trace of their own, yet this sets the answered
							// flag, which also stops queryTrade from asking about any posservice
							// trace still pending.
							DevicePrefManager.setIsTraceSuccess(true);
							break;
						case 2:
							// The order id from the create response is the order the wallet call
							// pays.
							wxRecharge(listener,response.body().getValues().getOrder_id(),authCode);
                            break;
						case 3:
							aliRecharge(listener,response.body().getValues().getOrder_id(),authCode);
							break;
					}
				} else {
					listener.onPosPayError(response.body().getMsg(), "");
				}
			}

			@Override
			public void onFailure(Call<RechargePrinterResp> call, Throwable t) {
				// On transport failure the order's state is unknown and the answered flag is left
				// untouched.
				listener.onPosPayError("网络错误", "");
			}
		});
	}

	/**
	 * msg carries the order id passed in by recharge. A server error and a success both set the
	 * flag answered, while a null body or a network failure leave it unchanged.
	 */
	private void aliRecharge(final PayListener listener, String msg,String authCode) {
		PosRepository.getInstance().rechargeOrderMicroAlipay(msg, authCode).enqueue(new Callback<RechargePrinterResp>() {
			@Override
			public void onResponse(Call<RechargePrinterResp> call, Response<RechargePrinterResp> response) {
				if (response.body() == null) {
					listener.onPosPayError("网络错误", "");
					return;
				}
				if (response.body().getCode() != 200) {
					listener.onPosPayError(response.body().getMsg(), "");
					DevicePrefManager.setIsTraceSuccess(true);
				} else {
					listener.onPaySuccess(response.body());
					DevicePrefManager.setIsTraceSuccess(true);
				}

			}

			@Override
			public void onFailure(Call<RechargePrinterResp> call, Throwable t) {
                listener.onPosPayError("网络错误", "");
			}
		});
	}

	/**
	 * Same handling as aliRecharge, but against the WeChat Pay recharge endpoint.
	 */
	private void wxRecharge(final PayListener listener, String orderId,String authCode) {
		PosRepository.getInstance().rechargeOrderMicroWechatPay(orderId, authCode).enqueue(new Callback<RechargePrinterResp>() {
			@Override
			public void onResponse(Call<RechargePrinterResp> call, Response<RechargePrinterResp> response) {
                if (response.body() == null) {
                    listener.onPosPayError("网络错误", "");
                    return;
                }
                if (response.body().getCode() != 200) {
                    listener.onPosPayError(response.body().getMsg(), "");
                    DevicePrefManager.setIsTraceSuccess(true);
                } else {
                    listener.onPaySuccess(response.body());
                    DevicePrefManager.setIsTraceSuccess(true);
                }
			}

			@Override
			public void onFailure(Call<RechargePrinterResp> call, Throwable t) {
                listener.onPosPayError("网络错误", "");
			}
		});
	}

	/**
	 * Reports a cash payment to the server; the listener hears its answer. If the network fails,
	 * the answered flag stays false and queryTrade will later ask about this trace.
	 */
	public void cashPay(final PayListener listener, String amt, String disCount, String orderCode, String thirdTradeNo, String thirdPayType, String payType, String userName) {
        Log.d("devuser5678","cashPay");
	    if (DevicePrefManager.getIsTrialMode()) {
            trialModel(listener);
	        return;
        }

        // Advance the trace before the call and clear the flag: e.g. trace 41 becomes 42, 42 is
        // the number sent below, and it is the one queryTrade will ask about if onNetError fires.
        DevicePrefManager.setTraceNo(DevicePrefManager.getTraceNo() + 1);
        DevicePrefManager.setIsTraceSuccess(false);
		PosPayModel.getInstance().posPay(new PosPayModel.OnPosPayListener() {
			@Override
			public void onPosPaySuccess(PosPayResultBean bean) {
                DevicePrefManager.setIsTraceSuccess(true);
                listener.onPosPaySuccess(bean);
			}

			@Override
			public void onPosPayError(PosPayResultBean bean) {
                // A server rejection still counts as answered, so queryTrade will not query this
                // trace.
                DevicePrefManager.setIsTraceSuccess(true);
                listener.onPosPayError(bean.getResp_msg(), "");
			}

			@Override
			public void onNetError(String error) {
                listener.onPosPayError(error, "");
			}
		}, DevicePrefManager.getHardWareSn(), CommonUtil.getVersionCode(Retail.getContext()), ""
				, DevicePrefManager.getMchCode(), DevicePrefManager.getPosCode()
				, DevicePrefManager.getOperator(), DevicePrefManager.getBatchNo()
				, DevicePrefManager.getTraceNo() + "", amt
				, "", "", "", "", "", "", "", "", "", "", "", "", ""
				, "", "", "", "", "", "", "", "", "", "", "", ""
				, thirdTradeNo, thirdPayType, payType, userName, "", "", disCount, "", orderCode, "", "");
	}

	/**
	 * A balance payment tied to phone, with cashPay's trace handling: advance and clear first, set
	 * the flag on any server answer, and leave it false on a network error for queryTrade.
	 */
	public void balancePay(final PayListener listener, String amt, String phone, String disCount, String orderCode, String thirdTradeNo, String thirdPayType, String payType, String userName) {
		Log.d("devuser5678","balancePay");
        if (DevicePrefManager.getIsTrialMode()) {
            trialModel(listener);
            return;
        }

        DevicePrefManager.setTraceNo(DevicePrefManager.getTraceNo() + 1);
        DevicePrefManager.setIsTraceSuccess(false);
        PosPayModel.getInstance().posPay(new PosPayModel.OnPosPayListener() {
            @Override
            public void onPosPaySuccess(PosPayResultBean bean) {
                DevicePrefManager.setIsTraceSuccess(true);
                listener.onPosPaySuccess(bean);
            }

            @Override
            public void onPosPayError(PosPayResultBean bean) {
                DevicePrefManager.setIsTraceSuccess(true);
                listener.onPosPayError(bean.getResp_msg(), "");
            }

            @Override
            public void onNetError(String error) {
                listener.onPosPayError(error, "");
            }
        }, DevicePrefManager.getHardWareSn(), CommonUtil.getVersionCode(Retail.getContext()), ""
                , DevicePrefManager.getMchCode(), DevicePrefManager.getPosCode()
                , DevicePrefManager.getOperator(), DevicePrefManager.getBatchNo()
                , DevicePrefManager.getTraceNo() + ""
                , "", "", "", "", "", "", "", "", "", "", "", "", ""
                , "", "", "", "", "", "", "", "", "", "", "", "", ""
                , thirdTradeNo, thirdPayType, payType, userName, amt, phone, disCount, "", orderCode, "", "");
	}

	/**
	 * Gets a scan-pay Intent for the order and starts it with doScanPay; only a bank result goes
	 * on to checkPayResult, the other outcomes are just logged, and no listener is told.
	 */
	private void scanPay(final Activity activity, int amt, final String tradeNo, final String payType, String body) {

		PosPayManager.getInstance().getScanPayIntent(new PosPayManager.OnPayIntentListener() {
			@Override
			public void onGetIntentSuccess(final Intent intent, final int requestCode) {
				PosPayManager.getInstance().doScanPay(new PosPayManager.OnReceiveResultListener() {
					@Override
					public void onReceiveBankPayResultSuccess(BankEntity bean) {
                        Log.d("devuser5678","onReceiveBankPayResultSuccess");
                        checkPayResult();
					}

					@Override
					public void onReceiveThirdPayResultSuccess(ThirdPayEntity bean) {
					   Log.d("devuser5678","onReceiveThirdPayResultSuccess");
					}

					@Override
					public void onReceiveError(String err) {
                        Log.d("devuser5678","onReceiveError");
                    }
				}, activity, payType, intent, requestCode);

			}

			@Override
			public void onGetIntentError(String error) {
                Log.d("devuser5678","Error"+error);
			}
		}, Retail.getContext(), amt, tradeNo, payType, body);

	}

	private void checkPayResult() {
	}


	/**
	 * Gets a bank-pay Intent for the order and hands it, with its request code, to doBankPay on
	 * the given activity.
	 */
	private void bankPay(int amt, Activity activity, String orderNo) {
		PosPayManager.getInstance().getBankPayIntent(new PosPayManager.OnPayIntentListener() {
			@Override
			public void onGetIntentSuccess(final Intent i, int requestCode) {
				PosPayManager.getInstance().doBankPay(new PosPayManager.OnReceiveResultListener() {
					@Override
					public void onReceiveBankPayResultSuccess(BankEntity bean) {

					}

					@Override
					public void onReceiveThirdPayResultSuccess(ThirdPayEntity thirdPayEntity) {

					}

					@Override
					public void onReceiveError(String err) {

					}
				}, activity, i, requestCode);
			}

			@Override
			public void onGetIntentError(String error) {

			}
		}, activity, amt, orderNo);
	}

	/**
	 * Reports a bank card payment read into entity. Any server answer marks the trace answered
	 * and reaches the listener, as does a network error.
	 */
	public void bankPay(final PayListener listener, final BankEntity entity,
	                    final String op_number, final String orders, final String mbr_id,
	                    final String coupon, final String coupon_amt,
	                    final String discount) {
        Log.d("devuser5678","bankPay");

		if (DevicePrefManager.getIsTrialMode()) {
            trialModel(listener);
            return;
        }

        // Same trace rule as cashPay: the number sent below is the incremented one, and only
        // onNetError leaves it unanswered.
        DevicePrefManager.setTraceNo(DevicePrefManager.getTraceNo() + 1);
        DevicePrefManager.setIsTraceSuccess(false);
		PosPayModel.getInstance().posPay(new PosPayModel.OnPosPayListener() {
			@Override
			public void onPosPaySuccess(PosPayResultBean bean) {
                DevicePrefManager.setIsTraceSuccess(true);
                listener.onPosPaySuccess(bean);
			}

			@Override
			public void onPosPayError(PosPayResultBean bean) {
                DevicePrefManager.setIsTraceSuccess(true);
                listener.onPosPayError(bean.getResp_msg(), "");
			}

			@Override
			public void onNetError(String error) {
                listener.onPosPayError(error, "");
			}
		}, DevicePrefManager.getHardWareSn(), CommonUtil.getVersionCode(Retail.getContext()), ""
				, DevicePrefManager.getMchCode(), DevicePrefManager.getPosCode()
				, DevicePrefManager.getOperator(), DevicePrefManager.getBatchNo()
				, DevicePrefManager.getTraceNo() + "", "", entity.bank_amount
				, entity.bank_type, entity.third_trade, entity.pay_type, entity.track2
				, entity.track3, entity.icc_data, entity.pin_data, entity.card_seq, "", "", "0"
				, "", "", "", "", "", "", "", "", "", "", "", "", ""
				, mbr_id, coupon, coupon_amt, discount, "", "", op_number, "", orders, "", "");
	}

	/**
	 * Reports a third-party payment. Its answer and network errors reach the listener.
	 */
	public void thirdPay(final PayListener listener, final ThirdPayEntity entity
			, String op_number, String orders, String mbr_id, String coupon, String coupon_amt, String discount) {
        Log.d("devuser5678","thirdPay");
	    if (DevicePrefManager.getIsTrialMode()) {
            trialModel(listener);
            return;
        }
        DevicePrefManager.setTraceNo(DevicePrefManager.getTraceNo() + 1);
        DevicePrefManager.setIsTraceSuccess(false);
        // Lines up with bankPay's slots: fixed "1" and "6" take the places of third_trade and
        // pay_type, "1" replaces bankPay's "0", and amt is turned into a string, e.g. 1500 becomes
        // "1500".
        PosPayModel.getInstance().posPay(new PosPayModel.OnPosPayListener() {
            @Override
            public void onPosPaySuccess(PosPayResultBean bean) {
                DevicePrefManager.setIsTraceSuccess(true);
                listener.onPosPaySuccess(bean);
            }

            @Override
            public void onPosPayError(PosPayResultBean bean) {
                listener.onPosPayError(bean.getResp_msg(), "");
                DevicePrefManager.setIsTraceSuccess(true);
            }

            @Override
            public void onNetError(String error) {
                listener.onPosPayError(error, "");
            }
        }, DevicePrefManager.getHardWareSn(), CommonUtil.getVersionCode(Retail.getContext()), ""
                , DevicePrefManager.getMchCode(), DevicePrefManager.getPosCode()
                , DevicePrefManager.getOperator(), DevicePrefManager.getBatchNo()
                , DevicePrefManager.getTraceNo() + "", "", entity.amt + ""
                , entity.bank_type, "1", "6"
                , "", "", "", "", "", "", "", "1"
                , entity.third_mch_code, entity.third_pos_code, entity.third_batch_no, entity.third_trace_no
                , entity.third_req_order_no, entity.third_resp_order_no, entity.third_date, entity.third_time
                , entity.third_bank_card, entity.third_dc_type, entity.third_pay_user, entity.third_mch_rec
                , entity.third_user_pay, mbr_id, coupon, coupon_amt, discount, "", "", op_number, "", orders, "", "");
	}


	/**
	 * Creates a free order, then by payType: 1 succeeds at once and sets the flag, 2 and 3 start a
	 * scan payment as "wx_pay" or "ali_pay", and 4 starts a bank card payment. The scan and bank
	 * flows take no listener, so nothing reaches it from them.
	 */
	public void createFreeOrder(final Activity activity,final  OrderPayListener listener, String storeId, String custMobile, int amt, final int payType, String remark, int wipe_money, int couponId, String counponNo){
		PosRepository.getInstance().createFreeOrder(custMobile, amt, payType, remark, wipe_money, couponId, counponNo).enqueue(new Callback<CollectPrinterResp>() {
			@Override
			public void onResponse(Call<CollectPrinterResp> call, Response<CollectPrinterResp> response) {
				// A null body reports the HTTP status message, since there is no msg to read.
				if (response.body() == null) {
					listener.onPosPayError(response.message(), "");
					return;
				}
				Log.d("devuser5678", ""+response.body().getCode());

				if (response.body().getCode() == 200) {
					switch (payType) {
						case 1:
							listener.onPaySuccess(response.body());
							DevicePrefManager.setIsTraceSuccess(true);
							break;
						case 2:
							scanPay(activity, amt, response.body().getValues().getOrder_id(), "wx_pay", "");
                            break;
						case 3:
							scanPay(activity, amt, response.body().getValues().getOrder_id(), "ali_pay", "");
							break;
						case 4:
							bankPay(amt, activity, response.body().getValues().getOrder_id());
					}
				} else {
					listener.onPosPayError(response.body().getMsg(), "");
				}
			}

			@Override
			public void onFailure(Call<CollectPrinterResp> call, Throwable t) {
				Log.d("devuser5678", String.valueOf(t.getMessage()));
                listener.onPosPayError("网络错误", "");
			}
		});
	}

	/**
	 * Pays a free order's voucher with auth_code; each failure passes voucher_no back as order_id,
	 * and only a success sets the answered flag.
	 */
	private void freeOrderWxPay(final OrderPayListener listener, final String voucher_no, String auth_code) {
		PosRepository.getInstance().freeOrderMicroWechatPay(voucher_no, auth_code).enqueue(new Callback<CollectPrinterResp>() {
			@Override
			public void onResponse(Call<CollectPrinterResp> call, Response<CollectPrinterResp> response) {
				if (response.body() == null || response.body().getCode() != 200) {
					// A null body gets the network-error text, because there is no server msg to
					// show.
					listener.onPosPayError(response.body() != null ? response.body().getMsg() : "网络错误", voucher_no);
				} else {
					listener.onPaySuccess(response.body());
                    DevicePrefManager.setIsTraceSuccess(true);
				}
			}

			@Override
			public void onFailure(Call<CollectPrinterResp> call, Throwable t) {
				listener.onPosPayError("网络错误", voucher_no);
			}
		});
	}

	/**
	 * Same handling as freeOrderWxPay, but against the Alipay endpoint.
	 */
	private void freeOrderAliPay(final OrderPayListener listener, final String voucher_no, String auth_code) {
		PosRepository.getInstance().freeOrderMicroAlipay(voucher_no, auth_code).enqueue(new Callback<CollectPrinterResp>() {
			@Override
			public void onResponse(Call<CollectPrinterResp> call, Response<CollectPrinterResp> response) {
				if (response.body() == null || response.body().getCode() != 200) {
					listener.onPosPayError(response.body() != null ? response.body().getMsg() : "网络错误", voucher_no);
				} else {
					listener.onPaySuccess(response.body());
					DevicePrefManager.setIsTraceSuccess(true);
				}

			}

			@Override
			public void onFailure(Call<CollectPrinterResp> call, Throwable t) {
				listener.onPosPayError("网络错误", voucher_no);
			}
		});
	}


}
