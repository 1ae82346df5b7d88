/*
 * Runs the driver's home screen. It binds the views, starts the location service, checks the
 * server for a newer app version and loads the driver's newest messages. Each tile click opens
 * NavigationActivity with a page label, opens the help or QR list screen, or sends a logout
 * request. All three requests go through OkGoGo to the base URL stored under "service" and come
 * back to handleHttpResult, which tells them apart by request code: 2 for the version check, 102
 * for messages and 103 for logout. The replies open dialogs whose choices can end the app, and
 * onDestroy dismisses any dialog still held.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.application.MyApplication;
import com.jalmetec.fsdesignateddrive.bean.MessageBean;
import com.jalmetec.fsdesignateddrive.http.HttpCallBack;
import com.jalmetec.fsdesignateddrive.http.OkGoGo;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.jalmetec.fsdesignateddrive.service.LocationService;
import com.jalmetec.fsdesignateddrive.utils.ActivityUtil;
import com.jalmetec.fsdesignateddrive.utils.FileUtils;
import com.jalmetec.fsdesignateddrive.utils.L;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;
import com.jalmetec.fsdesignateddrive.utils.ToastSingle;
import com.jalmetec.fsdesignateddrive.view.AlertDialogMessage;
import com.jalmetec.fsdesignateddrive.view.UpdateVersionDialog;
import com.wkq.media.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/*首页*/
public class HomeActivity extends BaseActivity implements View.OnClickListener, HttpCallBack {

	@BindView(R.id.tv_order)
	TextView tvOrder;
	@BindView(R.id.tv_account)
	TextView tvAccount;
	@BindView(R.id.tv_message)
	TextView tvMessage;
	@BindView(R.id.tv_setting)
	TextView tvSetting;
	@BindView(R.id.tv_out)
	TextView tvOut;
	@BindView(R.id.ll_order)
	LinearLayout llOrder;
	@BindView(R.id.ll_account)
	LinearLayout llAccount;
	@BindView(R.id.ll_message)
	LinearLayout llMessage;
	@BindView(R.id.ll_setting)
	LinearLayout llSetting;
	@BindView(R.id.ll_out)
	LinearLayout llOut;
	@BindView(R.id.ll_help)
	LinearLayout llHelp;
	@BindView(R.id.help)
	TextView help;
	@BindView(R.id.ll_qrCode)
	LinearLayout llQrCode;

	// 消息集合
	ArrayList<MessageBean> list;

	/**
	 * The dialogs are kept in fields so onDestroy can dismiss any that is still open.
	 */
	private UpdateVersionDialog appOut;
	private UpdateVersionDialog orderOut;

	@Override
	protected int initContentView() {
		return R.layout.activity_home;
	}

	@Override
	protected void initListener() {
		llOrder.setOnClickListener(this);
		llAccount.setOnClickListener(this);
		llMessage.setOnClickListener(this);
		llSetting.setOnClickListener(this);
		llOut.setOnClickListener(this);
		llHelp.setOnClickListener(this);
		llQrCode.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The driver is identified by the stored driver code and IMEI, and each is an empty string
		// when not saved. The reply is handled in handleHttpResult under request code 102.
		HashMap<String, String> hmall = new HashMap<>();
		hmall.put("driverSysCode", SPUtils.get(this, "driverSyscode", "")
				.toString());
		hmall.put("imei", SPUtils.get(this, "MIEI", "").toString());
		OkGoGo.getInstance().Post(
				SPUtils.get(this, "service", "") + ServiceUrl.GetDriverNewMessageList,
				hmall, 102, this);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must happen before anything reads the annotated view fields. checkVersion then
		// sends request code 2. Because onResume also runs after onCreate, a fresh start sends the
		// version request from both places.
		ButterKnife.bind(this);
		checkVersion();
	}

