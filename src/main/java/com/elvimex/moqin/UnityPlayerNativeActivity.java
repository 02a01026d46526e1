/*
 * Connects a Unity game to three carrier billing channels and to game analytics, and hosts the
 * Unity player inside a native activity. onCreate chooses a carrier code from the SIM operator,
 * sets up each billing SDK and then builds the UnityPlayer view. Purchase methods store a price in
 * iPrice and then post work to the UI thread. There the stored carrier code picks which SDK places
 * the order. Results come back through listeners that send "PaySuccess" or "PayFail" to the
 * "StoreControl" object and report iPrice on success. The paycode used for carrier 1 orders is
 * kept in the "data" preferences and can be edited from the options menu.
 */
package com.elvimex.moqin;

import android.app.AlertDialog;
import android.app.NativeActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.umeng.analytics.game.UMGameAgent;
import com.unicom.dcLoader.R;
import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class UnityPlayerNativeActivity extends NativeActivity {
	protected UnityPlayer mUnityPlayer;
	
	/**
	 * Carrier code chosen in onCreate: 1, 2 or 3 according to the SIM operator, otherwise
	 * unchanged. It is static, so it starts at 0 and a value from an earlier instance carries
	 * over. Every purchase method branches on it, and when it is 0 a purchase call does nothing
	 * and sends no result.
	 */
	private static int mTelManager = 0;
	
	/**
	 * Returns mTelManager as it stands, which is 0 before onCreate has run or when the SIM
	 * operator matched no branch.
	 */
	public static int GetTelManager(){
        return mTelManager;
	}
	
	private Context context;
	private IAPListener mListener;
	private EditText mPaycodeView;
    private String mPaycode;
    private int mProductNum;
	private ProgressDialog mProgressDialog;
	private Button billButton;
    private final String TAG = "Demo";
	private static final String APPID = "YOUR_APP_ID";
    private static final String APPKEY = "YOUR_APP_KEY";
    private static final String PRODUCTNUM = "ProductNUM";
    public static final int ITEM0 = Menu.FIRST;
    public static final int ITEM1 = Menu.FIRST + 1;
    public static final int ITEM2 = Menu.FIRST + 2;
    public static final int ITEM3 = Menu.FIRST + 3;
    private static final String  PAYCODE = "Paycode";
    private static final String LEASE_PAYCODE = "YOUR_APP_ID";
    private static final int PRODUCT_NUM = 1;
    /**
     * Set in onCreate and used by Pay as the Activity passed to EgamePay and the dialog builder.
     */
    UnityPlayerNativeActivity thisActivity;
	
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		// Window features must be requested before content is added, so this comes ahead of the
		// setContentView call at the end of onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// / Start-up code for unicom
	
		//判断SIM卡的运营商
				TelephonyManager mTelephonyMgr;
		        //获取telephonymanager
		        mTelephonyMgr = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		        // getSimOperator gives the operator's numeric code as a string and can be empty
		        // without a SIM, in which case none of the equals checks match.
		        String simOpe = mTelephonyMgr.getSimOperator();
		        Log.e("11111",simOpe);
		        if (simOpe != null) {
		        	if (simOpe.equals("46000") || simOpe.equals("46002")){
		        		// 中国移动
		        		mTelManager = 1;
		        	}else if (simOpe.equals("46001")){
		        		// 中国联通
		        		mTelManager = 2;
		        	}else if (simOpe.equals("46003")){
		        		// 中国电信
		        		mTelManager = 3;
		        	}
		         }
		// Assigned before the SDK calls so that later callbacks running through Pay have an
		// Activity reference.
		thisActivity = this;
		//E支付初始化
		EgamePay.init(this);
		
		// Initial SDK
		Utils.getInstances().initSDK(this,1);
		
		setTitle(getResources().getString(R.dimen.activity_horizontal_margin) + "(APPID:" + LEASE_PAYCODE + ")");
		
		 // Generate progressDialog
        mProgressDialog = new ProgressDialog(this);
        // Created here with the same indeterminate style that showProgressDialog rebuilds if this
        // field is ever null.
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("请稍候...");
        
		context = this;
        
		// The handler and listener both receive this activity. mListener is the callback for every
		// carrier 1 order, so it must exist before smsInit and before any purchase method runs.
		IAPHandler iapHandler = new IAPHandler(this);
		// Falls back to LEASE_PAYCODE when no paycode has been saved yet, as readPaycode shows.
		mPaycode = readPaycode();
        mListener = new IAPListener(this, iapHandler);
        purchase = SMSPurchase.getInstance();
        // setAppInfo and smsInit sit in separate try blocks, so a failure in the first still lets
        // initialisation be attempted. Both failures are only printed, so onCreate carries on
        // either way.
        try {
        	purchase.setAppInfo(APPID, APPKEY);	
        	
		} catch (Exception e1) {
			e1.printStackTrace();
		}
        
        
        try {
			purchase.smsInit(context, mListener);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
        
		// End of start-up code for unicom
		
		//友盟统计
		UMGameAgent.init(this);

		// NativeActivity takes the window surface for native code by default. Passing null gives
		// it back, so the UnityPlayer view added below can draw into the window.
		getWindow().takeSurface ( null );
		setTheme (android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow ().setFormat (PixelFormat.RGB_565);
		
		mUnityPlayer = new UnityPlayer (this);
		// When the player settings have no "hide_status_bar" entry the default is true, so the
		// activity runs fullscreen.
		if (mUnityPlayer.getSettings ().getBoolean ("hide_status_bar", true))
			getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
					                  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
	}
	
	/**
	 * CheckTool.exit runs on the UI thread. Only its exit callback finishes the activity; cancel
	 * leaves the game running.
	 */
	public void _Quit(){
		runOnUiThread(new Runnable() {
			public void run() {
				CheckTool.exit(UnityPlayerNativeActivity.this, new ExitCallBack() {

					@Override
					public void exit() {
						UnityPlayerNativeActivity.this.finish();
					}
					
					@Override
					public void cancel() {
					}

				});
			}
		});
	}
	
	public void _MoreGames(){
		runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}
	
	/**
	 * Pattern shared by every purchase method. iPrice is written on the calling thread, then the
	 * UI thread places the order for the current carrier. Carrier 1 appends a two-digit suffix to
	 * mPaycode, so a saved paycode "ABC" orders "ABC09" here. Carrier 2 passes a three-digit code
	 * whose last two digits equal that suffix. Carrier 3 passes a toolsAlias and description to
	 * Pay.
	 */
	public void _ChouJiang(){
		iPrice = 2;
		runOnUiThread(new Runnable() {
			public void run() {
				Log.e("test","_chou jiang");
				if (mTelManager == 1){
					//中国移动计费
					purchase.smsOrder(context, mPaycode + "09", mListener);
				}else if (mTelManager == 2){
					//中国联通计费
					Utils.getInstances().pay(UnityPlayerNativeActivity.this, "009", new Utils.UnipayPayResultListener() {
		                // Carrier 2 results pass straight to PayResults, which turns the flag into
		                // a Unity message.
		                public void PayResult(String paycode, int flag, String desc) {
		                	PayResults(paycode, flag, desc);
		                }
		            });
				}else if (mTelManager == 3){
					//中国电信计费
					Log.e("test","_chou 111111111111");
			        HashMap<String, String> params = new HashMap<String, String>();  
			        params.put("toolsAlias", "5110242");
			        params.put("toolsDesc", "幸运抽奖");
			        Pay(params);
				}
			}
		});
	}
	
	/**
	 * Same dispatch with iPrice 10 and suffix 08, matching code 008. Every purchase method keeps
	 * the SMS suffix and the three-digit code aligned in this way.
	 */
	public void _QinLiBao2(){
		iPrice = 10;
		runOnUiThread(new Runnable() {
			public void run() {
				Log.i("test","_QinLiBao2");
				if (mTelManager == 1){
					//中国移动计费
					purchase.smsOrder(context, mPaycode + "08", mListener);
				}else if (mTelManager == 2){
					//中国联通计费
					Utils.getInstances().pay(UnityPlayerNativeActivity.this, "008", new Utils.UnipayPayResultListener() {
		                public void PayResult(String paycode, int flag, String desc) {
		                	PayResults(paycode, flag, desc);
		                }
		            });
				}else if (mTelManager == 3){
					//中国电信计费
			        HashMap<String, String> params = new HashMap<String, String>();  
			        params.put("toolsAlias", "5110241");
			        params.put("toolsDesc", "魔琴礼包");
			        Pay(params);
				}
			}
		});
	}

	/**
	 * Same dispatch with iPrice 2 and suffix 07, matching code 007.
	 */
	public void _Reborn(){
		iPrice = 2;
		runOnUiThread(new Runnable() {
			public void run() {
				Log.i("test","_Reborn");
				if (mTelManager == 1){
					//中国移动计费
					purchase.smsOrder(context, mPaycode + "07", mListener);
				}else if (mTelManager == 2){
					//中国联通计费
					Utils.getInstances().pay(UnityPlayerNativeActivity.this, "007", new Utils.UnipayPayResultListener() {
		                public void PayResult(String paycode, int flag, String desc) {
		                	PayResults(paycode, flag, desc);
		                }
		            });
				}else if (mTelManager == 3){
					//中国电信计费
			        HashMap<String, String> params = new HashMap<String, String>();  
			        params.put("toolsAlias", "5110240");
			        params.put("toolsDesc", "复活礼包");
			        Pay(params);
				}
			}
		});
	}
	
	/**
	 * Same dispatch with iPrice 2 and suffix 01, matching code 001.
	 */
	public void _BuyG1(){
		iPrice = 2;
		runOnUiThread(new Runnable() {
			public void run() {
				Log.i("test","_BuyG1");
				if (mTelManager == 1){
					//中国移动计费
					purchase.smsOrder(context, mPaycode + "01", mListener);
				}else if (mTelManager == 2){
					//中国联通计费
					Utils.getInstances().pay(UnityPlayerNativeActivity.this, "001", new Utils.UnipayPayResultListener() {
		                public void PayResult(String paycode, int flag, String desc) {
		                	PayResults(paycode, flag, desc);
		                }
		            });
				}else if (mTelManager == 3){
					//中国电信计费
			        HashMap<String, String> params = new HashMap<String, String>();  
			        params.put("toolsAlias", "5110234");
			        params.put("toolsDesc", "购买2000金币");
			        Pay(params);
				}
			}
		});
	}

	/**
	 * Same dispatch with iPrice 6 and suffix 02, matching code 002.
	 */
	public void _BuyG2(){
		iPrice = 6;
		runOnUiThread(new Runnable() {
			public void run() {
				Log.i("test","_BuyG2");
				if (mTelManager == 1){
					//中国移动计费
					purchase.smsOrder(context, mPaycode + "02", mListener);
				}else if (mTelManager == 2){
					//中国联通计费
					Utils.getInstances().pay(UnityPlayerNativeActivity.this, "002", new Utils.UnipayPayResultListener() {
		                public void PayResult(String paycode, int flag, String desc) {
		                	PayResults(paycode, flag, desc);
		                }
		            });
				}else if (mTelManager == 3){
					//中国电信计费
			        HashMap<String, String> params = new HashMap<String, String>();  
			        params.put("toolsAlias", "5110235");
			        params.put("toolsDesc", "购买7000金币");
			        Pay(params);
				}
			}
		});
	}

	/**
	 * Same dispatch with iPrice 10 and suffix 03, matching code 003.
	 */
	public void _BuyG3(){
		iPrice = 10;
		runOnUiThread(new Runnable() {
			public void run() {
				Log.i("test","_BuyG3");
				if (mTelManager == 1){
					//中国移动计费
					purchase.smsOrder(context, mPaycode + "03", mListener);
				}else if (mTelManager == 2){
					//中国联通计费
					Utils.getInstances().pay(UnityPlayerNativeActivity.this, "003", new Utils.UnipayPayResultListener() {
		                public void PayResult(String paycode, int flag, String desc) {
		                	PayResults(paycode, flag, desc);
		                }
		            });
				}else if (mTelManager == 3){
					//中国电信计费
			        HashMap<String, String> params = new HashMap<String, String>();  
			        params.put("toolsAlias", "5110236");
			        params.put("toolsDesc", "购买12000金币");
			        Pay(params);
				}
			}
		});
	}

	/**
	 * Same dispatch with iPrice 2 and suffix 04, matching code 004.
	 */
	public void _BuyC1(){
		iPrice = 2;
		runOnUiThread(new Runnable() {
			public void run() {
				Log.i("test","_BuyC1");
				if (mTelManager == 1){
					//中国移动计费
					purchase.smsOrder(context, mPaycode + "04", mListener);
				}else if (mTelManager == 2){
					//中国联通计费
					Utils.getInstances().pay(UnityPlayerNativeActivity.this, "004", new Utils.UnipayPayResultListener() {
		                public void PayResult(String paycode, int flag, String desc) {
		                	PayResults(paycode, flag, desc);
		                }
		            });
				}else if (mTelManager == 3){
					//中国电信计费
			        HashMap<String, String> params = new HashMap<String, String>();  
			        params.put("toolsAlias", "5110237");
			        params.put("toolsDesc", "购买10钻石");
			        Pay(params);
				}
			}
		});
	}

	/**
	 * Same dispatch with iPrice 6 and suffix 05, matching code 005.
	 */
	public void _BuyC2(){
		iPrice = 6;
		runOnUiThread(new Runnable() {
			public void run() {
				Log.i("test","_BuyC2");
				if (mTelManager == 1){
					//中国移动计费
					purchase.smsOrder(context, mPaycode + "05", mListener);
				}else if (mTelManager == 2){
					//中国联通计费
					Utils.getInstances().pay(UnityPlayerNativeActivity.this, "005", new Utils.UnipayPayResultListener() {
		                public void PayResult(String paycode, int flag, String desc) {
		                	PayResults(paycode, flag, desc);
		                }
		            });
				}else if (mTelManager == 3){
					//中国电信计费
			        HashMap<String, String> params = new HashMap<String, String>();  
			        params.put("toolsAlias", "5110238");
			        params.put("toolsDesc", "购买40钻石");
			        Pay(params);
				}
			}
		});
	}

	/**
	 * Same dispatch with iPrice 10 and suffix 06, matching code 006.
	 */
	public void _BuyC3(){
		iPrice = 10;
		runOnUiThread(new Runnable() {
			public void run() {
				Log.i("test","_BuyC3");
				if (mTelManager == 1){
					//中国移动计费
					purchase.smsOrder(context, mPaycode + "06", mListener);
				}else if (mTelManager == 2){
					//中国联通计费
					Utils.getInstances().pay(UnityPlayerNativeActivity.this, "006", new Utils.UnipayPayResultListener() {
		                public void PayResult(String paycode, int flag, String desc) {
		                	PayResults(paycode, flag, desc);
		                }
		            });
				}else if (mTelManager == 3){
					//中国电信计费
			        HashMap<String, String> params = new HashMap<String, String>();  
			        params.put("toolsAlias", "5110239");
			        params.put("toolsDesc", "购买80钻石");
			        Pay(params);
				}
			}
		});
	}
	
	/**
	 * Same dispatch with iPrice 2 and suffix 10, matching code 010.
	 */
	public void _DaZhao(){
		iPrice = 2;
		runOnUiThread(new Runnable() {
			public void run() {
				Log.i("test","_DaZhao()");
				if (mTelManager == 1){
					//中国移动计费
					purchase.smsOrder(context, mPaycode + "10", mListener);
				}else if (mTelManager == 2){
					//中国联通计费
					Utils.getInstances().pay(UnityPlayerNativeActivity.this, "010", new Utils.UnipayPayResultListener() {
		                public void PayResult(String paycode, int flag, String desc) {
		                	PayResults(paycode, flag, desc);
		                }
		            });
				}else if (mTelManager == 3){
					//中国电信计费
			        HashMap<String, String> params = new HashMap<String, String>();  
			        params.put("toolsAlias", "5110243");
			        params.put("toolsDesc", "释放绝招");
			        Pay(params);
				}
			}
		});
	}

	/**
	 * Holds the price from the most recent purchase call and is read whenever a success arrives.
	 * For example, calling _BuyG3 and then getting a success reports 10 to UMGameAgent.pay.
	 */
	int iPrice;
    /**
     * Flag 9 or 15 sends PaySuccess and records the payment, and flag 2 or 3 sends PayFail. Any
     * other flag sends nothing. A flag of 9 matches only the first if, because the later chain
     * tests 15, 2 and 3.
     */
    public void PayResults(String paycode, int flag, String desc) {
    	if (flag == 9)	{
    		UnityPlayer.UnitySendMessage("StoreControl", "PaySuccess", "");
    		UMGameAgent.pay(iPrice, 2000, 1);
    	}
    	if (flag == 15){
    		UnityPlayer.UnitySendMessage("StoreControl", "PaySuccess", "");
    		UMGameAgent.pay(iPrice, 2000, 1);
    	} else if (flag == 2) {
    		UnityPlayer.UnitySendMessage("StoreControl", "PayFail", "");
    	} else if (flag == 3){
    		UnityPlayer.UnitySendMessage("StoreControl", "PayFail", "");
    	}
    }
	
	/**
	 * Carrier 3 billing. On success it sends PaySuccess and records iPrice. A failure, whatever
	 * its errorInt, and a cancel both send PayFail, so Unity cannot tell them apart.
	 */
	private void Pay(HashMap<String, String> params) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(thisActivity).setTitle("支付SDK测试"); 
        EgamePay.pay(thisActivity, params, new EgamePayListener() {
            @Override
            public void paySuccess(Map<String, String> params) {
    			UnityPlayer.UnitySendMessage("StoreControl", "PaySuccess", "");
    			UMGameAgent.pay(iPrice, 2000, 1);
            }
            @Override
            public void payFailed(Map<String, String> params, int errorInt) {
    			UnityPlayer.UnitySendMessage("StoreControl", "PayFail", "");
            }
            @Override
            public void payCancel(Map<String, String> params) {
    			UnityPlayer.UnitySendMessage("StoreControl", "PayFail", "");
            }
        });
    }
	
	@Override protected void onDestroy ()
	{
		// The player is shut down before the superclass tears down the activity.
		mUnityPlayer.quit();
		super.onDestroy();
    }
	
	@Override protected void onPause()
	{
		super.onPause();
		// The Unity player and the analytics agent are paused after the superclass's onPause.
		mUnityPlayer.pause();
		UMGameAgent.onPause(this);
    }

	@Override protected void onResume()
	{
		super.onResume();
		// The player and the analytics agent resume only after the superclass's onResume has run.
		mUnityPlayer.resume();
		UMGameAgent.onResume(this);
    }

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// The player is told about the new configuration so it can adapt to it.
		mUnityPlayer.configurationChanged(newConfig);
    }
	
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// The player learns about focus changes so it can react when the window gains or loses
		// focus.
		mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
    	// ACTION_MULTIPLE events would otherwise go to onKeyMultiple, which is not overridden
    	// here. Injecting them directly is how they reach the player, while other actions take the
    	// normal path into onKeyDown and onKeyUp.
    	if(event.getAction()==KeyEvent.ACTION_MULTIPLE){
    		 return mUnityPlayer.injectEvent(event);
    	 }
    	return super.dispatchKeyEvent(event);
    }

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)   { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event)        { return mUnityPlayer.injectEvent(event); }
	/*API12*/ @Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

	
	/**
	 * SMSPurchase instance obtained in onCreate. It is null until then and is used by order and by
	 * every carrier 1 branch.
	 */
	public SMSPurchase purchase;

	
    /**
     * 计费函数，使用当前保存的mPaycode和mListener下单
     * @param context
     * @param listener
     */
    public void order(Context context, OnSMSPurchaseListener listener) {
        // Any exception from smsOrder is printed and swallowed, so the caller gets no sign that
        // the order failed.
        try {
            purchase.smsOrder(context, mPaycode, mListener, "test");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	
    /**
     * Rebuilds the dialog if the field is null and shows it only when it is not already visible,
     * so repeated calls never stack dialogs.
     */
    private void showProgressDialog(){
        if(mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage("请稍候.....");
        }
        if(!mProgressDialog.isShowing()) {
        	mProgressDialog.show();
        }
    }
    
    /**
     * Does nothing when the dialog is missing or already hidden.
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
        // Only ITEM0 is handled in onOptionsItemSelected. The three items in group 1 fall through
        // to the superclass.
        menu.add(0, ITEM0, 0, "修改商品信息");
        menu.add(1, ITEM1, 1, "皮肤一");
        menu.add(1, ITEM2, 2, "皮肤二");
        menu.add(1, ITEM3, 3, "皮肤三");
    	// Returning true is what makes the menu appear.
    	return true;
	}

    /**
     * 修改商品信息 opens the paycode field with the current paycode; OK saves it through mOkListener.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ITEM0) {
            // A new EditText is made on every selection and kept in mPaycodeView, which is where
            // mOkListener reads the entered text.
            mPaycodeView = new EditText(this);
            mPaycodeView.setText(mPaycode);
            new AlertDialog.Builder(this).setTitle("修改商品信息").setView(mPaycodeView)
                    .setPositiveButton("确定", mOkListener).setNegativeButton("取消", null).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void savePaycode(String paycode) {
    	// Writes to the same "data" file and PAYCODE key that readPaycode reads. commit writes
    	// synchronously before the method returns.
    	SharedPreferences.Editor sharedata = getSharedPreferences("data",MODE_PRIVATE).edit();
		sharedata.putString(PAYCODE, paycode);
		sharedata.commit();
    }
    
    private String readPaycode() {
        SharedPreferences sharedata = getSharedPreferences("data",MODE_PRIVATE);
        // Returns LEASE_PAYCODE when nothing has been stored under PAYCODE.
        return sharedata.getString(PAYCODE,LEASE_PAYCODE);
    }
    
    /**
     * Builds the dialog from the context field, so it depends on onCreate having set that field. A
     * null message is shown as "Undefined error".
     */
    public void showDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setIcon(context.getResources().getDrawable(R.drawable.ic_launcher));
        if (msg == null)
            msg = "Undefined error";

        builder.setMessage(msg);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                            int whichButton) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }
    
    /**
     * Trims the entered text, saves it and then updates mPaycode, so the stored value and the one
     * in memory agree. Later carrier 1 orders use the new code with their suffixes, and an empty
     * entry is saved as it is.
     */
    private DialogInterface.OnClickListener mOkListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			if (mPaycodeView != null) {
				String s = mPaycodeView.getText().toString().trim();
				savePaycode(s);
	            mPaycode = s;
			}
		}
	};
}
