package com.syrotro.mobile.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * this modle is toast common function <br>
 * message.xml<br>
 * example:<br>
 * ToastUtils.show(this, R.string.hello_world, ToastUtils.LENGTH_SHORT);
 * ToastUtils.show(this, "Hello world!", ToastUtils.LENGTH_SHORT);
 * 
 * 
 */
public class ToastUtils {
	
	/**
	 * These codes are translated inside toast(), not passed directly to Toast as durations.
	 */
	public  static final int LENGTH_SHORT = 0;
	public static final int LENGTH_LONG = 1;
	static Toast toast;

    /**
     * The Handler binds to the Looper of the thread that loads this class, so it must first be
     * used on a thread with a Looper, normally the main thread.
     */
    private static Handler handler = new Handler();
    private static Runnable run = new Runnable() {
        public void run() {
            toast.cancel();
        }
    };

    private ToastUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");

    }

    /**
     * <p>
     * toast the message.use Toast.makeText().show
     * </p>
     * 
     * @param context
     *            application context
     * @param text
     *            text
     * @param duration
     *            Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    private static void toast(Context context, CharSequence text, int duration) {
    	 // Earlier pending cancels are dropped so a reused toast is not hidden early by the timer
    	 // of a previous call.
    	 handler.removeCallbacks(run);
     	// Codes 0 and 1 become delays of 1000 and 3000 ms. Any other value is used directly as a
     	// millisecond delay.
     	switch(duration){
        case 0:
       	 duration = 1000;
       	break;
        case 1:
       	 duration = 3000;
       	break;
        }
 	 
 	 
     // One static Toast is reused and only its text is replaced. It keeps the Context from the
     // first call, so passing an application context avoids holding an Activity.
     if (toast != null) {
    	toast.setText(text);
       
    } else {
    	toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }
     // The toast is always created with LENGTH_SHORT. The visible time is shortened by cancelling
     // through the posted runnable, not by the Toast length itself.
     handler.postDelayed(run, duration);
     toast.show();
    }

    /**
     * <p>
     * toast the message.use Toast.makeText().show
     * </p>
     * 
     * @param context
     *            application context
     * @param text
     *            text
     */
    public static void showShort(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * <p>
     * toast the message.use Toast.makeText().show
     * </p>
     * 
     * @param context
     *            application context
     * @param resId
     *            text id
     */
    public static void showShort(Context context, int resId) {
        toast(context, context.getResources().getString(resId),
                Toast.LENGTH_SHORT);
    }

    /**
     * <p>
     * toast the message.use Toast.makeText().show
     * </p>
     * 
     * @param context
     *            application context
     * @param text
     *            text
     */
    public static void showLong(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_LONG);
    }

    /**
     * <p>
     * toast the message.use Toast.makeText().show
     * </p>
     * 
     * @param context
     *            context
     * @param resId
     *            text id
     */
    public static void showLong(Context context, int resId) {
        toast(context, context.getResources().getString(resId),
                Toast.LENGTH_LONG);
    }

    /**
     * <p>
     * toast the message.use Toast.makeText().show
     * </p>
     * 
     * @param context
     *            context
     * @param text
     *            text
     * @param duration
     *            Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    public static void show(Context context, CharSequence text, int duration) {
        toast(context, text, duration);
    }

    /**
     * <p>
     * toast the message.use Toast.makeText().show
     * </p>
     * 
     * @param context
     *            context
     * @param resId
     *            text id
     * @param duration
     *            Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    public static void show(Context context, int resId, int duration) {
        toast(context, context.getResources().getString(resId), duration);
    }

}
