/*
 * Wraps dual-screen operations of the device in one class. Each operation looks up a method by
 * name and exact parameter types on the runtime class of the ActivityManager, WindowManager or
 * DisplayManager, or of the Context given to the constructor, and then invokes it. The three
 * service handles and the context are fetched once at construction. They are shared with the
 * nested Provisional helper, which reaches them through its back reference. Outer methods turn a
 * missing method into a RuntimeException, while Provisional methods throw the checked
 * NoSupportException instead. All other reflection failures become RuntimeException, and getConfig
 * also decodes the current_mode integer into a Mode of three bit flags.
 */
package com.sytadex.dualscreen;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class DualScreen {
	/**
	 * Filled once in the constructor and never reassigned, so every later reflective lookup
	 * searches the class of these same service objects.
	 */
	private ActivityManager mAm = null;
	private WindowManager mWm = null;
	private DisplayManager mDm = null;

	/**
	 * Receives the auto-exit, data broadcast and config calls, so its concrete class decides which
	 * of those methods exist.
	 */
	private Context mContext;
	private Provisional mProvisional;

	public DualScreen(Context context) {
		// Rejects null before any getSystemService call, so no instance exists with unset service
		// fields.
		if (context == null) {
			throw new IllegalArgumentException("Context can not be null");
		}
		this.mContext = context;
		this.mAm = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		this.mWm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		this.mDm = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
		// Passes this before the constructor returns, but Provisional only stores the reference,
		// and the service fields above are already set.
		this.mProvisional = new Provisional(this);
	}

	public Provisional getProvisional() {
		return mProvisional;
	}

	/**
	 * am.startActivityOnSubScreen
	 */
	public void startActivityOnSubScreen(Intent intent) {
		// getMethod matches the exact parameter list, so only a method taking a single Intent is
		// found here.
		Class<? extends ActivityManager> objClass= mAm.getClass();
		Class[] argsClass = new Class[] {Intent.class};
		try {
			Method method = objClass.getMethod("startActivityOnSubScreen", argsClass);
			method.setAccessible(true);
			method.invoke(mAm, intent);
		} catch (NoSuchMethodException e) {
			// The NoSuchMethodException itself is dropped and only the fixed message is kept,
			// while the other branches keep the caught exception as the cause.
			throw new RuntimeException("The system does not support this function");
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			// The target's own exception ends up two levels deep, reachable as
			// getCause().getCause() on the thrown RuntimeException.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 设置自动退出副屏模式
	 * @param autoExit true-自动退出 false不自动退出
	 */
	public void setAutoExitSub(boolean autoExit) {
		Class<? extends Context> objClass= mContext.getClass();
        // Boolean.TYPE is the primitive boolean, so a target declared with a Boolean object
        // parameter would not match and would surface as the unsupported-function error.
        Class[] argClass = new Class[] {Boolean.TYPE};
        try {
			Method method = objClass.getMethod("setAutoExitSub", argClass);
			method.setAccessible(true);
			method.invoke(mContext, autoExit);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("The system does not support this function");
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * context.registerDataBroadcastReceiver
	 */
	public void registerDataBroadcastReceiver(DataBroadcastReceiver receiver, DataBroadcastFilter filter,
			String broadcastPermission, Handler scheduler) {
		Class<? extends Context> objClass= mContext.getClass();
        // The receiver is matched as Object and the filter as a String array, so the target must
        // declare exactly these four parameter types.
        Class[] argClass = new Class[] {Object.class, String[].class, String.class, Handler.class};
        try {
			Method method = objClass.getMethod("registerDataBroadcastReceiver", argClass);
			method.setAccessible(true);
			// A null filter sends a null actions array through unchanged, and how that is handled
			// is left to the target method.
			String[] actions = null;
			if (filter != null) {
				actions = filter.toArray();
			}
			method.invoke(mContext, receiver, actions, broadcastPermission, scheduler);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("The system does not support this function");
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * context.unregisterDataBroadcastReceiver
	 */
	public void unregisterDataBroadcastReceiver(DataBroadcastReceiver receiver) {
		Class<? extends Context> objClass= mContext.getClass();
        Class[] argClass = new Class[] {Object.class};
        try {
			Method method = objClass.getMethod("unregisterDataBroadcastReceiver", argClass);
			method.setAccessible(true);
			method.invoke(mContext, receiver);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("The system does not support this function");
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * context.sendDataBroadcast
	 */
	@SuppressWarnings("unchecked")
	public List<String> sendDataBroadcast(String action, Bundle data, String receiverPermission) {
		Class<? extends Context> objClass= mContext.getClass();
        Class[] argClass = new Class[] {String.class, Bundle.class, String.class};
        try {
			Method method = objClass.getMethod("sendDataBroadcast", argClass);
			method.setAccessible(true);
			// The cast is unchecked: element types are not verified here, so a list holding other
			// types only fails when an element is used, and a null result is returned as null.
			return (List<String>) method.invoke(mContext, action, data, receiverPermission);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("The system does not support this function");
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 属性：当前osd协议规定的mode,不是本地变量
	 */
	public static final String CONFIG_CURRENT_MODE = "current_mode";
	/**
	 * 属性：副屏的显示属性
	 */
	public static final String CONFIG_SUB_DISPLAY_METRICS = "sub_display_metrics";
	/**
	 * 属性: 记录待焦点消息的通道号
	 */
	public static final String CONFIG_SUB_FOCUS = "sub_focus";
	/**
	 * 属性: 主屏控制副屏能否被触摸,boolean的字符形式"true" "false"
	 */
	public static final String CONFIG_SUB_TOUCHABLE = "sub_touchable";
	
	/**
	 * context.getDualScreenConfig
	 */
	public Object getConfig(String property) {
		Class<? extends Context> objClass= mContext.getClass();
        Class[] argClass = new Class[] {String.class};
        try {
			// Both branches call the same getDualScreenConfig; only the current_mode property gets
			// its result converted.
			Method method = objClass.getMethod("getDualScreenConfig", argClass);
			method.setAccessible(true);
            if(DualScreen.CONFIG_CURRENT_MODE.equals(property))
            {
				// The result is cast to Integer and unboxed, so a null result raises
				// NullPointerException and a non-Integer raises ClassCastException, and neither is
				// caught by the clauses below.
				int code = (Integer) method.invoke(mContext, property);
				return new Mode(code);
            }
            // Any other property is returned as the target gives it, so the caller must know its
            // type and cast it.
            return method.invoke(mContext, property);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("The system does not support this function");
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Immutable decoding of the current_mode bit field; its constructor is package-private, so
	 * code outside this package obtains one only through getConfig.
	 */
	public static class Mode
	{
		private boolean dualScreen; //是否有双屏
		private boolean singleSys; //是否支持单系统
		private boolean haveSubTouch; //是否有副屏触摸屏
		
		Mode(int code)
		{
			// Each flag tests one bit and higher bits are ignored: for code 5 (binary 101)
			// hasSubScreen is true, isSingleSystem is false and hasSubTouch is true.
			dualScreen = (code&0x01) != 0;
			singleSys = (code&0x02) != 0;
			haveSubTouch = (code&0x04) != 0;
		}

		public boolean hasSubScreen()
		{
			return dualScreen;
		}
		
		public boolean isSingleSystem()
		{
			return singleSys;
		}
		
		public boolean hasSubTouch()
		{
			return haveSubTouch;
		}
	}

	/**
	 * context.setDualScreenConfig
	 */
	public void setConfig(String property, Object value) throws RuntimeException {
		Class<? extends Context> objClass = mContext.getClass();
        // The value is matched as Object, so any type passes this layer, and checking it against
        // the property is up to the target.
        Class[] argClass = new Class[] {String.class, Object.class};
        try {
			Method method = objClass.getMethod("setDualScreenConfig", argClass);
			method.setAccessible(true);
			method.invoke(mContext, property, value);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("The system does not support this function");
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}
	
	public static final int SCREEN_MAIN = 0;
	public static final int SCREEN_SUB = 1;
	/**
	 * wm.getWindowDisplayId
	 */
	public int getWindowDisplayScreen(IBinder token) {
		Class<? extends WindowManager> objClass= mWm.getClass();
        Class[] argsClass = new Class[] {IBinder.class};
        try {
			Method method = objClass.getMethod("getWindowDisplayId", argsClass);
			method.setAccessible(true);
			// The Integer result is unboxed, so a null return raises NullPointerException outside
			// the catch clauses.
			return (Integer) method.invoke(mWm, token);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("The system does not support this function");
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Uses the same reflective pattern as the outer class, but a missing method raises the checked
	 * NoSupportException, so callers must handle it explicitly.
	 */
	public static class Provisional {
		DualScreen dualScreen;
		Provisional(DualScreen dual) {
			dualScreen = dual;
		}
		/**
		 * dm.setMirrorMainScreenByForce
		 */
		public void setMirrorMainScreenByForce(boolean mirror) throws NoSupportException, RuntimeException {
			// Reads the outer instance's private DisplayManager field, which a nested class may
			// access, so all Provisional calls act on the services fetched in the DualScreen
			// constructor.
			Class<? extends DisplayManager> objClass= dualScreen.mDm.getClass();
			Class[] argsClass = new Class[] {Boolean.TYPE};
			try {
				Method method = objClass.getMethod("setMirrorMainScreenByForce", argsClass);
				method.setAccessible(true);
				method.invoke(dualScreen.mDm, mirror);
			} catch (NoSuchMethodException e) {
				throw new NoSupportException("The system do not support this function");
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (IllegalArgumentException e) {
				throw new RuntimeException(e);
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e);
			}	
		}
		
		/**
		 * dm.getMirrorMainScreenByForce
		 */
		public boolean isMainScreenMirroredByForce() throws  NoSupportException {
			Class<? extends DisplayManager> objClass= dualScreen.mDm.getClass();
			// An empty parameter array selects the no-argument overload, and invoke is then called
			// with no extra arguments.
			Class[] argsClass = new Class[] {};
			try {
				Method method = objClass.getMethod("getMirrorMainScreenByForce", argsClass);
				method.setAccessible(true);
				// A null Boolean result would throw NullPointerException on unboxing, and that
				// exception is not wrapped.
				return (Boolean) method.invoke(dualScreen.mDm);
			} catch (NoSuchMethodException e) {
				throw new NoSupportException("The system does not support this function");
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (IllegalArgumentException e) {
				throw new RuntimeException(e);
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e);
			}
		}
		
		/**
		 * am.addSubScreenApp
		 */
		public void addSubScreenApp(String className) throws NoSupportException {
			// The class name string is passed through as given, and no null or format check
			// happens here.
			Class<? extends ActivityManager> objClass= dualScreen.mAm.getClass();
				Class[] argsClass = new Class[] {String.class};
				try {
					Method method = objClass.getMethod("addSubScreenApp", argsClass);
					method.setAccessible(true);
					method.invoke(dualScreen.mAm, className);
				} catch (NoSuchMethodException e) {
					throw new NoSupportException("The system do not support this function");
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				} catch (IllegalArgumentException e) {
					throw new RuntimeException(e);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e);
				}
		}
		
		/**
		 * am.removeSubScreenApp
		 */
		public void removeSubScreenApp(String className) throws NoSupportException {
			Class<? extends ActivityManager> objClass= dualScreen.mAm.getClass();
			Class[] argsClass = new Class[] {String.class};
			try {
				Method method = objClass.getMethod("removeSubScreenApp", argsClass);
				method.setAccessible(true);
				method.invoke(dualScreen.mAm, className);
			} catch (NoSuchMethodException e) {
				throw new NoSupportException("The system do not support this function");
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (IllegalArgumentException e) {
				throw new RuntimeException(e);
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e);
			}
		}
		
		/**
		 * am.clearSubScreenApps
		 */
		public void clearSubScreenApps() throws NoSupportException {
			// Takes no arguments, so getMethod and invoke both use empty argument lists.
			Class<? extends ActivityManager> objClass= dualScreen.mAm.getClass();
			Class[] argsClass = new Class[] {};
			try {
				Method method = objClass.getMethod("clearSubScreenApps", argsClass);
				method.setAccessible(true);
				method.invoke(dualScreen.mAm);
			} catch (NoSuchMethodException e) {
				throw new NoSupportException("The system do not support this function");
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (IllegalArgumentException e) {
				throw new RuntimeException(e);
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e);
			}
		}
		
		/**
		 * am.getSubScreenApps
		 */
		@SuppressWarnings("unchecked")
		public List<String> getSubScreenAppsList() throws NoSupportException {
			Class<? extends ActivityManager> objClass= dualScreen.mAm.getClass();
			Class[] argsClass = new Class[] {};
			try {
				Method method = objClass.getMethod("getSubScreenApps", argsClass);
				method.setAccessible(true);
				// Unchecked cast like sendDataBroadcast: the list's element types are not
				// verified, and a null result passes through.
				return (List<String>) method.invoke(dualScreen.mAm);
			} catch (NoSuchMethodException e) {
				throw new NoSupportException("The system do not support this function");
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (IllegalArgumentException e) {
				throw new RuntimeException(e);
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Extends Exception rather than RuntimeException, so it is checked, and its four constructors
	 * forward to the matching Exception constructors.
	 */
	public static class NoSupportException extends Exception{

		public NoSupportException() {
			super();
		}

		public NoSupportException(String message) {
			super(message);
		}

		public NoSupportException(Throwable cause) {
			super(cause);
		}

		public NoSupportException(String message, Throwable cause) {
			super(message, cause);
		}

	}
	/**
	 * String keys for an intent action and its extras; nothing in this class sends or reads them.
	 */
	public static final String ACTION_NOTIFY_DUALSCREEN_STATUS = "android.intent.action.NOTIFY_DUALSCREEN_STATUS";

	public static final String EXTRA_DUALSCREEN_STATUS_MIRROR_FORCE = "android.intent.extra.EXTRA_DUALSCREEN_STATUS_MIRROR_FORCE";
	public static final String EXTRA_DUALSCREEN_STATUS_FOCUS = "android.intent.extra.EXTRA_DUALSCREEN_STATUS_FOCUS";
	public static final String EXTRA_DUALSCREEN_STATUS_SUB_TOUCHABLE = "android.intent.extra.EXTRA_DUALSCREEN_STATUS_SUB_TOUCHABLE";
}
