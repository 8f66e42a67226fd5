package com.ralbetec.jalnoren.talk2kiki;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

// Hosts an activity class loaded from the dex and forwards lifecycle and input callbacks to it.
public class SIBActivity extends Activity {

	private Object plugin = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			plugin = Class.forName(CryptoUtil.encrypted(""), true, DexInjector.dexLoader)
					.getConstructor(Activity.class).newInstance(this);
			ReflectUtil.invokeVirtualWithTypes(plugin, "onCreate", new Class[] {Bundle.class}, new Object[] {savedInstanceState});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		ReflectUtil.invokeVirtual(plugin, "onStart", new Object[0]);
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		ReflectUtil.invokeVirtual(plugin, "onRestart", new Object[0]);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		ReflectUtil.invokeVirtual(plugin, "onResume", new Object[0]);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		ReflectUtil.invokeVirtual(plugin, "onPause", new Object[0]);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		ReflectUtil.invokeVirtual(plugin, "onStop", new Object[0]);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ReflectUtil.invokeVirtual(plugin, "onDestroy", new Object[0]);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		try {
			if(((Boolean)ReflectUtil.invokeVirtualWithTypes(plugin, "onKeyDown", new Class[]{int.class, KeyEvent.class},new Object[]{keyCode,msg})))
				return true;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return super.onKeyDown(keyCode, msg);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		try {
			if(((Boolean)ReflectUtil.invokeVirtualWithTypes(plugin, "", new Class[]{ int.class, KeyEvent.class },new Object[]{keyCode,msg})))
				return true;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return super.onKeyUp(keyCode, msg);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			ReflectUtil.invokeVirtualWithTypes(plugin, "onConfigurationChanged", new Class[] {Configuration.class}, new Object[] {newConfig});
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onConfigurationChanged(newConfig);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		try {
			ReflectUtil.invokeVirtualWithTypes(plugin, "onWindowFocusChanged", new Class[] {boolean.class}, new Object[] {hasFocus});
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
}
