/*
 * Plain ActionLogReceiver subclass: received actions are logged and nothing else happens.
 */
package com.daltedex.smartdialer.net.android;

import com.daltedex.smartdialer.ActionLogReceiver;

public class DownloadReceiver extends ActionLogReceiver {
}
