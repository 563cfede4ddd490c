/*
 * Starts a new PollingThread on every start command. Each thread increments the shared counter i
 * under the service's monitor and takes the result modulo 15. Binding is not supported.
 */
package com.quametra.utils.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.apkfuns.logutils.e;

public class PollingService extends Service {
    int i = 0;


    @Override
    public void onCreate() {
    }

    @Override
    public void onStart(Intent intent, int startId) {
       PollingThread pollingThread = new PollingThread();
       pollingThread.start();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        e.a("polling","Service:onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    class PollingThread extends Thread{

        @Override
        public void run() {
            int current;
            // Locking the service instance keeps concurrent threads from losing increments, so two
            // threads get 1 and 2 rather than both getting 1.
            synchronized (PollingService.this) {
                current = ++i;
            }
            int remainder = current % 15;
        }
    }

}