	@Override
	protected void initView() {
		StatusBarUtil.setColor(this,getResources().getColor(R.color.white), 0);
		StatusBarUtil.setLightMode(this);
		//开启service进行定位
		if (Build.VERSION.SDK_INT >= 26) {
			// From API 26 a service started this way must call startForeground shortly after
			// starting, or the system stops it. Earlier versions use a plain startService.
			startForegroundService(new Intent(getApplicationContext(), LocationService.class));
		} else {
			startService(new Intent(this, LocationService.class));
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent serves every tile. The four NavigationActivity tiles differ only in the
		// "page" extra they pass.
		Intent intent = new Intent();
		switch (v.getId()) {
		//订单点击事件
			case R.id.ll_order: {
				intent.putExtra("page", "订单");
				intent.setClass(this, NavigationActivity.class);
				ActivityUtil.getInstance().startIntentActivity(this, intent);
			}
			break;
			//消息点击事件
			case R.id.ll_message: {
				intent.putExtra("page", "消息");
				intent.setClass(this, NavigationActivity.class);
				ActivityUtil.getInstance().startIntentActivity(this, intent);
			}
			break;
			//账户点击事件
			case R.id.ll_account: {
				intent.putExtra("page", "账户");
				intent.setClass(this, NavigationActivity.class);
				ActivityUtil.getInstance().startIntentActivity(this, intent);
			}
			break;
			//我的点击事件
			case R.id.ll_setting: {
				intent.putExtra("page", "我的");
				intent.setClass(this, NavigationActivity.class);
				ActivityUtil.getInstance().startIntentActivity(this, intent);
			}
			break;
			//退出登录事件
			case R.id.ll_out: {
				logOut();
			}
			break;
			//帮助与反馈事件
			case R.id.ll_help: {
				ActivityUtil.getInstance().startActivity(this, HelpActivity.class);
			}
			break;
			//二维码
			case R.id.ll_qrCode: {
				ActivityUtil.getInstance().startActivity(this, QrListActivity.class);
			}
			break;
			default:
				break;
		}
	}

	//退出账号
	private void logOut(){
		HashMap<String, String> hm = new HashMap<>();
		hm.put("driverSysCode", SPUtils.get(this, "driverSyscode", "").toString());
		hm.put("imei", SPUtils.get(this, "MIEI","").toString());
		// The reply is handled under request code 103, and its "result" decides which exit dialog
		// appears.
		OkGoGo.getInstance().Post(SPUtils.get(this, "service", "")+ServiceUrl.UserLogout, hm, 103, this);
	}

	/**
	 * Holds the time of the last back press that showed the hint. Its starting value of 0 makes
	 * the first press always show the hint.
	 */
	private long exitTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: with exitTime 0, a press at 10000 ms gives 10000 > 2000, so the hint shows
			// and exitTime becomes 10000. A second press at 11500 gives 1500, which is not above
			// 2000, so the app exits.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				MyApplication.getInstance().exit();
				finish();
			}
			// Returning true consumes the back key, so the default finish never runs. Other keys
			// return false.
			return true;
		}
		return false;
	}

	@Override
	public void handleHttpResult(int serviceCode, int requestcode, String result) {
		switch (requestcode) {
			//消息
			case 102:
				L.e("消息" + result);
				L.e("账户信息" + 101 + ":" + result);
				if (serviceCode == 200) {
					try {
						// The body must be a JSON array of message objects. A missing key throws
						// JSONException, which is logged below, and bindDataToFive is then never
						// called.
						JSONArray arr = new JSONArray(result);
						list = new ArrayList<>();
						if (arr.length() > 0) {
							for (int i = 0; i < arr.length(); i++) {
								MessageBean hisOrderBean = new MessageBean();
								org.json.JSONObject temp = (org.json.JSONObject) arr.get(i);
								hisOrderBean.setComplent(temp.getString("complent"));
								hisOrderBean.setMsgSysCode(temp.getString("msgSysCode"));
								hisOrderBean.setMsgtype(temp.getString("msgtype"));
								hisOrderBean.setMsgtitle(temp.getString("msgtitle"));
								hisOrderBean.setMsgContent(temp.getString("msgContent"));
								hisOrderBean.setMsgCreateDatetime(temp.getString("msgCreateDatetime"));
								list.add(hisOrderBean);
							}
							// This is reached only when there is at least one message, so
							// bindDataToFive can read element 0.
							bindDataToFive(list);

						} else {
							ToastSingle.showToast(this, "- 数据为空 -");
						}
					} catch (JSONException e) {
						L.e("异常数据:" + e.getMessage());
						L.e("异常数据:" + e.toString());
						e.printStackTrace();
					}
				} else {
					ToastSingle.showToast(this, "- 服务器异常 -");
				}
				break;
			//退出登录
			case 103:
				L.e("退出" + result);
				// This case does not check the HTTP status, and a body without "result" does
				// nothing. "true" leads to orderOut and any other value leads to appOut.
				if (result.contains("result")) {
					com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(result);
					String res = obj.getString("result").toString();
					if (res.equals("true")) {
						orderOut();
					} else {
						appOut();
					}
				}
				break;
			//版本检测
			case 2: {
				if (serviceCode == 200) {
					L.e("信息:" + result);
					if (result.contains("result")) {
						com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(result);
						String res = obj.getString("result").toString();
						String s = obj.getString("message");
						// Only a "true" result opens the update dialog; any other value does
						// nothing, and needs no "url".
						if (res.equals("true")) {
							Uri url = Uri.parse(obj.getString("url").toString());
							updateVersion(s, url);
						}
					} else {
						// A 200 reply without "result" gets the same toast as a failed status.
						ToastSingle.showToast(this, "- 服务器异常 -");
					}
                } else {
					ToastSingle.showToast(this, "- 服务器异常 -");
				}
			}
			break;
			default:
				break;
		}
	}

	// 退出登录
	public void appOut() {
		appOut = new UpdateVersionDialog(this, "退出当前账号", "退出后您将收不到订单推送的消息!!!");
		appOut.setOnUpdateNickListener(new UpdateVersionDialog.UpdateVersionListener() {
			@Override
			public void clickUpdate() {
				// Confirming deletes the app's directory through FileUtils, calls MyApplication's
				// exit, and then ends the process with System.exit(0).
				FileUtils.deleteDir(HomeActivity.this);
				//sending EXIT to app
				MyApplication.getInstance().exit();
				System.exit(0);
			}

			@Override
			public void cancel() {

			}
		});
		if (appOut != null) {
			appOut.show();
		}
	}

	//退出成功后弹框
	public void orderOut() {
		// This is skipped while the activity is finishing, because a dialog cannot be shown on a
		// window that is going away.
		if (!isFinishing()) {
			orderOut = new UpdateVersionDialog(this, "退出当前账号", "退出后您将收不到订单推送的消息!!!");
			orderOut.setOnUpdateNickListener(new UpdateVersionDialog.UpdateVersionListener() {
				@Override
				public void clickUpdate() {
					// Unlike appOut, confirming here ends the app without deleting files or
					// killing the process.
					MyApplication.getInstance().exit();
					finish();
				}

				@Override
				public void cancel() {

				}
			});
			if (orderOut != null) {
				orderOut.show();
			}
		}
	}

	//版本检测更新
	private UpdateVersionDialog updateVersionDialog;

	private void updateVersion(String message, final Uri url) {
		updateVersionDialog = new UpdateVersionDialog(this, "版本更新", message);
		updateVersionDialog.setOnUpdateNickListener(new UpdateVersionDialog.UpdateVersionListener() {
			@Override
			public void clickUpdate() {
				// Confirming hands the download address to whatever app handles ACTION_VIEW for
				// it.
				Intent intent = new Intent(Intent.ACTION_VIEW, url);
				startActivity(intent);
			}

			@Override
			public void cancel() {
				// Declining the update closes the app, so the installed version cannot be used
				// past this dialog.
				MyApplication.getInstance().exit();
				finish();
			}
		});
		if (updateVersionDialog != null) {
			updateVersionDialog.show();
		}
	}

	/**
	 * Shows all parsed messages in one AlertDialogMessage, but only when the first message's
	 * content is not empty. The caller guarantees that the list has at least one element.
	 */
	private void bindDataToFive(ArrayList<MessageBean> list) {
		ArrayList<String> listarr = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			listarr.add("10" + i);
		}
		if (!list.get(0).getMsgContent().equals("")) {
			new AlertDialogMessage(this, list).builder().show();
		}

	}

	/**
	 * Sends the installed versionName along with fixed system and app-name fields. The reply
	 * arrives as request code 2 and may open updateVersion.
	 */
	private void checkVersion(){
		String verson =getAppInfo();
		L.e("版本信息:"+verson);
		HashMap<String, String> hm = new HashMap<>();
		hm.put("ver", verson);
		hm.put("systemtype", "android");
		hm.put("appname", "代驾员APP");
		OkGoGo.getInstance().Post(SPUtils.get(this, "service", "").toString() + ServiceUrl.GetAppVer, hm, 2, this);
	}
	//获取版本信息
	private String getAppInfo() {
		// If the package lookup throws, this returns null, and that null is then sent as "ver".
		try {
			String pkName = this.getPackageName();
			return this.getPackageManager().getPackageInfo(pkName, 0).versionName;
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		//版本检测
		checkVersion();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing the dialogs here keeps them from outliving the activity's window.
		if(updateVersionDialog!=null){
			updateVersionDialog.dismiss();
		}
		if(appOut!=null){
			appOut.dismiss();
		}
		if(orderOut!=null){
			orderOut.dismiss();
		}
	}

}
