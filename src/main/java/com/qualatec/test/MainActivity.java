/*
 * Demo activity that drives TwOfflineSDK by hand. It forwards each lifecycle callback to the SDK
 * and wires seven buttons to init, login, pay, the declaration message, exit, and a key/value set
 * and get. Most SDK calls answer with a JSON string that Tools.ToObject turns into a result bean,
 * and the bean's code picks a toast. The two text fields feed the storage buttons: set reads both,
 * get reads only the key.
 */
package com.qualatec.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cydevan.angrybirdstransformers.nearme.R;

import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwStorageGetCallBack;
import com.qualatec.twOfflineSdk.callback.TwStorageSetCallBack;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity
{
	private Button initBtn;
	private Button btnPay;
	private Button declareBtn;
	private Button exitBtn;
	private Button setBtn;
	private Button getBtn;
	private Button login;
	
	/**
	 * Storage key typed by the user, read by both the set and get buttons at click time.
	 */
	private EditText key;
	/**
	 * Storage value typed by the user, read only by the set button.
	 */
	private EditText value;

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Every activity result goes to the SDK before the default handling runs.
		TwOfflineSDK.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// The SDK's onCreate hook runs after the layout is set and before any button listener
		// exists, so it always precedes the button-driven calls.
		TwOfflineSDK.onCreate(this);
		
		initBtn = (Button) findViewById(R.id.initBtn);
		btnPay = (Button) findViewById(R.id.btnPay);
		login = (Button) findViewById(R.id.login);
		declareBtn = (Button) findViewById(R.id.declareBtn);
		exitBtn = (Button) findViewById(R.id.exitBtn);
		setBtn = (Button) findViewById(R.id.setBtn);
		getBtn = (Button) findViewById(R.id.getBtn);
		
		key = (EditText) findViewById(R.id.setKey);
		value = (EditText) findViewById(R.id.setValue);
		
		initBtn.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				// Initialises with app id "204"; only codes 4000 (success) and 4001 (failure) show
				// a toast, and any other code is silently ignored.
				TwOfflineSDK.init(MainActivity.this, "204", new TwOfflineCallback()
				{
					
					@Override
					public void onResponse(int arg0, String result)
					{
						System.out.println("onResponse result is " + result);
						InitResultBean resultBean = (InitResultBean) Tools.ToObject(result, InitResultBean.class);
						switch (resultBean.code)
						{
						case 4000:
							Toast.makeText(MainActivity.this, "Init game successful", Toast.LENGTH_LONG).show();
							// 初始化成功
							break;
						case 4001:
							// 初始化失败
							Toast.makeText(MainActivity.this, "Init game failed ", Toast.LENGTH_LONG).show();
							break;
						}
					}
				});
			}
		});
		
		
		/////////////////////登录
		login.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				TwOfflineSDK.login(MainActivity.this, new TwOfflineCallback()
				{
					public void onResponse(int arg0, String result)
					{
						System.out.println("onResponse result is " + result);
						LoginResultBean resultBean = (LoginResultBean) Tools.ToObject(result, LoginResultBean.class);
						// Both 3000 and 3006 show "login success", 3001 shows failure and 3002
						// cancellation; any other code produces no toast.
						switch (resultBean.code)
						{
						case 3000:
							Toast.makeText(MainActivity.this, "login success", Toast.LENGTH_SHORT).show();
							break;
						case 3001:
							Toast.makeText(MainActivity.this, "login failed", Toast.LENGTH_SHORT).show();
							break;
						case 3002:
							Toast.makeText(MainActivity.this, "login cancer", Toast.LENGTH_SHORT).show();
							break;
						case 3006:
							Toast.makeText(MainActivity.this, "login success", Toast.LENGTH_SHORT).show();
							break;
						}
					}
				});
			};
		});
		
		
		/////////////////////充值
		btnPay.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{	
				// The order number is the first 17 characters of a random UUID string, for example
				// "3f2a9c1e-7b4d-4e8a-..." gives "3f2a9c1e-7b4d-4e8", which keeps the two hyphens;
				// a new one is made on every click.
				String orderNumber = UUID.randomUUID().toString().substring(0, 17);
				System.out.println("orderNumber is " + orderNumber);
				// Buys the good with id "40020401" under the fresh order number; the callback's
				// code is 9999 for success, 1000 for failure and 2000 for cancel.
				TwOfflineSDK.pay("40020401", orderNumber, MainActivity.this, new TwOfflineCallback()
				{
					
					@Override
					public void onResponse(int arg0, String result)
					{
						System.out.println("onResponse result is " + result);
						PayResultBean payBean = (PayResultBean) Tools.ToObject(result, PayResultBean.class);
						switch (payBean.code)
						{
						case 9999:
							Toast.makeText(MainActivity.this, "successful orderNumber is " + payBean.orderId,
							        Toast.LENGTH_LONG).show();
							break;
						case 1000:
							Toast.makeText(MainActivity.this, "failed error msg is " + payBean.msg, Toast.LENGTH_LONG)
							        .show();
							break;
						case 2000:
							Toast.makeText(MainActivity.this, "cancer orderNumber is " + payBean.orderId,
							        Toast.LENGTH_LONG).show();
							break;
						// Any code other than the three documented ones is shown as a failure with
						// the bean's msg.
						default:
							Toast.makeText(MainActivity.this, "failed error msg is " + payBean.msg, Toast.LENGTH_LONG)
							        .show();
						}
					}
				});
			}
		});
		
		
		
		declareBtn.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				// The declaration text is parsed as a JSON array of objects; when the SDK wrapper
				// returns "" after an internal error, new JSONArray throws JSONException and only
				// a stack trace is printed.
				String declareMsg = TwOfflineSDK.getDeclareMsg();
				System.out.println(declareMsg);
				try
				{
					JSONArray jsonArray = new JSONArray(declareMsg);
					for (int i = 0; i < jsonArray.length(); i++)
					{
						// The cast and the getInt("type") call assume each element is an object
						// with an integer type field; a missing field throws JSONException and
						// ends the loop early.
						JSONObject jsonOb = (JSONObject) jsonArray.get(i);
						System.out.println(jsonOb.toString());
						// Only entries whose type is 1 are toasted; others are just printed.
						if (jsonOb.getInt("type") == 1)
						{
							Toast.makeText(MainActivity.this, "declareMsg is " + jsonOb.getString("msg"),
							        Toast.LENGTH_SHORT).show();
						}
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				
			}
		});
		
		exitBtn.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				TwOfflineSDK.destory(MainActivity.this, new TwOfflineCallback()
				{
					
					@Override
					public void onResponse(int arg0, String result)
					{
						System.out.println("onResponse result is " + result);
						ExitResultBean resultBean = (ExitResultBean) Tools.ToObject(result, ExitResultBean.class);
						switch (resultBean.code)
						{
						case 5000:
							// 用户确定退出游戏
							//SDK释放完成后可以结束游戏
							Toast.makeText(MainActivity.this, "User exited games", Toast.LENGTH_LONG).show();
							// Code 5000 means the user confirmed the exit, and System.exit ends
							// the process here.
							System.exit(0);
							MainActivity.this.finish();
							break;
						// 5001 leaves the activity running.
						case 5001:
							// 用户取消退出操作
							Toast.makeText(MainActivity.this, "User canceled exit ", Toast.LENGTH_LONG).show();
							break;
						}
					}
				});
			}
		});
		
		

		
		setBtn.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				// Both fields are read at click time, so the stored pair is whatever is typed when
				// the button is pressed.
				TwOfflineSDK.set(key.getText().toString(), value.getText().toString(), new TwStorageSetCallBack()
				{
					
					@Override
					public String onSuccess(String key)
					{
						System.out.println("onSuccess");
						Toast.makeText(MainActivity.this, "onSuccess key is " + key, 2).show();
						return null;
					}
					
					@Override
					public String onConflict(String key, String localValue, String remoteValue)
					{
						System.out.println("onConflict");
						Toast.makeText(MainActivity.this,
						        "onConflict key is " + key + " localValue is " + localValue + " remoteValue is "
						                + remoteValue, 2).show();
						return null;
					}
					
					@Override
					public String onError(String key, int errorCode)
					{
						System.out.println("onError");
						Toast.makeText(MainActivity.this, "onError key is " + key + " errorCode is " + errorCode,
						        2).show();
						return null;
					}
				});
			}
		});
		
		
		getBtn.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				// Looks up the current key text; the result comes back through onSuccess with the
				// value or onError with a code.
				TwOfflineSDK.get(key.getText().toString(), new TwStorageGetCallBack()
				{
					
					@Override
					public String onSuccess(String key, String value)
					{
						Toast.makeText(MainActivity.this, "onSuccess key is " + key + " value is " + value, 2)
						        .show();
						return null;
					}
					
					@Override
					public String onError(String key, int errorCode)
					{
						Toast.makeText(MainActivity.this, "onError key is " + key + " errorCode is " + errorCode,
						        2).show();
						return null;
					}
				});
			}
		});
		
		
	}
	
	@Override
	protected void onDestroy()
	{
		// The SDK is released before the activity's own teardown.
		TwOfflineSDK.onDestroy(this);
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		TwOfflineSDK.onNewIntent(intent);
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onPause()
	{
		// Here and in onResume the framework method runs first and the SDK hook second, while
		// onStart, onStop, onRestart and onDestroy call the SDK first.
		super.onPause();
		TwOfflineSDK.onPause(this);
	}
	
	@Override
	protected void onRestart()
	{
		TwOfflineSDK.onRestart(this);
		super.onRestart();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		TwOfflineSDK.onResume(MainActivity.this);
	}
	
	@Override
	protected void onStart()
	{
		TwOfflineSDK.onStart(this);
		super.onStart();
	}
	
	@Override
	protected void onStop()
	{
		TwOfflineSDK.onStop(this);
		super.onStop();
	}
	
}
