/*
 * Runs the settings screen: it binds six rows and buttons, restores the saved push switch, and
 * sends every tap through one onClick. The profile, password and about rows open WorldTourActivity
 * with a type extra when the user is logged in. Otherwise they close the tab host and this screen
 * and open login. The push switch changes PushAgent, its icon and a saved flag together. Clearing
 * the cache and signing out each ask for confirmation first; signing out posts the token and
 * leaves only when the server answers true.
 */
package com.elsanix.uzou.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsanix.uzou.R;
import com.elsanix.uzou.ui.BaseUI;
import com.elsanix.uzou.ui.TabUI;
import com.elsanix.uzou.ui.home.WorldTourActivity;
import com.elsanix.uzou.ui.login.UserLoginActivity;
import com.elsanix.uzou.utils.RemoteDataHandler;
import com.elsanix.uzou.utils.ResponseData;
import com.elsanix.uzou.widget.SignOutDialog;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SetUpActivity extends BaseUI{
	@Bind(R.id.ralat_modify_data)
	RelativeLayout ralatModifyData;
	@Bind(R.id.relat_modify_password)
	RelativeLayout relatModifyPassword;
	@Bind(R.id.iv_message_push)
	ImageView ivMessagePush;
	@Bind(R.id.ralat_clear_cache)
	RelativeLayout ralatClearCache;
	@Bind(R.id.ralat_about_us)
	RelativeLayout ralatAboutUs;
	@Bind(R.id.btn_sign_out)
	Button btnSignOut;
	/**
	 * Set in onCreate and used by the push toggle and by a successful logout.
	 */
	private PushAgent mPushAgent;
	/**
	 * Whether push is on. It starts from the value saved under "pushagent" (true if none), and every
	 * tap saves the new value there.
	 */
	private boolean pushEnabled=true;

	@Override
	protected void onCreate() {
		super.onCreate();
	    setContentView(R.layout.set_up_activity);
		ButterKnife.bind(this);
		mPushAgent = PushAgent.getInstance(this);
		pushEnabled = getSharedPreferences("PushAgent", MODE_PRIVATE).getBoolean("pushagent", true);
		// Only the icon is set from the saved value here; PushAgent is not enabled or disabled on
		// create.
		ivMessagePush.setImageResource(pushEnabled ? R.drawable.tongzhikai : R.drawable.tongzhiguan);
	}
	@Override
	protected void back() {
	  finish();
	}
	@Override
	protected void setControlBasis() {
	  setTitle("设置");
	}

	@Override
	protected void prepareData() {
		
		
		
	}
	@OnClick({R.id.ralat_modify_data,R.id.relat_modify_password,R.id.iv_message_push,R.id.ralat_clear_cache,R.id.ralat_about_us,R.id.btn_sign_out})	
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.ralat_modify_data:
			//修改资料
			if("1".equals(application.getStatus())){
				// Each row sends its own type: 22 here, 23 for the password row, 24 for the about
				// row.
				startActivity(new Intent(SetUpActivity.this,WorldTourActivity.class).putExtra("type",22));
			}else{
				makeText("您还未登录，请登录");
				// The tab host and this screen are closed before login starts, so going back from
				// login cannot return to them.
				TabUI.tabUI.finish();
				finish();
				startActivity(new Intent(SetUpActivity.this,UserLoginActivity.class));
			}
			break;
		case R.id.relat_modify_password:
			//修改密码
			if("1".equals(application.getStatus())){
				startActivity(new Intent(SetUpActivity.this,WorldTourActivity.class).putExtra("type",23));
			}else{
				makeText("您还未登录，请登录");
				TabUI.tabUI.finish();
				finish();
				startActivity(new Intent(SetUpActivity.this,UserLoginActivity.class));
			}
			break;
		case R.id.iv_message_push:
			//消息推送
			if(pushEnabled){
				mPushAgent.disable();
				ivMessagePush.setImageResource(R.drawable.tongzhiguan);
				pushEnabled=false;
				// commit writes the value synchronously, so it is saved before the tap handler
				// returns.
				getSharedPreferences("PushAgent", MODE_PRIVATE).edit().putBoolean("pushagent",pushEnabled).commit();
			}else{
				mPushAgent.enable();
				ivMessagePush.setImageResource(R.drawable.tongzhikai);
				pushEnabled=true;
				getSharedPreferences("PushAgent", MODE_PRIVATE).edit().putBoolean("pushagent",pushEnabled).commit();
			}
			break;
		case R.id.ralat_clear_cache:
			//清除缓存
			final SignOutDialog clearsod = new SignOutDialog(SetUpActivity.this);
			clearsod.setTitle("清除缓存后使用的流量可能会额外增加，确定清除？");
			// Only the positive-button listener clears the cache, and the dialog closes after the
			// deletes finish.
			clearsod.setPositiveButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clearWebViewCache();
					clearsod.dismissDialog();
				}
			});
			clearsod.showDialog();
			break;
		case R.id.ralat_about_us:
			//关于我们
			if("1".equals(application.getStatus())){
				startActivity(new Intent(SetUpActivity.this,WorldTourActivity.class).putExtra("type",24));
			}else{
				makeText("您还未登录，请登录");
				TabUI.tabUI.finish();
				finish();
				startActivity(new Intent(SetUpActivity.this,UserLoginActivity.class));
			}
			break;
		case R.id.btn_sign_out:
			//退出
			
			final SignOutDialog sod = new SignOutDialog(SetUpActivity.this);
			sod.setTitle("你确定要退出吗？");
			sod.setPositiveButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog closes as soon as the request is sent, without waiting for the
					// reply.
					logoutJson();
					sod.dismissDialog();
				}
			});
			sod.showDialog();
			break;
		default:
			break;
	}	
		
	}
	private void logoutJson(){
		// The full URL is the host resource followed by the logout path resource.
		String url=getResources().getString(R.string.service_host_address).concat(getResources().getString(R.string.logoutJson));
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("token", application.getToken());
		RemoteDataHandler.asyncPost(url, params,this, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				try {
					String json = data.getJson();
					// A missing body, the literal text "null" or a false result leaves the user
					// logged in, with no message.
					if(json != null && !json.equals("null")){
						// getBoolean throws JSONException if "result" is missing or not a boolean;
						// the catch below only prints it.
						boolean result=new JSONObject(json).getBoolean("result");
						if(result){
					    // Push is turned off and the status is set to "0" before login opens with
					    // state 1 and both screens close.
					    mPushAgent.disable();
						makeText("退出成功");
						application.setStatus("0");
						startActivity(new Intent(SetUpActivity.this, UserLoginActivity.class).putExtra("state",1));
						TabUI.tabUI.finish();
						finish();
						}
					 }
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}

		});
	}
	/**
	 * Appended to the app's files directory path to form one of the two cache folders.
	 */
	private static final String APP_CACHE_DIRNAME = "/webcache";

	/**
	* 清除WebView缓存 
	*/
	public void clearWebViewCache(){

	    //清理Webview缓存数据库
	    try {
	        // deleteDatabase returns false rather than throwing when a database does not exist;
	        // the catch covers other failures.
	        deleteDatabase("webview.db");
	        deleteDatabase("webviewCache.db");
	    } catch (Exception e) {
	        e.printStackTrace();
	    }

	    //WebView 缓存文件
	    File appCacheDir = new File(getFilesDir().getAbsolutePath()+APP_CACHE_DIRNAME);
	    File webviewCacheDir = new File(getCacheDir().getAbsolutePath()+"/webviewCache");

	    //删除webview 缓存目录
	    if(webviewCacheDir.exists()){
	        deleteFile(webviewCacheDir);
	    }
	    //删除webview 缓存 缓存目录
	    if(appCacheDir.exists()){
	        deleteFile(appCacheDir);
	    }
	    // The success message shows whatever the deletes returned.
	    makeText("清除缓存成功");
	}

	/**
	* 递归删除 文件/文件夹
	*/
	public void deleteFile(File file) {

	    // Takes a File, so it overloads Context.deleteFile(String) rather than replacing it. A
	    // directory's children are deleted first because a directory can only be deleted once it
	    // is empty.
	    if (file.exists()) {
	        if (file.isFile()) {
	            file.delete();
	        } else if (file.isDirectory()) {
	            File files[] = file.listFiles();
	            for (int i = 0; i < files.length; i++) {
	                deleteFile(files[i]);
	            }
	        }
	        file.delete();
	    }
	}
}
