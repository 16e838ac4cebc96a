/*
 * Runs the screen for adding wallet balance through Paytm, from entering an amount to verifying
 * the payment with the server. The user types or picks an amount and a "main" or "dmr" mode, then
 * taps add. onClick validates the amount and calls requestChecksum, which posts it on a background
 * thread. The reply goes either to handleUpiIntentResponse, which launches a UPI deep link whose
 * result returns in onActivityResult, or to startPaytmTransaction, which opens the Paytm SDK.
 * Every payment outcome ends in verifyTransactionStatus, and server replies come back through
 * onResult. The orderId field carries the current order across these steps.
 */
package com.raldelix.paytm.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.raldelix.R;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;

import app.api.LoginRequester;
import app.api.OrderRequest;
import app.session.SessionStore;
import app.smslink.ApiClient;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import reporting.ErrorReporter;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import listener.ResponseListener;

public class AddBalanceActivity extends AppCompatActivity implements View.OnClickListener,ResponseListener
{
	/**
	 * Used as the label attached to error reports from the catch blocks.
	 */
	public static final String logTag = AddBalanceActivity.class.getSimpleName();
	/**
	 * Stays "0" until a checksum or UPI response sets it; read by onActivityResult and by SDK
	 * callbacks that do not supply their own order id.
	 */
	public String orderId = "0";
	/**
	 * "1" selects the UPI intent flow and any other value selects the Paytm SDK flow; overwritten
	 * from the launching intent in onCreate.
	 */
	public String upiIntent = "0";
	/**
	 * Sent as the mode query parameter, and compared with AppConstants.modeUpi in onCreate to show
	 * or hide the upiamount view.
	 */
	public String paymentType;
	public Toolbar toolbar;
	public EditText amountInput;
	public TextView errorView;
	/**
	 * Either "main" or "dmr", sent as the type query parameter of the checksum request.
	 */
	public String selectedMode = "main";
	public SessionStore session;
	public ApiClient walletHelper;
	public RadioButton mainButton;
	public RadioButton dmrButton;
	public RadioGroup modeGroup;
	public Context context;
	/**
	 * Holds this activity as the ResponseListener given to the network requesters, so their
	 * replies arrive in onResult.
	 */
	public ResponseListener callback;
	public ProgressDialog progressDialog;

