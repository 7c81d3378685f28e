/*
 * Reads and writes single typed values (int, boolean, float, long, String) in a named
 * SharedPreferences file opened with Context.MODE_PRIVATE, and removes keys from it. Every method
 * first requires a non-null context and a key of at least one character. When that check fails,
 * nothing is read or written and the same "key is null" message is logged, even for a null context
 * or an empty key. Readers then return their type's zero value. Writers commit each change on its
 * own, so values saved one by one are written in separate commits.
 */
package com.syrotro.mobile.utils.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrotro.logging.LoggerFactory;

/**
 * 功能描述：SharedPreference 存取辅助类
 */
public class SharedPreferenceHelp
{

	/**
	 * 从SharedPreference中获取int类型值
	 * 
	 * @param context
	 * @param name
	 *            SharedPreferenceName
	 * @param key
	 * @return
	 */
	public static int getIntFromSharedPreference(Context context, String name, String key)
	{
		// Zero is both the fallback when the guard fails and the default passed to getInt, so a
		// caller cannot tell a stored 0 from a missing key or rejected input.
		int value = 0;
		if (context != null && key != null && key.length() >= 1)
		{
			// The name is passed on unchecked. SharedPreferences throws ClassCastException if the
			// key holds a value of another type, and this method does not catch it.
			value = context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, 0);
			LoggerFactory.getLogger().log("value is: " + value);
		} else
		{
			LoggerFactory.getLogger().log("The key is null !");
		}
		return value;
	}

	/**
	 * 从SharedPreference中获取Boolean类型值
	 * 
	 * @param context
	 * @param name
	 *            SharedPreferenceName
	 * @param key
	 * @return
	 */
	public static boolean getBooleanFromSharedPreference(Context context, String name, String key)
	{
		// false is both the missing-key result and the rejected-input result, matching the default
		// given to getBoolean.
		boolean value = false;
		if (context != null && key != null && key.length() >= 1)
		{
			value = context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, false);
			LoggerFactory.getLogger().log("value is: " + value);
		} else
		{
			LoggerFactory.getLogger().log("The key is null !");
		}
		return value;
	}

	/**
	 * 从SharedPreference中获取float类型值
	 * 
	 * @param context
	 * @param name
	 *            SharedPreferenceName
	 * @param key
	 * @return
	 */
	public static float getFloatFromSharedPreference(Context context, String name, String key)
	{
		// 0 widens to 0.0f, so a stored 0.0f, a missing key and a failed guard all return the same
		// value.
		float value = 0;
		if (context != null && key != null && key.length() >= 1)
		{
			value = context.getSharedPreferences(name, Context.MODE_PRIVATE).getFloat(key, 0);
			LoggerFactory.getLogger().log("value is: " + value);
		} else
		{
			LoggerFactory.getLogger().log("The key is null !");
		}
		return value;
	}

	/**
	 * 从SharedPreference中获取Long类型值
	 * 
	 * @param context
	 * @param name
	 *            SharedPreferenceName
	 * @param key
	 * @return
	 */
	public static long getLongFromSharedPreference(Context context, String name, String key)
	{
		// Same pattern as the int reader, with 0L as the shared fallback for a missing key or
		// rejected input.
		long value = 0;
		if (context != null && key != null && key.length() >= 1)
		{
			value = context.getSharedPreferences(name, Context.MODE_PRIVATE).getLong(key, 0);
			LoggerFactory.getLogger().log("value is: " + value);
		} else
		{
			LoggerFactory.getLogger().log("The key is null !");
		}
		return value;
	}

	/**
	 * 从SharedPreference中获取String类型值
	 * 
	 * @param context
	 * @param name
	 *            SharedPreferenceName
	 * @param key
	 * @return
	 */
	public static String getStringFromSharedPreference(Context context, String name, String key)
	{
		// The empty string is the fallback both here and in getString, so a caller that checks
		// isEmpty covers the missing-key and rejected-input cases together.
		String value = "";
		if (context != null && key != null && key.length() >= 1)
		{
			value = context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
			LoggerFactory.getLogger().log("value is: " + value);
		} else
		{
			LoggerFactory.getLogger().log("The key is null !");
		}
		return value;
	}

	/**
	 * 保存boolean类型参数至SharedPreference
	 * 
	 * @param context
	 * @param name
	 *            SharedPreferenceName
	 * @param key
	 * @param value
	 */
	public static void saveBooleanToSharedPreference(Context context, String name, String key, boolean value)
	{
		if (context != null && key != null && key.length() >= 1)
		{
			// The file is opened again on every call. Context.getSharedPreferences returns one
			// shared instance per name, so readers and writers given the same name see one store.
			SharedPreferences sharedPreference = context.getSharedPreferences(name, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreference.edit();
			editor.putBoolean(key, value);
			// commit() writes to disk synchronously on the calling thread, so the value is
			// persisted before this method returns.
			editor.commit();
			LoggerFactory.getLogger().log("key: " + key + ", value: " + value);
		} else
		{
			LoggerFactory.getLogger().log("The key is null !");
		}
	}

	/**
	 * 保存int类型参数至SharedPreference
	 * 
	 * @param context
	 * @param name
	 *            SharedPreferenceName
	 * @param key
	 * @param value
	 */
	public static void saveIntToSharedPreference(Context context, String name, String key, int value)
	{
		if (context != null && key != null && key.length() >= 1)
		{
			SharedPreferences sharedPreference = context.getSharedPreferences(name, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreference.edit();
			// Each writer follows the same steps: open the named file, take an editor, put one
			// entry, commit, then log the key and value.
			editor.putInt(key, value);
			editor.commit();
			LoggerFactory.getLogger().log("key: " + key + ", value: " + value);
		} else
		{
			LoggerFactory.getLogger().log("The key is null !");
		}
	}

	/**
	 * 保存float类型参数至SharedPreference
	 * 
	 * @param context
	 * @param name
	 *            SharedPreferenceName
	 * @param key
	 * @param value
	 */
	public static void saveFloatToSharedPreference(Context context, String name, String key, float value)
	{
		if (context != null && key != null && key.length() >= 1)
		{
			SharedPreferences sharedPreference = context.getSharedPreferences(name, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreference.edit();
			editor.putFloat(key, value);
			editor.commit();
			LoggerFactory.getLogger().log("key: " + key + ", value: " + value);
		} else
		{
			LoggerFactory.getLogger().log("The key is null !");
		}
	}

	/**
	 * 保存long类型参数至SharedPreference
	 * 
	 * @param context
	 * @param name
	 *            SharedPreferenceName
	 * @param key
	 * @param value
	 */
	public static void saveLongToSharedPreference(Context context, String name, String key, long value)
	{
		if (context != null && key != null && key.length() >= 1)
		{
			SharedPreferences sharedPreference = context.getSharedPreferences(name, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreference.edit();
			editor.putLong(key, value);
			editor.commit();
			LoggerFactory.getLogger().log("key: " + key + ", value: " + value);
		} else
		{
			LoggerFactory.getLogger().log("The key is null !");
		}
	}

	/**
	 * 保存String类型参数至SharedPreference
	 * 
	 * @param context
	 * @param name
	 *            SharedPreferenceName
	 * @param key
	 * @param value
	 */
	public static void saveStringToSharedPreference(Context context, String name, String key, String value)
	{
		if (context != null && key != null && key.length() >= 1)
		{
			SharedPreferences sharedPreference = context.getSharedPreferences(name, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreference.edit();
			// Passing a null value to putString removes the key, so a later
			// getStringFromSharedPreference returns the empty string.
			editor.putString(key, value);
			editor.commit();
			LoggerFactory.getLogger().log("key: " + key + ", value: " + value);
		} else
		{
			LoggerFactory.getLogger().log("The key is null !");
		}
	}
	/**
	 * 删除某key对应的value
	 * 
	 * @param context
	 * @param name
	 *            SharedPreferenceName
	 * @param key
	 */
	public static void removeValueToSharedPreference(Context context, String name, String key)
	{
		// Removing a key that is absent still commits, and unlike the writers this method logs
		// nothing on success.
		if (context != null && key != null && key.length() >= 1)
		{
			SharedPreferences sharedPreference = context.getSharedPreferences(name, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreference.edit();
			editor.remove(key);
			// After this commit, every reader returns its fallback for this key.
			editor.commit();
		} else
		{
			LoggerFactory.getLogger().log("The key is null !");
		}
	}
}
