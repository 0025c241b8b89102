/*
 * Stand-in of the Umeng push service (a push service, not rebuilt): it receives no pushes and only
 * remembers whether push is enabled or disabled.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void enable() {
        setEnabled(true);
    }

    public void disable() {
        setEnabled(false);
    }

    public boolean isEnabled() {
        return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).getBoolean("enabled", true);
    }

    private void setEnabled(boolean enabled) {
        context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).apply();
    }
}
