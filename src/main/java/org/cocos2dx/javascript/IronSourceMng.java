/*
 * Keeps a process-wide flag that is true while the device has no network. A lazily created
 * singleton reads the active network once, then a default-network callback updates the flag as
 * networks are lost or become available. The first getInst call needs Cocos2dxActivity.getContext
 * to return a context.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.annotation.NonNull;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Tracks whether the device has a network: isNoNetwork follows the default network.
 */
public class IronSourceMng {
    private static IronSourceMng inst;
    public boolean isNoNetwork;

    public static IronSourceMng getInst() {
        if (inst == null) {
            inst = new IronSourceMng();
        }
        return inst;
    }

    private IronSourceMng() {
        ConnectivityManager connectivityManager = (ConnectivityManager) Cocos2dxActivity.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // This sets the flag before any callback arrives; getActiveNetwork gives null when no
        // network is up.
        isNoNetwork = connectivityManager.getActiveNetwork() == null;
        connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                isNoNetwork = false;
            }

            @Override
            public void onLost(@NonNull Network network) {
                isNoNetwork = true;
            }
        });
    }
}
