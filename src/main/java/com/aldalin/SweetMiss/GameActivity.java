/*
 * Hosts the Cocos2d-x game and links its native code to Android services. onCreate saves the
 * instance in static fields and starts the TalkingData, LY and OPay SDKs, so the static entry
 * points below only work after it has run. Native code asks for a purchase through
 * sendGoogleBuyMessage, which posts to m_handler. The handler passes it on through buySupport and
 * payNanJiang to OPayUtil.pay, using curBuyIndex to find the pay code. Exit requests go the same
 * way: a dialog on the UI thread reports the choice back through native callbacks, while level
 * events become TalkingData events.
 */
package com.aldalin.SweetMiss;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.linkyun.control.sdk.LYGameData;
import com.linkyun.control.sdk.LYResultListener;
import com.linkyun.control.sdk.LYUtils;
import com.opay.android.sdk.OPayUtil;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameActivity extends Cocos2dxActivity implements LYResultListener{
	

	/**
	 * Values for Message.what that m_handler switches on.
	 */
	public static final int MSG_EXIT = 0;
	public static final int MSG_ADWALL = 1;
	public static final int MSG_GOOGLEBUY = 2;	
	
	public static final int PAY_SUCCESS = 0;
	public static final int PAY_FAIL = 1;
	public static final int PAY_CANCEL = 2;

	public static final int CODE_OK = 0;
	public static final int CODE_NO = 1;
	public static final int CODE_ERROR = 2;
	/**
	 * Set by the handler to the item index it is about to pay for.
	 */
	private int m_nPayIndex = 0;
	private Boolean iap_is_ok = false;
	  
	static {
        // Runs when the class loads, so the library that implements the native methods below is in
        // place before any of them is called.
        System.loadLibrary("cocos2dcpp");
    }
	private static int curFacebookId = 0;
    
	/**
	 * Static route from native-called static methods to the live activity. sendCloseAppMessage and
	 * sendGoogleBuyMessage dereference it, so they need onCreate to have run.
	 */
	public static GameActivity m_oMainActivity = null;

	public static String TalkAppKey = "YOUR_TALKINGDATA_APP_KEY";

	  @Override
	  protected void onCreate(final Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    activity=this;
	    
	    m_oMainActivity = this;
	    // game_yys reads this static Context for its IMSI lookup.
	    context = GameActivity.this;
	    LYUtils.initLYSDK(this); 
	    // The Handler is created in onCreate on the UI thread, so it is bound to the main Looper.
	    OPayUtil.init(this, new Handler());
	    
	    // The sub-channel value is used as the channel argument to TalkingDataGA.init on the next
	    // line.
	    Subid=UtilCode.getSubChannel(m_oMainActivity);
	    
	    TalkingDataGA.init(this, TalkAppKey, Subid);
    	// Sets up an anonymous analytics account keyed by the TalkingData device id.
    	TDGAAccount account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this));
        account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
	    
	  }
	  String Subid;
	  
	  
	  /**
	   * Fetched lazily from the application context on the first call and reused after that.
	   */
	  private static TelephonyManager m_oTM = null;
	  /**
	   * Tries each source in turn and moves on only while the result is still null or empty:
	   * subscriber id, SIM operator, a hidden per-slot getter, a second telephony service, then a
	   * per-slot SIM serial. Any failure leads to "" rather than null, so callers can call string
	   * methods on the result.
	   */
	  public static final String getIMSI(Context ctx) {
			try {
				if (m_oTM == null) {
					m_oTM = (TelephonyManager) ctx
							.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
				}

				String imsi = m_oTM.getSubscriberId();
				if (imsi == null || "".equals(imsi)) {
					imsi = m_oTM.getSimOperator();
				}
				// A single int parameter, slot 1, is passed to each reflective per-slot lookup.
				Class<?>[] paramTypes = new Class[] { int.class };
				Integer simSlot = 1;
				if (imsi == null || "".equals(imsi)) {
					try {
						// Looked up by reflection because this method is not part of the public
						// TelephonyManager API; when it is absent, the catch below moves the
						// lookup on.
						Method idMethod = m_oTM.getClass().getDeclaredMethod(
								"getSubscriberIdGemini", paramTypes);
						idMethod.setAccessible(true);
						imsi = (String) idMethod
								.invoke(m_oTM, new Object[] { simSlot });
					} catch (Exception e) {
						imsi = null;
					}
				}
				if (imsi == null || "".equals(imsi)) {
					try {
						// Asks the internal PhoneFactory for the service name of slot 1 and then
						// reads that manager's subscriber id.
						Class<?> classPhoneFactory = Class
								.forName("com.android.internal.telephony.PhoneFactory");
						Method getServiceName = classPhoneFactory.getMethod(
								"getServiceName", String.class, int.class);
						String serviceName = (String) getServiceName
								.invoke(classPhoneFactory, new Object[] {
										Context.TELEPHONY_SERVICE, 1 });
						imsi = ((TelephonyManager) ctx.getApplicationContext()
								.getSystemService(serviceName)).getSubscriberId();
					} catch (Exception e) {
						imsi = null;
					}
				}
				if (imsi == null || "".equals(imsi)) {
					try {
						Method idMethod = m_oTM.getClass().getDeclaredMethod(
								"getSimSerialNumber", paramTypes);
						idMethod.setAccessible(true);
						imsi = (String) idMethod
								.invoke(m_oTM, new Object[] { simSlot });
					} catch (Exception e) {
						imsi = null;
					}
				}

				// Turns both a null and an empty result into "", so the return value is never
				// null.
				if (imsi == null || "".equals(imsi)) {
					return "";
				}
				return imsi;
			} catch (Exception e) {
				return "";
			}
		}
	  
	  
	  
		
		   public static String my;
		   
		 /**
		  * Compares the IMSI prefix with "46003" and picks the log line from it; both branches
		  * pass false to nativeIsDianXin. startsWith cannot throw here because getIMSI never
		  * returns null.
		  */
		 public static void game_yys(){
			 my=GameActivity.getIMSI(context);
			 if(my.startsWith("46003"))
			 {
				 nativeIsDianXin(false);
				 System.out.println("++++++++++++++++++++++++这里执行true");
			 }
			 else
			 {
				 nativeIsDianXin(false);
				 System.out.println("++++++++++++++++++++++++这里执行false");
			 } 
			 System.out.println("++++++++++++++++++++++++这里执行"+my);
		 }
	  
	  
	  
	  
	  
	  
	  
	  
	  @Override
	  public Cocos2dxGLSurfaceView onCreateView() {
	    final Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
	    // Asks for an RGB565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit
	    // stencil buffer.
	    glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
	    return glSurfaceView;
	  }

	  public static void sendTrackEvent(String category, String action)
	  {
	  }
	  
	  public static void sendTrackEvent(String category)
	  {
	  }	  
	  
	  public static void showAdWall()
	  {
		  return;
	  }

	  @Override
	  public void onBackPressed() {
	  }

	    public Activity activity;  
	    
	    public static Context context;
	    
	    
	    
	    
	    
	    public static void more_game(){
	    	
	    	
	    }
	 
	   
	    public void version(){
	    }
	    
	    
		    public static String ORDER_SUCCESS="ORDER_SUCCESS";
		    
		    /**
		     * Event names indexed by countId 0 to 2 in statistics_nightmarecrush.
		     */
		    public static final String[] STATISTICS_SX={"playGameLevelUseProp","playGameWin","rePlayGame"};
		    
		    
		    public static Map<String,String> hm3 =new HashMap<String,String>();
		    /**
		     * countId picks the TalkingData event and its parameter text. For example, countId 1
		     * with typePlay 0, level 5 and endPlay 3 sends "playGameWin" with key level_step_ok
		     * and text saying level 5 was won with 3 steps left.
		     */
		    public static void statistics_nightmarecrush(int countId,int level,int endPlay,int typePlay,int typeProp){
		    	Map<String,String> params =null;
		    	
		    	// countId 3 and 4, and any value outside 0 to 4, send nothing.
		    	switch(countId){
		    		case 0:
		    			params=new HashMap<String,String>();
		    			// typeProp 0 is the spoon, 1 is the swap, and any other value is counted
		    			// as the lottery coin.
		    			if(typeProp==0){
		    				params.put("level","第"+level+"关，点击勺子道具");
			    			System.out.println("!!!!!!!!!!!!!!!!!点击勺子道具!!!!!!!!level="+level);
		    			}else if(typeProp==1){
		    				params.put("level","第"+level+"关，点击换位道具");
			    			System.out.println("!!!!!!!!!!!!!!!!!点击换位道具!!!!!!!!level="+level);
		    			}else{
		    				params.put("level","第"+level+"关，点击抽奖币道具");
			    			System.out.println("!!!!!!!!!!!!!!!!!点击抽奖币道具!!!!!!!!level="+level);
		    			}
		    			
		    			TalkingDataGA.onEvent(STATISTICS_SX[countId], params);
		    		break;
		    		case 1:
		    			params =new HashMap<String,String>();
		    			// typePlay 0 reports endPlay as steps left; any other value reports it as
		    			// seconds left, under a different key.
		    			if(typePlay==0){
			    			params.put("level_step_ok","第"+level+"关胜利,剩余"+endPlay+"步");
			    			System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!level="+level+"胜利剩余步数"+endPlay);
		    			}else{
			    			params.put("level_time_ok","第"+level+"关胜利,剩余"+endPlay+"秒");
			    			System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!level="+level+"胜利剩余时间"+endPlay);
		    			}
		    			TalkingDataGA.onEvent(STATISTICS_SX[countId], params);
		    		break;
		    		case 2:
		    			params =new HashMap<String,String>();
		    			params.put("level","第"+level+"关，重新玩了");
		    			TalkingDataGA.onEvent(STATISTICS_SX[countId], params);
		    			System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!level="+level+"重新玩");
		    		break;
		    		case 3:
		    		break;
		    		case 4:
		    		break;
		    	
		    	}
		    	

		    	
		    }
		    
	    /**
	     * A Toast needs a Looper on the thread that shows it, so this worker prepares one and then
	     * blocks in loop() to process it. When code is 0, codeNum must be a valid FEE_CODENUM
	     * index from 0 to 19.
	     */
	    public static void codeTitle(final int code, final int codeNum){
	    	Thread action = new Thread(){
				@Override
				public void run() {
					Looper.prepare();
					if(code ==0){
						Toast.makeText(GameActivity.getContext(), 
														"恭喜你兑换码获得["+FEE_CODENUM[codeNum]+"]成功！", 
														Toast.LENGTH_LONG).show();
					}else if(code ==1){

						Toast.makeText(GameActivity.getContext(), 
														"您已经兑换过一次了！", 
														Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(GameActivity.getContext(), 
														"您输入的兑换码错误！", 
														Toast.LENGTH_LONG).show();
					}
					Looper.loop();

				}
            };
            action.start();
	    }
	    
	  
		  /**
		   * Must run on the UI thread, which is why it is reached through m_handler. Confirm calls
		   * nativecloseApp and Cancel calls nativecancleCloseApp, so the native side decides what
		   * happens next.
		   */
		  private void makeExitDialog() {
		    AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("退出");
		    builder.setMessage("您确定退出吗?");
		    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		      @Override
		      public void onClick(DialogInterface dialog, int which) {
		        dialog.dismiss();
		        GameActivity.nativecloseApp();
		      }
		    });
		    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		      @Override
		      public void onClick(DialogInterface dialog, int which) {
		        dialog.dismiss();
		        GameActivity.nativecancleCloseApp();
		      }
		    });
		    builder.create().show();
		  }
		  
		  
		  @Override
			public void onStart(){
				super.onStart();
			}
			
			@Override
			public void onStop(){
				super.onStop();		
			}
			
			@Override
			protected void onDestroy() {
				super.onDestroy();
			}
			

			
			@Override
			protected void onResume() {
				super.onResume();
				// Paired with onPause below so TalkingData can track session time.
				TalkingDataGA.onResume(this);
			}
			@Override
			protected void onPause() {
				super.onPause();
				TalkingDataGA.onPause(this);
			}
			
			
			/**
			 * Can be called from any thread; the message is handled on m_handler's thread, where
			 * the dialog is built.
			 */
			public static void sendCloseAppMessage()
			{
				Message msg = Message.obtain();
				msg.what = MSG_EXIT;			
				m_oMainActivity.m_handler.sendMessage(msg);
			}
			
			/**
			 * Created in the field initializer while the activity is built on the main thread, so
			 * messages run on the UI thread.
			 */
			public Handler m_handler = new Handler()
			{
				@Override
				public void handleMessage(final Message msg)
				{
					switch(msg.what)
					{
						case MSG_EXIT:
						{
							makeExitDialog();
						}
						break;
						
						case MSG_GOOGLEBUY:
						{
							// The message's own index, so a later sendGoogleBuyMessage made before
							// this runs does not decide which item is paid for.
							curBuyIndex = msg.arg1;
							// The handler sets curBuyIndex before calling buySupport, because
							// payNanJiang reads curBuyIndex rather than its argument.
							m_nPayIndex = curBuyIndex;
							buySupport(msg.arg1);
						}
						break;
						
						
						default:
							break;
					}					
				}
			};			
			





			/**
			 * Implemented in the cocos2dcpp library loaded in the static block.
			 */
			public native static void nativeIsDianXin(boolean b);
			public native static void nativeFacebookLogin();
			public native static void nativeFacebookScore();
			public native static void nativeFacebookHeart();
			public native static void nativeFacebookLogout();
			public native static void nativeMothdInt(int[] rank);
			public native static void nativecloseApp();
			public native static void nativecancleCloseApp();
			public native static void nativeFacebookRelife();
			public native static void nativeSoundOpen();
			public native static void nativeSoundClose();
			public native static void nativePropsBuy(int num);
		  
			
			private void initGPHandle(){
			}

			@Override
			protected void onActivityResult(int requestCode, int resultCode,
					Intent data) {
			}
			
			private static final String CURRENCY_CODE = "CNY";
			private static final String PAY_SDK_NAME = "TP";
	        // sku list
			public static final int BUY_SPOON3_ACCOUNTING = 100;
			public static final int BUY_HAND3_ACCOUNTING = 101;
			public static final int BUY_ENERGY3_ACCOUNTING = 102;
			public static final int BUY_TEJIA_ACCOUNTING = 103;
			public static final int BUY_HEART_FOREVER_ACCOUNTING = 104;
			public static final int BUY_XIANSHI_ACCOUNTING = 105;
			public static final int BUY_CHAOZHI_ACCOUNTING = 106;
			public static final int BUY_TUHAO_ACCOUNTING = 107;
			public static final int BUY_XINSHOU_ACCOUNTING = 108;
			public static final int BUY_WUCAI_ACCOUNTING = 109;
			public static final int BUY_ALLPROP_ACCOUNTING = 110;
			public static final int BUY_TIYAN_ACCOUNTING = 111;
			public static final int BUY_ZHUANPAN_ACCOUNTING = 112;
			public static final int BUY_NENGLIANG_ACCOUNTING = 113;
			public static final int BUY_JIHUO_ACCOUNTING = 114;
			public static final int BUY_JIESUANPROP_ACCOUNTING = 115;
			public static final int BUY_RELIFE_ACCOUNTING = 116;
			
		 	public static int curBuyIndex;
		 	
		 	
		 	
		 	/**
		 	 * Reward text shown by codeTitle, indexed by codeNum.
		 	 */
		 	public static final String[] FEE_CODENUM = {
		 										 "1个勺子，1个抽奖币",
		 										 "1个勺子，1个换位",
		 										 "2个勺子，2个换位",
		 										 "2个换位，2个抽奖币",
		 										 "2个换位，2个星星",
		 										 "5个勺子，5个抽奖币",
		 										 "5个勺子，5个换位",
		 										 "5个勺子，5个星星",
		 										 "5个换位，5个抽奖币",
		 										 "5个抽奖币，5个星星",
		 										 
		 										 "10个勺子，10个抽奖币",
		 										 "10个换位，10个星星",
		 										 "10个抽奖币，10个星星",
		 										 "10个勺子，10个换位",
		 										 
		 										 "10个换位，10个抽奖币",
		 										 "15个勺子，15个抽奖币",
		 										 "15个换位，15个星星",
		 										 "15个抽奖币，15个星星",
		 										 "15个勺子，15个换位",
		 										 "15个换位，15个抽奖币"
		 										 };
		 	
		 	/**
		 	 * Display name for item id minus 100; for example, BUY_RELIFE_ACCOUNTING, 116, gives
		 	 * index 16, the last entry.
		 	 */
		 	public static final String[] FEE_NAME = {"勺子×3",
											 "交换手×3",
											 "筹码×3",
											 "特价大礼包",
											 "无限心", 
											 "限时礼包",
											 "超值大礼包",
											 "土豪大礼包",
											 "新手礼包",
											 "五彩礼包",
											 "超级礼包",
											 "体验礼包",
											 "幸运转盘",
											 "能量激活",
											 "激活关卡",
											 "结算礼包",
											 "复活" };
		 	public static final String[] FEE_YD_CODE = {
		 											   "012",
		 											   "013",
		 											   "014",
		 											   "015",
		 											   "011", 
		 											   "003",
		 											   "016",
		 											   "017",
		 											   "002",
		 											   "004",
		 											   "005",
		 											   "001",
		 											   "007",
		 											   "008",
		 											   "006",
		 											   "009",
		 											   "010" };
		 	
		    public static final String[] FEE_DX_CODE = {
		 											   "TOOL4",
		 											   "TOOL5",
		 											   "TOOL6",
		 											   "TOOL7",
		 											   "TOOL3", 
		 											   "TOOL8",
		 											   "TOOL9",
		 											   "TOOL11",
		 											   "TOOL2",
		 											   "TOOL10"};
		    
		    public static final String[] FEE_LT_CODE = {
													   "012",
													   "013",
													   "014",
													   "015",
													   "011", 
													   "003",
													   "016",
													   "017",
													   "002",
													   "004",
													   "005",
													   "001",
													   "007",
													   "008",
													   "006",
													   "009",
													   "010" };
		    
		    /**
		     * OPay code for item id minus 100; for example, BUY_HEART_FOREVER_ACCOUNTING, 104,
		     * gives index 4, so the code is "10".
		     */
		    public static final String[] FEE_NJ_CODE = {
		    											  "11",
		    											  "12",
		    											  "13",
		    											  "14",
		    											  "10", 
		    											  "2",
		    											  "15",
		    											  "16",
		    											  "1",
		    											  "3",
		    											  "4",
		    											  "0",
		    											  "6",
		    											  "7",
		    											  "5",
		    											  "8",
		    											  "9" };
		    
		    
		    public static String iapId;
		    public static int gameIndex ;
		    
			private void complain(String string) {
			}

			/**
			 * Builds a dialog and must run on the UI thread.
			 */
			void alert(String message) {
				AlertDialog.Builder bld = new AlertDialog.Builder(this);
				bld.setMessage(message);
				bld.setNeutralButton("OK", null);
				bld.create().show();
			}
			

			/**
			 * Stores the index in curBuyIndex and also puts it in arg1, so the handler can restore
			 * it before paying. nIndex is expected to be an item id from 100 to 116.
			 */
			public static void sendGoogleBuyMessage(int nIndex) {
				Log.d("GooglePlay", "buyId = " + nIndex);
				
			     System.out.println("__sendGoogleBuyMessage________________________________="+nIndex);
				curBuyIndex = nIndex;
				
				Message msg = Message.obtain();
				msg.what = MSG_GOOGLEBUY;
				msg.arg1 = nIndex;		
				m_oMainActivity.m_handler.sendMessage(msg);				
				
			}
			
			public static void sendGooglePlayCheckMessage() {

				
			}
			
			public static void startFacebook(int nIndex) {
				curFacebookId = nIndex;
				
			
			}
		  	/**
		  	 * Tells the native side to grant the item and then toasts its name, for example "勺子×3"
		  	 * for id 100. nIndex must be from 100 to 116, and the calling thread needs a Looper
		  	 * for the Toast.
		  	 */
		  	public static void payProp(int nIndex) {
		  		
		  		nativePropsBuy(nIndex);
				Toast.makeText(getContext(), 
						"购买"+ FEE_NAME[nIndex-100] + "成功！", 
						Toast.LENGTH_LONG).show();
		  		
		  	}

			/**
			 * nIndex is only passed through. The amount paid depends on curBuyIndex, which the
			 * MSG_GOOGLEBUY case sets to the same value just before calling here.
			 */
			public void buySupport(int nIndex){
		    	payNanJiang();
			     System.out.println("payProp_______________________"+curBuyIndex);
			}
		  
			
			private void payNanJiang(){
		        
				// Converts the item id to a pay code, for example 100 to FEE_NJ_CODE[0], "11". The
				// listener gets the same index so the result can be linked to the item.
				OPayUtil.pay(FEE_NJ_CODE[curBuyIndex-100], this, new MyOPayLinstener(curBuyIndex));
			}
			
			private void payWoStore(){

				
			}
			
			public void payCMCC(){	

			}

			public static String SEND_BUY_="send_buy";
			public static String BUY_SUCCESS="buy_success";
			public static String BUY_FAILED="buy_failed";
			public static String PROP_NAME="prop_name";
		
			@Override
			public void LYResult(int code, LYGameData data) {
				if(code==0)
				{
					nativeMothdInt(data.array);					
				}
				System.out.println("arg0=========================="+code);
			}
			}
