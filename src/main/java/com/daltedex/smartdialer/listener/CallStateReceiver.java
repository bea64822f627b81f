/*
 * Plain ActionLogReceiver subclass: received actions are logged and nothing else happens.
 */
package com.daltedex.smartdialer.listener;

import com.daltedex.smartdialer.ActionLogReceiver;

public class CallStateReceiver extends ActionLogReceiver {
}