	/**
	 * Runs once at class load, before any instance exists, so vector drawables from resources work
	 * for every view inflated later.
	 */
	static
	{
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	/**
	 * Dismisses only when showing, so the background thread, its error path and onResult can each
	 * call it without conflict.
	 */
	public final void dismissProgressDialog()
	{
		if (progressDialog.isShowing())
			progressDialog.dismiss();
	}
	/**
	 * The keyboard is forced visible only when the view actually takes focus.
	 */
	public final void focusView(View v) 
	{
		if (v.requestFocus()) 
		{
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}
	public final void showProgressDialog()
	{
		if (!progressDialog.isShowing())
			progressDialog.show();
	}
	/**
	 * Every path ends in verifyTransactionStatus with the stored orderId, passing the result
	 * intent's data string, or the literal "null" when there is no intent. Exceptions are
	 * reported, not rethrown.
	 */
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		try 
		{
			super.onActivityResult(requestCode,resultCode,data);
			if(AppConstants.enabled)
				Log.e("Payment",requestCode+" resultCode = "+resultCode+" data = "+data);
			// 4400 is the request code handleUpiIntentResponse uses for the UPI chooser.
			if(requestCode == 4400) 
			{
				if(data != null)
				{
					String response = data.getDataString();
					verifyTransactionStatus(orderId,response);
				}
				else
					verifyTransactionStatus(orderId,"null");
				return;
			}
			if(data != null)
			{
				String response = data.getDataString();
				verifyTransactionStatus(orderId,response);
				return;
			}
			verifyTransactionStatus(orderId,"null");
		} 
		catch(Exception e) 
		{
			ErrorReporter.getInstance().log(logTag);
			ErrorReporter.getInstance().recordException(e);
			e.printStackTrace();
		}
	}
	@Override
	public void onBackPressed()
	{
		// Closes the screen directly; the toolbar's back arrow also lands here.
		finish();
	}
	@Override
	public void onClick(View v)
	{
		try
		{
			// Each preset button writes its amount and moves the cursor to the end; for example
			// "10000" places the cursor at position 5.
			switch (v.getId()) {
				case R.id.two_thousand:
					amountInput.setText("2000");
					amountInput.setSelection(amountInput.length());
					break;
				case R.id.five_hundred:
					amountInput.setText("500");
					amountInput.setSelection(amountInput.length());
					break;
				case R.id.one_thousand:
					amountInput.setText("1000");
					amountInput.setSelection(amountInput.length());
					break;
				case R.id.five_thousand:
					amountInput.setText("5000");
					amountInput.setSelection(amountInput.length());
					break;
				case R.id.ten_thousand:
					amountInput.setText("10000");
					amountInput.setSelection(amountInput.length());
					break;
				case R.id.twenty_thousand:
					amountInput.setText("20000");
					amountInput.setSelection(amountInput.length());
					break;
				// The progress dialog shown here is dismissed by the background thread in
				// requestChecksum, either after the response or on failure.
				case R.id.btn_add:
					if (validateAmount()) {
						if(NetworkUtils.Companion.isConnected(context)) {
							// The UPI flow shows a generic wait message; the SDK flow announces
							// the redirect to Paytm.
							progressDialog.setMessage(upiIntent.equals("1") ? getString(R.string.please_wait) : getString(R.string.msg_redirecting_to_paytm));
							showProgressDialog();
							this.requestChecksum(session,selectedMode,paymentType,amountInput.getText().toString().trim());
						}
						else
							new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
					}
					break;
			}
		}
		catch(Exception e)
		{
			ErrorReporter.getInstance().log(logTag);
			ErrorReporter.getInstance().recordException(e);
			e.printStackTrace();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden when the screen opens; focusView reverses this only after a
		// failed validation.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_paddbal);
		context = this;
		callback = this;
		session = new SessionStore(getApplicationContext());
		walletHelper = new ApiClient(getApplicationContext());
		// Not cancelable, so the user cannot dismiss it while a request is in flight.
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(AppConstants.labelPaytmAddWallet);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		try
		{
			// The extras supply paymentType and upiIntent; a bad cast is caught and reported,
			// leaving the defaults.
			Bundle bd = getIntent().getExtras();
			if(bd != null)
			{
				paymentType = (String) bd.get(AppConstants.keyPaymentModeId);
				upiIntent = (String) bd.get(AppConstants.keyType);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ErrorReporter.getInstance().recordException(e);
		}
		amountInput = (EditText) findViewById(R.id.input_amount);
		errorView = (TextView) findViewById(R.id.errorinputAmount);
		// Requires paymentType to have come from the extras, since equals is called on it here
		// outside any try block.
		if(paymentType.equals(AppConstants.modeUpi))
			findViewById(R.id.upiamount).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.upiamount).setVisibility(View.GONE);
		modeGroup = (RadioGroup) findViewById(R.id.radiogroupdmr);
		modeGroup.check(R.id.main);
		mainButton = (RadioButton) findViewById(R.id.main);
		mainButton.setText(AppConstants.labelMain);
		dmrButton = (RadioButton) findViewById(R.id.dmr);
		dmrButton.setText(AppConstants.labelDmr);
		// Each mode button is visible only when its session flag is "true". If main is off, dmr is
		// checked, and if dmr is off, main is checked. With both off, the trace ends on main with
		// selectedMode "main".
		if(session.getEnablePgMain().equals("true"))
			mainButton.setVisibility(View.VISIBLE);
		else
		{
			mainButton.setVisibility(View.INVISIBLE);
			modeGroup.check(R.id.dmr);
			selectedMode = "dmr";
		}
		if(session.getEnablePgDmr().equals("true"))
			dmrButton.setVisibility(View.VISIBLE);
		else
		{
			dmrButton.setVisibility(View.INVISIBLE);
			modeGroup.check(R.id.main);
			selectedMode = "main";
		}
		// With both flags "false", the whole mode selector is removed from the layout.
		if(session.getEnablePgMain().equals("false") && session.getEnablePgDmr().equals("false"))
			findViewById(R.id.dmr_view).setVisibility(View.GONE);
		// Registered after the initial check calls, which set selectedMode themselves, so from
		// here on it follows only later changes.
		modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				switch(checkedId)
				{
					case R.id.main:
						selectedMode = "main";
						break;
					case R.id.dmr:
						selectedMode = "dmr";
						break;
				}
			}
		});
		// The six presets and the add button all route to onClick.
		findViewById(R.id.five_hundred).setOnClickListener(this);
		findViewById(R.id.one_thousand).setOnClickListener(this);
		findViewById(R.id.two_thousand).setOnClickListener(this);
		findViewById(R.id.five_thousand).setOnClickListener(this);
		findViewById(R.id.ten_thousand).setOnClickListener(this);
		findViewById(R.id.twenty_thousand).setOnClickListener(this);
		findViewById(R.id.btn_add).setOnClickListener(this);
	}
	/**
	 * requestId names the outcome. "ORDERID" shows a thank-you dialog, asks for the order status
	 * and clears the field. "SUCCESS" refreshes through apiClientK without a dialog. "PENDING"
	 * shows a success-styled dialog and clears the field. Any other id, "FAILED" included, shows
	 * an error dialog titled with the id.
	 */
	@Override
	public void onResult(String requestId,String responseString)
	{
		try
		{
			// Runs first so any verifying or waiting dialog closes before a result dialog appears.
			dismissProgressDialog();
			if(requestId.equals("ORDERID"))
			{
				// Its reply returns to this same method through callback.
				this.requestOrderStatus();
				new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.thank_you)).setContentText(responseString).show();
				amountInput.setText("");
			}
			else if(requestId.equals("SUCCESS"))
			{
				// apiClientK may be unset, in which case nothing is refreshed.
				if(AppConstants.apiClientK != null)
					AppConstants.apiClientK.refresh(session,null,"","");
			}
			else if(requestId.equals("PENDING"))
			{
				new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(requestId).setContentText(responseString).show();
				amountInput.setText("");
			}
			else if(requestId.equals("FAILED"))
				new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(requestId).setContentText(responseString).show();
			else
				new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(requestId).setContentText(responseString).show();
		}
		catch (Exception e)
		{
			ErrorReporter.getInstance().log(logTag);
			ErrorReporter.getInstance().recordException(e);
			e.printStackTrace();
		}
	}
	/**
	 * Posts the session's API token with JSON format to verifyTokenUrl; offline, it only warns the
	 * user.
	 */
	public final void requestOrderStatus()
	{
		try
		{
			if(NetworkUtils.Companion.isConnected(context))
			{
				Map<String,String> prm = new HashMap<>();
				prm.put(AppConstants.keyApiToken,session.getApiToken());
				prm.put(AppConstants.keyFormat,AppConstants.keyJson);
				LoginRequester.getInstance(getApplicationContext()).postRequest(callback,AppConstants.verifyTokenUrl,prm);
			}
			else
				new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ErrorReporter.getInstance().recordException(e);
		}
	}
	/**
	 * The endpoint depends on upiIntent. The query carries the token, format=json, type=mode and
	 * mode=paymentType, and the amount travels in the form body, so an amount of "500" posts
	 * "TXN_AMOUNT=500".
	 */
	public void requestChecksum(SessionStore session,String mode,String paymentType,String amount)
	{
		try
		{
			String url;
			if(upiIntent.equals("1"))
				url = AppConstants.apiBaseUrl+"/paytmchecksumupiintent"+"?"+AppConstants.keyApiToken+"="+session.getApiToken()+"&format=json"+"&type="+mode+"&mode="+paymentType;
			else
				url = AppConstants.apiBaseUrl+"/paytmchecksum"+"?"+AppConstants.keyApiToken+"="+session.getApiToken()+"&format=json"+"&type="+mode+"&mode="+paymentType;
			// The request runs on its own thread with a looper so that dialogs can be shown from the response handlers.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Looper.prepare();
						OkHttpClient client = new OkHttpClient();
						// Limits the client to HTTP/1.1.
						client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
						RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "TXN_AMOUNT=" + amount);
						Request request = new Request.Builder()
								.header("Content-Type", "application/x-www-form-urlencoded")
								.url(url)
								.post(body)
								.build();
						// Runs synchronously, which is allowed because this is not the main
						// thread.
						Response response = client.newCall(request).execute();
						// Closes the dialog before either flow starts, since both open their own
						// screens or dialogs.
						hideProgress(AddBalanceActivity.this);
						// Re-reads upiIntent from the activity through the static accessor to pick
						// the flow for this response.
						if (getUpiIntent(AddBalanceActivity.this).equals("1"))
							handleUpiIntentResponse(response.body().string());
						else
							startPaytmTransaction(response.body().string());
						// Logs only the part of the URL before '?', leaving out the token in the
						// query.
						if (AppConstants.enabled)
							Log.e("U", "=" + url.substring(0, url.indexOf('?')));
						if (AppConstants.enabled)
							Log.e("R", "=" + response.body().string());
						// Blocks this thread to process messages queued on the looper prepared
						// above.
						Looper.loop();
					} catch (Exception e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissProgressDialog();
								new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(AppConstants.msgServerError).show();
							}
						});
					}
				}
			}).start();
		}
			catch (Exception e) {
				dismissProgressDialog();
				ErrorReporter.getInstance().log(logTag);
				ErrorReporter.getInstance().recordException(e);
				e.printStackTrace();
			}

	}
	/**
	 * Static helpers that read or change fields of the given activity; hideProgress and
	 * getUpiIntent are what the checksum thread calls.
	 */
	public static String setSelectedMode(AddBalanceActivity obj,String value)
	{
		obj.selectedMode = value;
		return value;
	}
	public static void hideProgress(AddBalanceActivity obj)
	{
		obj.dismissProgressDialog();
	}
	public static  String  getUpiIntent(AddBalanceActivity obj)
	{
		return obj.upiIntent;
	}
	public static String getOrderId(AddBalanceActivity obj)
	{
		return obj.orderId;
	}
	public static void verifyPayment(AddBalanceActivity obj,String orderId,String data)
	{
		obj.verifyTransactionStatus(orderId,data);
	}
	/**
	 * Proceeds only when statuscode is "SUCCESS". Otherwise a warning shows statuscode as title
	 * and status as text, and status stays "0" when missing. Any parse failure shows the
	 * server-error warning.
	 */
	public void handleUpiIntentResponse(String resp)
	{
		try
		{
			String status = "";
			String message = "0";
			String response = "";
			String jsonResp = resp;
			JSONObject jsonObject = new JSONObject(jsonResp);
			if(jsonObject.has("statuscode"))
				status = jsonObject.getString("statuscode");
			if(jsonObject.has("status"))
				message = jsonObject.getString("status");
			if(jsonObject.has("paytmintent_response"))
				response = jsonObject.getString("paytmintent_response");
			if(status.equals("SUCCESS"))
			{
				if(jsonObject.has("paytmintent_response"))
				{
					// The deep link is nested in three JSON strings, each parsed separately:
					// paytmintent_response, then its body, then deepLinkInfo.
					String deeplinkObject = jsonObject.getString("paytmintent_response");
					JSONObject obj = new JSONObject(deeplinkObject);
					JSONObject bodyObject = new JSONObject(obj.getString("body"));
					JSONObject infoObject = new JSONObject(bodyObject.getString("deepLinkInfo"));
					String deeplink = "upi://pay";
					String txnid = "0";
					if(infoObject.has("deepLink"))
						deeplink = infoObject.getString("deepLink");
					orderId = infoObject.has("orderId") ? infoObject.getString("orderId") : txnid;
					if(deeplink.length() > 0)
					{
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(deeplink));
						// A chooser lets the user pick a UPI app, and request code 4400 routes its
						// result to onActivityResult.
						Intent chooserIntent = Intent.createChooser(intent,"Pay with...");
						startActivityForResult(chooserIntent,4400,null);
					}
				}
			}
			else {
				new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(status).setContentText(message).show();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ErrorReporter.getInstance().recordException(e);
			new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(AppConstants.msgServerError).show();
		}
	}
	/**
	 * Copies eleven fields from the checksum response into the SDK order; a missing key throws and
	 * shows the server-error warning before the SDK starts.
	 */
	public void startPaytmTransaction(String resp)
	{
		try
		{
			JSONObject response = new JSONObject(resp);
			Toast.makeText(context, R.string.msg_redirecting_to_paytm,Toast.LENGTH_LONG).show();
			PaytmPGService paytmOrder = PaytmPGService.getService();
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("MID",response.getString("MID"));
			paramMap.put("ORDER_ID",response.getString("ORDER_ID"));
			paramMap.put("CUST_ID",response.getString("CUST_ID"));
			paramMap.put("MOBILE_NO",response.getString("MOBILE_NO"));
			paramMap.put("EMAIL",response.getString("EMAIL"));
			paramMap.put("CHANNEL_ID",response.getString("CHANNEL_ID"));
			paramMap.put("TXN_AMOUNT",response.getString("TXN_AMOUNT"));
			paramMap.put("WEBSITE",response.getString("WEBSITE"));
			paramMap.put("INDUSTRY_TYPE_ID",response.getString("INDUSTRY_TYPE_ID"));
			paramMap.put("CALLBACK_URL",response.getString("CALLBACK_URL"));
			paramMap.put("CHECKSUMHASH",response.getString("CHECKSUMHASH"));
			// Stored so callbacks without an order id in their arguments can still verify this
			// order.
			orderId = response.getString("ORDER_ID");
			if(AppConstants.enabled)
				Log.e("paramMap",paramMap.toString());
			PaytmOrder Order = new PaytmOrder(paramMap);
			paytmOrder.initialize(Order,null);
			// Every outcome of the payment screen is verified with the server.
			paytmOrder.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {
				@Override
				public void someUIErrorOccurred(String inErrorMessage) {
					verifyTransactionStatus(orderId,inErrorMessage);
				}

				@Override
				public void onTransactionResponse(Bundle inResponse) {
					String orderId = inResponse.getString("ORDERID");
					verifyTransactionStatus(orderId,inResponse.toString());
				}

				@Override
				public void clientAuthenticationFailed(String inErrorMessage) {
					verifyTransactionStatus(orderId,inErrorMessage);
				}

				@Override
				public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
					String orderId = inResponse.getString("ORDERID");
					verifyTransactionStatus(orderId,inResponse.toString());
				}

				@Override
				public void onBackPressedCancelTransaction() {
					verifyTransactionStatus(orderId,"onBackPressedCancelTransaction");
				}

				@Override
				public void networkNotAvailable() {
					verifyTransactionStatus(orderId,"networkNotAvailable");
				}

				@Override
				public void onErrorLoadingWebPage(int inErrorCode, String inErrorMessage,String inFailingUrl) {
					// Joins the code, message and failing URL into one string, which
					// verifyTransactionStatus URL-encodes.
					verifyTransactionStatus(orderId,"error_code " + inErrorCode + "msg " + inErrorMessage + "F_URL " + inFailingUrl);
				}
			});

		}
		catch(Exception e)
		{
			e.printStackTrace();
			ErrorReporter.getInstance().recordException(e);
			new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(AppConstants.msgServerError).show();
		}
	}
	/**
	 * Any non-empty text after trimming passes; an empty or all-space entry shows the error text
	 * and focuses the field with the keyboard up.
	 */
	public final boolean validateAmount()
	{
		try
		{
			String str = amountInput.getText().toString().trim();
			if (str.length() < 1) 
			{
				errorView.setText(getString(R.string.err_msg_rbl_amt));
				errorView.setVisibility(View.VISIBLE);
				focusView(amountInput);
				return false;
			}
			errorView.setVisibility(View.GONE);
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ErrorReporter.getInstance().log(logTag);
			ErrorReporter.getInstance().recordException(e);
		}
		return false;
	}
	/**
	 * Shows the verifying dialog, turns a null response into "null", then builds the URL as
	 * callback base + orderId + response parameter + the URL-encoded response. For example, "a b"
	 * is sent as "a+b". The empty parameter map goes through OrderRequest, and the reply comes
	 * back to onResult. Offline, it only shows a warning.
	 */
	public final void verifyTransactionStatus(String orderId,String response)
	{
		try
		{

			if (NetworkUtils.Companion.isConnected(context))
			{
				progressDialog.setMessage(getString(R.string.msg_verifying_status));
				showProgressDialog();
				if(response == null)
					response = "null";
				HashMap<String,String> prm = new HashMap<>();
				String url = AppConstants.paytmCallbackUrl+orderId+AppConstants.paytmResponseParam+ URLEncoder.encode(response, "UTF-8");
				OrderRequest.getInstance(context).sendRequest(callback, url, prm);
			}
			else
				new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
		}
		catch(Exception e)
		{
			ErrorReporter.getInstance().log(logTag);
			ErrorReporter.getInstance().recordException(e);
			e.printStackTrace();
		}
	}
}
